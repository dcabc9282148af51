/*
 * A Volley string request with the same session handling as SessionMultipartRequest.
 * UILApplication adds headers to each outgoing request and receives each response's headers before
 * the body is parsed into a String. One constructor sends a POST and the other sends a GET.
 */
package com.obnolia.ibeacon.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.request.StringRequest;
import com.obnolia.ibeacon.UILApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SessionStringRequest extends StringRequest {

	public SessionStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
	}
	
	/**
	 * Passing a byte argument of any value selects this constructor, which sends a GET instead of
	 * a POST. Its value is never read.
	 */
	public SessionStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, byte foo) {
		super(Method.GET, url, listener, errorListener);
	}

	@Override
	public final Map<String, String> getHeaders() {
		//OVERRIDE  请求头
		Map<String, String> headers = super.getHeaders();
		// A null or empty map is swapped for a mutable HashMap, so addRequestHeaders can add to
		// it; an immutable emptyMap would reject the additions.
		if(headers == null || headers.equals(Collections.emptyMap())){
			headers = new HashMap<String, String>();
		}

		//添加请求头信息
		UILApplication.getInstance().addRequestHeaders(headers);
		return headers;
	}

	@Override
	protected final Response<String> parseNetworkResponse(NetworkResponse response) {
		//处理响应头
		UILApplication.getInstance().handleResponseHeaders(response.headers);
		return super.parseNetworkResponse(response);
	}
}
