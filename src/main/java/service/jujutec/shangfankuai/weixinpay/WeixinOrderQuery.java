/*
 * Signed order-query request by out_trade_no. Both public constructors pass into the private one,
 * which sets every field, makes a nonce and signs last. The ordinary-merchant form leaves
 * sub_mch_id null, so it appears in neither the signature nor the XML.
 */
package service.jujutec.shangfankuai.weixinpay;

import com.tencent.common.Configure;

import java.util.UUID;

/**
 * 微信支付查询订单的请求，按商户订单号查询。
 */
class WeixinOrderQuery {
	private String appid;
	private String mch_id;
	private String sub_mch_id;
	private String out_trade_no;
	private String nonce_str;
	private String sign;

	/** 普通商户 */
	WeixinOrderQuery(String orderId, String appId, String secretKey, String merchantNumber) {
		// Arguments are reordered here, because the private constructor takes the merchant number
		// before the key.
		this(orderId, appId, merchantNumber, null, secretKey);
	}

	/** 服务商：公众号、商户号和密钥取 Configure，另带子商户号 */
	WeixinOrderQuery(String orderId, String subMerchantNumber) {
		this(orderId, Configure.getAppID(), Configure.getMchID(), subMerchantNumber, Configure.getKey());
	}

	private WeixinOrderQuery(String orderId, String appId, String merchantNumber,
			String subMerchantNumber, String secretKey) {
		appid = appId;
		mch_id = merchantNumber;
		sub_mch_id = subMerchantNumber;
		out_trade_no = orderId;
		nonce_str = UUID.randomUUID().toString().replace("-", "");
		sign = WeiXinXmlHelper.sign(this, secretKey);
	}
}
