/*
 * Shows order records, each row holding a time label and a nested list of its dishes. One
 * constructor takes records and the other takes orders; getView uses records when that list is
 * set. For each row, getView parses the dish string into DishesBean objects and merges entries
 * that share an id by adding their counts. It hands the merged list to a new OrderConfirmAdapter2
 * set on the row's inner ListView. The parse and merge state lives in fields that every getView
 * call overwrites.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.request.NetworkUtil;

// 退菜：退菜乱纪录里点击confirm显示adapter
public class OrderConfirmAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CanDishesOrder> records; // 一条条的纪录
	private List<DishesOrderCan> orders; // 退菜乱单列表集合
	private LayoutInflater inflater;

	/**
	 * These hold the restaurant id of the row bound last; parseDishes reads resId, so it must be
	 * set before each parse.
	 */
	private int resIdValue; // 退菜用
	private String resId; // 餐厅编号、
	private String dishesText;// 菜品的字符串
	private String createTime;// 创建时间
	private OrderConfirmAdapter2 dishAdapter;

	private List<DishesBean> parsedDishes;// 解析菜单
	private ArrayList<DishesBean> mergedDishes;// 处理重复

	// 餐厅后台点单
	public OrderConfirmAdapter(Context context,
			ArrayList<CanDishesOrder> records) {
		this.records = records;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	// 前台点单
	public OrderConfirmAdapter(Context context, List<DishesOrderCan> orders) {
		this.orders = orders;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Splits text into entries on ';' and each entry into fields on ','; field 0 is the id and
	 * field 1 the count. Six-field entries take name and price from fields 2 and 3, seven-field
	 * entries from fields 3 and 4; other lengths leave them unset. Example: "12,2,Soup,8.5,a,b"
	 * gives id 12, count 2, name Soup and price 8.5. Null text yields an empty list. A non-numeric
	 * id, count, price or resId throws NumberFormatException.
	 */
	private List<DishesBean> parseDishes(List<DishesBean> dishes, String text) {
		List<DishesBean> list = new ArrayList<DishesBean>();
		if (text != null) {
			String[] entries = text.split(";");
			for (int i = 0; i < entries.length; i++) {
				String[] detail = entries[i].split(",");
				DishesBean dish = new DishesBean();
				dish.setId(Integer.parseInt(detail[0]));
				dish.setNum(Integer.parseInt(detail[1]));

				// 用户点单
				if (detail.length == 6) {
					dish.setName(detail[2]);
					dish.setPrice(Float.parseFloat(detail[3]));

					// 退菜后台点单
				} else if (detail.length == 7) {
					dish.setName(detail[3]);
					dish.setPrice(Float.parseFloat(detail[4]));
				}
				// resId comes from the row being bound, set in getView just before the parse; a
				// null resId throws here.
				dish.setRes_id(Integer.parseInt(resId));
				dish.setDish_icon("");
				list.add(dish);
			}
			return list;
		} else {
			return list;
		}
	}

	@Override
	public int getCount() {
		// Without orders the adapter reports one row, so in records mode only records.get(0) is
		// shown.
		return orders != null ? orders.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		// In records mode no item object is returned.
		return orders != null ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderConfirmViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.orderconfirm_mlistview_item, null);
			holder = new OrderConfirmViewHolder();
			holder.dishListView = (ListView) convertView
					.findViewById(R.id.listView1);
			// 点/退菜单
			holder.typeView = (TextView) convertView
					.findViewById(R.id.dish_type);

			holder.timeView = (TextView) convertView
					.findViewById(R.id.dish_time);
			convertView.setTag(holder);
		} else {
			holder = (OrderConfirmViewHolder) convertView.getTag();
		}

		// The branch depends on which constructor ran: records when it was set, otherwise
		// orders.
		if (records != null) {// 后台查看乱单
			// 处理菜的重复
			CanDishesOrder record = records.get(position);
			resIdValue = record.getRes_id();
			resId = String.valueOf(resIdValue);

			dishesText = record.getDishes();
			parsedDishes = parseDishes(parsedDishes, dishesText);

			// 合并重复
			mergedDishes = new ArrayList<DishesBean>();
			// The merge keeps first-seen order. For example, ids 3, 5, 3 with counts 1, 2, 4
			// become id 3 with count 5 and id 5 with count 2. The first bean of each id is changed
			// in place, so parsedDishes holds the summed count too.
			for (int i = 0; i < parsedDishes.size(); i++) {
				boolean hasRepeat = false;
				for (int j = 0; j < mergedDishes.size(); j++) {
					if (parsedDishes.get(i).getId() == mergedDishes.get(j)
							.getId()) {
						mergedDishes.get(j).setNum(
								parsedDishes.get(i).getNum()
										+ mergedDishes.get(j).getNum());
						hasRepeat = true;
						break;
					}
				}
				if (!hasRepeat) {
					mergedDishes.add(parsedDishes.get(i));
				}
			}
			// Keeps the first 16 characters of the creation time; a shorter or null string throws.
			createTime = record.getCreatetime().substring(0, 16);
			holder.timeView.setText(createTime);
			dishAdapter = new OrderConfirmAdapter2(context, mergedDishes);
			holder.dishListView.setAdapter(dishAdapter);

		} else {
			DishesOrderCan order = orders.get(position);
			// In this mode the restaurant id already arrives as a string, and resIdValue is left
			// as it was.
			resId = order.getRes_id(); // 餐厅编号

			dishesText = order.getDishes();
			parsedDishes = parseDishes(parsedDishes, dishesText);

			// 合并重复
			mergedDishes = new ArrayList<DishesBean>();
			for (int i = 0; i < parsedDishes.size(); i++) {
				boolean hasRepeat = false;
				for (int j = 0; j < mergedDishes.size(); j++) {
					if (parsedDishes.get(i).getId() == mergedDishes.get(j)
							.getId()) {
						mergedDishes.get(j).setNum(
								parsedDishes.get(i).getNum()
										+ mergedDishes.get(j).getNum());
						hasRepeat = true;
						break;
					}
				}
				if (!hasRepeat) {
					mergedDishes.add(parsedDishes.get(i));
				}
			}
			createTime = order.getCreate_time().substring(0, 16);
			holder.timeView.setText(createTime);
			// A new inner adapter is built on every bind, so the nested list shows the current row
			// even on a recycled view.
			dishAdapter = new OrderConfirmAdapter2(context, mergedDishes);
			holder.dishListView.setAdapter(dishAdapter);
		}

		return convertView;
	}

	public static class OrderConfirmViewHolder {

		public ListView dishListView;

		public TextView typeView;
		
		public TextView timeView;
	}

}
