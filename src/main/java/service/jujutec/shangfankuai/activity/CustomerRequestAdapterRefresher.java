/*
 * Rebuilds the customer-call list from scratch and ends the loading indicator. Every field it
 * reads or writes belongs to the CustomerRequest it was given.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.adapter.CustomerCallAdapter;

class CustomerRequestAdapterRefresher implements Runnable {
	final CustomerRequest customerRequest;
	CustomerRequestAdapterRefresher(CustomerRequest customerRequest){
		this.customerRequest = customerRequest;
	}
	@Override
	public void run() {
		// A new adapter replaces the old one instead of notifying it, so the list view picks up
		// whatever list customerCalls now points to.
		customerRequest.adapter = new CustomerCallAdapter(customerRequest.instance,
				customerRequest.customerCalls, customerRequest.listView,customerRequest.restId);
		customerRequest.listView.setAdapter(customerRequest.adapter);
		customerRequest.stopLoading();
	}
}
