/*
 * Sends form requests through one shared Volley queue that init must create before any other call.
 * sendRequest sends parameters as given to PAY_URL; sendEncryptedRequest and uploadFiles join the
 * parameters into a query string, pass it through JniClient.desEncode, Base64 the bytes and send
 * them as a single "parameters" field to BASE_URL. Every request is tagged with its path, and each
 * new request first cancels pending ones with the same tag, so only the latest call per path
 * delivers a result. Results reach the ResultCallback through per-branch listener objects.
 */
package com.obnolia.ibeacon.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.network.SessionMultipartRequest;
import com.obnolia.ibeacon.network.SessionStringRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发送网络请求的工具类
 *
 */
public class RequestHelper {
    /**
     * Log tag shared by all listener classes in this package.
     */
    static String TAG = RequestHelper.class.getSimpleName();
    static String signKey = "YOUR_KEY";
    /**
     * Null until init; getQueue throws IllegalStateException rather than building one lazily.
     */
    private static RequestQueue requestQueue = null;

    private RequestHelper() {

    }

    char dateCode[] = { '2', '0', '1', '5', '0', '4', '0', '1' };

    /**
     * Joins entries as key=value with "&" in keySet order; only the "config" value is URL-encoded,
     * e.g. {a=1, config=x y} becomes "a=1&config=x+y". A null or empty map gives "".
     */
    private static String buildQueryString(Map<String, String> params) {

        String urlParamStr = "";
        if (params == null) {
            urlParamStr = "";
        } else {
            StringBuffer sb = new StringBuffer();
            List<String> parameterIterator = new ArrayList<String>(params.keySet());
            for (int i = 0; i < parameterIterator.size(); i++) {
                String key = parameterIterator.get(i);
                String value = params.get(key);
                if (key.equals("config")) {
                    try {
                        // If encoding fails the raw value is kept.
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (Exception e) {
                    }
                }
                sb.append(key + "=" + value);
                sb.append("&");
            }
            urlParamStr = sb.toString();
            // Drops the separator appended after the last pair.
            if (urlParamStr.endsWith("&")) {
                int lastIndex = urlParamStr.lastIndexOf("&");
                urlParamStr = urlParamStr.substring(0, lastIndex);
            }
        }
        return urlParamStr;
    }

    public static void sendRequest(int method, String url, Map<String, String> map, ResultCallback callback) {
        SessionStringRequest request = null;
        RequestQueue requestQueue = getQueue();
        requestQueue.cancelAll(url);
        // Only GET and POST build a request; GET puts the parameters in the URL, POST sends them
        // as form params.
        if (method == Request.Method.GET) {
            Uri.Builder b = Uri.parse(UILApplication.PAY_URL + url).buildUpon();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                b.appendQueryParameter(key, map.get(key));
            }
            request = new SessionStringRequest(b.toString(), new GetSuccessListener(url, callback),
                    new GetErrorListener(url, callback), (byte) 0);
        } else if (method == Request.Method.POST) {
            request = new SessionStringRequest(UILApplication.PAY_URL + url,
                    new PostSuccessListener(url, callback), new PostErrorListener(url, callback));
            request.setParams(map);
        }
        // Caching is off so repeated calls go to the server instead of the Volley cache.
        request.setShouldCache(false);
        request.setTag(url);
        requestQueue.add(request);
    }

