/*
 * Drives the order list, where each row shows a dish with add and minus buttons. The activity, the
 * dishes list and the last-bound holder are package-visible so AddDishListener and
 * MinusDishListener can change counts and then call refresh. refresh sums price times count over
 * all dishes and installs a new adapter on the same ListView. It then writes that total, rounded
 * to one decimal, into the total view.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;

// 点菜listview：adapter
public class OrderDishesAdapter extends BaseAdapter {
	Activity activity;
	List<DishesBean> dishes;
	/**
	 * Points at the holder of whichever row getView bound last; the click listeners write into it.
	 */
	OrderDishesAdapter.OrderDishViewHolder holder;
	LayoutInflater inflater;
	private double total;
	private ListView listView;
	private TextView totalView;
	private TextView totalLabel;

	public OrderDishesAdapter(Activity activity, List<DishesBean> dishes,
			ListView listView, TextView totalView) {
		super();
		this.activity = activity;
		this.dishes = dishes;
		this.listView = listView;
		this.totalView = totalView;
		this.totalLabel = totalLabel;
		inflater = LayoutInflater.from(activity);
	}

	// 点击加菜或者减菜按钮重新加载listview和底部显示总价
	void refresh() {
		// The total restarts at zero, so it is recomputed from every dish rather than adjusted.
		total = 0;
			for (int i = 0; i < dishes.size(); i++) {
				// Price is widened to double before multiplying, so each product and the running
				// sum are done in double; for example, 12.5 times 3 adds 37.5.
				total += (double) dishes.get(i).getPrice() * dishes.get(i).getNum();
			}
		OrderDishesAdapter adapter = new OrderDishesAdapter(activity, dishes,
				listView, totalView);
		listView.setAdapter(adapter);
		// Rounds to one decimal: 37.46 becomes round(374.6) = 375, shown as 37.5.
		totalView.setText("" + (Math.round(total * 10) / 10.0));
	}

	@Override
	public int getCount() {
		return dishes.size();
	}

	@Override
	public Object getItem(int position) {
		return dishes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menuless_listview_item1,
					null);
			holder = new OrderDishViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.finaldish_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.finaldish_price);
			holder.numView = (TextView) convertView
					.findViewById(R.id.finaldish_num);
			holder.subtotalView = (TextView) convertView
					.findViewById(R.id.finaldish_littlesum);
			holder.addButton = (ImageView) convertView
					.findViewById(R.id.finaldish_dish_add);
			holder.minusButton = ((ImageView) convertView
					.findViewById(R.id.finaldish_dish_minus));
			convertView.setTag(holder);
		} else {
			holder = (OrderDishesAdapter.OrderDishViewHolder) convertView
					.getTag();
		}

		holder.nameView.setText(dishes.get(position).getName());
		holder.priceView.setText("￥ " + dishes.get(position).getPrice());
		// subtotalView receives the count and numView the line total; for example, price 8.0 and
		// count 3 give "3" and "￥ 24.0".
		holder.subtotalView.setText(dishes.get(position).getNum() + "");
		float f = dishes.get(position).getNum();
		holder.numView.setText("￥ " + dishes.get(position).getPrice()
				* f);

		// 加菜减菜的时候重新计算价格
		holder.addButton.setOnClickListener(new AddDishListener(this, position));
		holder.minusButton.setOnClickListener(new MinusDishListener(this,
				position));
		return convertView;
	}

	public static class OrderDishViewHolder {

		public TextView nameView;// 菜品名称

		public TextView priceView; // 每份价格

		public TextView numView; // 份数

		public TextView subtotalView; // 该菜小计

		public ImageView addButton; // 加菜按钮

		public ImageView minusButton;// 减菜按钮
	}

}
