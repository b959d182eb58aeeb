/*
 * Opens ChangeDishesActivity to edit the dish at the captured adapter position. It copies the
 * dish's fields into string-keyed extras, plus the adapter's dishType as dtype and the activity's
 * pageIndex as nowPage. It needs a network connection; without one it shows a long toast and does
 * nothing else. Before starting the editor it calls AppManager's finishActivity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class EditDishClickListener implements View.OnClickListener {
        private final int position;
          final  DishesManageActivity.DishAdapter adapter;

            EditDishClickListener( DishesManageActivity.DishAdapter adapter, int position ) {
				this.adapter = adapter;
				this.position = position;
            }
         @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkAvailable(adapter.context)) {
                Intent intent = new Intent();
                intent.setClass(adapter.context, ChangeDishesActivity.class);
                // An empty isadd extra is sent; id and toporder are made into strings by appending
                // "".
                intent.putExtra("isadd", "");
                // Here position indexes adapter.dishes from 0, unlike the activity-level listeners,
                // which subtract 1.
                intent.putExtra("id",
                        adapter.dishes.get(position).getId() + "");
                intent.putExtra("name",
                        adapter.dishes.get(position).getDish_name());
                intent.putExtra("price",
                        adapter.dishes.get(position).getDish_price());
                intent.putExtra("btype",
                        adapter.dishes.get(position).getDish_btype());
                intent.putExtra("dtype", adapter.dishType);
                intent.putExtra("updown",
                        adapter.dishes.get(position).getActive_type());
                intent.putExtra("tuijian",
                        adapter.dishes.get(position).getRecommend());
                intent.putExtra("vipprice",
                        adapter.dishes.get(position).getDiscount_price());
                intent.putExtra("pic",
                        adapter.dishes.get(position).getDish_icon());
                intent.putExtra("introdis",
                        adapter.dishes.get(position).getDetail_drpt());
                intent.putExtra("toporder",
                        adapter.dishes.get(position).getToporder() + "");
                // Passes the activity's current page so the receiving screen gets the page index.
                intent.putExtra("nowPage", adapter.activity.pageIndex);
                // The AppManager call runs before startActivity, which uses the adapter's context
                // and the intent built above.
                AppManager.getAppManager().finishActivity();
                adapter.context.startActivity(intent);
            } else {
                ToastUtil.makeLongText(adapter.activity,
                        "请先连接网络");
            }
        }
        }
