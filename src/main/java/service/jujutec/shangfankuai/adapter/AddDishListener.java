/*
 * Click handler for a dish row's add button. It raises that dish's count by one and writes the new
 * count and the subtotal into the adapter's holder field. It then has the adapter rebuild the list
 * and the total. For example, a count of 2 at price 12.5 becomes 3, with a subtotal of 37.5.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class AddDishListener implements View.OnClickListener {
	private final int position;
	final OrderDishesAdapter adapter;

	AddDishListener(OrderDishesAdapter orderDishesAdapter, int position) {
		this.adapter = orderDishesAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.dishes.get(position).setNum(
				adapter.dishes.get(position).getNum() + 1);
		adapter.holder.numView.setText(adapter.dishes.get(position).getNum()
				+ "");
		float price_ = adapter.dishes.get(position).getPrice();
		adapter.holder.subtotalView.setText(adapter.dishes.get(position)
				.getNum() * price_ + "");
		adapter.refresh();
	}
}
