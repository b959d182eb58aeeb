/*
 * Adds one to the count of a single DishesCountAdapter row when its plus button is clicked. The
 * row position comes from the tag that getView keeps on holder.number. The new count is written
 * both to the adapter's selectedDishes copy and to the shown text.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

/*
 * 加法监听
 */
class AddClickListener implements View.OnClickListener
{
    final DishesCountAdapter adapter;
    private final DishesCountAdapter.CountHolder holder;

    AddClickListener(DishesCountAdapter adapter, DishesCountAdapter.CountHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // 获得当前tag 坐标
        int position = (Integer) holder.number.getTag();
        // 获得当前数量 再加1
        String numText = holder.number.getText().toString();
        // 防止空字符串
        if (numText.equals(""))
        {
            numText = "0";
        }
        int num = Integer.parseInt(numText);

        // Caps the count at the quantity recorded in originalNums for the row. For an original of
        // 3, clicks move the count 0 to 1 to 2 to 3, and a click at 3 changes nothing.
        boolean canAdd = (num >= 0) & (num < adapter.originalNums.get(position)) ? true : false;
        // 判断条件 如果小于原始下单量则继续下单
        if (canAdd)
        {
            num = num + 1;
            adapter.selectedDishes.get(position).setNum(num);
            holder.number.setText(num + "");
        }
    }
}
