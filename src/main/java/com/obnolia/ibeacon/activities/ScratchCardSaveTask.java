/*
 * Builds the publish request for a scratch-card game off the UI thread and uploads it afterwards.
 * buildConfig, run from doInBackground, saves the QR and captured bitmaps through ImageUtils and
 * fills the params and files maps. It also serialises the game as a JSON object with setting and
 * data parts into the config param. onPostExecute then turns off the capture frame's drawing cache
 * and either reports a failure to the template or passes both maps to RequestHelper.uploadFiles
 * with the template as callback. The two maps are fields so the background step can hand them to
 * the UI step.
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

final class ScratchCardSaveTask extends AsyncTask {
    /**
     * File entries (shakeIcon, qr, icon) for the upload, keyed by form name and filled by
     * buildConfig.
     */
    private Map<String, String> files;
    /**
     * Text form fields; set to null when building throws, which onPostExecute reads as failure.
     */
    private Map<String, String> params;
    final DrawScratchCardTemplate template;

    /**
     * Always returns null; its real results are the two maps plus the spareStringA, spareStringB
     * and extraBn fields it writes on the template.
     */
    private String buildConfig() {
        // an existing game keeps its QR image unless it was changed
        if (template.userAppId == null || template.userAppId.length() <= 0 || template.qrImageView.isImageChanged())
            template.spareStringB = ImageUtils.saveBitmap(template.qrImageView.getImageBitmap(), 240, 240);
        else
            template.spareStringB = "noupdate";
        // The captured bitmap is saved at 640x2080 on every run, for new and existing games alike.
        template.extraBn = ImageUtils.saveBitmap(template.capturedBitmap, 640, 2080);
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
            // A new game (no userAppId) gets a fresh random UUID as clientKey, also kept in
            // spareStringA; an existing game sends its userAppId instead.
            if (template.userAppId == null || template.userAppId.length() <= 0) {
                UUID uuid = UUID.randomUUID();
                template.spareStringA = uuid.toString();
                params.put("clientKey", template.spareStringA);
            } else {
                Log.i("userAppId", "userAppId\u524D");
                params.put("userAppId", template.userAppId);
            }
            JSONArray jsonarray = new JSONArray();
            // One JSON entry per prize; for an existing game each entry also carries its gameId
            // and id from the parallel arrays at the same index.
            for (int i = 0; i < template.prizeNames.length; i++) {
                JSONObject jsonobject1 = new JSONObject();
                if (template.userAppId != null && template.userAppId.length() > 0) {
                    jsonobject1.put("gameId", template.prizeGameIds[i]);
                    jsonobject1.put("id", template.prizeIds[i]);
                }
                jsonobject1.put("name", template.prizeNames[i]);
                // A blank or non-numeric odds or stock value throws NumberFormatException, which
                // lands in the catch below.
                jsonobject1.put("odds", Integer.parseInt(template.prizeOdds[i]));
                jsonobject1.put("stock", Integer.parseInt(template.prizeStocks[i]));
                // Order is reset to the array index, so the third prize always gets order 2.
                template.prizeOrders[i] = i;
                jsonobject1.put("order", template.prizeOrders[i]);
                jsonarray.put(jsonobject1);
            }
            JSONObject jsonobject = template.buildBaseJson();
            JSONObject jsonobject2 = new JSONObject();
            jsonobject2.put("title", template.titleText);
            jsonobject2.put("subject", template.tagline);
            // The draw limit is parsed as an int as well, so a non-numeric value also ends in the
            // catch.
            jsonobject2.put("limit", Integer.parseInt(template.drawCountText));
            jsonobject2.put("type", template.gameType2);
            jsonobject2.put("gameStatus", template.styleCode2);
            jsonobject2.put("subject", template.tagline);
            jsonobject2.put("brief", template.descriptionText);
            jsonobject2.put("policy", template.policyText);
            jsonobject2.put("begin", template.startDateText);
            jsonobject2.put("expire", template.endDateText);
            jsonobject2.put("total", template.maxPrizeCount2);
            jsonobject2.put("gamePrizes", jsonarray);
            jsonobject2.put("needOauth", template.switchState);
            JSONObject jsonobject5 = new JSONObject();
            jsonobject5.put("setting", jsonobject);
            jsonobject5.put("data", jsonobject2);
            Log.i(DrawScratchCardTemplate.TAG2, (new StringBuilder()).append("config:").append(jsonobject5.toString()).toString());
            params.put("config", jsonobject5.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
            // Drops any partly filled fields so nothing incomplete reaches the upload.
            params = null;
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
        // Runs on the UI thread after buildConfig and uses the maps it filled.
        // A config that could not be built is reported as a failure instead of being uploaded.
        if (params == null) {
            template.onFailure("publish.do", "您好，有奖项库存或奖率未设置！");
            return;
        }
        RequestHelper.uploadFiles("publish.do", params, files, null, template);
    }

    ScratchCardSaveTask(DrawScratchCardTemplate drawscratchcardtemplate) {
        this.template = drawscratchcardtemplate;
    }
}
