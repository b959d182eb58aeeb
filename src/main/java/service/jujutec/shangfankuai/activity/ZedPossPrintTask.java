/*
 * Prints activity.printBean line by line through PrintTools: the platform name, order number and
 * time, one line per dish between two rules, then the total, contact details and remark. Null
 * fields print as "null" because they are concatenated into the text.
 */
package service.jujutec.shangfankuai.activity;

import android.printer.PrintTools;

import service.jujutec.shangfankuai.daobean.DishesBean;

/**
 * 中控机打印外卖小票：printer opened by printByZedPoss on /dev/ttyS4. Nothing prints when printBean
 * is null; the port is closed at the end either way.
 */
class ZedPossPrintTask implements Runnable {
    final WaiMaiActivity activity;

    ZedPossPrintTask(WaiMaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.printBean != null) {
            // InitPrinter runs only when there is something to print.
            PrintTools.InitPrinter();
            PrintTools.PrintString(activity.printBean.getWaimaiName() + "\n");
            PrintTools.PrintString("订单号：" + activity.printBean.getOrder_id() + "\n");
            PrintTools.PrintString("下单时间：" + activity.printBean.getOrder_time() + "\n");
            PrintTools.PrintString("--------------------------------\n");
            // A null dish list prints the two rules with nothing between them.
            if (activity.printBean.getLstRightMenu() != null) {
                for (DishesBean dish : activity.printBean.getLstRightMenu()) {
                    // Example: a dish Rice with count 2 and price 12.5 prints "Rice  x2  12.5".
                    PrintTools.PrintString(dish.getName() + "  x" + dish.getNum() + "  " + dish.getPrice() + "\n");
                }
            }
            PrintTools.PrintString("--------------------------------\n");
            PrintTools.PrintString("合计：" + activity.printBean.getTotal() + "\n");
            PrintTools.PrintString("收货人：" + activity.printBean.getName() + "\n");
            PrintTools.PrintString("电话：" + activity.printBean.getPhone() + "\n");
            PrintTools.PrintString("地址：" + activity.printBean.getAddress() + "\n");
            PrintTools.PrintString("备注：" + activity.printBean.getRemark() + "\n");
            PrintTools.PrintFeed(3);
        }
        PrintTools.ClosePrinter();
    }
}
