/*
 * Avatar-source picker shown over a dimmed background. initView wires the buttons; taps on the
 * background close the screen, and album and confirm share one listener. In share mode the current
 * avatar is hidden; otherwise it is loaded and shown with a pop animation. onActivityResult takes
 * either the camera file named by imageName (request 1) or a gallery path (request 2), passes the
 * path with isShare on to DefineHeadImageActivity, and finishes.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.ui.CircleImageView;
import com.obnolia.ibeacon.utils.StorageUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.obnolia.ibeacon.utils.UserUtils;

import java.io.File;

public class ChangeMyselfImageActivity extends BaseActivity{
	
	/** The Constant TAG. */
	private static final String TAG = ChangeMyselfImageActivity.class.getSimpleName();
	LinearLayout pickLayout;
	boolean isShare;
	private Button cameraButton;
	private Button albumButton;
	private Button confirmButton;
	private RelativeLayout dimLayout;
	private f_2 imageLoader;
	/** 显示 图片的配置 */
	private d_2 displayOptions;
	private View avatarMask;
	private CircleImageView avatarView;
	private String imagePath;
	/**
	 * Loaded from the application context when the object is built, so it exists before initView
	 * runs.
	 */
	final Animation popAnimation = AnimationUtils.loadAnimation(UiUtils.getAppContext(), R.anim.pop_enter);
	/**
	 * Base name of the camera output file; onActivityResult for request 1 joins it into "<bitmap
	 * dir>/<imageName>.jpg".
	 */
	String imageName;

	@Override
	protected final View initView() {
		View confirm = View.inflate(this, R.layout.avatar_confirm_view, null);
		setContentView(confirm);
		avatarMask = findViewById(R.id.avatar_mask);
		dimLayout = (RelativeLayout) findViewById(R.id.avatar_confirm_view_dim);
		cameraButton = (Button) findViewById(R.id.avatar_confirm_view_photo);
		albumButton = (Button) findViewById(R.id.avatar_confirm_view_album);
		confirmButton = (Button) findViewById(R.id.avatar_confirm_view_submit);
		avatarView = (CircleImageView) findViewById(R.id.avatar_icon);
		pickLayout = (LinearLayout) findViewById(R.id.avatar_pick_layout);
		cameraButton.setOnClickListener(new CloseClickListener(this));
		albumButton.setOnClickListener(clickListener2);
		confirmButton.setOnClickListener(clickListener2);
		// Display options for the loader: loading_icon passed three times and RGB_565 bitmaps,
		// which use two bytes per pixel.
		displayOptions = new e_2().a(R.drawable.loading_icon).c(R.drawable.loading_icon).d(R.drawable.loading_icon).a().b().a(Bitmap.Config.RGB_565).d();
		imageLoader = f_2.a();

		Log.i(TAG, "setLoginedState getUser_avatar:"
				+ UserUtils.getUserAvatar());

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("isShare")) {
				isShare = intent.getExtras().getBoolean("isShare");
			}
		}
		if (isShare) {
			avatarView.setVisibility(View.GONE);
			avatarMask.setVisibility(View.GONE);
		} else {
			imageLoader.a(UserUtils.getUserAvatar(), avatarView, displayOptions);
			avatarMask.setAnimation(popAnimation);
			avatarView.setAnimation(popAnimation);
		}
		// Background alpha 100 out of 255 gives a partly see-through dim layer.
		dimLayout.getBackground().setAlpha(100);
		dimLayout.setOnClickListener(new CloseButtonListener(this));
		// Giving the panel its own click listener makes it clickable, so taps on it are consumed
		// there instead of reaching the dim layer's close listener.
		pickLayout.setOnClickListener(new NoOpClickListener(this));
		return confirm;
	}
	/**
	 * Field initializers run when the object is constructed, so this listener already exists when
	 * initView assigns it.
	 */
	private View.OnClickListener clickListener2 = new ImageSourceClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked; the existence of the expected file decides whether a
		// photo was taken.
		if (requestCode == 1) {
			imagePath = StorageUtils.getAppDirPath("bitmap") + "/"
					+ imageName + ".jpg";
			if (new File(imagePath).exists()) {
				Intent intent = new Intent();
				intent.putExtra("myselfpath", imagePath);
				intent.putExtra("isShare", isShare);
				intent.setClass(ChangeMyselfImageActivity.this, DefineHeadImageActivity.class);
				startActivity(intent);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
		if (requestCode == 2 && data != null) {
			String[] proj = {MediaStore.Images.Media.DATA};
			// The gallery URI is resolved to a file path through its DATA column. A null cursor
			// gives index -1 and a null path, and an empty or null path leaves the screen open.
			Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
			int colum_index = cursor == null ? -1 : cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			imagePath = cursor != null && cursor.moveToFirst() ? cursor.getString(colum_index) : null;
			if (!TextUtils.isEmpty(imagePath)) {
				Intent intent = new Intent();
				intent.putExtra("myselfpath", imagePath);
				intent.putExtra("isShare", isShare);
				intent.setClass(ChangeMyselfImageActivity.this, DefineHeadImageActivity.class);
				startActivity(intent);
				setResult(2, intent);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
