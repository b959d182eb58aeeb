/*
 * Background thread that saves an edited order. It builds dishesText from the activity's dishList
 * and sends it with the totals through modifyDishOrder. It then sets the order state through
 * updateOrderState and keeps that result in resultFlag. Last, it posts message 1 to uiHandler, so
 * the outcome is handled on the UI thread.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.daobean.DishesBean;

class DishSubmitThread extends Thread	{

    final MenuidenMod activity;

    DishSubmitThread(MenuidenMod menuidenmod1) {
        activity = menuidenmod1;
    }

    @Override
    public void run() {
        // dishes as "id,num" pairs separated by ';'
        activity.dishesText = new StringBuffer();
        // The loop stops one short of the end so that the last pair gets no trailing separator:
        // dishes (5,2) and (7,1) give "5,2;7,1". dishList must hold at least one dish, since the
        // last pair is read at size()-1.
        for(int i = 0; i < activity.dishList.size() - 1; i++)
            activity.dishesText.append(((DishesBean)activity.dishList.get(i)).getId()).append(",").append(((DishesBean)activity.dishList.get(i)).getNum()).append(";");

        activity.dishesText.append(((DishesBean)activity.dishList.get(activity.dishList.size() - 1)).getId()).append(",").append(((DishesBean)activity.dishList.get(activity.dishList.size() - 1)).getNum());
        // The first amount passed is total plus discountedTotal, followed by discountedTotal and
        // total on their own.
        activity.modifyDishOrder(activity.dishOrderId, activity.restId, activity.orderId, activity.dishesText.toString(), activity.total + activity.discountedTotal, activity.discountedTotal, activity.total, "1", "0");
        activity.resultFlag = activity.updateOrderState(activity.orderId, "1", "1");
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
    }
}
