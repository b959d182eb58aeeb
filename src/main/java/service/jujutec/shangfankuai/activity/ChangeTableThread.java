package service.jujutec.shangfankuai.activity;

import android.os.Message;

// 更换桌台 线程
class ChangeTableThread extends Thread {
	/** -------------- 成员   -------------- **/
	final ChangeTableClickListener2 clickListener;

	/** -------------- 构造方法   -------------- **/
	ChangeTableThread(final ChangeTableClickListener2 listener) {
		super();
		clickListener = listener;
	}

	/** -------------- 事件方法  -------------- **/
	@Override
	public void run() {
		// newTableId is read when the thread runs, so it holds whichever table was tapped last.
		clickListener.confirm.updateOrderAndTable(clickListener.confirm.orderId,
				clickListener.confirm.newTableId, "0");

		// Sent only after updateOrderAndTable returns; mainHandler tells it apart by what 10023.
		Message message = Message.obtain();
		message.what = 10023;
		clickListener.confirm.mainHandler.sendMessage(message);
	}
}
