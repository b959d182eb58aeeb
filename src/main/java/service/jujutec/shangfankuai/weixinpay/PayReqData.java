/*
 * Builds a signed micropay request for an ordinary merchant. The constructor fills every field,
 * taking the app id and merchant id from Configure, and creates a fresh nonce. Field names must
 * stay equal to the XML tags, because WeiXinXmlHelper reads them by name both to sign and to
 * serialise.
 */
package service.jujutec.shangfankuai.weixinpay;

import com.tencent.common.Configure;

import java.util.UUID;

/**
 * 刷卡支付（micropay）的请求，普通商户：公众号、商户号和密钥取 Configure。字段名即 XML 标签名。
 */
class PayReqData {
	private String appid;
	private String mch_id;
	private String device_info;
	private String nonce_str;
	String sign;
	private String body;
	private String attach;
	private String out_trade_no;
	private int total_fee;
	private String spbill_create_ip;
	private String time_start;
	private String time_expire;
	private String goods_tag;
	private String auth_code;

	PayReqData(String authCode, String body, String attach, String outTradeNo, int totalFee,
			String deviceInfo, String spBillCreateIP, String timeStart, String timeExpire,
			String goodsTag) {
		appid = Configure.getAppID();
		mch_id = Configure.getMchID();
		device_info = deviceInfo;
		// 32 hex characters: a random UUID with its four dashes removed, new for each request.
		nonce_str = UUID.randomUUID().toString().replace("-", "");
		this.body = body;
		this.attach = attach;
		out_trade_no = outTradeNo;
		total_fee = totalFee;
		spbill_create_ip = spBillCreateIP;
		time_start = timeStart;
		time_expire = timeExpire;
		goods_tag = goodsTag;
		auth_code = authCode;
		// Must stay the final step, because a field set afterwards would not be covered by the
		// signature.
		sign = WeiXinXmlHelper.sign(this, Configure.getKey());
	}

	String getSign() {
		return sign;
	}
}
