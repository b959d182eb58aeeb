package service.jujutec.shangfankuai.activity;

/**
 * Loads the next page for the tab tabLabel names. Any text other than "未处理" loads status "2".
 */
class CustomerRequestRefreshTask implements Runnable {
	final CustomerRequest customerRequest;
	CustomerRequestRefreshTask(CustomerRequest customerRequest){
		this.customerRequest = customerRequest;
	}
	@Override
	public void run() {
		// pageNumber goes up before the load, so page 1 is followed by page 2.
		customerRequest.pageNumber++;
		if (customerRequest.tabLabel.equals("未处理")) {
			customerRequest.loadCustomerCalls(customerRequest.restId, "0",
					customerRequest.pageNumber, 1);
		} else {
			customerRequest.loadCustomerCalls(customerRequest.restId, "2",
					customerRequest.pageNumber, 1);
		}
		
		customerRequest.adapter.notifyDataSetChanged();
		customerRequest.stopLoading();
	}
}
