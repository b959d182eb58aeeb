/*
 * Background thread that records a successful WeChat payment through the activity, converting
 * totalPrice from fen to yuan (1250 becomes "12.5"). It then posts what 2 so payHandler reads
 * payInfoFlag.
 */
package service.jujutec.shangfankuai.weixinpay;

/**
 * 结账成功后记录这笔微信支付（pay_status 1，金额由分换成元，完成时间取 formattedTime），
 * 结果存入 payInfoFlag，再发 what 2 给 payHandler。
 */
class PayRetryThread extends Thread {
	final WeixinPayActivity activity;

	PayRetryThread(WeixinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.payInfoFlag = activity.addPayInfo(activity.rest_id, activity.orderId, "1",
				(activity.totalPrice / 100.0) + "", activity.formattedTime);
		activity.payHandler.sendEmptyMessage(2);
	}
}
