// Stand-in for the WeChat Pay merchant server (https://api.mch.weixin.qq.com/pay/unifiedorder,
// /pay/orderquery, /pay/micropay), a payment service that cannot be had here. stubs/hosts sends the host
// name to 127.0.0.1; it serves HTTPS on port 443 with the certificate in stubs/wxpay.p12, the trust store
// that surefire's argLine names to the JVM, so the app's URLs stay as written. Nobody pays here: every
// payment stays unpaid. Only a test may mark a trade paid, by changing its state in trades().
package wxpaystub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Reads the request XML the app posts (the children of its root element) and answers in WeChat Pay's
 * XML form: a unified order is stored by out_trade_no and gets a prepay_id and a code_url; an order
 * query answers the stored trade_state (NOTPAY); a micropay is stored too and answers that the payment
 * is not made (result_code FAIL, err_code USERPAYING).
 */
public class WxPayServer {
	public static final int PORT = 443;
	private static final String RUNNING = "wxpaystub.running";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/** the key store (also the JVM's trust store in the tests) and its password */
	private static final String STORE = System.getProperty("wxpaystub.store", "stubs/wxpay.p12");
	private static final String PASSWORD = "wxpaystub";

	/** the trades by out_trade_no: total_fee, prepay_id, code_url, trade_type, trade_state... */
	private static final Map<String, Map<String, String>> TRADES = Collections
			.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());

	/** Starts the server once per JVM (a system property marks it) and returns. */
	public static synchronized void start() {
		if (System.getProperty(RUNNING) != null) {
			return;
		}
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(STORE);
			store.load(in, PASSWORD.toCharArray());
			in.close();
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD.toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
			server.createContext("/", new Handler());
			server.setExecutor(Executors.newFixedThreadPool(2, r -> {
				Thread t = new Thread(r, "wxpaystub");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		} catch (Exception e) {
			throw new IllegalStateException("wxpaystub: cannot serve https on port " + PORT, e);
		}
		System.setProperty(RUNNING, "true");
	}

	/** The stored trades by out_trade_no (what the server answers from). */
	public static Map<String, Map<String, String>> trades() {
		return TRADES;
	}

	static class Handler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			Map<String, String> reply;
			try {
				reply = answer(ex.getRequestURI().getPath(), read(ex.getRequestBody()));
			} catch (Exception e) {
				reply = new LinkedHashMap<String, String>();
				reply.put("return_code", "FAIL");
				reply.put("return_msg", "XML格式错误");
			}
			StringBuilder xml = new StringBuilder("<xml>");
			for (Map.Entry<String, String> e : reply.entrySet()) {
				xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></")
						.append(e.getKey()).append('>');
			}
			byte[] body = xml.append("</xml>").toString().getBytes(UTF8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** The request's fields: the children of the root element, whatever the root is named. */
	static Map<String, String> read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
		Map<String, String> fields = new LinkedHashMap<String, String>();
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				fields.put(child.getNodeName(), child.getTextContent().trim());
			}
		}
		return fields;
	}

	static Map<String, String> answer(String path, Map<String, String> p) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		String tradeNo = p.containsKey("out_trade_no") ? p.get("out_trade_no") : "";
		if (!p.containsKey("appid") || !p.containsKey("mch_id") || !p.containsKey("sign")) {
			r.put("return_code", "FAIL");
			r.put("return_msg", "缺少appid、mch_id或sign");
			return r;
		}
		r.put("return_code", "SUCCESS");
		r.put("return_msg", "OK");
		r.put("appid", p.get("appid"));
		r.put("mch_id", p.get("mch_id"));
		if (p.containsKey("sub_mch_id")) {
			r.put("sub_mch_id", p.get("sub_mch_id"));
		}
		r.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		if (path.endsWith("/pay/unifiedorder")) {
			Map<String, String> trade = new LinkedHashMap<String, String>(p);
			String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
			trade.put("prepay_id", prepayId);
			trade.put("code_url", "weixin://wxpay/bizpayurl?pr=" + prepayId.substring(2, 12));
			trade.put("trade_state", "NOTPAY");
			TRADES.put(tradeNo, trade);
			r.put("result_code", "SUCCESS");
			r.put("trade_type", trade.get("trade_type"));
			r.put("prepay_id", prepayId);
			r.put("code_url", trade.get("code_url"));
		} else if (path.endsWith("/pay/orderquery")) {
			Map<String, String> trade = TRADES.get(tradeNo);
			if (trade == null) {
				r.put("result_code", "FAIL");
				r.put("err_code", "ORDERNOTEXIST");
				r.put("err_code_des", "此交易订单号不存在");
			} else {
				r.put("result_code", "SUCCESS");
				r.put("out_trade_no", tradeNo);
				r.put("trade_state", trade.get("trade_state"));
				r.put("total_fee", trade.get("total_fee"));
				if (trade.containsKey("transaction_id")) {
					r.put("transaction_id", trade.get("transaction_id"));
				}
			}
		} else if (path.endsWith("/pay/micropay")) {
			// the customer's code was scanned, but the payment is not made
			Map<String, String> trade = new LinkedHashMap<String, String>(p);
			trade.put("trade_type", "MICROPAY");
			trade.put("trade_state", "USERPAYING");
			TRADES.put(tradeNo, trade);
			r.put("result_code", "FAIL");
			r.put("err_code", "USERPAYING");
			r.put("err_code_des", "需要用户输入支付密码");
		} else {
			r.clear();
			r.put("return_code", "FAIL");
			r.put("return_msg", "不支持的接口: " + path);
		}
		return r;
	}
}
