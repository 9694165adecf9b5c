/*
 * Both public methods build the whole request body in memory and hand it to the private post,
 * which sets the timeouts, writes the body and reads the reply. Any exception while building or
 * sending becomes null, so callers see three outcomes: the body text, the literal not200, or null.
 */
package com.obvanix.sdk.mbi.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Form posts to the MBI servers: the reply body on status 200, "not200" on another status, null
 * when the post fails.
 */
public class HttpPostUtils {
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	public static String httpPostActive(String url, Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// The separator goes before each pair but the first, so {a=1, b=x y} gives
				// a=1&b=x+y, in the map's iteration order.
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent as an empty string rather than the text null.
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			return post(url, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Posts params and files as multipart/form-data; each file goes under its map key.
	 */
	public static String httpPostFile(String url, Map<String, String> params, Map<String, File> files) {
		// The boundary changes with the current millisecond and must appear exactly the same in
		// each part marker and in the Content-Type header.
		String boundary = "----MBI" + System.currentTimeMillis();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Text values are written unencoded; a null value appears as the text null.
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
			for (Map.Entry<String, File> e : files.entrySet()) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + e.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				// Each file is read whole into memory.
				body.write(Files.readAllBytes(e.getValue().toPath()));
				body.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			// The closing marker adds -- after the boundary to end the body.
			body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			return post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
		} catch (Exception e) {
			return null;
		}
	}

	private static String post(String url, String contentType, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			// Any other status, including other 2xx codes, gives not200, and the reply body is not
			// read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "not200";
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			// disconnect runs on every path, including not200 and exceptions.
			conn.disconnect();
		}
	}
}
