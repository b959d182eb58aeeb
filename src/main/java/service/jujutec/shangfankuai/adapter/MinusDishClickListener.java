/*
 * Lowers a dish's quantity by one from a FinalDishAdapter row, or removes the dish when its
 * quantity is 1. Removing the last dish deletes the whole order with submitOrder("1"); otherwise
 * the changed order is sent with "0", and refreshView recomputes the totals.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class MinusDishClickListener implements View.OnClickListener {
    final FinalDishAdapter adapter;
    private final int position;

	MinusDishClickListener(FinalDishAdapter finalDishAdapter, int position) {
		this.adapter = finalDishAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The dish is removed before submitOrder, so the order string that is sent no longer
		// contains it.
		if(adapter.dishes.get(position).getNum() == 1){
			adapter.dishes.remove(position);
			if(adapter.dishes.size() == 0){
				adapter.submitOrder("1");
			}else{
				adapter.submitOrder("0");
			}
			adapter.refreshView();
		}else{
			adapter.dishes.get(position).setNum(adapter.dishes.get(position).getNum() - 1);
			adapter.holder.numView.setText((adapter.dishes.get(position).getNum()* adapter.dishes.get(position).getPrice()) + "");
			adapter.refreshView();
			adapter.submitOrder("0");
		}
	}
}
