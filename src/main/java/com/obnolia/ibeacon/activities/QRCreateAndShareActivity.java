/*
 * Shows a QR code for the preview URL passed in the intent, lets the user save it as an image
 * file, and shares it through a popup menu of social platforms. onCreate builds the code bitmap
 * and the popup; shared toggles the popup, and shareToPlatform writes the bitmap to a file and
 * hands it to the chosen platform. The platform callbacks pack their result into a message posted
 * back to this activity's handleMessage.
 */
package com.obnolia.ibeacon.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.mob.tools.utils.UIHandler;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.ui.MenuPopupWindow;
import com.obnolia.ibeacon.utils.BitmapSaver;
import com.obnolia.ibeacon.utils.BitmapUtils;
import com.obnolia.ibeacon.utils.UserUtils;

import java.util.HashMap;

public class QRCreateAndShareActivity extends Activity implements Handler.Callback, PlatformActionListener {
	private ImageView qrImageView;
	private Bitmap qrCodeBitmap;
	private View anchorView;
	Bitmap qrBitmap;
	private View fadeView;
	private String logTag = QRCreateAndShareActivity.class.getSimpleName();
	private String previewUrl;
	MenuPopupWindow sharePopup;

	/**
	 * The QR bitmap is saved under a timestamp file name and shared as an image. If saving fails,
	 * the error is only printed and sharing goes on without an image path. Only QZone also gets
	 * the preview URL as its title and site link.
	 */
	public final void shareToPlatform(String platName) {
		Platform.ShareParams sp = new Platform.ShareParams();
		try {
			sp.setImagePath(BitmapSaver.saveBitmap(System.currentTimeMillis()+"", qrCodeBitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sp.setTitle("分享 " + UserUtils.getUserName() + " 的个人页面");
        sp.setText(this.getResources().getString(R.string.scan_qr_tips));
        sp.setSite("分享二维码");
        if(platName.equals(QZone.NAME)){
        	sp.setTitleUrl(previewUrl);
        	sp.setSiteUrl(previewUrl);
        }
        sp.setShareType(Platform.SHARE_IMAGE);
		Platform plat = ShareSDK.getPlatform(platName);
		plat.setPlatformActionListener(this);
        plat.share(sp);
	}
	public void finish(View view){
		finish();
	}
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.i(logTag, "onCancel cancel");
		 // Share results are posted with what 2; arg1 is 3 for cancel, 1 for complete and 2 for
		 // error, and arg2 carries the action.
		 Message msg = new Message();
		 msg.what = 2;
		 msg.arg1 = 3;
		 msg.arg2 = action;
		 msg.obj = platform;
		 UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> hashmap) {
		Log.i(logTag, "onCancel onComplete");
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;

		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_create_and_share_page);
		ShareSDK.initSDK(this);
		Intent intent = getIntent();
		if(intent != null){
			previewUrl = intent.getStringExtra("preViewUrl");
		}
		anchorView = findViewById(R.id.qr_container);
		qrImageView = (ImageView) findViewById(R.id.qr_code_image);
		qrBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mxzk_qr);
		fadeView  = findViewById(R.id.hide_view);
		if(sharePopup==null){
			ShareClickListener l = new ShareClickListener(this);
			sharePopup = new MenuPopupWindow(this,l);
			sharePopup.getContentView().setOnFocusChangeListener(new FocusDismissListener(this));
			sharePopup.setFocusable(true);
		}
		Log.i(logTag, "initData preViewUrl:"+previewUrl);
		// With an empty URL there is no QR bitmap, no fade, and saving does nothing. A failed QR
		// encode is swallowed, which leaves the image empty while the overlay still fades.
		if (!TextUtils.isEmpty(previewUrl)) {
			try {
				qrCodeBitmap = BitmapUtils.createQrCode(previewUrl, 200);
				qrImageView.setImageBitmap(qrCodeBitmap);
			} catch (Exception e) {
			}

			// After a 1 s delay the overlay view fades to transparent over 1 s, revealing the
			// code.
			ObjectAnimator transformX = ObjectAnimator.ofFloat(fadeView, "alpha", 0f);
			AnimatorSet set = new AnimatorSet();
			set.play(transformX);
			set.setDuration(1000);
			set.setStartDelay(1000);
			DecelerateInterpolator accelerateInterpolator = new DecelerateInterpolator();
			set.setInterpolator(accelerateInterpolator);
			set.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Log.i(logTag, "onCancel onError");
		Log.i(logTag, "onError throwable:"+throwable);
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}

	public void saveQrToFile(View view) {
	      // Each save uses a new timestamp name, so repeated saves make separate files; the saved
	      // path is passed to the media scanner.
	      if(qrCodeBitmap!=null){
	    	  try{
	    		  UILApplication.notifyMediaScanner(BitmapSaver.saveBitmap(System.currentTimeMillis()+"", qrCodeBitmap));
	    		  Toast.makeText(this, "保存二维码成功", Toast.LENGTH_LONG).show();
	    	  }catch(Exception e){
	    		  Log.i(logTag, "save exception");
	    		  Toast.makeText(this, "保存二维码失败", Toast.LENGTH_LONG).show();
	    		  if(e.getMessage() != null){
		    		  Log.i(logTag, "err:"+e.getMessage());
	    		  }
	    	  }

	      }
	 }

	public void shared(View v){
		Log.i("QR", "shared");
		// Tapping the button toggles the menu: it closes an open menu, otherwise it drops the menu
		// below the QR container.
		if (sharePopup != null) {
 			if(sharePopup.isShowing()){
 				sharePopup.dismiss();
 			}else{
 				sharePopup.setFocusable(true);
 	 			sharePopup.showAsDropDown(anchorView, 0, 0);
 	 			sharePopup.update();
 			}

 		}
	}
}
