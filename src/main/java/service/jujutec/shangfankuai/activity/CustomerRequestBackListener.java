/*
 * Handles the back button of the customer-request screen by asking AppManager to finish an
 * activity, not by calling finish on customerRequest.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.view.View.OnClickListener;

import service.jujutec.shangfankuai.base.AppManager;

class CustomerRequestBackListener implements OnClickListener {
	final CustomerRequest customerRequest;
	CustomerRequestBackListener(CustomerRequest customerRequest){
		this.customerRequest = customerRequest;
	}
	@Override
	public void onClick(View v) {
		AppManager.getAppManager().finishActivity();
		
	}
	
}
