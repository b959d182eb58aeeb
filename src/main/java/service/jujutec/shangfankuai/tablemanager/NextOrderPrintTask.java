/*
 * Prints the current order on the Bluetooth printer and hands the result to PrintResultCallback.
 * The callback moves the outcome back to the UI thread through PrintSuccessUiTask or
 * PrintFailureUiTask. The print call receives the order's ids, table, person count, total and
 * remark, and a timestamp taken when the task runs.
 */
package service.jujutec.shangfankuai.tablemanager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import service.jujutec.shangfankuai.printer.PrinterController;

class NextOrderPrintTask implements Runnable {

    final NextOrderDishesActivity activity;
    /**
     * Dishes for this print, passed apart from the activity's full dish list.
     */
    private final List currentDishes;

    NextOrderPrintTask(NextOrderDishesActivity nextOrderDishesActivity, List list) {
        this.activity = nextOrderDishesActivity;
        this.currentDishes = list;
    }

    public void run() {
        String orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // dishList is rebuilt from dishes just before printing, so the printout shows the current
        // selection.
        this.activity.dishList.clear();
        this.activity.dishList.addAll(this.activity.dishes);
        // The table number is turned into a string, and the remark is sent as noneText.
        PrinterController.getInstance().printByBlueToothPrinter(this.currentDishes, false, this.activity.dishList, this.activity.orderCid, this.activity.orderId, orderTime, this.activity.personNum, new
                StringBuilder(String.valueOf(this.activity.tableNum)).toString(), this.activity.totalPrice, this.activity.noneText, "", 0, new PrintResultCallback(this));

    }
}
