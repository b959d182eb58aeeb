/*
 * Background thread that sends the order update moving the fragment's order to targetTableId, then
 * posts the result code to the fragment's handler.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;

import service.jujutec.shangfankuai.query.OrderQuery;

class SwitchTableThread extends Thread {
	final SwitchTableClickListener clickListener;

	SwitchTableThread(SwitchTableClickListener switchTableClickListener) {
		clickListener = switchTableClickListener;
	}

	@Override
	public void run() {
		int res2 = OrderQuery.UpdateOrder(
				clickListener.fragment.orderId,
				clickListener.fragment.targetTableId, "0",
				clickListener.fragment.targetTableType,
				clickListener.fragment.orderType,
				clickListener.fragment.orderPersonNum,
				clickListener.fragment.restId,
				clickListener.fragment.userId);
		Message mm = Message.obtain();
		// A result of 0 posts 10023 and -1 posts 10099; any other result posts a message whose
		// what stays 0.
		if (res2 == 0) {
			mm.what = 10023;
		} else if (res2 == -1) {
			mm.what = 10099;
		}
		clickListener.fragment.handler.sendMessage(mm);
	}
}
