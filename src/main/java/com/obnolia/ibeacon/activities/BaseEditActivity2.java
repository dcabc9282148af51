/*
 * Serves as the base for screens that edit an image-and-text layout inside a scroll view. Images
 * come from a gallery pick (getPhoto) or a camera capture into a new MediaStore row (getCamera).
 * onActivityResult decodes, rotates and scales the result, then puts it into either
 * filterContainer's target image or the full-size imageView. onStateChanged reacts to the keyboard
 * by scrolling the selected edit view clear of the input area and restoring the scroll later.
 * finishCurrentActivity offers to save unsaved work before closing, and editSession follows the
 * pause, resume and destroy calls.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.listeners.ImageActionListener;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.NewEditSelectionCallback;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.OnStateChangedListener;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;

public class BaseEditActivity2 extends Activity implements
		ImageActionListener, NewEditSelectionCallback,OnStateChangedListener{

	public static final String[] IMAGE_PROJECTION = { // 查询图片需要的数据列
	MediaStore.Images.Media.DISPLAY_NAME, // 图片的显示名称 aaa.jpg
			MediaStore.Images.Media.DATA, // 图片的真实路径
			// /sdcard/pp/aaa
			// .jpg
			MediaStore.Images.Media.LONGITUDE, // 图片的经度
			MediaStore.Images.Media._ID, // 图片id 1,2,3,...
			MediaStore.Images.Media.BUCKET_ID, // dir id: 相册文件夹的id .../DCIM/camera
												// ->id
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // dir name:目录名称
															// camera
			MediaStore.Images.Media.ORIENTATION }; // 图片被旋转的方向：0、90

	
	/**
	 * Filled by prepareDrawingCache from the scroll view's drawing cache.
	 */
	protected Bitmap drawingCache;
	protected AllFilterImageContainer filterContainer;
	protected RelativeLayout popupLayout;
	protected ObserverScrollView scrollView;
	protected GestureImageView imageView;
	protected boolean busy;
	protected FlashScheduler editSession;
	private ShowCaseView showCaseView;
	/**
	 * Pixel height read from R.dimen.inputHeight in onCreate; onStateChanged treats it as the
	 * space the input area needs below the edit view.
	 */
	private int inputHeight;
	protected boolean wasEditing;
	private String tag = BaseEditActivity2.class.getSimpleName();
    private boolean firstRun=true;
    protected boolean isSaved;
	protected View overlayView ;
	
	protected TestRelativLayout rootLayout;
	
	/**
	 * True when a pick was started with a null callee view; on a cancelled result it makes
	 * onActivityResult reopen the filters.
	 */
	protected boolean pendingPick;
	
	protected Button toolButton;
	
	protected boolean dataSaved;
	
	protected View previewView;
	
	/**
	 * Set only when the keyboard branch actually scrolled, so hiding the keyboard restores
	 * savedScrollY just in that case.
	 */
	private boolean scrolledForInput;
	
	/**
	 * Scroll offset taken just before the keyboard scroll; hiding the keyboard returns to it.
	 */
	private int savedScrollY;
	protected f_2 imageLoader; 
	protected d_2 imageLoaderOptions;
	ImageView switchImageView;
	/**
	 * "Y" while the switch image is visible and "N" while hidden; switchImg toggles it and
	 * initSwitchImage forces "N".
	 */
	protected String switchState="Y";
	protected NewEditView currentEditView;
	
	//照相保存
	private Uri photoUri;
	
	
	/**
	 * Clears popups and focus, resets the edit session and captures the drawing cache; the overlay
	 * is shown only while dataPrepared is still false.
	 */
	protected void onEditClosed() {
		hiddenSoftInputOrClearImageViewFocus(null);
		prepareDrawingCache();
		if(!dataPrepared){
			if(overlayView != null){
				overlayView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onEditViewSelected(NewEditView newEditView) {
		
		hiddenSoftInputOrClearImageViewFocus(null);
		currentEditView = newEditView;
	}
	

	@Override
	public void onTextSubmitted(String text) {
	}

	@Override
	public final void onStateChanged(boolean show) {
		// With no edit view selected, keyboard changes do nothing at all, including the tool
		// button and the scroll restore.
		if(currentEditView == null){
			return;
		}
		
		View child = (View) scrollView.getChildAt(0);
		if(show){
			
			onKeyboardShown();
			
			if(toolButton != null){
				toolButton.setVisibility(View.GONE);
			}
			
			int[] rootLocation = {0, 0}, uriLocation = {0, 0};
			rootLayout.getLocationOnScreen(rootLocation);
			int rootBottom = rootLocation[1];
			currentEditView.getLocationOnScreen(uriLocation);
			int uriTop = uriLocation[1];
        	
        	Log.i(tag, "input height:"+inputHeight+" root bottom:"+rootBottom +" uri top:"+uriTop);
        	
        	Log.i(tag,"root height:"+rootLayout.getHeight()+"  uriHeight:"+currentEditView.getHeight());
        	
        	// Despite its name, rootBottom is the root's top on screen, so rootBottom plus the
        	// root's height is its bottom edge; no scroll happens when the gap below the edit view
        	// is larger than inputHeight.
        	if(rootBottom+rootLayout.getHeight()-(uriTop+currentEditView.getHeight())>inputHeight){ 
        		
        		Log.i(tag,"do nothing");
        		scrolledForInput = false;
        	}else{
        		Log.i(tag, "padding:"+child.getPaddingTop());
        		scrolledForInput = true;
        		savedScrollY = scrollView.getScrollY();
        		
        		// Example: root top 50 and height 1000 give bottom 1050; edit view top 700 and
        		// height 200 give bottom 900; with inputHeight 300 the target is 900 + 300 − 1050
        		// + savedScrollY, which scrolls 150 pixels further down.
        		scrollView.smoothScrollTo(0, uriTop+currentEditView.getHeight()+inputHeight-(rootBottom+rootLayout.getHeight())+savedScrollY);
        		Log.i(tag, "padding:"+child.getPaddingTop());
        	}

		}else{
			onKeyboardHidden();
			
			if(scrolledForInput){
				scrollView.smoothScrollTo(0, savedScrollY);
			}
			
			if(toolButton != null){
				toolButton.setVisibility(View.VISIBLE);
			}
			
			// Hiding the keyboard also ends edit mode on the selected view.
			if(currentEditView != null && currentEditView.isEditing()){
				currentEditView.exitEditMode();

			}
		}
	}
	
	protected void onKeyboardShown(){
	}
	
	protected void onKeyboardHidden(){
		
	}
	
	protected boolean isAllDataSet(){
		Log.i(tag, "checkIsAllDataSetted 11");
		return true;
	}
	
	/**
	 * Does nothing when scrollView is null, leaving drawingCache as before; otherwise editSession
	 * is reset before the cache is taken.
	 */
	protected void prepareDrawingCache(){
		if(scrollView != null ){
			if(editSession != null){
				editSession.resetAll();
			}
			scrollView.setDrawingCacheEnabled(true);
			this.drawingCache = scrollView.getDrawingCache();
		}
	}
	
	protected void collectFinalData(){
		Log.i(tag, "getFinallyData 11");
	}
	
	protected boolean dataPrepared;
	

	public void finishCurrentActivity(View v) {
		// isMarked is true only while this method runs and is set back to false at the end, after
		// finish() or after the dialog has been shown.
		PrefsUtils.putBoolean(getApplicationContext(), "isMarked", true);
		// The save prompt appears only when dataSaved and isSaved are both false; for the three
		// template subclasses, collectFinalData runs before isAllDataSet is checked.
		if (!dataSaved&&!isSaved) {
			if(this instanceof DrawBigWheelTemplate||this instanceof DrawScratchCardTemplate||this instanceof DrawSudokuTemplate){
			this.collectFinalData();
			}
			if(isAllDataSet()){
				// In this branch the activity stays open; what each button does is left to
				// BaseEditCallback.
				UiUtils.showTwoButtonDialog(this,"是否保存到我的场景","保存","算了",new BaseEditCallback(this));
			}else{
				this.finish();
			}			
		} else {
			this.finish();
		}
		PrefsUtils.putBoolean(getApplicationContext(), "isMarked", false);
	}
	
	@Override
	public void getCamera(View calleeView) {
		if(calleeView == null){
    		pendingPick = true;
    	}else{
    		pendingPick = false;
    	}
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
        // When external storage is not mounted, no camera is started and photoUri keeps its
        // previous value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断SD卡是否已挂载   
            ContentValues values = new ContentValues();
            // Names the new row with the current time in milliseconds plus ".jpg".
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            photoUri = BaseEditActivity2.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);    
            // With EXTRA_OUTPUT set, the camera app writes the image to photoUri, and
            // onActivityResult reads its file path from that row instead of from the result
            // intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);  
            startActivityForResult(intent, 1118481);  
        }
	
	}

	@Override
	public void getPhoto(View calleeView) {
		Log.i(tag, "getPhoto");
		Intent it = new Intent(Intent.ACTION_GET_CONTENT);   
        it.setType("image/*");
        
        it.putExtra("return-data", true);
        
        // pendingPick is set after the picker starts; the result only arrives later through
        // onActivityResult on the main thread, so the flag is in place by then.
        startActivityForResult(it, 1118480); 
        
        if(calleeView == null){
    		pendingPick = true;
    	}else{
    		pendingPick = false;
    	}
	}
	
	/**
	 * The content view must contain switchImg inside switchContainer; the image is hidden and
	 * switchState becomes "N".
	 */
	public final void initSwitchImage(){
		Log.i(tag, "setSwitchImg ");
        
		switchImageView =(ImageView)findViewById(R.id.switchContainer).findViewById(R.id.switchImg);
    	Log.i(tag, "setSwitchImg 2");
		switchImageView.setVisibility(View.INVISIBLE);
    	Log.i(tag, "enable n ");
		switchState ="N";
	}
	

	public void hiddenSoftInputOrClearImageViewFocus(View v) {
		Log.i(tag, "hiddenSoftInputOrClearImageViewFocus");
		// Hides the popup, clears text editing focus, and moves focus to rootLayout when the
		// target image holds it.
		if (popupLayout != null) {
			popupLayout.setVisibility(View.GONE);
		}

		if (currentEditView != null && currentEditView.isEditing()) {
			currentEditView.clearEditFocus();
		}

		if (filterContainer != null && filterContainer.getTargetImage() != null
				&& filterContainer.getTargetImage().isFocused()) {

			rootLayout.requestFocus();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.i(tag, "requestCode"+requestCode);
		// For either request code, a successful result shows the filter container before the image
		// is handled.
		if(resultCode == Activity.RESULT_OK){
			Log.i(tag, "resultCode ok");
			if(requestCode == 1118480|| requestCode == 1118481){
				if(filterContainer != null){
					filterContainer.showContainer();
				}
			}
			
			if (requestCode == 1118480) {
				
				String path = null;
				Uri uri = data.getData();
				Bitmap bmp;
				int degrees = 0;
				boolean isDataUri;
				// A null URI means the picker returned a bitmap in the "data" extra; otherwise the
				// file is read from its path, turned by its stored rotation and decoded in
				// compressed form.
				if (uri == null) {
					bmp = (Bitmap) data.getParcelableExtra("data");
					isDataUri = true;
				} else {
					path = ImageUtils.getFilePathFromUri(getApplicationContext(), uri);
					isDataUri = false;
					Log.i(tag, "path:" + path);

					degrees = ImageUtils.readPictureDegree(path);

					Log.i(tag, "degrees:" + degrees);

					bmp = ImageUtils.getCompressedBitmap(path);

					if (degrees != 0) {
						bmp = ImageUtils.rotateBitmap(bmp, degrees);
					}
				}

				
				// When y() or z() holds on the target image, only "data" extra bitmaps are scaled,
				// to fit 640 by 1040; otherwise every bitmap is scaled to the target image's
				// current size.
				if(filterContainer.getTargetImage().y() || filterContainer.getTargetImage().z()){
					if(isDataUri){
						bmp = ImageUtils.scaleToFit(
								bmp,
								640,
								1040
					);
					}
				}else{
					bmp = ImageUtils.scaleToFit(bmp, filterContainer.getTargetImage()
							.getWidth(), filterContainer.getTargetImage()
							.getHeight());
				}
				

				// The filter strip returns to index 0, and the bitmap goes to the target image
				// unless y() holds, in which case it goes to imageView.
				filterContainer.scrollToFilter(0);
				filterContainer.getTargetImage().C();

				if (!filterContainer.getTargetImage().y()) {
					filterContainer.getTargetImage().setImageBitmap(bmp);
					filterContainer.getTargetImage().t();
				} else {
					imageView.setImageBitmap(bmp);
					imageView.t();
				}
			
			} else 	if(requestCode==1118481){
				//如果按下的拍照键   
                Log.i(tag, "photoUri");
                
                String[] proj = { MediaStore.Images.Media.DATA };   
                // The camera branch returns without changing any image when photoUri is null, the
                // query fails, no row is found, or no bitmap can be decoded.
                if (photoUri == null) {
                	return;
                }
                Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);   
                if (cursor == null) {
                	return;
                }
                if (!cursor.moveToFirst()) {
                	cursor.close();
                	return;
                }
                String photo_path = cursor.getString(0);
                
                cursor.close();
	        
	            Log.i(tag, "path:" + photo_path);
	            
	            
	            
	            Bitmap bmp = photo_path == null ? null : ImageUtils.getCompressedBitmap(photo_path);
	            if (bmp == null) {
	            	return;
	            }
	            
	            
	            
	            Log.i(tag, "bmp w:"+bmp.getWidth()+"  h:"+bmp.getHeight());
	            
	            int width;
				int height;
				
				// When y() holds, the width passed is -1 and the height is imageView's height.
				if(filterContainer.getTargetImage().y()){
					width = -1;
					height = imageView.getHeight();
				}else{
					width = filterContainer.getTargetImage()
							.getWidth();
					height = filterContainer.getTargetImage()
							.getHeight();
				}
	            
	            
				bmp = ImageUtils.scaleToFit(bmp, 
						width,
						height);

				filterContainer.scrollToFilter(0);
				filterContainer.getTargetImage().C();
				
				if (!filterContainer.getTargetImage().y()) {
					filterContainer.getTargetImage().setImageBitmap(bmp);
					filterContainer.getTargetImage().t();
				} else {
					imageView.setImageBitmap(bmp);
					imageView.t();
				}

			}
		} else if(pendingPick){
			
			// A cancelled or failed pick that pendingPick marks reopens the filters with
			// showFilters(true).
			if((requestCode == 1118481 || requestCode == 1118480)){
				filterContainer.showFilters(pendingPick);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		
		Log.i(tag, "onBackPressed");
		
		// Back first closes a visible popup, then leaves text edit mode, and only after that falls
		// back to the default back action.
		if(popupLayout != null && popupLayout.getVisibility() == View.VISIBLE){
			filterContainer.hideContainer();
		}else if(currentEditView != null && currentEditView.isEditing()){
			Log.i(tag, "onBackPressed mCurrentEditView");
			currentEditView.exitEditMode();
		}else{
			super.onBackPressed();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed from UILApplication.activityList in onDestroy.
		UILApplication.activityList.add(this);
		// onStateChanged depends on this value; it is read once per creation.
		inputHeight = getResources().getDimensionPixelSize(R.dimen.inputHeight);
	}

	@Override
	protected void onDestroy() {
		// editSession is finished before super.onDestroy.
		if(editSession != null){
			editSession.finish();
		}
		super.onDestroy();
		UILApplication.activityList.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(editSession != null){
			editSession.setPaused(true);
		}
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
    	com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Because tag is BaseEditActivity2's own name for every subclass, the flag is shared: the
		// first edit screen resumed (other than the two excluded classes) stores it, and later
		// screens skip the hint.
		if(this instanceof WaveActivity
				|| this instanceof CouponsItemDetails 
				|| PrefsUtils.getBoolean(getApplicationContext(), tag, false)){
			//do nothing
		}else{
			// The flag is stored even when rootLayout is null and no hint is shown.
			PrefsUtils.putBoolean(getApplicationContext(), tag, true);
			
	        ShowCaseHint obj = null;
	        
	        if(rootLayout != null){
        		obj = new ShowCaseHint(
	        		    rootLayout,
	        		    5,
	        		    R.drawable.edit_tap
	        		);
	        }
	        
	        if(null != obj){
				showCaseView = new ShowCaseView(this);
	
		        // Places the hint steps below the top bar: one step on rootLayout with the
		        // edit_tap drawable, then a null step.
		        int statesBarHeight = getResources().getDimensionPixelSize(R.dimen.topbar_height);
	
		        showCaseView.showStepAt(statesBarHeight);
		        showCaseView.addStep(obj);
		        showCaseView.addStep(null);
	        }
		}
		
		// The tool button is hidden on every resume and shown again only when the keyboard hides.
		if(toolButton != null){
			toolButton.setVisibility(View.GONE);
		}
		if(editSession != null){
			editSession.setPaused(false);
		}
		com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
    	com.umeng.analytics.MobclickAgent.onResume(this);
	}



	@Override
	public void setReverse(View calleeView) {
		// Applied to the target image, and repeated on imageView when y() holds.
		filterContainer.getTargetImage().setReverse();
		
		if(filterContainer.getTargetImage().y()){
			imageView.setReverse();
		}
	}

	@Override
	public void setRotation(View calleeView) {
		filterContainer.getTargetImage().setRotation();
		
		
		if(filterContainer.getTargetImage().y()){
			imageView.setRotation();
		}
	}
	
	public void setToEditView(View calleeView){
		
		Log.i(tag, "setToEditView");
		
		// Only A() == 256 takes the first branch, which sets 512 and shows imageView; any other
		// value sets 256 and hides it, so two calls toggle back and forth and the icon changes
		// each time.
		if (filterContainer.getTargetImage().A() == 256) {
			filterContainer.getTargetImage().b(true);
			((ImageView) popupLayout.findViewById(R.id.set_edit_view))
					.setImageResource(R.drawable.image_to_small);
			filterContainer.getTargetImage().b(512);
			
			filterContainer.getTargetImage().a(imageView);
			imageView.setVisibility(View.VISIBLE);
			imageView.b(filterContainer.getTargetImage());
			filterContainer.getTargetImage().r();
			filterContainer.showFilters(false);

		} else {
			filterContainer.getTargetImage().b(false);
			((ImageView) popupLayout.findViewById(R.id.set_edit_view))
					.setImageResource(R.drawable.image_to_fullscreen);
			filterContainer.getTargetImage().b(256);
			
			imageView.D();
			filterContainer.getTargetImage().requestFocus();
			imageView.setVisibility(View.GONE);
			filterContainer.showFilters(false);
		}
	}
    
    public void switchImg(View v){
    	// Looks the image up inside v's subtree rather than the whole activity, then toggles its
    	// visibility and switchState together.
    	switchImageView =(ImageView)v.findViewById(R.id.switchContainer).findViewById(R.id.switchImg);
		
    	if(switchImageView.getVisibility() == View.VISIBLE){
    		
    		switchImageView.setVisibility(View.INVISIBLE);
    		Log.i(tag, "switchImg ");
    		switchState="N";
    	}else{
    		switchImageView.setVisibility(View.VISIBLE);
    		switchState="Y";
    	}
    }
}
