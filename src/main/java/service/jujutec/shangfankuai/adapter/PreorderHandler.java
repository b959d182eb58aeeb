/*
 * Runs on the adapter's Looper and drives the cancel chain one message at a time. Message 4 (or 2)
 * queues the status update, 3 refunds the dishes, 1000111 releases the table, and 0 ends with a
 * list refresh, while 1 reports failure. Each step reads the adapter's shared order fields, so
 * those fields must still describe the order being cancelled.
 */
package service.jujutec.shangfankuai.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.tablemanager.task.RefundDishesTask;

/**
 * 处理订单操作结果的消息
 */
class PreorderHandler extends Handler {
    /**
     * Set from the refund result's msg.obj when there were dishes to refund, and to 0 otherwise.
     */
    private int selectedIndex;
    final PreorderAdapter adapter;

    PreorderHandler(PreorderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 取消订单成功
            case 0:
                // listCallback must have been set through setCallBackOfList, because it is called
                // here without a null check.
                adapter.listCallback.refresh();
                if (adapter.progressDialog != null) {
                    adapter.progressDialog.dismiss();
                }
                Toast.makeText(adapter.context, "取消订单成功", Toast.LENGTH_SHORT).show();
                break;
            // 取消订单失败
            case 1:
                if (adapter.progressDialog != null) {
                    adapter.progressDialog.dismiss();
                }
                Toast.makeText(adapter.context, "取消订单失败，请检查网络", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                adapter.executor.execute(adapter.new UpdateOrderStatusTask());
                break;
            case 3:
                //退订单
                if (adapter.dishes.size() == 0) {
                    adapter.handler.sendEmptyMessage(1000111);
                    break;
                }
                // orderType must be numeric text. RefundDishesTask receives this handler and
                // 1000111, so its result comes back into the same chain.
                new RefundDishesTask(adapter.handler, 1000111, adapter.orderId, Integer.parseInt(adapter.orderType), adapter.resId, adapter.tableNum, adapter.dishes).start();
                break;
            case 4:
                adapter.executor.execute(adapter.new UpdateOrderStatusTask());
                break;
            case 1000111:
                if (adapter.dishes.size() == 0) {
                    selectedIndex = 0;
                } else {
                    selectedIndex = (Integer) msg.obj;
                }
                // A table is released only when it is real (neither empty nor "0"); otherwise the
                // chain ends directly with message 0.
                if(!adapter.tableNum.equals("")&&!adapter.tableNum.equals("0")){
                    adapter.executor.execute(adapter.new ModTableStatusTask());
                }else{
                    adapter.handler.sendEmptyMessage(0);
                }
                break;
            default:
                break;
        }
    }


}
