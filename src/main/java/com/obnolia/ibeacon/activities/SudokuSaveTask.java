/*
 * Builds and uploads the Sudoku game's publish request. buildConfig runs in the background: it
 * saves the QR and captured images, fills the params and files maps, and puts the serialised game
 * JSON under config. onPostExecute then runs on the UI thread and either reports a failure to the
 * template or hands both maps to RequestHelper.uploadFiles with the template as callback. The maps
 * are fields so the background step can pass them to the UI step.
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

final class SudokuSaveTask extends AsyncTask {
    private Map<String, String> files;
    /**
     * Text form fields; config is the last entry written, so its absence means building stopped
     * partway.
     */
    private Map<String, String> params;
    final DrawSudokuTemplate template;

    private String buildConfig() {
        // an existing game keeps its QR image unless it was changed
        if (template.userAppId == null || template.userAppId.length() <= 0 || template.qrImage.isImageChanged())
            template.spareStringB = ImageUtils.saveBitmap(template.qrImage.getImageBitmap(), 240, 240);
        else
            template.spareStringB = "noupdate";
        // The captured bitmap is saved at 640x2080 for every publish, new or existing game.
        template.extraBn = ImageUtils.saveBitmap(template.captureBitmap, 640, 2080);
        try {
            params = new HashMap<>();
            files = new HashMap<>();
            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
            params.put("appId", template.appId);
            // shakeIcon is attached while busy is set or while the data is not yet saved.
            if (template.busy || !template.dataSaved)
                files.put("shakeIcon", template.shakeIcon);
            files.put("qr", template.spareStringB);
            files.put("icon", template.extraBn);
            // A new game gets a random UUID as clientKey, also stored in spareStringA; an existing
            // game sends its userAppId.
            if (template.userAppId == null || template.userAppId.length() <= 0) {
                UUID uuid = UUID.randomUUID();
                template.spareStringA = uuid.toString();
                params.put("clientKey", template.spareStringA);
            } else {
                Log.i("userAppId", "userAppId\u524D");
                params.put("userAppId", template.userAppId);
            }
            JSONArray jsonarray = new JSONArray();
            // The prize name, odds, stock, order and id arrays are read at the same index as
            // prizeNameEdits, so each must be at least that long.
            for (int i = 0; i < template.prizeNameEdits.length; i++) {
                JSONObject jsonobject1 = new JSONObject();
                if (template.userAppId != null && template.userAppId.length() > 0) {
                    jsonobject1.put("gameId", template.prizeGameIds[i]);
                    jsonobject1.put("id", template.prizeIds[i]);
                }
                jsonobject1.put("name", template.prizeNames[i]);
                // Blank or non-numeric odds or stock throw NumberFormatException, so config is
                // never written for that run.
                jsonobject1.put("odds", Integer.parseInt(template.prizeOdds[i]));
                jsonobject1.put("stock", Integer.parseInt(template.prizeStocks[i]));
                // Order is reset to the array index, so the first prize gets order 0.
                template.prizeOrders[i] = i;
                jsonobject1.put("order", template.prizeOrders[i]);
                jsonarray.put(jsonobject1);
            }
            JSONObject jsonobject = template.buildBaseJson();
            JSONObject jsonobject2 = new JSONObject();
            jsonobject2.put("title", template.titleText);
            jsonobject2.put("subject", template.subjectText);
            jsonobject2.put("limit", Integer.parseInt(template.limitText));
            jsonobject2.put("type", template.templateName);
            jsonobject2.put("gameStatus", template.templateStyle);
            jsonobject2.put("subject", template.subjectText);
            jsonobject2.put("brief", template.briefText);
            jsonobject2.put("policy", template.policyText);
            jsonobject2.put("begin", template.beginTime);
            jsonobject2.put("expire", template.endTime);
            jsonobject2.put("total", template.templateId);
            jsonobject2.put("gamePrizes", jsonarray);
            jsonobject2.put("needOauth", template.switchState);
            JSONObject jsonobject5 = new JSONObject();
            jsonobject5.put("setting", jsonobject);
            jsonobject5.put("data", jsonobject2);
            Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("config:").append(jsonobject5.toString()).toString());
            params.put("config", jsonobject5.toString());
        } catch (Exception exception) {
            // Only logs; params may already hold early entries, which is why onPostExecute tests
            // for config rather than just null.
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return buildConfig();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        template.captureFrame.setDrawingCacheEnabled(false);
        // Uses the maps filled by buildConfig; a config that could not be built is reported as a
        // failure instead of being uploaded.
        if (params == null || !params.containsKey("config")) {
            template.onFailure("publish.do", "您好，有奖项库存或奖率未设置！");
            return;
        }
        RequestHelper.uploadFiles("publish.do", params, files, null, template);
    }

    SudokuSaveTask(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }
}
