/*
 * Camera QR-code scanning screen that returns the decoded text to its caller. onResume builds a
 * new CameraManager; the camera opens in initCamera2 either at once or when the preview surface is
 * created, tracked by hasSurface. initCamera2 also derives framingRect from the on-screen crop
 * view. A decode arrives in handleDecode, which returns the text in the "uri" extra with result
 * code 1. onPause tears the handler and driver down in the reverse order.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.qrscan.android.camera.CameraManager;
import com.qrscan.android.decoding.CaptureActivityHandler;
import com.qrscan.android.decoding.InactivityTimer;
import com.obnolia.ibeacon.R;

import java.io.IOException;
import java.lang.reflect.Field;

public final class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {
	private static final String TAG = CaptureActivity.class.getSimpleName();
	
	private CaptureActivityHandler captureHandler;
	private InactivityTimer inactivityTimer;
    private CameraManager cameraManager;
    private SurfaceView surfaceView = null;
    private Rect framingRect = null;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; it decides whether onResume opens the
     * camera at once or waits for the surface callback.
     */
    private boolean hasSurface = false;
    private RelativeLayout containerLayout;
	private RelativeLayout cropLayout;
	private ImageView scanLine;
	private View hintView;
	/**
	 * When the caller sets the "fromSceneActivity" extra, an extra hint view is shown.
	 */
	private boolean fromScene;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		Intent intent = getIntent();
		if(intent != null){
			fromScene = intent.getBooleanExtra("fromSceneActivity", false);
		}
		surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
		containerLayout = (RelativeLayout)findViewById(R.id.capture_container);
		cropLayout = (RelativeLayout)findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		hintView = findViewById(R.id.scene_new_hint);
		if(fromScene)
			hintView.setVisibility(View.VISIBLE);
		inactivityTimer = new InactivityTimer(this);
		// The scan line slides from the top of its parent to 90% of its height over 4.5 s. The -1
		// repeat count with RESTART makes it jump back and sweep forever.
		TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		mAnimation.setDuration(4500);
		mAnimation.setRepeatCount(-1);
		mAnimation.setRepeatMode(TranslateAnimation.RESTART);
		scanLine.startAnimation(mAnimation);
	}
	
	private void initCamera2(SurfaceHolder surfaceHolder){
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }   
       
        // Guards against a second open when the surface callback arrives after the camera was
        // already opened.
        if (cameraManager.isOpen()) {
            Log.w(TAG,"initCamera() while already open -- late SurfaceView callback?");
            return;
        }   
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this,cameraManager);
            }   

            // The crop view's position in the window is scaled into camera resolution coordinates.
            // Widths use screenHeight and heights use screenWidth, so the axes are swapped between
            // view and resolution.
            int screenHeight = cameraManager.getScreenResolution().y;
            int screenWidth = cameraManager.getScreenResolution().x;
            //计算指示区域
            int[] loc = new int[2];
            cropLayout.getLocationInWindow(loc);
            int x = loc[0];
            // getLocationInWindow includes the status bar, so its height is subtracted to measure
            // y from the top of the content.
            int y = loc[1] - getStatusBarHeight();
            int width = cropLayout.getWidth();
            int height = cropLayout.getHeight();
            int contWidth = containerLayout.getWidth();
            int contHeight = containerLayout.getHeight();
            //x,y是cropLayout左上角的坐标
            int left = x * screenHeight / contWidth;
            int top = y * screenWidth / contHeight;
            int cropWidth = width * screenHeight / contWidth;
            int cropHeight = height * screenWidth / contHeight;
            framingRect = new Rect(left, top, left + cropWidth, top + cropHeight);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }   
    }
	/**
	 * 没有权限弹出对话框提示用户是否前往权限设置界面
	 */
    private void showCameraError(){
    	// The positive button and the negative button each get their own listener; cancelling the
    	// dialog is handled by a third.
    	AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle(getString(R.string.prompt));
		localBuilder.setMessage("无法启用相机\n请为示例应用开放相机权限：手机设置→隐私→相机→示例应用（打开）");
		localBuilder.setPositiveButton("点我设置", new OpenSettingsClickListener(this));
		localBuilder.setNegativeButton("确定", new FinishClickListener2(this));
		localBuilder.setOnCancelListener(new FinishCancelListener(this));
		localBuilder.show();
    }
    /**
     * 获取上面status bar高度
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
              // Reads the id of the status_bar_height dimension by reflection on the internal
              // resource class, then resolves it to pixels. Any failure returns 0.
              Class<?> c = Class.forName("com.android.internal.R$dimen");
              Object obj = c.newInstance();
              Field field = c.getField("status_bar_height");
              int x = Integer.parseInt(field.get(obj).toString());
	          statusBarHeight = getResources().getDimensionPixelSize(x);
	      } catch (Exception e1) {
	          e1.printStackTrace();
	      }   
	      return statusBarHeight;
    }
	
    @Override
    protected final void onPause() {
        // The decode handler is stopped and dropped before the driver closes, so no decode runs on
        // a closed camera.
        if (captureHandler != null) {
        	captureHandler.quitSynchronously();
            captureHandler = null;
        }    
        inactivityTimer.onPause();
        cameraManager.closeDriver();
        // Without a surface the callback is still registered from onResume, so it is removed here.
        // With a surface it stays, because surfaceDestroyed must still clear the flag.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }    
        super.onPause();
    }
	
    @Override
    protected final void onResume(){
        super.onResume();
        // A new CameraManager on every resume; onPause has already closed the previous one.
        cameraManager = new CameraManager(getApplication());
        captureHandler = null;
        if (hasSurface) {
            initCamera2(surfaceView.getHolder()); 
        } else {
            surfaceView.getHolder().addCallback(this);
        }    
        inactivityTimer.onResume();
    }
    
	public final void cancel(View paramView) {
		finish();
	}

	/**
	 * Returns null until initCamera2 has created the handler, and again after onPause.
	 */
	public final Handler getHandler() {
		return captureHandler;
	}

	/**
	 * Records activity for the inactivity timer, then returns the decoded text to the caller and
	 * closes.
	 */
	public final void handleDecode(Result rawResult){
		inactivityTimer.onActivity();
		Intent intent = new Intent();
		intent.putExtra("uri", rawResult.getText());
        setResult(1, intent);
		finish();
	}
	public final CameraManager getCameraManager(){
		return cameraManager;
	}

	public final Rect getFramingRect(){
		return framingRect;
	}
    
    @Override
    protected final void onDestroy(){
        inactivityTimer.shutdown();
        super.onDestroy();
    }
    
    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int arg1,int arg2,int arg3) {
      
    }
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    	// A null holder is only logged; initCamera2 then throws IllegalStateException.
    	if (surfaceHolder == null) {
    		Log.e(TAG,"*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
        	hasSurface = true;
        	initCamera2(surfaceHolder);
        }
    }
    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    	hasSurface = false;
    }

}
