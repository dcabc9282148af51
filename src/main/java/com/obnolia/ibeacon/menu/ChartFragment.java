/*
 * Shows one chart built from JSON as a row of tappable columns, draws the selected column's detail
 * in a ColumnarView, and pages a visitor list beneath it. setChartData must run before
 * onCreateView, which otherwise returns no view. requestRefresh sets loadPending, and the first
 * visitor request starts in onCreateView if the flag is already set, or on a later column click
 * otherwise. Each VisitorsTask sends a GET for page nextPage with this fragment as callback.
 * onSuccess appends visitors and advances nextPage or clears hasMore, and onClose then requests
 * the next page or stops the list's loading footer.
 */
package com.obnolia.ibeacon.menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.adapter.VisitorAdapter;
import com.obnolia.ibeacon.adapter.Visitor;
import com.obnolia.ibeacon.ui.ColumnarView;
import com.obnolia.ibeacon.ui.ObserverHorizontalScrollView;
import com.obnolia.ibeacon.ui.ScrollUpDownFrameLayout;
import com.obnolia.ibeacon.ui.XListView;
import com.obnolia.ibeacon.ui.TwoActionListener;
import com.obnolia.ibeacon.utils.ResultCallback;
import com.obnolia.ibeacon.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 显示统计图表和访客列表的Fragment
 */
public final class ChartFragment extends Fragment implements TwoActionListener, ResultCallback {
    /**
     * Set in onCreateView from the JSON's begin and end numbers via DateUtils.formatDateTime, then
     * given to the chart as its date range.
     */
    private String startTime;
    private String endTime;
    private ObserverHorizontalScrollView mainScroll;
    private LinearLayout columnContainer;
    /**
     * Display width in pixels from onAttach; together with itemMargin it sizes each column to
     * about a third of the screen.
     */
    private int screenWidth;
    private int itemMargin;
    /**
     * Raw chart JSON from setChartData; while it is null, onCreateView returns null.
     */
    private String chartJson = null;
    private String logTag = "ChartFragment";
    private VisitorAdapter adapter = null;
    /**
     * Grows with each successful page and is shared with the adapter, so notifyDataSetChanged
     * shows new entries without replacing the list.
     */
    private List<Visitor> visitors = new ArrayList<Visitor>();
    /**
     * Page number sent by the next VisitorsTask; it starts at "1" and takes the server's "next"
     * value after each success unless that value is "0".
     */
    String nextPage = "1";
    String userAppId;
    /**
     * Cleared when the server reports next "0"; after that, onClose ends loading instead of
     * requesting another page.
     */
    private boolean hasMore = true;
    View.OnClickListener itemClickListener = new ChartClickListener(this);
    ColumnarView columnarView;
    TextView titleView;
    ObserverHorizontalScrollView detailScroll;
    /**
     * Column currently drawn in columnarView; it starts at 0 in onCreateView and is changed only
     * by ChartClickListener.
     */
    int selectedIndex;
    /**
     * Per-column detail string with its first and last characters removed, indexed like dataArray.
     */
    String[] details;
    JSONArray dataArray;
    /**
     * Lets only the first column click start a request, unless onCreateView already started it.
     */
    boolean autoLoad = true;
    /**
     * Set by requestRefresh and cleared when a page returns no visitors; while it is true, column
     * clicks expand scrollFrame.
     */
    boolean loadPending;
    private XListView listView;
    ScrollUpDownFrameLayout scrollFrame;

    /**
     * 创建实例
     * @param userAppId 应用ID
     * @return 返回ChartFragment对象
     */
    public static ChartFragment newInstance(String userAppId) {
        ChartFragment newFragment = new ChartFragment();
        newFragment.userAppId = userAppId;
        return newFragment;
    }

    /**
     * Stops the list's load-more footer and, once hasMore is false, also marks all data as loaded.
     */
    private void finishLoading() {
        this.listView.stopLoadMore();
        if (!hasMore) {
            this.listView.setAllDataLoaded();
        }
    }

