/*
 * Shows one item card. It registers itself as MyViewCommon's result callback, builds its views
 * from templet_item in initViews, and fills them in onResult from a string map. The author name
 * comes from the JSON text under author, the like state from liked, and the picture URL from pic,
 * which is loaded through imageLoader. The static animating flag is shared by all instances and
 * decides whether a liked state is shown directly or by playing the scale-up animation.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class TempletView extends MyViewCommon implements MapResultCallback {

	private TextView authorView;
	private TextView likeCountView;
	private ImageView picImage;
	String logTag = TempletView.class.getSimpleName();
	private View rootView;
	ImageView likeIcon;
	public static boolean animating = false;

	private Map<String, String> data = new HashMap<String, String>();
	Animation likeAnimation;
	Animation unlikeAnimation;

	private f_2 imageLoader;

	private d_2 displayOptions;

	public TempletView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setCallback(this);
		displayOptions = new e_2().c(R.drawable.image_empty).d(R.drawable.image_empty).b(R.drawable.image_empty).a().a(new com.d.a.b.c.b(30)).c().d();
		imageLoader = f_2.a();
	}

	@Override
	final void initViews() {
		// With a null root, the layout's own root parameters are not applied; the inflated tree is
		// then added as this view's child.
		rootView = LayoutInflater.from(context).inflate(R.layout.templet_item, null);
		authorView = (TextView) rootView.findViewById(R.id.diy_author);
		likeCountView = (TextView) rootView.findViewById(R.id.diy_like_count);
		picImage = (ImageView) rootView.findViewById(R.id.diy_image);
		likeIcon = (ImageView) rootView.findViewById(R.id.like_icon);
		addView(rootView);
		likeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_scale_up);
		unlikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_scale_down);
		// Only the scale-up animation gets a listener here.
		likeAnimation.setAnimationListener(new TempletAnimationListener(this));
	}

	@Override
	public final void onResult(Map<String, String> result) {
		this.data = result;
		// The map is stored even when empty, but an empty map leaves the views showing their
		// previous contents.
		if (data.isEmpty()) {
			return;
		}
		String author = data.get("author");
		String likeCount = data.get("likeCnt");
		Map<?, ?> obj = JsonUtils.jsonToMap(author);
		String authorName = (String) obj.get("name");
		// A missing liked key counts as not liked, and only the exact string Y counts as liked.
		String liked = data.containsKey("liked") ? data.get("liked") : "N";
		Log.i(logTag, "author map:" + result.toString());
		Log.i(logTag, "author name:" + authorName + "  likeCnt:" + likeCount);
		authorView.setText(authorName);
		// When liked and animating are both set, the scale-up animation plays on the current icon
		// instead of swapping the image; in every other case the liked or normal image is set at
		// once.
		if (liked.equals("Y") && !animating) {
			likeIcon.setImageResource(R.drawable.liked);
		} else if (liked.equals("Y") && animating) { // update view
			Log.i(logTag, "updateView donghua");
			likeIcon.startAnimation(likeAnimation);
		} else {
			likeIcon.setImageResource(R.drawable.like_normal);
		}
		likeCountView.setText(likeCount);
		String picUrl = data.get("pic");
		// The tag holds the last requested URL, so rebinding the same picture starts no new load.
		// A first or different URL starts a load and updates the tag.
		if (picImage.getTag() == null || !picImage.getTag().equals(picUrl)) {
			imageLoader.a(picUrl, picImage, displayOptions);
			picImage.setTag(picUrl);
		}
	}

}
