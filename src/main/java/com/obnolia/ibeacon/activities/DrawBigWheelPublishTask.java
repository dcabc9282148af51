/*
 * Prepares and sends the wheel template's publish request. buildPublishParams runs in the
 * background: it saves the QR and page images and puts session identifiers plus a JSON config into
 * params. The config's data object carries the title, dates, limit and one entry per prize, while
 * images holds file paths. onPostExecute turns off captureFrame's drawing cache and uploads both
 * maps to publish.do with the template. The maps are fields set in doInBackground and read in
 * onPostExecute, so one instance serves one publish.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class DrawBigWheelPublishTask extends AsyncTask {
    /**
     * Text fields for the request; null until buildPublishParams runs.
     */
    private Map<String, String> params;
    /**
     * Upload entries keyed by part name, valued by paths from ImageUtils.saveBitmap or fields of
     * the template.
     */
    private Map<String, String> images;
    final DrawBigWheelTemplate template;

    DrawBigWheelPublishTask(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    private String buildPublishParams() {
        // An existing app whose QR code was not changed keeps its current QR image.
        if (this.template.userAppId != null && this.template.userAppId.length() > 0 && (this.template.userAppId == null || this.template.userAppId.length() <= 0 || !this.template.qrImageView.isQrChanged())) {
            // The marker noupdate is sent in place of a QR image path.
            this.template.qrImage = "noupdate";
        } else {
            this.template.qrImage = com.obnolia.ibeacon.utils.ImageUtils.saveBitmap(this.template.qrImageView.getQrBitmap(), 240, 240);
        }
        // The page snapshot comes from drawingCache at 640 by 2080, and captureFrame caching is
        // turned off in onPostExecute. Image saving sits outside the try, so its exceptions are not
        // caught here.
        this.template.extraBn = com.obnolia.ibeacon.utils.ImageUtils.saveBitmap(this.template.drawingCache, 640, 2080);
        try {
            this.params = new HashMap();
            this.images = new HashMap();
            this.params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
            this.params.put("userId", UILApplication.userId);
            this.params.put("sid", UILApplication.sessionId);
            this.params.put("appId", this.template.appId);
            // shakeIcon is included when busy is set or the data has not been saved before.
            if (this.template.busy || !this.template.dataSaved) {
                this.images.put("shakeIcon", this.template.shakeIcon);
            }
            this.images.put("qr", this.template.qrImage);
            this.images.put("icon", this.template.extraBn);
            // An existing app is named by userAppId. Otherwise a random UUID is sent as clientKey
            // and also stored on the template.
            if (this.template.userAppId != null && this.template.userAppId.length() > 0) {
                Log.i("userAppId", "userAppId\u524d");
                this.params.put("userAppId", this.template.userAppId);
            } else {
                this.template.clientKey = UUID.randomUUID().toString();
                this.params.put("clientKey", this.template.clientKey);
            }
            final JSONArray jsonArray = new JSONArray();
            // The loop length comes from prizeNameViews, but it indexes prizeNameValues,
            // prizeOddsValues, prizeStockValues, prizeOrders and, for saved data, prizeGameIds and
            // prizeIds. Each must be at least that long.
            for (int i = 0; i < this.template.prizeNameViews.length; ++i) {
                final JSONObject jsonObject = new JSONObject();
                if (this.template.dataSaved) {
                    jsonObject.put("gameId", this.template.prizeGameIds[i]);
                    jsonObject.put("id", this.template.prizeIds[i]);
                }
                jsonObject.put("name", this.template.prizeNameValues[i]);
                // odds and stock are parsed as integers. An empty or non-numeric value throws
                // NumberFormatException, which the catch below handles, so no config entry is
                // added.
                jsonObject.put("odds", Integer.parseInt(this.template.prizeOddsValues[i]));
                jsonObject.put("stock", Integer.parseInt(this.template.prizeStockValues[i]));
                // Order is rewritten to the loop index, so the first prize gets 0, the second 1,
                // and so on.
                this.template.prizeOrders[i] = i;
                jsonObject.put("order", this.template.prizeOrders[i]);
                jsonArray.put(jsonObject);
                Log.i(DrawBigWheelTemplate.logTag, "yy:name[" + i + "]:" + this.template.prizeNameValues[i]);
                Log.i(DrawBigWheelTemplate.logTag, "yy:order[" + i + "]:" + this.template.prizeOrders[i]);
            }
            final JSONObject buildBaseJson = this.template.buildBaseJson();
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("title", this.template.titleValue);
            jsonObject2.put("subject", this.template.subjectValue);
            // limit is parsed like odds, with the same failure path.
            jsonObject2.put("limit", Integer.parseInt(this.template.limitValue));
            jsonObject2.put("type", this.template.templateType);
            jsonObject2.put("gameStatus", this.template.templateCode);
            // JSONObject.put replaces the earlier subject entry with the same value.
            jsonObject2.put("subject", this.template.subjectValue);
            jsonObject2.put("brief", this.template.briefValue);
            jsonObject2.put("policy", this.template.policyValue);
            jsonObject2.put("begin", this.template.startDateValue);
            jsonObject2.put("expire", this.template.endDateValue);
            jsonObject2.put("total", this.template.prizeCount);
            jsonObject2.put("gamePrizes", jsonArray);
            jsonObject2.put("needOauth", this.template.switchState);
            // The request config nests buildBaseJson under setting and the game data under data,
            // serialized into the config parameter.
            final JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("setting", buildBaseJson);
            jsonObject3.put("data", jsonObject2);
            Log.i(DrawBigWheelTemplate.logTag, "config:" + jsonObject3.toString());
            this.params.put("config", jsonObject3.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null is returned in every case; results travel through the params and images fields
        // instead.
        return null;
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.buildPublishParams();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        // onPostExecute runs on the main thread, so the view change and the upload call happen
        // there.
        this.template.captureFrame.setDrawingCacheEnabled(false);
        com.obnolia.ibeacon.utils.RequestHelper.uploadFiles("publish.do", this.params, this.images, null, this.template);
    }
}
