/*
 * Runs on the thread that owns the handler and turns finished background loads into a new list
 * adapter. Message 0 comes from the pending loads and also closes the service dialog. Message 1
 * comes from the handled load.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import service.jujutec.shangfankuai.adapter.CustomerCallAdapter;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class CustomerRequestHandler extends Handler {
	final CustomerRequest customerRequest;
	CustomerRequestHandler(CustomerRequest customerRequest){
		this.customerRequest = customerRequest;
	}
	@Override
	public void handleMessage(Message msg){
		if (msg.what == 0) {
			// The dialog is closed before the list is rebuilt, so it goes away even when no calls
			// came back.
			ServiceDialogHelper.closeDialog();
			// Both branches build the same adapter. An empty list differs only in the log line,
			// and the view then shows no rows.
			if (customerRequest.customerCalls.size() == 0) {
				Log.e("呼叫-=====", "全部处理完毕");
				customerRequest.adapter = new CustomerCallAdapter(customerRequest,
						customerRequest.customerCalls,customerRequest.listView,customerRequest.restId);
				customerRequest.listView.setAdapter(customerRequest.adapter);
			} else {
				customerRequest.adapter = new CustomerCallAdapter(customerRequest,
						customerRequest.customerCalls,customerRequest.listView,customerRequest.restId);
				customerRequest.listView.setAdapter(customerRequest.adapter);
			}
		}
		// Not an else branch, but each message carries only one what value, so at most one branch
		// runs per message.
		if(msg.what==1){
			customerRequest.adapter = new CustomerCallAdapter(customerRequest,
					customerRequest.customerCalls,customerRequest.listView,customerRequest.restId);
			customerRequest.listView.setAdapter(customerRequest.adapter);
		}
	}
}
