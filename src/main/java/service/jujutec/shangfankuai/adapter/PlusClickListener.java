/*
 * Click handler for the plus button of a row in the adapter's selected dishes. It reads the row
 * position from the subtotal view's Integer tag and the count from its text, adds one, and stores
 * the new count on the dish. It then adds one unit price to the total parsed from the total count
 * label and writes the sum to both total labels.
 */
package service.jujutec.shangfankuai.adapter;

import android.util.Log;
import android.view.View;

// 退菜listview：加号点击
class PlusClickListener implements View.OnClickListener {
	final FinalDishesAdapter adapter;
	private final FinalDishesAdapter.FinalDishHolder holder;

	PlusClickListener(FinalDishesAdapter finalDishesAdapter,
			FinalDishesAdapter.FinalDishHolder finalDishHolder) {
		this.adapter = finalDishesAdapter;
		this.holder = finalDishHolder;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) holder.subtotal.getTag();

		String orderNum = holder.subtotal.getText().toString();
		// Empty text counts as 0. For example, "2" at price 6.0 with a total of 18.0 becomes 3 and
		// 24.0.
		int num = Integer.parseInt(orderNum.equals("") ? "0" : orderNum);
		num += 1;
		adapter.selectedDishes.get(position).setNum(num);
		holder.subtotal.setText(num + "");

		double totalcount = Double.parseDouble(adapter.totalCountView.getText()
				.toString());
		Log.i("Menuid", (adapter.selectedDishes.get(position).getPrice() + totalcount) + "");
		adapter.totalCountView
				.setText((adapter.selectedDishes.get(position).getPrice() + totalcount) + "");
		adapter.totalPriceView
		.setText((adapter.selectedDishes.get(position).getPrice() + totalcount) + "");
	}
}
