package service.jujutec.shangfankuai.activity;

import android.os.Message;

class ChangeTableTask implements Runnable {
	final ChangeTableClickListener3 outer;

	ChangeTableTask(ChangeTableClickListener3 listener) {
		outer = listener;
	}

	public void run() {
		this.outer.outer.updateOrder(this.outer.outer.orderId,
				this.outer.outer.printerAddress, "0");
		Message msg = Message.obtain();
		// Message 10023 is sent after updateOrder returns, using the table id chosen in
		// TableSelectListener.
		msg.what = 10023;
		this.outer.outer.handler.sendMessage(msg);
	}
}
