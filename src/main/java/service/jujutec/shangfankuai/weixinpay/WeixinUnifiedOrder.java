/*
 * Signed unified-order request for a NATIVE scan-to-pay code. The public constructors choose
 * ordinary-merchant or service-provider credentials and delegate to the private one. It fills
 * every field, rounds the fen amount to a whole number ("1250.6" becomes "1251"), derives the
 * client IP from the device's WiFi connection, and signs last so every value is covered.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tencent.common.Configure;

import java.util.UUID;

/**
 * 微信支付统一下单（扫码支付 NATIVE）的请求，字段名即 XML 标签名。
 */
class WeixinUnifiedOrder {
	/** 支付结果通知地址（本应用的后台） */
	private static final String NOTIFY_URL = "http://api.example:8082/app_api/api";

	private String appid;
	private String mch_id;
	private String sub_mch_id;
	private String nonce_str;
	private String sign;
	private String body;
	private String out_trade_no;
	private String total_fee;
	private String spbill_create_ip;
	private String notify_url;
	private String trade_type;

	/** 普通商户 */
	WeixinUnifiedOrder(String appId, String merchantNumber, String restName, String orderId,
			String payMoney, Context context, String secretKey) {
		// Passing null for sub_mch_id keeps it out of both the signature and the XML.
		this(appId, merchantNumber, null, restName, orderId, payMoney, context, secretKey);
	}

	/** 服务商：公众号、商户号和密钥取 Configure，另带子商户号 */
	WeixinUnifiedOrder(String restName, String orderId, String payMoney, String subMerchantNumber,
			Context context) {
		this(Configure.getAppID(), Configure.getMchID(), subMerchantNumber, restName, orderId,
				payMoney, context, Configure.getKey());
	}

	private WeixinUnifiedOrder(String appId, String merchantNumber, String subMerchantNumber,
			String restName, String orderId, String payMoney, Context context, String secretKey) {
		appid = appId;
		mch_id = merchantNumber;
		sub_mch_id = subMerchantNumber;
		nonce_str = UUID.randomUUID().toString().replace("-", "");
		body = restName;
		out_trade_no = orderId;
		// 金额以分传入，如 "1250.0"，总额须为整数分
		total_fee = Math.round(Float.parseFloat(payMoney)) + "";
		// 本机 WiFi 地址，低字节在前
		int ip = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
		spbill_create_ip = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
		notify_url = NOTIFY_URL;
		trade_type = "NATIVE";
		// Last step, after notify_url and trade_type are set, so every field is covered.
		sign = WeiXinXmlHelper.sign(this, secretKey);
	}
}
