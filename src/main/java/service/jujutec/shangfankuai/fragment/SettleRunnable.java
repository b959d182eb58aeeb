/*
 * Sets messageWhat to 10025, then loads the orderId's dishes; the bill path uses 10024.
 */
package service.jujutec.shangfankuai.fragment;

class SettleRunnable implements Runnable {
	final SettleClickListener owner;

	SettleRunnable(SettleClickListener owner) {
		this.owner = owner;
	}

	@Override public void run() {
		owner.fragment.messageWhat = 10025;
		owner.fragment.loadOrderDishes(owner.fragment.orderId);
	}
}
