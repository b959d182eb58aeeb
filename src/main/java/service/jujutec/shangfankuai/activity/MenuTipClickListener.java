/*
 * Opens the Menutip cart screen with the restaurant id, the order id, the selected dishes and the
 * full dish list.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * 购物车单击事件监听器
 *
 */
class MenuTipClickListener implements View.OnClickListener {

    final Menuiden activity;

    MenuTipClickListener(Menuiden activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("rest_id", activity.restId);
        intent.putExtra("order_id", activity.orderId);
        // 将已选菜名传到购物车
        intent.putParcelableArrayListExtra("selectedlist",
                (ArrayList<? extends Parcelable>) activity.selectedDishes);
        intent.putParcelableArrayListExtra("totallist",
                (ArrayList<? extends Parcelable>) activity.allDishes);
        intent.setClass(activity, Menutip.class);
        activity.startActivity(intent);
    }
}
