/*
 * Click handler for a dish's minus button. A count of one or less removes the dish, and the
 * activity finishes if that empties the list. Otherwise the count drops by one and the subtotal is
 * rewritten through the adapter's holder. Both branches end with refresh, which rebuilds the list
 * and the total.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class MinusDishListener implements View.OnClickListener {
	final OrderDishesAdapter adapter;
	private final int position;

	MinusDishListener(OrderDishesAdapter orderDishesAdapter, int position) {
		this.adapter = orderDishesAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.dishes.get(position).getNum() <= 1) {
			adapter.dishes.remove(position);
			if (adapter.dishes.size() == 0) {
				adapter.activity.finish();
			}
			adapter.refresh();
		} else {
			adapter.dishes.get(position)
					.setNum(adapter.dishes.get(position).getNum() - 1);
			float price_ = adapter.dishes.get(position).getPrice();
			adapter.holder.subtotalView.setText(adapter.dishes.get(position)
					.getNum() * price_ + "");
			adapter.refresh();
		}
	}
}