    public static void sendEncryptedRequest(int method, String url, Map<String, String> map, ResultCallback callback,
            int timeout) {
        SessionStringRequest request = null;
        DefaultRetryPolicy p = null;
        // -1 keeps Volley's default retry policy; otherwise timeout is the initial socket timeout
        // in ms, with 3 retries and backoff multiplier 1.0.
        if (timeout != -1) {
            p = new DefaultRetryPolicy(timeout, 3, 1.0F);
        }
        String queryStr = "";
        // Both branches build the same query string; the publish paths are also renamed, e.g.
        // "publish.do" is sent as "publishw.do", and the listeners, tag and cancel all use the new
        // name.
        if (url.equals("publish.do") || url.equals("publishCouponGroup.do")) {
            queryStr = buildQueryString(map);
            if (url.equals("publish.do")) {
                url = "publishw.do";
            } else {
                url = "publishCouponGroupw.do";
            }
        } else {
            queryStr = buildQueryString(map);
        }
        byte[] queryData = JniClient.desEncode(queryStr);
        // Base64.DEFAULT wraps lines, so the encoded value may contain newlines.
        String encodedStr = Base64.encodeToString(queryData, Base64.DEFAULT);
        Log.i(TAG, "encodedStr:" + encodedStr);
        // The caller's map is emptied and reused: after this it holds only the "parameters" entry.
        map.clear();
        map.put("parameters", encodedStr);
        RequestQueue requestQueue = getQueue();
        requestQueue.cancelAll(url);
        if (method == Request.Method.GET) {
            Uri.Builder b = Uri.parse(UILApplication.BASE_URL + url).buildUpon();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                b.appendQueryParameter(key, map.get(key));
            }
            request = new SessionStringRequest(b.toString(), new PublishSuccessListener(url, callback),
                    new PublishErrorListener(url, callback), (byte) 0);
        } else if (method == Request.Method.POST) {
            request = new SessionStringRequest(UILApplication.BASE_URL + url, new MethodSuccessListener(url, callback),
                    new MethodErrorListener(url, callback));
            request.setParams(map);
        }
        if (p != null) {
            request.setRetryPolicy(p);
        }
        request.setShouldCache(false);
        request.setTag(url);
        requestQueue.add(request);
    }

    /**
     * Each call replaces the queue; it must run before any send or upload.
     */
    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static void sendGetRequest(String url, Map<String, String> map, ResultCallback callback) {
        // 0 is Request.Method.GET, so this goes through the encrypted path with the default retry
        // policy.
        sendRequestDefault(0, url, map, callback);
    }

    public static void uploadFiles(String method, Map<String, String> map, Map<String, String> fileMap,
            Map<String, ArrayList<String>> fileArrayMap, ResultCallback callback) {
        String queryStr = "";
        // Same encoding and renaming as sendEncryptedRequest; the caller's map is also cleared and
        // refilled with "parameters".
        if (method.equals("publish.do") || method.equals("publishCouponGroup.do")) {
            queryStr = buildQueryString(map);
            if (method.equals("publish.do")) {
                method = "publishw.do";
            } else {
                method = "publishCouponGroupw.do";
            }
        } else {
            queryStr = buildQueryString(map);
        }
        byte[] queryData = JniClient.desEncode(queryStr);
        String encodedStr = Base64.encodeToString(queryData, Base64.DEFAULT);
        Log.i(TAG, "encodedStr:" + encodedStr);
        map.clear();
        map.put("parameters", encodedStr);
        RequestQueue requestQueue = getQueue();
        requestQueue.cancelAll(method);
        SessionMultipartRequest request = new SessionMultipartRequest(UILApplication.BASE_URL + method,
                new MultipartSuccessListener(method, callback), new MultipartErrorListener(method, callback));
        // Single files and file arrays are optional; null or empty maps add nothing.
        if (fileMap != null && fileMap.size() > 0) {
            Iterator<String> iterator = fileMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                request.addFile(key, fileMap.get(key));
            }
        }
        if (fileArrayMap != null && fileArrayMap.size() > 0) {
            Iterator<String> iterator = fileArrayMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                request.addFileArray(key, fileArrayMap.get(key));
            }
        }
        // Parameters go in as multipart fields alongside the files; no cache or retry settings are
        // changed here.
        request.addMultipartParam(map);
        request.setTag(method);
        requestQueue.add(request);
    }

    private static RequestQueue getQueue() {
        if (requestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        }
        return requestQueue;
    }

    public static void sendRequestDefault(int method, String url, Map<String, String> map, ResultCallback callback) {
        sendEncryptedRequest(method, url, map, callback, -1);
    }

}
