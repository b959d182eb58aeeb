/*
 * Subtracts one from the count of a single DishesCountAdapter row when its minus button is
 * clicked. The row position comes from the tag on holder.number. The new count is written to the
 * selectedDishes copy and to the shown text.
 */
package service.jujutec.shangfankuai.adapter;

import android.util.Log;
import android.view.View;

/*
 * 减法监听
 */
class MinusClickListener implements View.OnClickListener
{
    final DishesCountAdapter adapter;
    private final DishesCountAdapter.CountHolder holder;

    MinusClickListener(DishesCountAdapter adapter, DishesCountAdapter.CountHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // 获得当前tag 坐标
        int position = (Integer) holder.number.getTag();
        Log.i("退菜listview", "minus = " + position);

        // 获得当前数量 再减1
        String numText = holder.number.getText().toString();
        // 防止空字符串
        if (numText.equals(""))
        {
            numText = "0";
        }
        int num = Integer.parseInt(numText);
        // The count stops at zero: from 1 a click gives 0, and further clicks change nothing.
        // There is no upper check here.
        if (num > 0)
        {
            num = num - 1;
            adapter.selectedDishes.get(position).setNum(num);
            holder.number.setText(num + "");

        }
    }
}