    @Override
    public final void onOpen() { }

    /**
     * Only code "0" is acted on; any other code, a parse error or a non-object body leaves the
     * list unchanged.
     */
    @Override
    public final void onSuccess(String method, String result) {
        try {
            JSONTokener jsonTP = new JSONTokener(result);
            JSONObject obj = (JSONObject) jsonTP.nextValue();
            String code = obj.getString("code");
            Log.i(this.logTag, "RegisterToServer code:" + code);
            if (code.equals("0")) {
                JSONObject bodyObj = obj.getJSONObject("result");
                // A "next" of "0" means no further pages; next "3", for example, is stored so the
                // following request asks for page 3.
                String nextPage = bodyObj.getString("next");
                Log.i(this.logTag, "RegisterToServer should_next:" + nextPage);
                if (nextPage.equals("0")) {
                    hasMore = false;
                } else {
                    this.nextPage = nextPage;
                }
                JSONArray jsonArray = bodyObj.getJSONArray("visitors");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Visitor visitor = new Visitor();
                    JSONObject object = jsonArray.getJSONObject(i);
                    String img = object.getString("img");
                    visitor.imageUrl = img;
                    String name = object.getString("name");
                    visitor.name = name;
                    String time = object.getString("time");
                    visitor.time = time;
                    this.visitors.add(visitor);
                }
                finishLoading();
                if (this.visitors.size() > 0) {
                    // The adapter is created on the first non-empty result, and this fragment
                    // becomes the list's refresh listener at that point; later pages only notify
                    // the adapter.
                    if (this.adapter == null) {
                        this.adapter = new VisitorAdapter(getActivity(), this.visitors);
                        this.listView.setAdapter(adapter);
                        this.listView.setRefreshListener(this);
                    } else {
                        this.adapter.notifyDataSetChanged();
                    }
                } else {
                    // When there are no visitors at all, ChartRefreshRunnable clears loadPending
                    // and collapses the scroll frame on the UI thread.
                    this.getActivity().runOnUiThread(new ChartRefreshRunnable(this));
                }
            }
        } catch (JSONException | ClassCastException ex) {
            Log.i(this.logTag, "json parse exception");
        }
    }

    /**
     * Reached through the listener set on the list in onSuccess; it fetches nextPage while hasMore
     * holds and otherwise just ends the loading state.
     */
    @Override
    public final void onClose() {
        if (hasMore) {
            new VisitorsTask(this).execute("");
        } else {
            finishLoading();
        }
    }

    @Override
    public final void onFailure(String method, String result) { }

    /**
     * 设置图表数据
     * @param jsonData 用于显示的数据
     */
    public final void setChartData(String jsonData) {
        this.chartJson = jsonData;
    }

    /**
     * 重置滚动状态
     */
    public final void resetScroll() {
        if (this.mainScroll != null) {
            this.mainScroll.reset();
        }
    }

    /**
     * 标记需要加载访客列表
     */
    public final void requestRefresh() {
        this.loadPending = true;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.itemMargin = activity.getResources().
                getDimensionPixelSize(R.dimen.chart_item_margin);
    }

    /**
     * 设置页面布局
     * @param inflater 用于填充VIEW
     * @param container 父容器
     * @param savedInstanceState savedInstanceState
     * @return 页面VIEW
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        if (this.chartJson != null) {
            Log.i(logTag, "json data:" + this.chartJson);
            View layout = inflater.inflate(R.layout.chartlayout, null);
            mainScroll = (ObserverHorizontalScrollView) layout
                    .findViewById(R.id.mainScroll);
            detailScroll = (ObserverHorizontalScrollView) layout
                    .findViewById(R.id.detail_scroll);
            columnContainer = (LinearLayout) layout.findViewById(
                    R.id.column_container);
            columnarView = (ColumnarView) layout
                    .findViewById(R.id.columnar_view);
            titleView = (TextView) layout.findViewById(R.id.detail_title);
            scrollFrame = (ScrollUpDownFrameLayout) layout
                    .findViewById(R.id.scroll_frame);
            listView = (XListView) layout.findViewById(R.id.listView);
            // Pull-to-refresh is off, so only load-more paging through onClose is used.
            listView.setPullRefreshEnabled(false);
            listView.resetFooter();
            listView.enableLoadMore();

            try {
                JSONObject jsonObj = new JSONObject(this.chartJson);
                String startTimeStr = jsonObj.getString("begin");
                String endTimeStr = jsonObj.getString("end");
                long startTimeLong = Long.parseLong(startTimeStr);
                long endTimeLong = Long.parseLong(endTimeStr);
                this.startTime = DateUtils.formatDateTime(startTimeLong);
                this.endTime = DateUtils.formatDateTime(endTimeLong);
                Log.i(logTag, "startTime:" + this.startTime + " endTime:" +
                        this.endTime);
                this.dataArray = jsonObj.getJSONArray("data");
                int dataItemNum = this.dataArray.length();
                this.details = new String[dataItemNum];
                for (int i = 0; i < dataItemNum; i++) {
                    // Inflating with a null parent gives the item no layout params, so the first
                    // branch below normally sets the width.
                    View item = inflater.inflate(R.layout.chart_column_item
                            , null);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                            item
                                    .getLayoutParams();
                    if (lp == null) {
                        // Each column is a third of the screen less margins: with screenWidth 1080
                        // and itemMargin 30, (1080 − 30) / 3 − 30 = 320 px.
                        lp = new LinearLayout.LayoutParams((this.screenWidth -
                                this.itemMargin) / 3 - this
                                .itemMargin, LinearLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        lp.width = this.screenWidth / 3;
                    }
                    // Every column gets a left margin, and only the last also gets a right margin,
                    // so the row ends with the same gap it starts with.
                    if (i != dataItemNum - 1) {
                        lp.leftMargin = this.itemMargin;
                    } else {
                        lp.leftMargin = this.itemMargin;
                        lp.rightMargin = this.itemMargin;
                    }
                    item.setLayoutParams(lp);
                    // The tag is the column index that ChartClickListener parses back on click.
                    item.setTag(i);
                    this.columnContainer.addView(item);
                    item.setOnClickListener(this.itemClickListener);

                    TextView sum = (TextView) item.findViewById(R.id.column_item_sum);
                    TextView label = (TextView) item.findViewById(R.id.column_item_label);
                    sum.setText(this.dataArray.getJSONObject(i).getString("sum"));
                    label.setText(this.dataArray.getJSONObject(i).getString("label"));
                    String detailTmp = this.dataArray.getJSONObject(i).getString("detail");
                    // Strips the first and last characters, so "[5,8,2]" becomes "5,8,2" before it
                    // reaches columnarView.setData.
                    detailTmp = detailTmp.substring(1, detailTmp.length() - 1);
                    Log.i(this.logTag, "detail :" + detailTmp);
                    this.details[i] = detailTmp;
                }
            } catch (JSONException e) {
                // A JSON error stops the loop, leaving later columns unbuilt and their details
                // entries null.
                e.printStackTrace();
            }

            this.selectedIndex = 0;
            this.columnarView.setDateRange(this.startTime, this.endTime);
            // Guards against a missing or empty data array, in which case the chart gets only its
            // date range.
            if (this.details != null && this.details.length > 0) {
                this.columnarView.setData(this.details[this.selectedIndex]);
            }
            try {
                if (this.dataArray != null) {
                    this.titleView.setText(this.dataArray.getJSONObject(0).
                            getString("label") +
                            "趋势图");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If requestRefresh ran before the view existed, the first page loads now, and
            // autoLoad is cleared so that a column click does not start a second request.
            if (this.loadPending) {
                scrollFrame.setExpanded(true);
                this.autoLoad = false;
                new VisitorsTask(this).execute("");
            }
            return layout;
        }
        return null;
    }
}
