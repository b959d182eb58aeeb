package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Opens ChangeDishesActivity with the dish's fields as string extras, or shows a toast when
 * offline.
 */
class EditDishClickListener implements View.OnClickListener {
        private final int position;
          final  DishesManageActivity.DishAdapter d;

            EditDishClickListener( DishesManageActivity.DishAdapter d, int position ) {
				this.d = d;
				this.position = position;
            }
         @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkAvailable(d.context)) {
                Intent intent = new Intent();
                intent.setClass(d.context, ChangeDishesActivity.class);
                intent.putExtra("isadd", "");
                // Here position indexes d.dishes from 0, unlike the activity-level listeners,
                // which subtract 1.
                intent.putExtra("id",
                        d.dishes.get(position).getId() + "");
                intent.putExtra("name",
                        d.dishes.get(position).getDish_name());
                intent.putExtra("price",
                        d.dishes.get(position).getDish_price());
                intent.putExtra("btype",
                        d.dishes.get(position).getDish_btype());
                intent.putExtra("dtype", d.dishType);
                intent.putExtra("updown",
                        d.dishes.get(position).getActive_type());
                intent.putExtra("tuijian",
                        d.dishes.get(position).getRecommend());
                intent.putExtra("vipprice",
                        d.dishes.get(position).getDiscount_price());
                intent.putExtra("pic",
                        d.dishes.get(position).getDish_icon());
                intent.putExtra("introdis",
                        d.dishes.get(position).getDetail_drpt());
                intent.putExtra("toporder",
                        d.dishes.get(position).getToporder() + "");
                // Passes the current page number along with the dish fields.
                intent.putExtra("nowPage", d.activity.pageIndex);
                // The AppManager finish call runs before startActivity, which still uses
                // d.context.
                AppManager.getAppManager().finishActivity();
                d.context.startActivity(intent);
            } else {
                ToastUtil.makeLongText(d.activity,
                        "请先连接网络");
            }
        }
        }
