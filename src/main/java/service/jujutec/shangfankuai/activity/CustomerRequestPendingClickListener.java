/*
 * Switches the customer-request screen to its pending tab. It restyles the two buttons the
 * opposite way to the handled listener and starts a background reload of status "0" calls.
 */
package service.jujutec.shangfankuai.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class CustomerRequestPendingClickListener implements OnClickListener {
	final CustomerRequest customerRequest;
	CustomerRequestPendingClickListener(CustomerRequest customerRequest){
		this.customerRequest = customerRequest;
	}
	@Override
	public void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(customerRequest.instance)) {
			// With no connection the tab styling stays unchanged and no thread starts.
			ToastUtil.makeLongText(customerRequest, "请先连接网络");
			return;
		} else {

			customerRequest.undealButton
					.setBackgroundResource(R.drawable.shape_customerrequest_button3);
			customerRequest.undealButton.setTextColor(Color.WHITE);
			customerRequest.dealButton
					.setBackgroundResource(R.drawable.shape_customerrequest_button4);
			customerRequest.dealButton.setTextColor(0xffff5555);
			new CustomerRequestPendingLoadThread(this).start();
		}
	}
}
