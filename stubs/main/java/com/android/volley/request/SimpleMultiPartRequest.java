// Stands in for VolleyPlus's com.android.volley.request.SimpleMultiPartRequest, built on the
// served Volley 1.0.19: a request whose body is multipart/form-data with the text fields and the
// files (read from disk) added to it; the reply is read as a string.
package com.android.volley.request;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleMultiPartRequest extends StringRequest {
	private final String boundary = "----VolleyBoundary" + System.currentTimeMillis();
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	/** Pairs of field name and file path, in the order added. */
	private final List<String[]> files = new ArrayList<String[]>();

	public SimpleMultiPartRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public void addFile(String name, String filePath) {
		files.add(new String[] { name, filePath });
	}

	/** Adds each path as one more part under the same field name. */
	public void addFileArray(String name, ArrayList<String> filePaths) {
		for (String path : filePaths) {
			addFile(name, path);
		}
	}

	public void addMultipartParam(Map<String, String> params) {
		fields.putAll(params);
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> field : fields.entrySet()) {
				write(out, "--" + boundary + "\r\n");
				write(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n");
				write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
				write(out, (field.getValue() == null ? "" : field.getValue()) + "\r\n");
			}
			for (String[] file : files) {
				File f = new File(file[1]);
				write(out, "--" + boundary + "\r\n");
				write(out, "Content-Disposition: form-data; name=\"" + file[0] + "\"; filename=\""
						+ f.getName() + "\"\r\n");
				write(out, "Content-Type: application/octet-stream\r\n\r\n");
				// A path that names no file (such as "noupdate") goes as an empty part.
				if (f.isFile()) {
					out.write(Files.readAllBytes(f.toPath()));
				}
				write(out, "\r\n");
			}
			write(out, "--" + boundary + "--\r\n");
		} catch (IOException e) {
			VolleyLog.e(e, "multipart body: cannot read a file");
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
		byte[] bytes = text.getBytes("UTF-8");
		out.write(bytes, 0, bytes.length);
	}
}
