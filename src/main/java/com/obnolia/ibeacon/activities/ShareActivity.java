/*
 * Screen for sharing a page link and snapshot image. onCreate reads the preview URL, snapshot
 * path, user id and alias from the launch Intent, fills the title and description fields and the
 * preview, and sets the quota progress bar from saved preferences. The public methods that take a
 * View either call shareTo for a social platform, or copy the link, save the image, open the
 * system chooser, swap the image through ChangeMyselfImageActivity, or request a QR code from
 * confirmBeacon.do. ShareSDK callbacks, the timer task and the server response all become Message
 * objects with a what code, and handleMessage acts on those codes. previewUrl, changedImagePath
 * and snapBitmap are shared state read when sharing or saving.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.ui.NumProgressBar;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.utils.BitmapSaver;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.UserUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements Handler.Callback so handleMessage can act on the MSG_ codes, and
 * PlatformActionListener so ShareSDK reports share outcomes to onComplete, onError and onCancel.
 */
public class ShareActivity extends BaseNetConnectActivity2 implements
		Handler.Callback, PlatformActionListener {
	// 关联的布局中的控件

	LinearLayout topLayout;
	EditText titleEdit;
	ImageView previewImage;
	PercentLinearLayout loadingLayout;
	EditText descEdit;
	PercentLinearLayout actionLayout;
	PercentLinearLayout secondaryLayout;
	private NumProgressBar progressBar;

	/**
	 * Kept so publishToBeacon can forward the same extras to PublishActivity by retargeting this
	 * Intent.
	 */
	private Intent launchIntent;

	// 清除标题的按钮
	ImageView clearTitleButton;

	// 清除描述的按钮
	ImageView clearDescButton;

	// 清除预览的按钮
	ImageView previewClearButton;

	// 截取预览按钮
	PercentLinearLayout layoutL;

	// 拍照和从相册选取
	PercentLinearLayout layoutM;

	// 复制链接
	PercentLinearLayout layoutN;

	// 二维码
	PercentLinearLayout layoutO;

	// 更多
	PercentLinearLayout layoutP;

	// qq好友
	PercentLinearLayout layoutQ;

	// 微信好友
	PercentLinearLayout layoutR;

	// 朋友圈
	PercentLinearLayout layoutS;

	private final static String LOG_TAG = ShareActivity.class.getSimpleName();

	/**
	 * Link of the page being shared. It starts as the preViewUrl extra and is replaced by codeUrl
	 * from a confirmBeacon.do response.
	 */
	private String previewUrl;

	private String shakeTitle;

	private String snapPath;

	private String userAppId;

	/**
	 * Must be non-null, because onCreate calls startsWith on it to pick the reduced layout for the
	 * 04_ and 08_ prefixes.
	 */
	private String alias;

	/**
	 * True when opened from my-scene. The loading state is skipped, and shareTo sends snapPath as
	 * an image URL rather than a file path.
	 */
	private boolean fromMyScene;

	/**
	 * These are the what codes acted on in handleMessage. MSG_AUTHORIZE_ACTION further splits on
	 * arg1: 1 is success, 2 is error and 3 is cancel.
	 */
	private static final int MSG_SHARE_FAIL = 1;

	private static final int MSG_AUTHORIZE_ACTION = 2;

	// 取消
	private static final int MSG_CANCEL_NOTIFY = 3;

	// 正在截取
	private static final int MSG_LOADING_IMAGE_STATE = 4;

	// 成功界面
	private static final int MSG_SHOWIMAGE_STATE = 5;

	// 启动下一步关联界面
	private static final int MSG_PUBLISH_TO_BEACON = 6;

	private f_2 imageLoader;

	private d_2 imageOptions;

	/**
	 * Read by savePicToFile when snapPath is remote, since such a path cannot be decoded as a
	 * file; it stays null until assigned.
	 */
	Bitmap snapBitmap;

	// 拍照或者从相册获得的图片路径
	String changedImagePath = null;

	/**
	 * Delay value passed along with each repeated MSG_LOADING_IMAGE_STATE message. retryCount
	 * counts those messages, and the repeats stop once it passes 5.
	 */
	int retryDelay = 100;

	int retryCount = 0;

	ImageView doneImage;

	private ShowCaseView showCaseView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// open the share sdk
		ShareSDK.initSDK(this);
		// Any extra may be absent, in which case the string fields stay null and fromMyScene stays
		// false.
		launchIntent = getIntent();
		if (launchIntent != null) {
			previewUrl = launchIntent.getStringExtra("preViewUrl");
			shakeTitle = launchIntent.getStringExtra("shakeTitle");
			snapPath = launchIntent.getStringExtra("snapPath");
			Log.i(LOG_TAG, "preViewUrl:" + previewUrl + "   snapPath:"
					+ snapPath);
			userAppId = launchIntent.getStringExtra("userAppId");
			alias = launchIntent.getStringExtra("alias");
			fromMyScene = launchIntent.getBooleanExtra("fromMyScene", false);
		}

		topLayout = (LinearLayout) this.findViewById(R.id.topbar);
		// 标题
		titleEdit = (EditText) this.findViewById(R.id.title_edit);
		previewImage = (ImageView) this.findViewById(R.id.preview_image);
		loadingLayout = (PercentLinearLayout) this
				.findViewById(R.id.loaded_layout);
		descEdit = (EditText) this.findViewById(R.id.desc_edit);
		actionLayout = (PercentLinearLayout) this
				.findViewById(R.id.action_layout);
		secondaryLayout = (PercentLinearLayout) this
				.findViewById(R.id.secondary_layout);
		progressBar = (NumProgressBar) this.findViewById(R.id.progressBar);
		clearTitleButton = (ImageView) this.findViewById(R.id.leftClear);

		// 清除描述的按钮
		clearDescButton = (ImageView) this.findViewById(R.id.leftClear2);

		// 清除预览的按钮
		previewClearButton = (ImageView) this.findViewById(R.id.leftClear3);

		// 截取预览按钮
		layoutL = (PercentLinearLayout) this.findViewById(R.id.layout_l);

		// 拍照和从相册选取
		layoutM = (PercentLinearLayout) this.findViewById(R.id.layout_m);

		// 复制链接
		layoutN = (PercentLinearLayout) this.findViewById(R.id.layout_n);

		// 二维码
		layoutO = (PercentLinearLayout) this.findViewById(R.id.layout_o);

		// 更多
		layoutP = (PercentLinearLayout) this.findViewById(R.id.layout_p);

		// qq好友
		layoutQ = (PercentLinearLayout) this.findViewById(R.id.layout_q);

		// 微信好友
		layoutR = (PercentLinearLayout) this.findViewById(R.id.layout_r);

		// 朋友圈
		layoutS = (PercentLinearLayout) this.findViewById(R.id.layout_s);

		doneImage = (ImageView) this.findViewById(R.id.done_image);

		// Hidden until publishQR shows it while the QR request runs.
		loadingView = this.findViewById(R.id.loading);
		loadingView.setVisibility(View.GONE);
		titleEdit.setHint(shakeTitle);
		// Aliases starting with 04_ or 08_ get the secondary layout instead of the action layout.
		// The link, QR, more, QQ, WeChat and Moments entries are removed, while layouts L and M
		// stay.
		if (alias.startsWith("04_") || alias.startsWith("08_")) {
			secondaryLayout.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.INVISIBLE);
			findViewById(R.id.percentLinearLayoutDivider).setVisibility(
					View.VISIBLE);
			layoutN.setVisibility(View.GONE);
			layoutO.setVisibility(View.GONE);
			layoutP.setVisibility(View.GONE);
			layoutQ.setVisibility(View.GONE);
			layoutS.setVisibility(View.GONE);
			layoutR.setVisibility(View.GONE);
		}

		topLayout.setOnClickListener(new ShareActivityClickListener());
		actionLayout.setOnClickListener(new ShareActivityClickListener());

		// These options are used only for the remote load of snapPath below.
		imageOptions = new e_2()
				.a(R.drawable.empty_photoplus)
				.c(R.drawable.loading)
				.d(R.drawable.loading).a().b()
				.a(Bitmap.Config.RGB_565).d();

		imageLoader = f_2.a();
		if (!TextUtils.isEmpty(snapPath)) {
			if (snapPath.startsWith("http://")) {
				// 从网络加载图片
				imageLoader.a(snapPath, imageOptions,
						new ShareImageLoadListener(this));
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(snapPath);
				previewImage.setImageBitmap(bitmap);
			}
		}
		// 未修改时不显示
		clearTitleButton.getDrawable().setColorFilter(
				ShareActivity.this.getResources().getColor(R.color.orange),
				PorterDuff.Mode.SRC_IN);
		clearTitleButton.setVisibility(View.INVISIBLE);
		// Clearing empties the field; the title watcher then sees empty text and keeps the button
		// hidden.
		clearTitleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearTitleButton.setVisibility(View.INVISIBLE);
				titleEdit.setText("");
			}
		});
		clearDescButton.setVisibility(View.INVISIBLE);
		clearDescButton.setOnClickListener(new ShareTextClearListener());
		// Both the watcher and the focus listener show the clear button only while the title has
		// text.
		titleEdit.addTextChangedListener(new ShareTextWatcher());
		titleEdit.setOnFocusChangeListener(new ShareFocusListener());

		// 没改变前不可见
		previewClearButton.setVisibility(View.INVISIBLE);
		previewClearButton.setOnClickListener(new ShareInputClearListener());
		descEdit.addTextChangedListener(new ShareInputTextWatcher());
		descEdit.setOnFocusChangeListener(new ShareInputFocusListener());
		// pkg decides the progress bar. A shows the total and remaining uses from preferences, B
		// or C hide the bar, and any other value or null leaves it as laid out.
		String pkg = PrefsUtils.getStringDefault(getApplicationContext(),
				"pkg");
		Log.i(LOG_TAG, "pkg:" + pkg);
		try {
			// 有进度条的套餐
			if (pkg != null) {
				if (pkg.equals("A")) {
					String totalTimes = PrefsUtils.getString(
							getApplicationContext(), "totalTimes", "0");
					String remTimes = PrefsUtils.getString(
							getApplicationContext(), "remTimes", "0");
					Log.i(LOG_TAG, "totalTimes:" + totalTimes + " remTimes:"
							+ remTimes);
					// Example: totalTimes "10" and remTimes "7" give a bar with 7 left out of 10.
					// A non-numeric string lands in the catch and hides the bar. Both values are
					// written by isValidResponse.
					int numTotalTimes = Integer.parseInt(totalTimes);
					int numRemTimes = Integer.parseInt(remTimes);
					progressBar.setTotal(numTotalTimes);
					progressBar.setRemaining(numRemTimes);
				} else if (pkg.equals("B") || pkg.equals("C")) {
					progressBar.setVisibility(View.GONE);
				}
			}
		} catch (NumberFormatException e) {
			progressBar.setVisibility(View.GONE);
		}
		// 来自于我的场景界面
		if (fromMyScene) {
			loadingLayout.setVisibility(View.INVISIBLE);
			doneImage.setVisibility(View.VISIBLE);
		} else {
			timer.schedule(showTask, 1500);
		}

		Log.i(LOG_TAG, "initShowCase");

		// 引导提示只在第一次进入时显示
		if (!PrefsUtils.getBoolean(getApplicationContext(), LOG_TAG, false)) {
			PrefsUtils.putBoolean(getApplicationContext(), LOG_TAG, true);
			ShowCaseHint hint1 = new ShowCaseHint(R.id.title_container,
					4, R.drawable.hint2);
			ShowCaseHint hint2 = new ShowCaseHint(R.id.desc_container,
					4, R.drawable.hint1);
			ShowCaseHint hint3 = new ShowCaseHint(R.id.progress_container,
					4, R.drawable.hint4);

			hint1.dismiss();
			hint2.dismiss();
			hint3.dismiss();
			hint3.activate();

			// Steps are added in the order title, description, progress.
			showCaseView = new ShowCaseView(this);
			showCaseView.addStep(hint1);
			showCaseView.addStep(hint2);
			showCaseView.addStep(hint3);
		}
	}

	/**
	 * The timer and its task are created with the instance, before onCreate schedules showTask. A
	 * Timer runs its tasks on its own thread, not the UI thread.
	 */
	private final Timer timer = new Timer();

	private TimerTask showTask = new ShareTimerTask();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// close the share sdk platform
		ShareSDK.stopSDK(this);
	}

	/**
	 * Does no UI work itself. It only builds a MSG_LOADING_IMAGE_STATE message and passes it,
	 * together with this activity, to l.a.
	 */
	private class ShareTimerTask extends TimerTask {

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = MSG_LOADING_IMAGE_STATE;
			com.mob.tools.utils.l.a(msg, ShareActivity.this);

		}

	}

	/**
	 * Attached to the top bar and the action area. A tap there drops focus from both fields, hides
	 * the keyboard using the description's window token, and hides all three clear buttons.
	 */
	private class ShareActivityClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			titleEdit.clearFocus();
			descEdit.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(descEdit.getWindowToken(), 0);
			if (clearTitleButton != null
					&& View.VISIBLE == clearTitleButton.getVisibility()) {
				clearTitleButton.setVisibility(View.INVISIBLE);
			}
			if (clearDescButton != null
					&& View.VISIBLE == clearDescButton.getVisibility()) {
				clearDescButton.setVisibility(View.INVISIBLE);
			}
			if (previewClearButton != null
					&& View.VISIBLE == previewClearButton.getVisibility()) {
				previewClearButton.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * The condition holds for any EditText, so every focus change, gained or lost, sets the title
	 * clear button from whether the title has text.
	 */
	private class ShareFocusListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus || v instanceof EditText) {
				String curText = ((EditText) v).getText().toString();
				if (!curText.isEmpty()) {
					// 获取焦点
					clearTitleButton.setVisibility(View.VISIBLE);
				} else {
					// 失去焦点
					clearTitleButton.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private class ShareTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!s.toString().isEmpty()) {
				// 一个字符以上与叉叉按钮显示
				clearTitleButton.setVisibility(View.VISIBLE);
			} else {
				clearTitleButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Clears the description; the description watcher then keeps its button hidden.
	 */
	private class ShareTextClearListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			clearDescButton.setVisibility(View.INVISIBLE);
			descEdit.setText("");
		}

	}

	private class ShareInputTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!s.toString().isEmpty()) {
				// 一个字符以上与叉叉按钮显示
				clearDescButton.setVisibility(View.VISIBLE);
			} else {
				clearDescButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Like the title listener: any focus change on the description shows its clear button only if
	 * the field has text.
	 */
	private class ShareInputFocusListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus || v instanceof EditText) {
				String curText = ((EditText) v).getText().toString();
				if (!curText.isEmpty()) {
					// 获取焦点
					clearDescButton.setVisibility(View.VISIBLE);
				} else {
					// 失去焦点
					clearDescButton.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private class ShareInputClearListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the shown drawable is removed here.
			previewClearButton.setVisibility(View.INVISIBLE);
			previewImage.setImageDrawable(null);
		}
	}

	// 一键分享到各个社交平台
	private void shareTo(String name) {
		// Only Weibo gets a space and previewUrl appended to its text. Other platforms get the
		// description or the default text alone, and the link is carried by titleUrl and, for
		// WeChat and Moments, by url.
		Platform plat = null;
		ShareParams sp = new ShareParams();
		if (name.equals(SinaWeibo.NAME)) {
			if (descEdit.getText().toString().isEmpty()) {
				sp.setText(ShareActivity.this.getResources().getString(
						R.string.event_share_default_description)
						+ " " + previewUrl);
			} else {
				sp.setText(descEdit.getText().toString() + " " + previewUrl);
			}
		} else {
			Log.i(LOG_TAG, "share else");
			if (descEdit.getText().toString().isEmpty()) {
				sp.setText(ShareActivity.this.getResources().getString(
						R.string.event_share_default_description));
			} else {
				Log.i(LOG_TAG, "share else bukong");
				sp.setText(descEdit.getText().toString());
			}
		}
		// An empty title falls back to 分享, the name from UserUtils.getUserName(), and 的个人页面.
		if (TextUtils.isEmpty(titleEdit.getText().toString())) {
			sp.setTitle("分享 " + UserUtils.getUserName()
					+ " 的个人页面");
		} else {
			sp.setTitle(titleEdit.getText().toString());
		}

		sp.setTitleUrl(previewUrl);
		// 分享以后，先判断用户是否更改了照片，如果没有更改，则用snappath,否则用修改过后的照片地址
		if (changedImagePath == null) {
			// 没改过照片
			if (fromMyScene) {
				sp.setImageUrl(snapPath);
			} else {
				sp.setImagePath(snapPath);
			}
		} else {
			// 改过照片用改过的
			sp.setImagePath(changedImagePath);
			Log.i(LOG_TAG, "share iconSd:" + changedImagePath);
		}
		Log.i(LOG_TAG, "share previewurl:" + previewUrl);
		Log.i(LOG_TAG, "share snapPath:" + snapPath);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME)) {
			sp.setUrl(previewUrl);
		}
		// The outcome is reported to this activity's onComplete, onError or onCancel.
		plat = ShareSDK.getPlatform(name);
		plat.setPlatformActionListener(ShareActivity.this);
		plat.share(sp);

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

		Log.i(LOG_TAG, "onCancel onError");
		Log.i(LOG_TAG, "onError throwable:" + arg2);
		Message msg = new Message();
		msg.what = MSG_AUTHORIZE_ACTION;
		// 分享失败
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg2;
		com.mob.tools.utils.l.a(msg, ShareActivity.this);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		Log.i(LOG_TAG, "onCancel cancel");
		Message msg = new Message();
		msg.what = MSG_AUTHORIZE_ACTION;
		// 分享取消
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		com.mob.tools.utils.l.a(msg, ShareActivity.this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHARE_FAIL: {
			Toast.makeText(ShareActivity.this, String.valueOf(msg.obj),
					Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTHORIZE_ACTION: {
			switch (msg.arg1) {
			case 1:
				// 分享成功的提示
				showToastAndCancelNotice(ShareActivity.this
						.getString(R.string.share_completed));
				break;
			case 2:
				// onError
				Throwable t = (Throwable) msg.obj;
				// Errors are told apart by simple class-name strings. A missing WeChat client or
				// unsupported timeline, a missing Google+ client and a missing QQ client each get
				// their own text; anything else gets the generic failure text.
				String expName = t.getClass().getSimpleName();
				Log.i(LOG_TAG, "handleMessage expName:" + expName);
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					showToastAndCancelNotice(ShareActivity.this
							.getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(expName)) {

					showToastAndCancelNotice(ShareActivity.this
							.getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(expName)) {
					showToastAndCancelNotice(ShareActivity.this
							.getString(R.string.qq_client_inavailable));
				} else {
					showToastAndCancelNotice(ShareActivity.this
							.getString(R.string.share_failed));
				}
				break;
			case 3:
				// 分享取消的提示
				showToastAndCancelNotice(ShareActivity.this
						.getString(R.string.share_canceled));
				break;
			}
		}
			break;
		case MSG_CANCEL_NOTIFY: {
			// obj and arg1 are the NotificationManager and the id set by showToastAndCancelNotice.
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		case MSG_LOADING_IMAGE_STATE:
			// Branches 0 through 5 are identical: each passes the same message back to l.a with
			// retryDelay. From retryCount 6 on, the message is only counted.
			if (retryCount == 0) {
				msg.what = MSG_LOADING_IMAGE_STATE;
				com.mob.tools.utils.l.a(msg, retryDelay, this);
			} else if (retryCount == 1) {
				msg.what = MSG_LOADING_IMAGE_STATE;
				com.mob.tools.utils.l.a(msg, retryDelay, this);
			} else if (retryCount == 2) {
				msg.what = MSG_LOADING_IMAGE_STATE;
				com.mob.tools.utils.l.a(msg, retryDelay, this);
			} else if (retryCount == 3) {
				msg.what = MSG_LOADING_IMAGE_STATE;
				com.mob.tools.utils.l.a(msg, retryDelay, this);
			} else if (retryCount == 4) {
				msg.what = MSG_LOADING_IMAGE_STATE;
				com.mob.tools.utils.l.a(msg, retryDelay, this);
			} else if (retryCount == 5) {
				msg.what = MSG_LOADING_IMAGE_STATE;
				com.mob.tools.utils.l.a(msg, retryDelay, this);
			}
			retryCount++;
			break;
		// Switches the loading area to the done image, the same state that fromMyScene gets in
		// onCreate.
		case MSG_SHOWIMAGE_STATE:
			Log.i(LOG_TAG, "handleMessage 1");
			loadingLayout.setVisibility(View.INVISIBLE);
			doneImage.setVisibility(View.VISIBLE);
			break;
		case MSG_PUBLISH_TO_BEACON:
			// 需要启动二维码界面
			if (!TextUtils.isEmpty(previewUrl)) {
				Intent intent = new Intent();
				intent.putExtra("preViewUrl", previewUrl);
				intent.setClass(this, QRCreateAndShareActivity.class);
				startActivity(intent);
			}
			break;
		}
		return false;
	}

	/**
	 * Cancels the fixed notification id and shows the toast on the application context. It then
	 * passes MSG_CANCEL_NOTIFY, carrying the same manager and id, with 2000 to l.a, and
	 * handleMessage cancels that id again. The constant duration always passes the check, and any
	 * exception is only printed.
	 */
	private void showToastAndCancelNotice(String text) {
		try {

			Context context = getApplicationContext();
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(165191050);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			long duration = 2000L;
			if (duration > 0) {
				Message msg = new Message();
				msg.what = MSG_CANCEL_NOTIFY;
				msg.obj = nm;
				msg.arg1 = 165191050;
				com.mob.tools.utils.l.a(msg, duration, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理confirmBeacon.do的返回：保存次数并打开二维码界面
	 * */
	@Override
	protected final boolean isValidResponse(String api, String json) {
		try {
			if (api.equals("confirmBeacon.do")) {
				JSONObject json1 = new JSONObject(json);
				previewUrl = json1.getString("codeUrl");
				if (json1.has("remTimes")) {
					PrefsUtils.putString(getApplicationContext(), "remTimes",
							json1.getString("remTimes"));
				}
				if (json1.has("totalTimes")) {
					PrefsUtils.putString(getApplicationContext(), "totalTimes",
							json1.getString("totalTimes"));
				}
				Log.i(LOG_TAG, "dealWithJson preViewUrl:" + previewUrl);

				// 需要发消息
				Message msg = new Message();
				msg.what = MSG_PUBLISH_TO_BEACON;
				com.mob.tools.utils.l.a(msg, this);
			}
		} catch (Exception ex) {
			Log.i(LOG_TAG, "json parse exception");
		}

		return super.isValidResponse(api, json);
	}

	@Override
	protected final boolean shouldShowMessage(String api, String json) {
		// Rolls the progress bar back, pairing with the startProgress decrement that publishQR
		// makes before sending this request.
		if (api.equals("confirmBeacon.do")) {
			progressBack(null);
		}
		return super.shouldShowMessage(api, json);
	}

	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void finish(View v) {
		finish();
	}

	/**
	 * 拍照和从相册选取
	 * 
	 * @param v
	 */
	public void chageIcon(View v) {
		Log.i(LOG_TAG, "chageIcon ");
		// Request code 1 is the one onActivityResult checks.
		Intent intent = new Intent(this, ChangeMyselfImageActivity.class);
		intent.putExtra("isShare", true);
		startActivityForResult(intent, 1);
	}

	// 发布到微信好友
	public void shareWechat(View v) {
		Log.i(LOG_TAG, "shareWechat ");
		shareTo(Wechat.NAME);
	}

	// 发布到微信朋友圈
	public void shareFriends(View v) {
		Log.i(LOG_TAG, "shareFriends ");
		shareTo(WechatMoments.NAME);
	}

	// 发布到QQ好友
	public void shareQQ(View v) {
		Log.i(LOG_TAG, "shareQQ ");
		shareTo(QQ.NAME);
	}

	// 发布到QQ空间
	public void shareQZone(View v) {
		Log.i(LOG_TAG, "shareQZone ");
		shareTo(QZone.NAME);
	}

	// 发布到微博
	public void shareWeiBo(View v) {
		Log.i(LOG_TAG, "shareWeiBo ");
		shareTo(SinaWeibo.NAME);
	}

	// 在beacon显示
	public void publishToBeacon(View v) {
		// Reuses the launch Intent, so every extra received here, including the original
		// preViewUrl and snapPath, reaches PublishActivity.
		launchIntent.setClass(getApplicationContext(),
				PublishActivity.class);
		startActivity(launchIntent);
	}

	// 保存到相册
	public void savePicToFile(View v) {
		Log.i(LOG_TAG, "savePicToFile");
		// Remote paths use snapBitmap and local paths are decoded again. The file name is the
		// current time in milliseconds, and the saved path is passed to the media scanner.
		if (!TextUtils.isEmpty(snapPath)) {
			try {
				Bitmap bitmap = null;
				if (snapPath.startsWith("http://")) {
					if (snapBitmap != null) {
						bitmap = snapBitmap;
					}
				} else {
					bitmap = BitmapFactory.decodeFile(snapPath);
				}
				if (bitmap != null) {
					String path = BitmapSaver.saveBitmap(""
							+ System.currentTimeMillis(), bitmap);
					UILApplication.notifyMediaScanner(path);
				}
				Toast.makeText(ShareActivity.this, "保存图片成功", Toast.LENGTH_LONG)
						.show();
			} catch (Exception ex) {
				Log.i(LOG_TAG, "save exception");
				Toast.makeText(ShareActivity.this, "保存图片失败", Toast.LENGTH_LONG)
						.show();
				if (ex.getMessage() != null) {
					Log.i(LOG_TAG, "err:" + ex.getMessage());
				}
			}
		}
	}

	// 复制分享页面链接
	@SuppressWarnings("deprecation")
	public void shareCoppyLink(View v) {
		Log.i(LOG_TAG, "shareCoppyLink ");
		// Uses the deprecated android.text.ClipboardManager. When previewUrl is empty, nothing is
		// copied and no toast shows.
		ClipboardManager cbs = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (!TextUtils.isEmpty(previewUrl)) {
			cbs.setText(previewUrl);
			Toast.makeText(ShareActivity.this, "复制链接成功！", Toast.LENGTH_LONG)
					.show();
		}
	}

	// 二维码
	public void publishQR(View V) {
		Log.i(LOG_TAG, "publishQR");
		// The bar is decremented before the request so that shouldShowMessage can roll it back.
		// The request uses id 1 and carries qua, userAppId and type QR.
		loadingView.setVisibility(View.VISIBLE);
		startProgress(null);
		Map<String, String> confirmData = new HashMap<String, String>();
		confirmData.put("qua", DeviceInfo.getDeviceInfo());
		// 注意此处是用户的唯一标识符，而并非用户账号
		confirmData.put("userAppId", userAppId);
		confirmData.put("type", "QR");
		Log.i(LOG_TAG, "map :" + confirmData.toString());
		RequestHelper.sendRequestDefault(1,
				"confirmBeacon.do", confirmData, this);
	}

	// 更多
	public void shareMore(View v) {
		Log.i(LOG_TAG, "shareMore ");
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("text/plain");
		// The text is the description or the default text, then three spaces, then previewUrl,
		// offered as plain text through the system chooser.
		String extraText = "";
		if (TextUtils.isEmpty(descEdit.getText().toString())) {
			extraText = ShareActivity.this.getResources().getString(
					R.string.event_share_default_description)
					+ "   " + previewUrl;
		} else {
			extraText = descEdit.getText().toString() + "   " + previewUrl;
		}
		it.putExtra(Intent.EXTRA_TEXT, extraText);
		startActivity(Intent.createChooser(it, "选择分享"));
	}

	// 剩余次数减一，小于0时回到总数
	public void startProgress(View v) {
		Log.i(LOG_TAG, "startProgress");
		// Example: remaining 3 becomes 2, while remaining 0 becomes -1 and wraps to the total, so
		// a bar of 10 goes back to 10.
		int num = progressBar.getRemaining();
		num--;
		if (num < 0) {
			num = progressBar.getTotal();
		}
		progressBar.setRemaining(num);
	}

	public void progressBack(View v) {
		Log.i(LOG_TAG, "progressBack");
		progressBar.rollBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 0 is RESULT_CANCELED, so any other result reloads the image. The path is read
		// from the vibeacon_chageImg preferences rather than from data, and it becomes
		// changedImagePath, which shareTo then prefers over snapPath.
		if (requestCode == 1 && resultCode != 0) {
			Log.i(LOG_TAG, "onActivityResult");
			SharedPreferences sp = getSharedPreferences("vibeacon_chageImg",
					Activity.MODE_PRIVATE);
			String temp = sp.getString("changedImg", "");
			Log.i(LOG_TAG, "onActivityResult temp:" + temp);
			Bitmap bitmap = BitmapFactory.decodeFile(temp);
			previewImage.setImageBitmap(bitmap);
			changedImagePath = temp;
		}
	}

	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		Log.i(LOG_TAG, "onCancel onComplete");
		Message msg = new Message();
		msg.what = MSG_AUTHORIZE_ACTION;
		// 分享成功
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		com.mob.tools.utils.l.a(msg, ShareActivity.this);
	}

}
