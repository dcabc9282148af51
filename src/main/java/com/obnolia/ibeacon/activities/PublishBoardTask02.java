/*
 * Publishes an explanation board with five language entries and a CN voice value. doInBackground
 * saves the picture and a fresh snapshot of the scroll view, then builds the parameter map, the
 * file map and a JSON config of the board texts. onPostExecute turns off the drawing cache and
 * uploads everything to publish.do with the board as callback. The task's params and files fields
 * and fields of ExplanationBoard02 carry values between the two steps. Whether default texts are
 * blanked depends on board.dataSaved.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

//提交创建信息到后台
@SuppressWarnings("rawtypes")
final class PublishBoardTask02 extends AsyncTask {

	final ExplanationBoard02 board;
	/**
	 * Filled in doInBackground and read in onPostExecute; files maps upload field names to
	 * ImageUtils.saveBitmap results or to the "noupdate" marker.
	 */
	private Map<String, String> params;
	private Map<String, String> files;

	PublishBoardTask02(ExplanationBoard02 board) {
		this.board = board;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return buildPublishConfig();
	}

	@Override
	protected void onPostExecute(Object result) {
		board.scrollView.setDrawingCacheEnabled(false);
		RequestHelper.uploadFiles("publish.do", this.params, this.files, null,
				this.board);
	}

	/**
	 * An existing app, meaning one with a non-empty userAppId, whose picture was not changed sends
	 * "noupdate" instead of a new 640x1040 image.
	 */
	private String buildPublishConfig() {
		//保存页面设置图片
		if (board.userAppId != null && board.userAppId.length() > 0
				&& board.userAppId != null && board.userAppId.length() > 0 && !board.pictureView.isImageChanged()) {
			board.sourceText = "noupdate";
		} else {
			// save header picture
			board.sourceText = ImageUtils.saveBitmap(board.pictureView.getBitmap(), 640,
					1040);

		}

		// Caching is enabled just before the snapshot is read and disabled in onPostExecute. The icon
		// therefore shows the scroll view as it is laid out now.
		board.scrollView.setDrawingCacheEnabled(true);
		board.snapPath = ImageUtils.saveBitmap(board.scrollView.getDrawingCache(), 640, 1040);
		
		try {

			params = new HashMap<String, String>();
			files = new HashMap<String, String>();
			
			params.put("qua", DeviceInfo.getDeviceInfo());
			params.put("userId", UILApplication.userId);
			params.put("sid", UILApplication.sessionId);
			params.put("appId", board.appId);
			
			// The shake icon is uploaded only while busy or before the data has been saved.
			if(board.busy || !board.dataSaved) {
				files.put("shakeIcon", board.shakeIcon);
			}
			files.put("icon", board.snapPath);
			// picture id
			files.put("imgs", board.sourceText);
			if (board.userAppId != null && board.userAppId.length() > 0) {
				params.put("userAppId", board.userAppId);
			} else {
				// user client id
				if (board.language == null) {
					UUID uuid = UUID.randomUUID();
					board.language = uuid.toString();
				}
				params.put("clientKey", board.language);
			}
			
			JSONObject setting = board.buildBaseJson();

			// data
			JSONArray items = new JSONArray();
			JSONArray contents = new JSONArray();
			JSONObject cn = new JSONObject();
			cn.put("lang", "CN");
			
			// Indexes 0 to 4 of titles, descriptions and their defaults map to CN, EN, RU, KA and
			// JP; only CN also carries a voice, taken from voices[0].
			cn.put("title", board.titles[0].equals(board.defaultTitles[0]) ? "" : board.titles[0]);
			cn.put("descr",
					board.descriptions[0].equals(board.defaultDescriptions[0]) ? ""
							: board.descriptions[0]);
			cn.put("voice", board.voices[0].equals(board.defaultVoices[0]) ? "" : board.voices[0]);
			

			cn.put("lang", "CN");
			
			// JSONObject.put replaces existing keys, so this branch decides which CN values are
			// sent. Saved data is sent exactly as stored. Otherwise a text equal to its default
			// becomes "": for example, an unchanged voices[0] gives an empty voice.
			if(board.dataSaved){
				cn.put("title", board.titles[0]);
				cn.put("descr", board.descriptions[0]);
				cn.put("voice", board.voices[0]);
			}else{
				cn.put("title", board.titles[0].equals(board.defaultTitles[0]) ? "" : board.titles[0]);
				cn.put("descr",
						board.descriptions[0].equals(board.defaultDescriptions[0]) ? ""
								: board.descriptions[0]);
				cn.put("voice", board.voices[0].equals(board.defaultVoices[0]) ? "" : board.voices[0]);
			}
			
			JSONObject en = new JSONObject();
			en.put("lang", "EN");
			
			// The other languages follow the same rule without a voice: with dataSaved false, an
			// untouched titles[1] yields an empty EN title.
			if(board.dataSaved){
				en.put("title", board.titles[1]);
				en.put("descr", board.descriptions[1]);
			}else{
				en.put("title", board.titles[1].equals(board.defaultTitles[1]) ? "" : board.titles[1]);
				en.put("descr",
						board.descriptions[1].equals(board.defaultDescriptions[1]) ? ""
								: board.descriptions[1]);
			}
			
			JSONObject ru = new JSONObject();
			ru.put("lang", "RU");
			
			if(board.dataSaved){
				ru.put("title", board.titles[2]);
				ru.put("descr", board.descriptions[2]);
			}else{
				ru.put("title", board.titles[2].equals(board.defaultTitles[2]) ? "" : board.titles[2]);
				ru.put("descr",
						board.descriptions[2].equals(board.defaultDescriptions[2]) ? ""
								: board.descriptions[2]);
			}
			

			JSONObject ka = new JSONObject();
			ka.put("lang", "KA");
			
			if(board.dataSaved){
				ka.put("title", board.titles[3]);
				ka.put("descr", board.descriptions[3]);
			}else{
				ka.put("title", board.titles[3].equals(board.defaultTitles[3]) ? "" : board.titles[3]);
				ka.put("descr",
						board.descriptions[3].equals(board.defaultDescriptions[3]) ? ""
								: board.descriptions[3]);
			}
			

			JSONObject jp = new JSONObject();
			jp.put("lang", "JP");
			if(board.dataSaved){
				jp.put("title", board.titles[4]);
				jp.put("descr", board.descriptions[4]);
			}else{
				jp.put("title", board.titles[4].equals(board.defaultTitles[4]) ? "" : board.titles[4]);
				jp.put("descr",
						board.descriptions[4].equals(board.defaultDescriptions[4]) ? ""
								: board.descriptions[4]);
			}

			contents.put(cn);
			contents.put(en);
			contents.put(ru);
			contents.put(ka);
			contents.put(jp);

			// All five entries go into the content array of one item.
			JSONObject item = new JSONObject();
			item.put("content", contents);
			items.put(item);
			// The board title is sent only when the view holds text and isEmpty is false;
			// needOauth carries switchState.
			JSONObject data = new JSONObject()
					.put("items", items)
					.put("title",
							board.boardTitleView.getText().toString() != null
									&& board.boardTitleView.getText().toString()
											.length() > 0
									&& !board.boardTitleView.isEmpty() ? board.boardTitleView
									.getText().toString() : "")
					.put("needOauth", board.switchState);
			
			JSONObject boardConfig = new JSONObject().put("data", data)
					.put("setting", setting);

			Log.i(ExplanationBoard02.logTag, "config:" + boardConfig.toString());
			params.put("config", boardConfig.toString());

		} catch (Exception e) {
		}
		return null;
	}
}
