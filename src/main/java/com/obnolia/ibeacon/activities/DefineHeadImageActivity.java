/*
 * Shows a picture from a file path so the user can clip it as a head image, and turns the upload
 * reply into handler messages. initView reads the "isShare" and "myselfpath" extras, decodes the
 * file and rotates it by its EXIF angle, then attaches DefineHeadImageSaveListener to the confirm
 * button. onSuccess and onFailure report to handler2: what 2 when the avatar is stored, what 1 on
 * a server error or a parse error, and what 10 on a network failure.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.ui.ClipImageView;
import com.obnolia.ibeacon.utils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Deal the clipping of head image.
 * 
 */
public class DefineHeadImageActivity extends BaseActivity {
  private LinearLayout backLayout = null;
  private Button confirmButton = null;
  ClipImageView clipImageView = null;
  /** 显示 肖像 还是 换是图片*/
  TextView actionText;

  private Bitmap sourceBitmap;

  String avatar = null;
  protected String tag10 = DefineHeadImageActivity.class.getSimpleName();
  boolean isShare;
  private String myselfPath;
  /**
   * Receives every result of the upload callbacks, keyed by what values 1, 2 and 10.
   */
  Handler handler2 = new DefineHeadImageHandler(this);

  String avatarUrl;

  /**
   * Parses the server response and posts the result to the handler.
   */
  @Override
  public final void onSuccess(String address, String json) {
    // Example: {"code":"0","msg":"ok","result":{"avatar":"a.png"}} stores "a.png" in avatar and
    // sends what 2. Any other code sends what 1 with the msg text as obj.
    try {
      Log.i( tag10, "run 3");
      Log.i(tag10, "run 4:json:22" + json);
      Message msg = new Message();
      JSONTokener jsonParser = new JSONTokener(json);
      // 此时还未读取任何json文本，直接读取就是一个json对象。
      JSONObject json1 = (JSONObject) jsonParser.nextValue();
      // Both "code" and "msg" must be present. If either is missing, parsing stops and what 1 is
      // sent to the handler.
      String code = json1.getString("code");
      String message = json1.getString("msg");
      Log.i( tag10, "run 4:code" + code);
      Log.i(tag10, "code:" + code + " -- msg:" + message);
      Log.i(tag10, "run 4-1:address:" + address);

      if (code.equals("0")) {
        JSONObject result = json1.getJSONObject("result");
        // A non-string avatar throws ClassCastException, which the catch below turns into what 1.
        avatar = (String) result.get("avatar");
        Log.i(tag10, "run 4:avatar:" + avatar);
        msg.what = 2;
      } else {
        Log.i(tag10, "请求失败");
        msg.what = 1;
        msg.obj = message;
      }
      Log.i(tag10, "run 5");
      handler2.sendMessage(msg);
      Log.i(tag10, "run 6");
    } catch (JSONException | ClassCastException e) {
      Log.e(tag10, "parse failed", e);
      handler2.obtainMessage(1, "数据解析失败").sendToTarget();
    }
  }

  @Override
  public final void onFailure(String address, String message) {
    // Network failures use what 10 and carry the message text as obj.
    Message msg = handler2.obtainMessage();
    msg.what = 10;
    msg.obj = message;
    msg.sendToTarget();
  }

  @Override
  protected final View initView() {
    View view = View.inflate(this, R.layout.activity_define_head_image, null);
    setContentView(view);

    clipImageView = (ClipImageView) findViewById(R.id.image);
    backLayout = (LinearLayout) findViewById(R.id.back_layout);
    confirmButton = (Button) findViewById(R.id.confirm_button);
    actionText = (TextView) findViewById(R.id.action_text);
    backLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    Intent intent = getIntent();
    // isShare only changes the action label to the replace-picture text.
    if (intent.hasExtra("isShare")) {
      isShare = intent.getExtras().getBoolean("isShare");
    }
    Log.i(tag10, "initDate isShare:" + isShare);
    if (isShare) {
      actionText.setText("替换图片");
    }
    if (intent != null) {
      Bundle b = intent.getExtras();
      myselfPath = b.getString("myselfpath");
      // The image is decoded by path and then rotated by the file's EXIF angle, so it is shown the
      // right way up.
      sourceBitmap = BitmapUtils.decodeSampledFile(myselfPath);
      clipImageView.setImageBitmap(BitmapUtils.rotateBitmap(sourceBitmap, BitmapUtils.getExifRotation(myselfPath)));
    }

    confirmButton.setOnClickListener(new DefineHeadImageSaveListener(this));
    progressView = findViewById(R.id.progress);
    return view;
  }
}
