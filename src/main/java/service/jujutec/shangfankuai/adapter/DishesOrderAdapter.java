/*
 * Lists the dishes of an order as orderconfirm_listview_item rows with name, unit price, count and
 * subtotal. The offline constructor shows the caller's list as given; the online one starts an
 * empty list and feeds each order's dishes string through addDishes, which parses the entries and
 * merges repeats of one dish id, keeping dishes in the order first seen. getView then only reads
 * the list, computing each subtotal as count times price.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.daobean.DishesBean;

// 订单已点菜品列表：菜名、单价、数量、小计
public class DishesOrderAdapter extends BaseAdapter {
	private List<DishesBean> dishes;
	private LayoutInflater inflater;

	/**
	 * 离线：直接显示本地查出的菜品。The screen computes and shows the totals itself.
	 */
	public DishesOrderAdapter(Context context, TextView totalView, TextView payView,
			boolean vipValid, int discountType, List<DishesBean> dishes, Handler handler,
			String createTime, String orderId) {
		this.dishes = dishes;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 联网：由服务器返回的点菜单生成菜品，同一菜品的数量合并。
	 */
	public DishesOrderAdapter(Context context, List<DishesOrderCan> orders, TextView totalView,
			TextView payView, boolean vipValid, int discountType, Handler handler) {
		// A fresh list, so merging never touches a list the caller owns.
		this.dishes = new ArrayList<DishesBean>();
		for (int i = 0; i < orders.size(); i++) {
			addDishes(orders.get(i).getDishes());
		}
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Entries are split by ";" and fields by ","; field 0 is the id and field 1 the count. With 6
	 * fields the name and price are at 2 and 3, with 7 fields at 3 and 4. A dish already listed
	 * gets the count added, so ids 3, 5, 3 with counts 1, 2, 4 give 3 x5 and 5 x2.
	 */
	private void addDishes(String dishesText) {
		// An order with no dishes text adds nothing.
		if (dishesText == null) {
			return;
		}
		String[] entries = dishesText.split(";");
		for (int i = 0; i < entries.length; i++) {
			String[] fields = entries[i].split(",");
			// Blank entries also land here: "1,2;;3,1" yields an empty middle entry that splits to
			// one field and is skipped.
			if (fields.length < 2) {
				continue;
			}
			// A non-numeric id or count throws NumberFormatException out of the constructor.
			int id = Integer.parseInt(fields[0]);
			int num = Integer.parseInt(fields[1]);
			DishesBean dish = null;
			// Linear search by id over the dishes collected so far.
			for (int j = 0; j < dishes.size(); j++) {
				if (dishes.get(j).getId() == id) {
					dish = dishes.get(j);
					break;
				}
			}
			if (dish != null) {
				// Only the count grows; the name and price from the first entry for this id stay.
				dish.setNum(dish.getNum() + num);
				continue;
			}
			dish = new DishesBean();
			dish.setId(id);
			dish.setNum(num);
			// Any field count other than 6 or 7 leaves name and price unset here.
			if (fields.length == 6) {
				dish.setName(fields[2]);
				dish.setPrice(Float.parseFloat(fields[3]));
			} else if (fields.length == 7) {
				dish.setName(fields[3]);
				dish.setPrice(Float.parseFloat(fields[4]));
			}
			dishes.add(dish);
		}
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
		DishHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.orderconfirm_listview_item, null);
			holder = new DishHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.caiming);
			holder.priceView = (TextView) convertView.findViewById(R.id.danjia);
			holder.numView = (TextView) convertView.findViewById(R.id.shuliang);
			holder.totalView = (TextView) convertView.findViewById(R.id.zongjia);
			convertView.setTag(holder);
		} else {
			holder = (DishHolder) convertView.getTag();
		}
		DishesBean dish = dishes.get(position);
		holder.nameView.setText(dish.getName());
		holder.priceView.setText("￥" + dish.getPrice());
		holder.numView.setText(dish.getNum() + "");
		// The subtotal is a float product, so a count of 2 at 2.5 shows as ￥5.0.
		holder.totalView.setText("￥" + (dish.getNum() * dish.getPrice()));
		return convertView;
	}

	static class DishHolder {
		TextView nameView;
		TextView priceView;
		TextView numView;
		TextView totalView;
	}
}
