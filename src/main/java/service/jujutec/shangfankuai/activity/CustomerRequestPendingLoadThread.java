package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.ArrayList;

/**
 * Clears the list, resets pageNumber to 1 and loads status "0" from page one. Then it posts what 0 and marks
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
		// Start from the first page, as the done load does.
		pendingClickListener.customerRequest.pageNumber = 1;
		pendingClickListener.customerRequest.loadCustomerCalls(pendingClickListener.customerRequest.restId, "0",
				pendingClickListener.customerRequest.pageNumber, 0);
		Message msg = new Message();
		msg.what = 0;
		pendingClickListener.customerRequest.loadHandler.sendMessage(msg);
		pendingClickListener.customerRequest.tabLabel  = "未处理";

	}
}
