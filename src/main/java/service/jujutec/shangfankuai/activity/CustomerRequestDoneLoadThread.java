/*
 * Reloads the handled calls from page one on a worker thread, then tells the customer-request
 * handler to rebuild the list. The refresh task reads tabLabel to choose the status for its next
 * page.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.ArrayList;

class CustomerRequestDoneLoadThread extends Thread {
	final CustomerRequestDoneClickListener doneClickListener;
	CustomerRequestDoneLoadThread(CustomerRequestDoneClickListener doneClickListener){
		this.doneClickListener = doneClickListener;
	}
	@Override
	public void run() {
		// Page and list are reset first, so calls already shown from the other tab are dropped and
		// paging starts over.
		doneClickListener.customerRequest.pageNumber = 1;
		doneClickListener.customerRequest.customerCalls = new ArrayList<>();
		// 做数据加载
		doneClickListener.customerRequest.loadCustomerCalls(doneClickListener.customerRequest.restId, "2",
				doneClickListener.customerRequest.pageNumber, 0);
		Message msg = new Message();
		// Message 1 makes the handler rebuild the adapter without closing the service dialog.
		msg.what = 1;
		doneClickListener.customerRequest.loadHandler.sendMessage(msg);
		doneClickListener.customerRequest.tabLabel  = "已处理";
	}
}
