/*
 * Publishes an explanation board with five language entries. doInBackground saves the picture and
 * a snapshot of the scroll view, then builds the parameter map, the file map and a JSON config of
 * the board texts. onPostExecute turns off the scroll view's drawing cache and uploads it all to
 * publish.do with the board as callback. Values pass between the two steps in the task's params
 * and files fields and in fields of ExplanationBoard01.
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

@SuppressWarnings("rawtypes")
final class PublishBoardTask01 extends AsyncTask {

	final ExplanationBoard01 board;
	private Map<String, String> params;
	private Map<String, String> files;

	PublishBoardTask01(ExplanationBoard01 board) {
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
	 * the "noupdate" marker in place of a new 640x1040 image.
	 */
	private String buildPublishConfig() {
		if (board.userAppId != null && board.userAppId.length() > 0
				&& board.userAppId != null && board.userAppId.length() > 0 && !board.pictureView.isImageChanged()) {
			board.sourceText = "noupdate";
		} else {
			// save header picture
			board.sourceText = ImageUtils.saveBitmap(board.pictureView.getBitmap(), 640,
					1040);
		}
		// The scroll view's current drawing cache is saved as the icon. Caching is switched off
		// in onPostExecute, after this save.
		board.snapPath = ImageUtils.saveBitmap(board.scrollView.getDrawingCache(), 640,
				1040);
		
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
			// Entries 0 to 4 of titles, descriptions and their defaults map to CN, EN, RU, KA and
			// JP, so each array must hold at least five entries. A text still equal to its default
			// is sent as "": for example, an untouched titles[1] gives an empty EN title.
			cn.put("title", board.titles[0].equals(board.defaultTitles[0]) ? "" : board.titles[0]);
			cn.put("descr", board.descriptions[0].equals(board.defaultDescriptions[0]) ? ""
					: board.descriptions[0]);

			JSONObject en = new JSONObject();
			en.put("lang", "EN");

			en.put("title", board.titles[1].equals(board.defaultTitles[1]) ? "" : board.titles[1]);
			en.put("descr", board.descriptions[1].equals(board.defaultDescriptions[1]) ? ""
					: board.descriptions[1]);

			JSONObject ru = new JSONObject();
			ru.put("lang", "RU");

			ru.put("title", board.titles[2].equals(board.defaultTitles[2]) ? "" : board.titles[2]);
			ru.put("descr", board.descriptions[2].equals(board.defaultDescriptions[2]) ? ""
					: board.descriptions[2]);

			JSONObject ka = new JSONObject();
			ka.put("lang", "KA");

			ka.put("title", board.titles[3].equals(board.defaultTitles[3]) ? "" : board.titles[3]);
			ka.put("descr", board.descriptions[3].equals(board.defaultDescriptions[3]) ? ""
					: board.descriptions[3]);

			JSONObject jp = new JSONObject();
			jp.put("lang", "JP");

			jp.put("title", board.titles[4].equals(board.defaultTitles[4]) ? "" : board.titles[4]);
			jp.put("descr", board.descriptions[4].equals(board.defaultDescriptions[4]) ? ""
					: board.descriptions[4]);

			contents.put(cn);
			contents.put(en);
			contents.put(ru);
			contents.put(ka);
			contents.put(jp);

			// All five language entries go into the content array of a single item.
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

			Log.i(ExplanationBoard01.logTag, "config:" + boardConfig.toString());
			params.put("config", boardConfig.toString());
		} catch (Exception e) {
		}
		return null;
	}
}
