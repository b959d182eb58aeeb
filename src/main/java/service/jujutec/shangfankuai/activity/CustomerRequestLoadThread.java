/*
 * First load of the pending calls (status "0"), run off the main thread. Its result reaches the
 * list through handler message 0.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.ArrayList;

class CustomerRequestLoadThread extends Thread {
    final CustomerRequest customerRequest;
    CustomerRequestLoadThread(CustomerRequest customerRequest){
        this.customerRequest = customerRequest;
    }
    public void run(){
        // Unlike the tab-switch loads, pageNumber is not reset here, so the page loaded is
        // whatever the field holds now.
        customerRequest.customerCalls = new ArrayList<>();
		customerRequest.loadCustomerCalls(customerRequest.restId, "0", customerRequest.pageNumber, 0);
		Message msg = new Message();
		msg.what = 0;
		customerRequest.loadHandler.sendMessage(msg);
		// The refresh task reads tabLabel to choose which status to load next.
		customerRequest.tabLabel  = "未处理";
	}
}
