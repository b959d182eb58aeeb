package service.jujutec.shangfankuai.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import service.jujutec.shangfankuai.printer.LogUtils;

/**
 * The HTTP client behind ApiService and DataFetcher. GET sends url?params, POST sends params as a
 * form body; both return the reply's text (UTF-8), or null when the request fails.
 */
public class HttpUtil {
	private static final int TIMEOUT = 15000;

	public String httpGet(String url) {
		return request(url, null);
	}

	public String httpGet(String url, String params) {
		return request(url + "?" + params, null);
	}

	public String httpPost(String url, String params) {
		return request(url, params);
	}

	private String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(escape(url)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(escape(body).getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtils.e("HttpUtil", url + " -> " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			LogUtils.e("HttpUtil", url + " -> " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Percent-encodes as UTF-8 what may not stand in a URL as it is (spaces, Chinese text...);
	 * what the callers already encoded stays as it is.
	 */
	static String escape(String s) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : s.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c > 0x20 && c < 0x7f && c != '"' && c != '<' && c != '>' && c != '\\' && c != '^'
					&& c != '`' && c != '{' && c != '|' && c != '}') {
				sb.append((char) c);
			} else {
				sb.append(String.format("%%%02X", c));
			}
		}
		return sb.toString();
	}
}
