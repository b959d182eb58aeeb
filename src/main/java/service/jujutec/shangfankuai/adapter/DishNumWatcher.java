/*
 * Text watcher on a GridDishAdapter cell's quantity field. After each edit it stores the parsed
 * count on the dish at the row's tagged position, then rebuilds the adapter's selectedDishes from
 * every bean with a positive count. It then rewrites the total label from the host screen that the
 * adapter's mode selects.
 */
package service.jujutec.shangfankuai.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.tablemanager.MenutAlterActivity;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

class DishNumWatcher implements TextWatcher {
    final GridDishAdapter adapter;
    private GridDishAdapter.ViewHolder holder;

    public DishNumWatcher(GridDishAdapter adapter, GridDishAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is ignored, so clearing the field keeps the bean's previous count.
        if (s == null || "".equals(s.toString())) {
            return;
        }
        int position = (Integer) holder.numEdit.getTag();
        /*找到什么点击的菜品*/
        DishesBean currentDish = adapter.beans.get(position);
        // Non-digit text throws NumberFormatException here.
        int currentDishNum = Integer.parseInt(s.toString());
        currentDish.setNum(currentDishNum);
        // 清空之前选中的记录
        if (adapter.selectedDishes.size() > 0) {
            adapter.selectedDishes.clear();
        }
        // The list is rebuilt in beans order, so each dish appears at most once; e.g. counts [2,
        // 0, 1] give two entries.
        for (int i = 0; i < adapter.beans.size(); i++) {
            DishesBean bean = new DishesBean();
            bean = adapter.beans.get(i);
            if (bean.getNum() > 0) {
                Log.i("zsj", "num:" + bean.getNum());
                adapter.selectedDishes.add(bean);
            }
        }
        // Writes currentDish back at the first index whose id matches.
        for (int j = 0; j < adapter.beans.size(); j++) {
            if(adapter.beans.get(j).getId() == currentDish.getId()){
                adapter.beans.set(j,currentDish);
                break;
            }
        }
        // Mode 0 takes the count from MenutAlterActivity.instance and any other mode from
        // OrderDishesActivity.instance; the label reads "(n)", e.g. "(3)".
        if (adapter.mode == 0) {
            int getnums= MenutAlterActivity.instance.getnums();
            adapter.totalView.setText("(" + getnums + ")");
        } else {
            int getnums = OrderDishesActivity.instance.getnums();
            adapter.totalView.setText("(" + getnums + ")");
            Log.i("zsj","getnums"+getnums);
        }
    }
}
