/*
 * Sets the fragment's messageWhat to 10024, then loads dishes for its orderId.
 */
package service.jujutec.shangfankuai.fragment;

class BillRunnable implements Runnable {
	final BillClickListener owner;

	BillRunnable(BillClickListener owner) {
		this.owner = owner;
	}

	@Override public void run() {
		owner.fragment.messageWhat = 10024;
		owner.fragment.loadOrderDishes(owner.fragment.orderId);
	}
}
