/*
 * Shows sub-dish rows, each with code, name and quantity, from the list given to the constructor,
 * one row per element. getView inflates a row only when the list offers no recycled view and keeps
 * its three TextViews in a SubDishHolder tag, so findViewById runs once per inflated row.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.SubDishBean;

/**
 * 单品成分：编码、名称、数量
 */
public class SubDishAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference, so rows change with it; the caller must call
	 * notifyDataSetChanged after changing it.
	 */
	private List<SubDishBean> subDishes;

	public SubDishAdapter(List<SubDishBean> subDishes) {
		this.subDishes = subDishes;
	}

	@Override
	public int getCount() {
		return subDishes.size();
	}

	@Override
	public Object getItem(int position) {
		return subDishes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubDishHolder holder;
		// A null convertView means there is no recycled row to reuse, so a new row is inflated and
		// its holder stored as the tag. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_dish, parent, false);
			holder = new SubDishHolder();
			holder.codeView = (TextView) convertView.findViewById(R.id.sub_item_code);
			holder.nameView = (TextView) convertView.findViewById(R.id.sub_item_name);
			holder.numView = (TextView) convertView.findViewById(R.id.sub_item_num);
			convertView.setTag(holder);
		} else {
			holder = (SubDishHolder) convertView.getTag();
		}
		SubDishBean subDish = subDishes.get(position);
		holder.codeView.setText(subDish.code);
		holder.nameView.setText(subDish.dish_name);
		holder.numView.setText(subDish.num);
		return convertView;
	}

	static class SubDishHolder {
		TextView codeView;
		TextView nameView;
		TextView numView;
	}
}
