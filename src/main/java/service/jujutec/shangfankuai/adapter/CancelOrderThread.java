/*
 * Background thread that starts the cancel chain by loading the dishes of the order at the
 * listener's row position.
 */
package service.jujutec.shangfankuai.adapter;

class CancelOrderThread extends Thread{
	final CancelConfirmListener dialogListener;
	CancelOrderThread(CancelConfirmListener dialogListener){
		this.dialogListener = dialogListener;
	}
	@Override
	public void run() {
		//取消订单时不需要判断订单状态
		dialogListener.owner.adapter.loadDishes(dialogListener.owner.adapter.canOrders.get(dialogListener.owner.position).getId());
	}
}
