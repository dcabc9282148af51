/*
 * Builds a horizontal row of 13 filter thumbnails. Each is a FilterContainerLayout holding a
 * FilterImageView with the placeholder bitmap and a hidden overlay, and each is linked back to
 * this container with its filter index. The owner must call setContainer and setTargetImage before
 * it selects or shows filters, because those paths read the container, its bottom bar and the
 * target image; setEditImage and setImageListener are optional. showFilters either opens a photo
 * picker dialog at the bottom of the screen or moves the surrounding panel above or below the
 * target image. scrollToFilter marks one thumbnail and scrolls the parent HorizontalScrollView so
 * it sits near the middle.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.listeners.ImageActionListener;
import com.obnolia.ibeacon.utils.ImageUtils;

/**
 * 修图 滤镜列表
 *
 */
public class AllFilterImageContainer extends LinearLayout{
	private String tag = AllFilterImageContainer.class.getSimpleName();
	private int placeholderRes = R.drawable.default_pic;
	private GestureImageView targetImage, editImage;
	private PhotoPickerDialog dialog;
	RelativeLayout container;
	RelativeLayout bottomBar;//底部标签
	private InputEditView inputView;
	private int selectedIndex;
	private int screenHeight , screenWidth;
	/**
	 * offset is the fixed 10 px gap that showFilters leaves between the target image and the
	 * repositioned panel.
	 */
	private int titleHeight , statusBarHeight, sidePadding, offset = 10;
	float density;
	//监听具体实现
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ContainerLayoutListener(this);
	private Context context;
	public AllFilterImageContainer(Context context) {
		this(context, null);
	}
	
	public AllFilterImageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// Screen size, density, title bar height, side padding and status bar height are read once
		// here. Later size changes are not picked up.
		final WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		titleHeight = this.context.getResources().getDimensionPixelSize(R.dimen.image_crop_titlebar_height);
		sidePadding = this.context.getResources().getDimensionPixelSize(R.dimen.activity_default_padding);
		statusBarHeight = ImageUtils.getStatusBarHeight(this.context);
		
		Log.i(tag, "displayheigth:"+screenHeight+"  titleHeight:"+titleHeight+"  statusBarHeight:"+statusBarHeight);

