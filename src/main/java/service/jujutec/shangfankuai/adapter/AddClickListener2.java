/*
 * Click handler for a GridDishAdapter cell's plus control. It takes the row position from the
 * quantity field's tag and adds one to the shown count, treating a blank field as 0. It also
 * raises the adapter's totalCount, stores the new count on beans at that position and writes it
 * back to the field.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class AddClickListener2 implements View.OnClickListener {
    final GridDishAdapter adapter;
    private final GridDishAdapter.ViewHolder holder;

    AddClickListener2(GridDishAdapter adapter, GridDishAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View arg0) {
        int clickposition = (Integer) holder.numEdit.getTag();
        String num = holder.numEdit.getText().toString();
        num = num.equals("") ? "0" : num;
        int newnum = Integer.parseInt(num);
        num = (++newnum) + "";
        adapter.totalCount++;
        adapter.beans.get(clickposition).setNum(newnum);
        // Setting the text fires the cell's DishNumWatcher, which rebuilds selectedDishes and the
        // total label.
        holder.numEdit.setText(num);
    }
}
