/*
 * Makes one blocking HTTP call and returns the response body decoded as UTF-8. For POST it
 * URL-encodes the pairs into a form body, sending a null value as empty, and writes that body
 * before reading the response. For any other method it writes no body, so the connection's default
 * GET is used.
 */
package com.solvodor.servicehandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Calls the web service. POST sends the pairs as a form; any other method is a GET of the URL.
 * The answer's body is returned, or null when the call fails.
 */
public class ServiceHandler {

	/**
	 * Only this value triggers a POST; any other int falls through to GET.
	 */
	public final static int POST = 2;

	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (method == POST) {
				StringBuilder form = new StringBuilder();
				// A null params list with POST throws here, and the catch below turns that into
				// null.
				for (NameValuePair pair : params) {
					if (form.length() != 0)
						form.append('&');
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
				byte[] body = form.toString().getBytes("UTF-8");
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			// Any status other than 200 gives null, including other 2xx codes, and so does any
			// exception.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads until read returns -1 at end of stream, buffering the whole body in memory.
			while ((n = in.read(buffer)) > 0)
				response.write(buffer, 0, n);
			in.close();
			return response.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early null return and the exception path.
			if (connection != null)
				connection.disconnect();
		}
	}

}
