/*
 * Holds reply fields parsed from WeChat Pay XML. A tag missing from the reply leaves its field
 * null. Only getters exist, so values come solely from parsing.
 */
package service.jujutec.shangfankuai.weixinpay;

/**
 * 统一下单与查询订单的应答，由 WeiXinXmlHelper.readWeiXinXML 从 XML 填入。
 */
class WeixinPayResult {
	private String return_code;
	private String return_msg;
	private String result_code;
	private String code_url;
	private String prepay_id;
	private String trade_state;

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getCode_url() {
		return code_url;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public String getTrade_state() {
		return trade_state;
	}
}
