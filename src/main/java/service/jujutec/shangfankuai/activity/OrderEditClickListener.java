package service.jujutec.shangfankuai.activity;

import android.app.ProgressDialog;
import android.view.View;

import java.util.ArrayList;

import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.tablemanager.BookActivity;

/**
 * 修改点餐按钮单击时事件监听器，保存修改菜单信息
 *
 */
class OrderEditClickListener implements View.OnClickListener {

    final Menuiden activity;

    OrderEditClickListener(Menuiden activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.orderId = activity.intent.getStringExtra("order_id");
        if (activity.orderId == null || activity.orderId.isEmpty()) {
            activity.intent.setClass(activity, BookActivity.class);
            activity.intent.putExtra("rest_id", activity.restId);
            // 下一步的界面按 DishesBean 读取 finaldish，这里把选中的菜品转换过去
            ArrayList<DishesBean> finalDishes = new ArrayList<DishesBean>();
            for (BooK book : activity.selectedDishes) {
                DishesBean dish = new DishesBean();
                dish.setId(book.getId());
                dish.setName(book.getName());
                dish.setPrice((float) book.getPrice());
                dish.setNum(book.getNum());
                dish.setDish_btype(book.getDish_btype());
                finalDishes.add(dish);
            }
            activity.intent.putParcelableArrayListExtra("finaldish", finalDishes);
            activity.intent.putExtra("restname", activity.getIntent().getStringExtra("restname"));
            activity.intent.putExtra("formwhereflag", true);
            activity.startActivity(activity.intent);
            activity.finish();

        } else {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("正在加载..");
            activity.progressDialog.show();
            new OrderSaveThread(this).start();
        }
    }
}
