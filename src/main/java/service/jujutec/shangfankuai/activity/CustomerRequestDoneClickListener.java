/*
 * Switches the customer-request screen to its handled tab. It restyles the two tab buttons and
 * starts a background reload of handled calls. Nothing happens without a network connection.
 */
package service.jujutec.shangfankuai.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class CustomerRequestDoneClickListener implements OnClickListener {
	final CustomerRequest customerRequest;
	CustomerRequestDoneClickListener(CustomerRequest customerRequest){
		this.customerRequest = customerRequest;
	}
	@Override
	public void onClick(View v) {
		// 已处理
		if (!NetworkUtil.isNetworkAvailable(customerRequest.instance)) {
			// Without a network the buttons keep their old styling and no load starts.
			ToastUtil.makeLongText(customerRequest, "请先连接网络");
			return;
		} else {

			customerRequest.dealButton
					.setBackgroundResource(R.drawable.shape_customerrequest_button2);
			customerRequest.dealButton.setTextColor(Color.WHITE);
			customerRequest.undealButton
					.setBackgroundResource(R.drawable.shape_customerrequest_button);
			// An opaque ARGB colour for the unselected tab's text, mirrored by the pending
			// listener on the other button.
			customerRequest.undealButton.setTextColor(0xffff5555);
			new CustomerRequestDoneLoadThread(this).start();
		}
	}
}
