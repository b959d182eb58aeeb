/*
 * Background thread that asks ApiService to set the table's state to "0" and logs the reply. It
 * then sets the main order's state to "4" and moves each entry in orderCanList to type "4". Last,
 * it posts message 33 to uiHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import java.net.URLEncoder;

import service.jujutec.shangfankuai.service.ApiService;

class TableStateResetThread extends Thread {

    final OrderResultHandler3 owner;

    TableStateResetThread(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void run() {

        // A failed table change is only printed, so the order updates below still run.
        try	{
            Log.i("TAG", "修改桌台状态的返回信息："+ ApiService.getService().tableChange(owner.activity.restId,
                    (new StringBuilder(String.valueOf(owner.activity.tableNum))).toString(),
                    "0", owner.activity.userId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.activity.resultFlag = owner.activity.updateOrderState(owner.activity.orderId, "4", "1");
        // Entries already of type "4" are skipped, so modifyDishOrderSimple is called only for
        // orders that still need the change.
        for(int i=0; i< owner.activity.orderCanList.size(); i++)
            if(!owner.activity.orderCanList.get(i).getOrder_type().equals("4"))
                owner.activity.modifyDishOrderSimple(owner.activity.orderCanList.get(i).getId(), "4", "", (new StringBuilder(String.valueOf(URLEncoder.encode("")))).toString());

        Message message = new Message();
        message.what = 33;
        owner.activity.uiHandler.sendMessage(message);
    }
}
