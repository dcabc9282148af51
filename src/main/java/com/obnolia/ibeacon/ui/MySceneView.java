/*
 * A scene list item built on MyViewCommon. initViews() inflates the item layout and keeps its text
 * and icon views. The view registers itself as its own MapResultCallback, so onResult() receives a
 * map of string fields and fills those views. Status text comes from a one-letter code, and the
 * publication time is shown as whole days before now. The constructor prepares imageOptions,
 * imageLoadListener and imageLoader. onResult() passes them with either iconUrl or appPic to
 * imageLoader.a(), skipping the call when the icon view's tag already equals that address.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 场景列表项
 */
public class MySceneView extends MyViewCommon implements MapResultCallback {

    private String tag = MySceneView.class.getSimpleName();
    float recentUserCount;

    /**
     * Replaced by each onResult() call with the map it receives.
     */
    private Map<String, String> sceneData = new HashMap<String, String>();
    private String emptyText = "";

    private View itemView;
    private TextView nameView;
    private TextView statusView;
    private TextView timeView;
    private TextView beaconCountView;
    private TextView hitView;
    private TextView likeCountView;
    private TextView commentCountView;
    ImageView iconView;


    public MySceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(tag, "MySceneView()");
        Log.i(tag, "recentuser_size:" + recentUserCount);
        // Registers this view to receive onResult() with the scene data.
        setCallback(this);

        // 获取icon的尺寸
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size);

        imageOptions = new e_2().c(R.drawable.empty_placeholder_big).
                d(R.drawable.empty_placeholder_big).b(R.drawable.empty_placeholder_big).c().d();
        // The listener is built with this view, so it can reach the item's fields.
        imageLoadListener = new SceneImageListener(this);
        imageLoader = f_2.a();
    }

    int iconSize;
    private d_2 imageOptions;
    private com.d.a.b.f.a_2 imageLoadListener;
    private f_2 imageLoader;


    @Override
    final void initViews() {

        // Inflated without a parent, so the layout root's layout_ attributes are ignored when it
        // is added.
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_scene_item, null);
        nameView = (TextView) itemView.findViewById(R.id.recomm_scene_name);
        // Moves the right compound padding to the left side and zeroes the other three sides.
        nameView.setPadding(nameView.getCompoundPaddingRight(), 0, 0, 0);
        nameView.setTextColor(Color.BLACK);
        statusView = (TextView) itemView.findViewById(R.id.recomm_scene_status);
        timeView = (TextView) itemView.findViewById(R.id.recomm_scene_time);
        beaconCountView = (TextView) itemView.findViewById(R.id.recomm_scene_beaconcount);
        hitView = (TextView) itemView.findViewById(R.id.recomm_scene_hit);

        iconView = (ImageView) itemView.findViewById(R.id.recomm_scene_icon);

        likeCountView = (TextView) itemView.findViewById(R.id.recomm_scene_likecount);
        commentCountView = (TextView) itemView.findViewById(R.id.recomm_scene_commentcount);

        addView(itemView);


    }

    @Override
    public final void onResult(Map<String, String> data) {

        this.sceneData = data;

        // An empty map is still stored but leaves every view showing its previous content.
        if (!data.isEmpty()) {
            String name = sceneData.get("name");
            String beStatus = sceneData.get("beStatus");
            // pubTime must be a numeric string; a missing or malformed value makes parseLong()
            // throw.
            long time = Long.parseLong(sceneData.get("pubTime"));
            long dead = System.currentTimeMillis();
            // Integer division truncates to whole days; for example, 36 hours gives 129,600,000 /
            // 86,400,000 = 1.
            long day = (dead - time) / (24 * 3600 * 1000);
            String pubTime = day + "";
            String beaconCnt = sceneData.get("beaconCnt");
            String hit = sceneData.get("hit");
            String appPic = sceneData.get("appPic");
            String iconUrl = sceneData.get("iconUrl");
            String items = sceneData.get("visits");
            String start = sceneData.get("start");
            String end = sceneData.get("end");
            String commentCount = sceneData.get("uappCommentCnt");
            String likeCount = sceneData.get("uappLikeCnt");

            JsonUtils.jsonArrayToList(items);

            nameView.setText(name);
            // "P" and "U" map to fixed labels. For "U", the label is replaced by a start-end date
            // range when both bounds are present, and any other code shows the unknown label.
            if (beStatus.equals("P")) {
                statusView.setText("在线活动");
            } else if (beStatus.equals("U")) {
                statusView.setText("未发布");

                // 结束时间和开始时间都不为空时显示起止日期
                if (!(TextUtils.isEmpty(start) || TextUtils.isEmpty(end))) {

                    long s = Long.parseLong(start);
                    long e = Long.parseLong(end);

                    // A new formatter is made for each call, using the device's default time zone
                    // and locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    Date startdate = new Date(s);
                    Date enddate = new Date(e);
                    String startstr = sdf.format(startdate);
                    String endstr = sdf.format(enddate);
                    statusView.setText(startstr +"-"+endstr);
                }

            } else {
                statusView.setText("未知");
            }

            // Shows only the number of days, with no unit text.
            timeView.setText(pubTime);
            beaconCountView.setText(beaconCnt);
            hitView.setText(hit);



            likeCountView.setText(likeCount);
            commentCountView.setText(commentCount);

            Log.i(tag, "icon:" + iconUrl);

            // 优先使用icon，否则使用appPic；tag与地址相同时不重复加载
            if (iconUrl != null && iconUrl.length() > 0) {
                if (iconView.getTag() == null || !iconView.getTag().equals(iconUrl)) {
                    imageLoader.a(iconUrl, iconView, imageOptions, imageLoadListener);
                }

            } else {
                if (iconView.getTag() == null || !iconView.getTag().equals(appPic)) {
                    imageLoader.a(appPic, iconView, imageOptions, imageLoadListener);
                }

            }


        }
    }


    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


}
