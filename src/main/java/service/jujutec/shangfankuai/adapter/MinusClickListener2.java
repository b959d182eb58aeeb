/*
 * Minus-button counterpart of PlusClickListener. It reads the row position from the subtotal
 * view's Integer tag and lowers the shown count by one. It then subtracts one unit price from the
 * total parsed from the total count label and writes the result to both total labels.
 */
package service.jujutec.shangfankuai.adapter;

import android.util.Log;
import android.view.View;

// 退菜：减号点击
class MinusClickListener2 implements View.OnClickListener {
	final FinalDishesAdapter adapter;
	private final FinalDishesAdapter.FinalDishHolder holder;

	MinusClickListener2(FinalDishesAdapter finalDishesAdapter,
			FinalDishesAdapter.FinalDishHolder finalDishHolder) {
		this.adapter = finalDishesAdapter;
		this.holder = finalDishHolder;
	}

	@Override
	// 退菜减菜品数量--》退菜数量修改
	public void onClick(View v) {
		int position = (Integer) holder.subtotal.getTag();
		Log.i("退菜listview", "minus = " + position);
		String orderNum = holder.subtotal.getText().toString();
		// Empty text counts as 0; any other non-numeric text throws NumberFormatException.
		int num = Integer.parseInt(orderNum.equals("") ? "0" : orderNum);
		// A count of zero leaves everything unchanged. For example, "1" at price 6.0 with a total
		// of 6.0 becomes 0 and 0.0.
		if (num > 0) {
			num -= 1;
			adapter.selectedDishes.get(position).setNum(num);
			holder.subtotal.setText(num + "");

			double totalcount = Double.parseDouble(adapter.totalCountView
					.getText().toString());
			adapter.totalCountView
					.setText(totalcount
							- adapter.selectedDishes.get(position).getPrice()
							+ "");
			Log.i("Menuid", (totalcount
					- adapter.selectedDishes.get(position).getPrice())
					+ "");
			
			adapter.totalPriceView.setText((totalcount
					- adapter.selectedDishes.get(position).getPrice())
					+ "");
		}
	}
}
