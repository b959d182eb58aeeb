/*
 * Rewrites an existing dish order from the dishes in MenuLessconfirm's adapter, off the UI thread,
 * then posts what 1 to uiHandler, which RefundResultHandler handles in case 1.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.daobean.DishesBean;

/**
 * 提交订单线程
 *
 */
class OrderSubmitThread extends Thread {

    final MenuLessconfirm.CancelClickListener owner;

    OrderSubmitThread(MenuLessconfirm.CancelClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.activity.dishBuffer = new StringBuffer();
        // Every dish is written as "id,num", zero counts included, joined by ";" with no trailing
        // separator; ids 3 (num 1) and 8 (num 0) give "3,1;8,0".
        for (int i = 0; i < owner.activity.adapterDishes.size(); i++) {
            owner.activity.dishBuffer.append(((DishesBean) owner.activity.adapterDishes.get(i)).getId()).append(",")
                    .append(((DishesBean) owner.activity.adapterDishes.get(i)).getNum());
            if (i < owner.activity.adapterDishes.size() - 1) {
                owner.activity.dishBuffer.append(";");
            }

        }
        // 计算菜单的价格
        for (int i = 0; i < owner.activity.adapterDishes.size(); i++) {
            double price = ((DishesBean) owner.activity.adapterDishes.get(i)).getPrice();
            // Each dish's price times its count is added onto the existing total field, which
            // modDishOrder then receives twice.
            owner.activity.total += price * ((DishesBean) owner.activity.adapterDishes.get(i)).getNum();
        }

        // The text is empty only when the adapter list is empty. In that case the dish order is
        // deleted and the pre-order type is set to "0" instead of being modified.
        if (owner.activity.dishBuffer.toString() == null || owner.activity.dishBuffer.toString().isEmpty()) {
            owner.activity.deleteDishOrder(owner.activity.dishOrderId);
            owner.activity.modPreOrderType(owner.activity.restId, owner.activity.orderId, "0");
        } else {
            owner.activity.modDishOrder(owner.activity.dishOrderId, owner.activity.restId, owner.activity.orderId,
                    owner.activity.dishBuffer.toString(), owner.activity.total, 0,
                    owner.activity.total, new StringBuilder(String.valueOf(owner.activity.orderType))
                            .toString(), "", owner.activity.tableNum);
        }

        Message msg = new Message();
        msg.what = 1;
        owner.activity.uiHandler.sendMessage(msg);
    }
}
