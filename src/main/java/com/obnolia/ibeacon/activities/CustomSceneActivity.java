/*
 * Lets the user type or scan a web address, previews it in a WebView and then saves or publishes
 * it as a custom scene. onCreate binds the views, restores the title and url from formData when
 * dataSaved is set, and starts a FlashScheduler over the single uri edit view. Typed text reaches
 * the WebView through onTextSubmitted, and scanned text arrives through onActivityResult under
 * request code 32. publish and save both check dataSaved or isAllDataSet first, and only then call
 * onEditClosed, which runs PublishCustomSceneTask.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.listeners.QrActionListener;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.ui.MyUriEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.UiUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Activity to publish custom scene.
 */
public class CustomSceneActivity extends NewBaseEditActivity2 implements QrActionListener {
  LinearLayout contentLayout;
  String tag9 = CustomSceneActivity.class.getSimpleName();
  private WebView webView;
  MyUriEditView uriEditView;
  private String title;
  private String url;
  String heading;

  @Override
  protected final void onEditClosed() {
    // Calls super first, then starts PublishCustomSceneTask with one empty-string argument. Both
    // publish and save reach this method.
    Log.i(tag9, "saveDataWithPic");
    super.onEditClosed();
    PublishCustomSceneTask pt = new PublishCustomSceneTask(this);
    pt.execute("");
  }

  @Override
  public final void onTextSubmitted(String t) {
    URI uri;
    try {
      uri = new URI(t);
      String scheme = uri.getScheme();
      // Addresses without a scheme are loaded over http.
      if (scheme == null || scheme == "") {
        t = "http://" + t;
        webView.loadUrl(t);
      } else {
        webView.loadUrl(t);
      }
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected final boolean isAllDataSet() {
    // The URL check runs before the login check. Each failed check shows its own dialog and
    // returns false.
    if (uriEditView.isEmpty()) {
      UiUtils.showMessageDialog(this, "未输入url地址");
      return false;
    }
    if (!UILApplication.isLoggedIn) {
      UiUtils.showMarkedDialog(this);
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void getToInput(View v) {
    // Marks the uri view as the current edit view before starting its edit.
    currentEditView = uriEditView;
    uriEditView.beginEdit();
  }

  @Override
  public void getToQr(View v) {
    Intent i = new Intent(this, CaptureActivity.class);
    // Request code 32 must match the check in onActivityResult.
    startActivityForResult(i, 32);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // resultCode is not examined here, and the "uri" extra is passed to setUri as it comes.
    if (requestCode == 32 && intent != null) {
      String uri = intent.getStringExtra("uri");
      uriEditView.setUri(uri);
      Log.i(tag9, "uri:" + uri);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_scene);
    contentLayout = (LinearLayout) findViewById(R.id.scene_content);
    contentLayout.setOnClickListener(new CloseClickListener2(this));
    // When earlier data exists, title and url are read here, but url is applied to uriEditView
    // only after that view is looked up below.
    if (dataSaved) {
      title = formData.get("title");
      url = formData.get("url");
      Log.i(tag9, "getForeData needOauth:" + formData.get("needOauth"));
    }
    rootLayout = (TestRelativLayout) findViewById(R.id.r_layout);
    scrollView = (ObserverScrollView) findViewById(R.id.scrollview);
    toolButton = (Button) findViewById(R.id.tool_button);
    rootLayout.setListener(this);
    previewView = findViewById(R.id.new_distribution_sweep);
    overlayView = findViewById(R.id.progress);
    switchImageView = (ImageView) findViewById(R.id.switch_uri);
    webView = (WebView) findViewById(R.id.webview);
    uriEditView = (MyUriEditView) findViewById(R.id.fruit_view);
    webView.getSettings().setJavaScriptEnabled(true);
    // The same activity is passed twice to SceneWebViewClient.
    webView.setWebViewClient(new SceneWebViewClient(this, this));
    webView.setWebChromeClient(new SceneWebChromeClient(this));

    uriEditView.setPickerData(this);
    uriEditView.setSelectionCallback(this);
    if (dataSaved) {
      uriEditView.setUri(url);
    }
    // The scheduler posts to resultHandler and is given one group holding only uriEditView.
    editSession = new FlashScheduler(resultHandler);
    editSession.addGroup(new Flashable[] {uriEditView});
    editSession.start();

  }

  public void publish(View v) {
    Log.i(tag9, "publish");
    // Saved data skips validation. An unpublished scene sets dataPrepared, runs the publish task
    // and opens PublishActivity with hasData false. An already published scene only sends message
    // 14 to resultHandler.
    if (dataSaved || isAllDataSet()) {

      if (!published) {
        dataPrepared = true;
        onEditClosed();
        Intent i = new Intent(getApplicationContext(), PublishActivity.class);
        i.putExtra("hasData", false);
        startActivity(i);
      } else {
        resultHandler.sendEmptyMessage(14);
      }

    }
  }

  public void save(View v) {
    // Uses the same gate as publish but runs only the publish task, without opening another
    // screen.
    if (dataSaved || isAllDataSet()) {
      onEditClosed();
    }
  }

  public void showDialog(View v) {
    Log.i(tag9, "showDialog");
    // Forwards the tap to uriEditView's own click handling.
    uriEditView.performClick();
  }

}
