/*
 * Posts the payment records for the order off the main thread and then sends message 3. A cash
 * record goes out when the cash box is checked, and a union-pay record when its box is checked.
 * Each record carries the typed amount, or "0" when the field is empty. payResult ends as the
 * result of the last submission, or stays unchanged when neither box is checked.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class PayOrderSubmitThread extends Thread {
	final PayOrderHandler handler;

	PayOrderSubmitThread(PayOrderHandler handler) {
		this.handler = handler;
	}

	public void run() {

		if (handler.activity.cashCheck.isChecked()) {
			String money = handler.activity.cashEdit.getText().toString();
			if (!money.equals(null) && !money.equals("")) {
				// The arguments after the order id are "0", the pay type ("3" under the cash box,
				// "2" under the union-pay box), the amount and the timestamp.
				handler.activity.payResult = handler.activity.submitPayInfo(handler.activity.restId,
						handler.activity.orderId, "0", "3", money, handler.activity.payExtraInfo);
			} else
				handler.activity.payResult = handler.activity.submitPayInfo(handler.activity.restId,
						handler.activity.orderId, "0", "3", "0", handler.activity.payExtraInfo);
		}

		// When both boxes are checked, this call's result replaces the cash call's result in
		// payResult, so message 3 reflects only the later submission.
		if (handler.activity.unionPayCheck.isChecked()) {
			String money = handler.activity.unionPayEdit.getText().toString();
			if (!money.equals(null) && !money.equals("")) {
				handler.activity.payResult = handler.activity.submitPayInfo(handler.activity.restId,
						handler.activity.orderId, "0", "2", handler.activity.unionPayEdit.getText().toString(),
						handler.activity.payExtraInfo);
			} else
				handler.activity.payResult = handler.activity.submitPayInfo(handler.activity.restId,
						handler.activity.orderId, "0", "2", "0", handler.activity.payExtraInfo);
		}
		Message msg = new Message();
		msg.what = 3;
		handler.activity.resultHandler.sendMessage(msg);
	}
}
