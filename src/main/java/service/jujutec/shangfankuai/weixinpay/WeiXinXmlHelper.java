/*
 * Static helpers for the WeChat Pay XML exchange. Request objects are signed and serialised by
 * reflecting over their fields, posted over HTTP, and the reply text is parsed into
 * WeixinPayResult. Serialising and signing both use field names as tag and parameter names, so
 * renaming a request field changes both the wire format and the signature.
 */
package service.jujutec.shangfankuai.weixinpay;

import com.tencent.common.Util;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

import service.jujutec.shangfankuai.printer.Md5Utils;

/**
 * 微信支付接口的 XML 请求与应答：生成、签名、提交、解析。
 */
class WeiXinXmlHelper {

	/**
	 * 把请求对象写成 &lt;xml&gt;...&lt;/xml&gt;，字段名即标签名（"_" 不转义）。
	 * subMerchant 标明服务商模式；两种模式写法相同，为空的 sub_mch_id 不会写出。
	 */
	static String makeWexXml(Object request, boolean subMerchant) {
		// The name coder maps "_" to itself, so mch_id is written as mch_id rather than XStream's
		// escaped default; null fields are not written at all.
		XStream xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
		// The root element becomes <xml> for whichever request class is passed.
		xStream.alias("xml", request.getClass());
		return xStream.toXML(request);
	}

	/**
	 * 以 POST 提交 XML，返回应答正文；网络或 HTTP 错误时抛出 IOException。
	 */
	static String postInstream(String url, String xml, String charset) throws IOException {
		byte[] data = xml.getBytes(charset);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=" + charset);
		// Connecting and reading each give up after 5 seconds with an IOException.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			OutputStream outStream = conn.getOutputStream();
			try {
				outStream.write(data);
			} finally {
				outStream.close();
			}
			// The body is fully written and closed before the reply is read; an HTTP error status
			// makes getInputStream throw.
			InputStream inStream = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = inStream.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
			} finally {
				inStream.close();
			}
			return new String(bytes.toByteArray(), charset);
		} finally {
			// Runs on success and on any exception, so the connection is always released.
			conn.disconnect();
		}
	}

	static WeixinPayResult readWeiXinXML(String xml) {
		return (WeixinPayResult) Util.getObjectFromXML(xml, WeixinPayResult.class);
	}

	/**
	 * 微信支付签名：请求对象中非空的字段（sign 除外）按名字排序拼成 k1=v1&k2=v2...&key=密钥，
	 * MD5 后转大写。
	 */
	static String sign(Object request, String key) {
		// TreeMap keeps keys in ascending string order, which gives the sorted parameter order the
		// signature needs.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		try {
			// Walks up to Object so superclass fields are signed too, such as PayReqData's fields
			// in a SignedPayReqData.
			for (Class<?> c = request.getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
							|| field.getName().equals("sign")) {
						continue;
					}
					field.setAccessible(true);
					Object value = field.get(request);
					// Null and empty-string values are skipped. An int field is never null, so
					// total_fee is signed even when it is 0.
					if (value != null && !"".equals(value)) {
						params.put(field.getName(), value);
					}
				}
			}
		} catch (IllegalAccessException e) {
			// The failure is only logged, and the signature is then computed from the fields
			// gathered so far.
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// For example, appid=a and body=b build "appid=a&body=b&key=" followed by the key.
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("key=").append(key);
		return Md5Utils.MD5(sb.toString()).toUpperCase();
	}
}
