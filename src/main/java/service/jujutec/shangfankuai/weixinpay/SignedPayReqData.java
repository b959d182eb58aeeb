/*
 * Service-provider variant of the micropay request. The superclass constructor signs while
 * sub_mch_id is still null, so that signature leaves it out. After sub_mch_id is set from
 * Configure, the signature is computed again to cover it.
 */
package service.jujutec.shangfankuai.weixinpay;

import com.tencent.common.Configure;

/**
 * 刷卡支付（micropay）的请求，服务商模式：另带 Configure 的子商户号，签名包含它。
 */
class SignedPayReqData extends PayReqData {
	private String sub_mch_id;

	SignedPayReqData(String authCode, String body, String attach, String outTradeNo, int totalFee,
			String deviceInfo, String spBillCreateIP, String timeStart, String timeExpire,
			String goodsTag) {
		super(authCode, body, attach, outTradeNo, totalFee, deviceInfo, spBillCreateIP, timeStart,
				timeExpire, goodsTag);
		sub_mch_id = Configure.getSubMchID();
		sign = WeiXinXmlHelper.sign(this, Configure.getKey());
	}
}
