/*
 * Handles the add button on a FinalDishAdapter row: it adds one to the dish's quantity, updates
 * the holder's text views, recomputes the totals through refreshView and then sends the changed
 * order with submitOrder.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class AddDishClickListener2 implements View.OnClickListener {
    final FinalDishAdapter adapter;
    private final int position;

	AddDishClickListener2(FinalDishAdapter finalDishAdapter, int position) {
		adapter = finalDishAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.dishes.get(position).setNum(adapter.dishes.get(position).getNum() + 1);
		adapter.holder.numView.setText("" + adapter.dishes.get(position).getNum());
		adapter.holder.subtotalView.setText(""+ adapter.dishes.get(position).getNum() * adapter.dishes.get(position).getPrice());
		adapter.refreshView();
		// Flag "0" makes submitOrder send the whole order as a modification rather than a
		// deletion.
		adapter.submitOrder("0");
	}
}
