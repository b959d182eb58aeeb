/*
 * Runnable that sends the given item list, together with the OrderConfirmActivity's current order
 * fields, to the shared PrinterController Bluetooth print call, with a PrintCallback2 to receive
 * the result.
 */
package service.jujutec.shangfankuai.activity;

import java.util.List;

import service.jujutec.shangfankuai.printer.PrinterController;

class BluetoothPrintTask2 implements Runnable {
	private final List items;
	final OrderConfirmActivity activity;

	BluetoothPrintTask2(OrderConfirmActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public void run() {
		// Fields are read when run executes, not when the task is built. orderType 4 becomes the
		// boolean flag, and a non-numeric payWay makes parseInt throw before printing starts.
		PrinterController.getInstance().printByBlueToothPrinter(items,
				this.activity.orderType == 4,
				this.activity.orderDishes, this.activity.orderCid,
				this.activity.orderId, this.activity.updateTime,
				this.activity.personNum, this.activity.tableNum
						+ "", this.activity.totalPrice,
				this.activity.remark, this.activity.payMoney,
				Integer.parseInt(this.activity.payWay),
				new PrintCallback2(this));
	}
}