		// This must run after the metrics above are read, because every thumbnail size comes from
		// screenWidth, sidePadding and density.
		populateFilters();
	}
	
	/**
	 * 是否是底部对齐
	 * @param flag
	 */
	private void setBottomAligned(boolean flag){
		// Turns ALIGN_PARENT_BOTTOM on or off for the bottom bar and switches the container
		// background with it. It relies on setContainer having set bottomBar and container.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
		if(flag){
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			bottomBar.setLayoutParams(params);
			container.setBackgroundResource(R.color.filter_overlay_color);
		}else{
			// In RelativeLayout, a rule value of 0 means the rule is off, so this clears bottom
			// alignment.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			bottomBar.setLayoutParams(params);
			container.setBackgroundResource(R.color.tagtouches);
		}
	}
	
	/**
	 * 顶部距离
	 * @param margin
	 */
	private void setTopMargin(int margin){
		// The margin goes on the grandparent so the whole panel moves. That view's own parent must
		// be a RelativeLayout, or the cast fails.
		ViewGroup root = (ViewGroup) getParent().getParent();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
		params.topMargin = margin;
		root.setLayoutParams(params);
	}
	

	/**
	 * 初始化滤镜
	 */
	@SuppressWarnings("deprecation")
	private void populateFilters(){
		
		// Four thumbnails fit across the screen width minus both side paddings. For example, a
		// 1080 px screen with 32 px padding gives (1080 - 64) / 4 = 254 px per container.
		final int containerSize = (screenWidth - sidePadding * 2) / 4;
		// This is 5 dp in pixels, rounded. At density 3.0 it is 15, so imageSize is (int)(254 -
		// 15) = 239 and each thumbnail is 224 px square.
		final int padding = (int)(5 * density + 0.5);
		final int imageSize = (int) (containerSize - 5 * density);
		
		Log.i(tag, "container size:"+containerSize+" image size:"+imageSize+" density:"+density);
		
		// Thirteen thumbnails are made, and each loop index 0 to 12 is passed to setFilter as that
		// thumbnail's filter.
		for(int i = 0; i < 13; i++){
			
			int thumbSize = imageSize - padding;
			
			// 先读取尺寸，再按缩略图大小采样解码
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode reads the placeholder's size without allocating pixels, so
			// inSampleSize can be chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), placeholderRes, options);
			int outHeight = options.outHeight;
			int outWidth = options.outWidth;
			// The shorter side is divided by the thumbnail size. A 1000x800 placeholder with a 224
			// px thumbnail gives round(800 / 224) = 4, and BitmapFactory treats a result of 0 as
			// 1.
			if(outHeight <= thumbSize && outWidth <= thumbSize){
				options.inSampleSize = 1;
			}else if(outWidth > outHeight){
				options.inSampleSize = Math.round((float) outHeight / thumbSize);
			}else{
				options.inSampleSize = Math.round((float) outWidth / thumbSize);
			}
			options.inJustDecodeBounds = false;
			Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), placeholderRes, options);
			
			FilterContainerLayout container = new FilterContainerLayout(context, imageSize, (int)(imageSize - padding));
			FilterImageView imageView = new FilterImageView(context);
			imageView.setLayoutParams(new LayoutParams(imageSize - padding, imageSize - padding));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(imageBitmap);
			
			container.setFilterImageView(imageView);
			ImageView overlayView = new ImageView(context);
			overlayView.setLayoutParams(new LayoutParams(imageSize - padding, imageSize - padding));
			overlayView.setBackgroundColor(getResources().getColor(R.color.filter_overlay_color));
			overlayView.setScaleType(ImageView.ScaleType.CENTER);
			overlayView.setImageResource(R.drawable.ic_filter_selected);
			// The overlay matches the thumbnail size and starts GONE.
			overlayView.setVisibility(View.GONE);
			
			container.setOverlayView(overlayView);
			
			this.addView(container);
			
			//设置滤镜属性
			imageView.setTargetView(overlayView);
			imageView.setContainer(this);
			imageView.setFilter(i);
		}
		
		// In the layout editor preview, no dialog is made. Otherwise the dialog is pinned to the
		// bottom of the window with the BottomAnimation style and is not cancelled by touches
		// outside it.
		if(!isInEditMode()){
			this.dialog = new PhotoPickerDialog(context);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
			window.setWindowAnimations(R.style.BottomAnimation);
			dialog.setCanceledOnTouchOutside(false);
			
			dialog.setFilterContainer(this);
		}
	}
	
	/**
	 * Clear (reset) all the filter overlay views
	 */
	public final void resetFilterStates(){
		// Every child is cast to FilterContainerLayout. This holds as long as populateFilters is
		// the only code that adds views.
		final int count = getChildCount();
		
		for(int i = 0; i < count; i++){
			((FilterContainerLayout)getChildAt(i)).hideOverlay();
		}
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// The index goes to the target image unless its s() returns true. It goes to the edit
		// image only when targetImage.y() is true and the edit image has a drawable.
		if(targetImage != null){
			if(!targetImage.s()){
				targetImage.a(selectedIndex);
				targetImage.invalidate();
			}
		}
		if(targetImage.y()){
			if(editImage != null && editImage.getDrawable() != null){
				editImage.a(selectedIndex);
				editImage.invalidate();
			}
		}
		
	}

	public final void setContainer(RelativeLayout container) {
		this.container = container;
		// bottomBar is looked up here, so setBottomAligned and showFilters need this call first.
		this.container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		bottomBar = (RelativeLayout)this.container.findViewById(R.id.edit_bottom_bar);
	}
	
	public final void setTargetImage(GestureImageView image){
		this.targetImage = image;
	}
	public final void setImageListener(ImageActionListener listener){
		// With no dialog, as in the layout editor preview, the listener is discarded.
		if(dialog != null){
			this.dialog.setCallback(listener);
		}
		
	}

	public final GestureImageView getTargetImage(){
		return targetImage;
	}
	
	public final void showFilters(boolean show){
		Log.i(tag, "test show");
		if(targetImage.z()){
			container.findViewById(R.id.edit_top_bar).setVisibility(View.VISIBLE);
		}else{
			container.findViewById(R.id.edit_top_bar).setVisibility(View.GONE);
		}
		if(targetImage != null){
			// When y() is true, the edit image is shown and focused, and the panel moves to the
			// top. The final setBottomAligned(true) replaces whatever editImage.B() set.
			if(targetImage.y()){
					if(editImage != null){
						editImage.setVisibility(View.VISIBLE);
						editImage.requestFocus();
						setBottomAligned(editImage.B());
					}
					setTopMargin(0);
					
					setBottomAligned(true);
			
			}else{
				if(editImage != null){
					editImage.setVisibility(View.GONE);
				}
				
				setBottomAligned(targetImage.B());
				// setBottomAligned(false) runs last, so in this branch the bar is left not
				// bottom-aligned.
				setBottomAligned(false);
				
				// The image bounds come from the target's x() and w() values when they are
				// non-zero, and otherwise from its laid-out bottom and top.
				int imgbottom = targetImage.x() !=0 ? targetImage.x() : targetImage.getBottom();
				int imgtop = targetImage.w() != 0 ? targetImage.w() : targetImage.getTop();
				RelativeLayout.LayoutParams params = editImage != null ? (RelativeLayout.LayoutParams) editImage.getLayoutParams() : null;
				// allHeight reuses the edit image's bottom margin, or is 0 when there is no edit
				// image.
				int allHeight = params != null ? params.bottomMargin : 0;
				
				Log.i(tag, "targeteditimg bottom:"+imgbottom+"  --top:"+imgtop+"  all height:"+allHeight);
				
				int top;
				// The panel goes below the image when the space under it is more than allHeight,
				// and above it otherwise. With screenHeight 1920, status bar 60 and allHeight 400,
				// an image bottom of 1200 gives 1200 - 60 + 10 = 1150. An image spanning 900 to
				// 1700 gives 900 - 400 - 60 - 10 = 430.
				if(screenHeight - imgbottom > allHeight){
					//足够一行显示
					top = imgbottom - statusBarHeight + offset;
				}
				else top = imgtop - allHeight - statusBarHeight - offset;
				
				Log.i(tag, "top:"+top);
				setTopMargin(top);
			}
		}
		
		// When show is true, the picker dialog opens, and in y() mode the edit image's drawable is
		// cleared first. Otherwise showContainer dismisses the dialog and reveals the container.
		if(show){
			if(editImage != null && targetImage.y()){
				editImage.setImageDrawable(null);
			}
			dialog.show();
		}else {
			showContainer();
		}
	}

	public final void scrollToFilter(int index){
		resetFilterStates();

		((FilterContainerLayout)getChildAt(index)).showOverlay();
		
		HorizontalScrollView scrollView = ((HorizontalScrollView)getParent());
		//y轴不变，x轴移动
		int offset = ((View)getChildAt(0)).getWidth() * index; //filter width * index
		Log.i(tag, "scrollx:"+offset+"  --width:"+getWidth());
		
		int parentwidth = container.findViewById(R.id.edit_bottom_bar).getWidth() - scrollView.getPaddingLeft() * 3;//parent width
		Log.i(tag, "scrollx:"+offset+"  -- parent width:"+parentwidth);
		
		int scrollx = 0;
		// The chosen thumbnail is centred unless that would scroll past either end. With 13
		// thumbnails 254 px wide (a 3302 px row) and parentwidth 1000: index 1 (offset 254 < 500)
		// gives 0, index 6 (offset 1524) gives 1024, and index 12 (offset 3048 >= 2302) gives
		// 2302.
		if(offset < parentwidth / 2) scrollx = 0;
		else if(offset >= parentwidth / 2 && offset < getWidth() - parentwidth) scrollx = offset - parentwidth / 2;
		else scrollx = getWidth() - parentwidth;
		
		scrollView.scrollTo(scrollx, 0);
		
	}

	public final void setEditImage(GestureImageView image){
		editImage = image;
	}

	public final InputEditView getInputView(){
		return this.inputView;
	}

	public final void hideContainer(){
		// In y() mode, focus moves to the container's parent before the container is hidden.
		if(targetImage.y()){
			((View)container.getParent()).requestFocus();
		}
		container.setVisibility(View.GONE);
	}
	
	public final RelativeLayout getContainer(){
		return container;
	}
	/**
	 * Dismiss the dialog and show the container
	 */
	public void showContainer(){
		dialog.dismiss();
		container.setVisibility(View.VISIBLE);
		
	}
	
}
