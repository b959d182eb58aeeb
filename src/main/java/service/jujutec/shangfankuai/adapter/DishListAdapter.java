/*
 * Builds the return-confirm list from two lists of dishes that are matched by index. The
 * constructor copies each dish from the first list and lowers the copy's count by the count in the
 * second list. Copies with a nonzero remainder are collected for getlist. Copies whose second-list
 * count is nonzero go into the shown list, alongside that count. getView then only reads these
 * prepared lists.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;

// 退菜：退菜confirm
public class DishListAdapter extends BaseAdapter {
	private Context context;

	private List<DishesBean> sourceDishes; // 所有菜
	private List<DishesBean> orderedDishes;// 已收银的菜
	private List<DishesBean> remainingDishes;// 减去已收银后仍剩下的菜
	private List<DishesBean> dishes = new ArrayList<DishesBean>();// 要退的菜
	private DishesBean currentDish;// 当前要退的菜
	private int currentCount;
	private List<Integer> counts = new ArrayList<Integer>();// 记录数量

	/**
	 * 长按选择完菜之后跳转之来计算退多少菜
	 * 
	 */
	public DishListAdapter(Context context, List<DishesBean> dishes,
			List<DishesBean> dishesFinished) {
		this.context = context;
		sourceDishes = dishes;
		orderedDishes = dishesFinished;
		remainingDishes = new ArrayList<DishesBean>();
		// Both lists are read at the same index, so the second list must be at least as long as
		// the first. For example, counts 5 and 2 give a copy with 3, which is kept in both lists
		// with 2 recorded.
		for (int i = 0; i < dishes.size(); i++) {
			DishesBean bean = new DishesBean();
			bean.setName(dishes.get(i).getName());
			bean.setPrice(dishes.get(i).getPrice());
			bean.setId(dishes.get(i).getId());
			bean.setNum(dishes.get(i).getNum()
					- dishesFinished.get(i).getNum());
			// currentCount only serves as a loop temporary; after the constructor it holds the
			// last dish's second-list count.
			currentCount = dishesFinished.get(i).getNum();
			if (bean.getNum() != 0) {
				remainingDishes.add(bean);
			}
			// The same copied bean can go into both lists, so a change to it through one list
			// shows in the other.
			if (currentCount != 0) {
				this.dishes.add(bean);
				counts.add(currentCount);
			}
		}
	}

	/**
	 * Returns the internal list itself, which holds only dishes with a nonzero remaining count.
	 */
	public List<DishesBean> getlist() {
		return remainingDishes;
	}

	public int getCount() {
		return dishes.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DishViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.menulessconfirm_listview_item, null);
			holder = new DishViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.caiming);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.danjia);
			holder.numView = (TextView) convertView.findViewById(R.id.shuliang);
			holder.returnNumView = (TextView) convertView
					.findViewById(R.id.tuicaishu);
			convertView.setTag(holder);
		} else {
			holder = (DishViewHolder) convertView.getTag();
		}

		currentDish = dishes.get(position);
		holder.nameView.setText(currentDish.getName());
		holder.priceView.setText(currentDish.getPrice() + "");
		holder.numView.setText(currentDish.getNum() + "");
		// The last column shows the second-list count recorded for this row, while numView shows
		// the remainder.
		holder.returnNumView.setText(counts.get(position) + "");

		return convertView;
	}

	static class DishViewHolder {
		TextView nameView;
		TextView priceView;
		TextView numView;
		TextView returnNumView;
	}
}
