package service.jujutec.shangfankuai.activity;

import java.util.List;

import service.jujutec.shangfankuai.printer.PrinterController;

class BluetoothPrintTask2 implements Runnable {
	private final List items;
	final OrderConfirmActivity outer;

	BluetoothPrintTask2(OrderConfirmActivity activity, List items) {
		outer = activity;
		this.items = items;
	}

	public void run() {
		// payWay must be a decimal integer string, or parseInt throws before printing starts.
		// orderType == 4 is passed as the boolean argument.
		PrinterController.getInstance().printByBlueToothPrinter(items,
				this.outer.orderType == 4,
				this.outer.orderDishes, this.outer.orderCid,
				this.outer.orderId, this.outer.updateTime,
				this.outer.personNum, this.outer.tableNum
						+ "", this.outer.totalPrice,
				this.outer.remark, this.outer.payMoney,
				Integer.parseInt(this.outer.payWay),
				new PrintCallback2(this));
	}
}
