/*
 * Moves files between the device and a fixed API host. downLoadFile streams a URL into a local
 * file, download fetches an image by name and decodes it to a downscaled Bitmap, and upload posts
 * a file as multipart and pulls the returned uuid out of the reply. Every method makes blocking
 * network calls.
 */
package service.jujutec.shangfankuai.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class FileTransfer {

	/**
	 * Declared before the two URLs because static fields initialize in textual order; moving it
	 * below them would build both URLs with null.
	 */
	static private String apiHost = "shop-server.example:8082/app_api";
	static private String uploadUrl = "http://" + apiHost + "/upload";
	static public String downloadUrl = "http://"+apiHost+"/download";

	public static void downLoadFile(String URL, File file) {

		InputStream inStream = null;
		FileOutputStream fs = null;
		URL url;
		try {
			// With no URL given, the address is the download endpoint plus the file's name; for
			// example, the file photo.jpg gives .../download?photo.jpg.
			if (URL == null) {
				String imgUrl = new String();
				imgUrl = downloadUrl + "?" + file.getName();
				URL = imgUrl;
			}
			System.out.println("下载文件--->" + URL);
			url = new URL(URL);
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) url
						.openConnection();
				inStream = conn.getInputStream();
				fs = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				conn.connect();
				int responeCode = conn.getResponseCode();
				// Only codes below 400 have their body copied; the first read is checked on its
				// own, so an empty body leaves the already created file empty.
				if (responeCode < 400) {
					if (inStream != null) {
						int readLen ;
						if ((readLen = inStream.read(buffer)) > 0) {
							fs.write(buffer, 0, readLen);
							while ((readLen = inStream.read(buffer)) != -1) {
								fs.write(buffer, 0, readLen);
							}
						}
					}
				}
				conn.disconnect();
				fs.close();
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Streams are closed and the connection is dropped on every path, including after
				// an IOException, and errors raised while closing are ignored.
				try { if (fs != null) fs.close(); } catch (IOException e) {}
				try { if (inStream != null) inStream.close(); } catch (IOException e) {}
				if (conn != null) conn.disconnect();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	public static Bitmap download(String uuid) throws Exception {
		Bitmap bitmap = null;
		// A null or empty name returns null without sending any request.
		if (uuid == null || "".equals(uuid)) {
			return bitmap;
		} else {
			System.out.println("下载------->" + uuid);
			HttpClient httpClient = new HttpClient();
			GetMethod getmethod = new GetMethod(downloadUrl + "?filename="
					+ uuid);
			System.out.println("===>"+downloadUrl + "?filename="
					+ uuid);
			try {
			httpClient.executeMethod(getmethod);
			// 得到返回的InputStream
			InputStream bodyStream = null;
			bodyStream = getmethod.getResponseBodyAsStream();
			// 根据 Content-Disposition 响应头判断是否下载成功
			Header contentHeader = getmethod.getResponseHeader("Content-Disposition");
			// Success is judged by whether a Content-Disposition header is present, not by the
			// status code; when it is missing, the response body text goes into the exception
			// message.
			if (contentHeader == null) {
				// 下载失败
				throw new Exception("文件获取失败" + getmethod.getResponseBodyAsString());
			} else {

				Map<String, InputStream> map = new HashMap<String, InputStream>();
				map.put(uuid, bodyStream);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Sampling by 4 decodes a quarter of the width and height, so a 2000x1600 image
				// becomes 500x400 and uses about one sixteenth of the memory.
				opts.inSampleSize = 4;
				bitmap = BitmapFactory.decodeStream(bodyStream, null, opts);
				return bitmap;
			}
			} finally {
				// The connection is released only after decodeStream has read the body, because
				// releasing it first would cut off the stream being decoded.
				getmethod.releaseConnection();
			}
		}
	}

	public static String upload(File file, String uuid) throws IOException {
		String fileuuid = null;
		HttpClient httpClient = new HttpClient();
		PostMethod postmethod = new PostMethod(uploadUrl);
		System.out.println("======" + uploadUrl);
		// A request is sent only with a non-empty uuid and a file; otherwise null is returned. The
		// uuid serves as both the name field and the uploaded file's name.
		if ((uuid != null&&!"".equals(uuid))&&( file != null)) {
			Part[] parts = {new StringPart("name", uuid),
					new FilePart("upload", uuid, file), };

			postmethod.setRequestEntity(new MultipartRequestEntity(parts,
					postmethod.getParams()));
			httpClient.executeMethod(postmethod);
			String res = postmethod.getResponseBodyAsString();
			System.out.println("======res" + res);
			// Takes the first "uuid":"..." value from the reply with a regex instead of a JSON
			// parser; the lazy group stops at the next quote, so {"uuid":"ab12"} yields ab12, and
			// no match leaves null.
			Pattern pattern = Pattern.compile("\"uuid\":\"(.*?)\"");
			Matcher m = pattern.matcher(res);
			if (m.find()) {
				fileuuid = m.group(1);
			}
		}
		return fileuuid;
	}
}
