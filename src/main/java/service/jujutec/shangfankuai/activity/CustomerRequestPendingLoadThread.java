package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.ArrayList;

/**
 * Clears the list and loads status "0" at the current pageNumber. Then it posts what 0 and marks
 * the mode pending.
 */
class CustomerRequestPendingLoadThread extends Thread{
	final CustomerRequestPendingClickListener pendingClickListener;
	CustomerRequestPendingLoadThread(CustomerRequestPendingClickListener pendingClickListener){
		this.pendingClickListener = pendingClickListener;
	}
	@Override
	public void run() {
		pendingClickListener.customerRequest.customerCalls = new ArrayList<>();
		// pageNumber is not reset here. The done load sets it to 1.
		pendingClickListener.customerRequest.loadCustomerCalls(pendingClickListener.customerRequest.restId, "0",
				pendingClickListener.customerRequest.pageNumber, 0);
		Message msg = new Message();
		msg.what = 0;
		pendingClickListener.customerRequest.loadHandler.sendMessage(msg);
		pendingClickListener.customerRequest.pendingText  = "未处理";

	}
}
