/*
 * Fetches the menu types for restId through OrderQuery.GetMenuType and stores them in
 * businessTypes. It then posts what 0 to the activity's handler after the assignment is done.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.query.OrderQuery;

class ReportGoodsStateMentLoadRunnable implements Runnable{

	private final ReportGoodsStateMentActivity activity;
	
	ReportGoodsStateMentLoadRunnable(ReportGoodsStateMentActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 加载数据
	 */
	@Override
	public void run() {
		activity.businessTypes = OrderQuery.GetMenuType(activity.restId);
		Message message = new Message();
		message.what = 0;
		activity.handler.sendMessage(message);
	}
}
