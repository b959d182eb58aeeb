package service.jujutec.shangfankuai.weixinpay;

import com.tencent.protocol.pay_protocol.ScanPayResData;

/**
 * 普通商户刷卡支付的应答，由 PayResultThread 从 XML 填入。
 */
class OrderHolder extends ScanPayResData {
}
