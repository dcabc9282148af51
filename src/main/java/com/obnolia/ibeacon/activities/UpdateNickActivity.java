/*
 * Screen for changing the user's nickname. onCreate prefills the edit field and wires the click
 * and text listeners, and the server reply arrives in onSuccess or onFailure. Code 0 saves the
 * nick field to preferences and closes the screen; any other code shows an error dialog. Transport
 * failures go to nickHandler as message 1 with the failure text.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.obnolia.ibeacon.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateNickActivity extends BaseNetConnectActivity2 {
	EditText nickEdit;
	ImageView clearButton;
	LinearLayout container;
	LinearLayout saveContainer;
	/**
	 * Value saved to preferences on success; it is read from this field, not from the edit text.
	 */
	String nick;

	private Handler nickHandler = new UpdateNickHandler(this);

	@Override
	public final void onSuccess(String address, String json) {
		try {
			JSONObject object = (JSONObject) new JSONTokener(json).nextValue();
			String code = object.getString("code");
			String msg = object.getString("msg");
			Log.i(tag, "code:" + code + " -- msg:" + msg + "-- addr:" + address);

			// The loading bar is hidden on both outcomes; a body that fails to parse is ignored
			// and leaves the bar as it was.
			if (code.equals("0")) {
				loadingView.setVisibility(View.INVISIBLE);
				// Saved under the "nick" key; the following logs compare it with
				// UserUtils.getNick.
				PrefsUtils.putString(UpdateNickActivity.this, "nick", nick);
				Log.i(tag, "doInBackground newnick:" + PrefsUtils.getStringDefault(UpdateNickActivity.this, "nick"));
				Log.i(tag, "doInBackground newnick:loginutile;" + UserUtils.getNick());
				finish();

			} else {
				Log.i(tag, "请求失败");
				loadingView.setVisibility(View.INVISIBLE);
				UiUtils.showMessageDialog(UpdateNickActivity.this, "请求失败");

			}

		} catch (JSONException | ClassCastException e) {
		}
	}

	@Override
	public final void onFailure(String address, String fail) {
		Message message = nickHandler.obtainMessage();
		message.what = 1;
		message.obj = fail;
		message.sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obnolia_update_nick);
		container = (LinearLayout) findViewById(R.id.layout_update_nick_container);
		container.setOnClickListener(new UpdateNickClickListener(this));
		clearButton = (ImageView) findViewById(R.id.img_clear_text2);
		clearButton.setOnClickListener(new UpdateNickClickListener(this));
		nickEdit = (EditText) findViewById(R.id.edit_update_nick);
		// The prefill uses the stored nickname when there is one; the cursor then moves to the end
		// of the text.
		if (UserUtils.getNick() != null && UserUtils.getNick().length() > 0) {
			nickEdit.setText(UserUtils.getNick());
		} else {
			nickEdit.setText("");
		}
		nickEdit.setSelection(nickEdit.length());
		nickEdit.addTextChangedListener(new UpdateNickTextWatcher(this));
		saveContainer = (LinearLayout) findViewById(R.id.layout_update_nick_save);
		saveContainer.setOnClickListener(new UpdateNickClickListener(this));
		// loadingView must be set here, before any reply, because onSuccess hides it.
		loadingView = findViewById(R.id.view_loading_bar);

	}

}
