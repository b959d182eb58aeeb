/*
 * Click handler for a GridDishAdapter cell's minus control. It reads the position from the
 * quantity field's tag and, when the shown count (blank counts as 0) is positive, lowers that
 * count, the adapter's totalCount and the dish's stored count by one. It then writes the new count
 * back, which fires DishNumWatcher.
 */
package service.jujutec.shangfankuai.adapter;

import android.util.Log;
import android.view.View;

class MinusClickListener3 implements View.OnClickListener {
    final GridDishAdapter adapter;
    private final GridDishAdapter.ViewHolder holder;

    MinusClickListener3(GridDishAdapter adapter, GridDishAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View arg0) {
        int clickposition = (Integer) holder.numEdit.getTag();
        Log.d("jia", "clickposition = " + clickposition);
        String num = holder.numEdit.getText().toString();
        num = num.equals("") ? "0" : num;
        int newnum = Integer.parseInt(num);
        // At 0 nothing changes, so the count never goes negative.
        if (newnum > 0) {
            num = (--newnum) + "";
            adapter.totalCount--;
            adapter.beans.get(clickposition).setNum(newnum);
            holder.numEdit.setText(num);
        }
    }
}
