/*
 * Prints a ticket on the Bluetooth printer through PrinterController: either a checkout bill taken
 * from CheckOutActivity or a takeaway ticket from WaiMaiActivity. Each constructor sets one of the
 * two activity fields and leaves the other null, and run branches on which one is set. Both paths
 * pass a PrintResultCallback holding this task, so the result goes back to the activity that asked
 * for the print.
 */
package service.jujutec.shangfankuai.activity;

import java.util.List;

import service.jujutec.shangfankuai.bean.WaiMaiPrintBean;
import service.jujutec.shangfankuai.printer.PrinterController;

/**
 * 蓝牙打印任务
 */
class BluetoothPrintTask implements Runnable {
    final CheckOutActivity activity;
    /** WaiMaiActivity prints its takeaway ticket (printBean) through the same task. */
    final WaiMaiActivity waiMaiActivity;
    private final List items;

    BluetoothPrintTask(CheckOutActivity activity, List items) {
        this.activity = activity;
        this.waiMaiActivity = null;
        this.items = items;
    }

    BluetoothPrintTask(WaiMaiActivity activity, List items) {
        this.activity = null;
        this.waiMaiActivity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        if (waiMaiActivity != null) {
            // Nothing prints when printBean is null. The takeaway ticket has no table or guest
            // count; its total is the paid amount.
            WaiMaiPrintBean bean = waiMaiActivity.printBean;
            if (bean != null) {
                PrinterController.getInstance().printByBlueToothPrinter(items, false, bean.getLstRightMenu(),
                        bean.getOrder_id(), bean.getOrder_id(), bean.getOrder_time(), "", "外卖",
                        Double.parseDouble(bean.getTotal()), bean.getRemark(), bean.getTotal(), 0,
                        new PrintResultCallback(this));
            }
            return;
        }
        // Maps the screen's pay method to the printer's pay code: 0 gives 2, 1 gives 1, 2 gives 3,
        // and any other value gives 0. For 0 to 2 this matches the mapping in CheckOutThread.
        int payType = activity.payMethod == 0 ? 2 :
                activity.payMethod == 1 ? 1 :
                        activity.payMethod == 2 ? 3 : 0;
        // Drops the leading ￥ that the watchers put in front of the amount, so "￥85.5" becomes
        // "85.5".
        String xianjin = activity.moneyView.getText().toString()
                .substring(1);
        PrinterController.getInstance().printByBlueToothPrinter(items, true, activity.dishes, activity.orderCid,
                activity.orderId, activity.orderTime, activity.personNum, activity.tableNum + "", activity.totalPrice, activity.remark,
                xianjin, payType, new PrintResultCallback(this));
    }
}
