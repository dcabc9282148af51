// Stands in for VolleyPlus's com.android.volley.request.StringRequest, built on the served Volley
// 1.0.19 StringRequest: adds setParams (the form fields of a POST) and a getHeaders that declares
// no checked exception.
package com.android.volley.request;

import com.android.volley.Response;

import java.util.Collections;
import java.util.Map;

public class StringRequest extends com.android.volley.toolbox.StringRequest {
	private Map<String, String> params;

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/** The form fields sent as the body (application/x-www-form-urlencoded). */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	public Map<String, String> getHeaders() {
		return Collections.emptyMap();
	}
}
