/*
 * Shows cost rows of category, dish name, count and amount from item_stock_cost. list is public
 * and held by reference, so sorting it in place and notifying reorders the rows; clearAndSetList
 * swaps the contents inside the same list object.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.StockManagerBaseBean.Response.can_dishecount_list;

/**
 * 成本分析：分类、名称、数量、金额。The screen sorts list in place and then notifies.
 */
public class StockCostAdapter extends BaseAdapter {
	public List<can_dishecount_list> list;

	public StockCostAdapter(List<can_dishecount_list> list) {
		this.list = list;
	}

	/**
	 * newList must be a different list from list: clear runs first, so passing list itself leaves
	 * it empty.
	 */
	public void clearAndSetList(List<can_dishecount_list> newList) {
		list.clear();
		list.addAll(newList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CostHolder holder;
		if (convertView == null) {
			// The inflater comes from the parent's context, so the adapter keeps no Context of its
			// own.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_cost, parent, false);
			holder = new CostHolder();
			holder.typeView = (TextView) convertView.findViewById(R.id.cost_item_type);
			holder.nameView = (TextView) convertView.findViewById(R.id.cost_item_name);
			holder.numView = (TextView) convertView.findViewById(R.id.cost_item_num);
			holder.moneyView = (TextView) convertView.findViewById(R.id.cost_item_money);
			convertView.setTag(holder);
		} else {
			holder = (CostHolder) convertView.getTag();
		}
		can_dishecount_list cost = list.get(position);
		holder.typeView.setText(cost.dishtype_name);
		holder.nameView.setText(cost.dish_name);
		// count_num and count_money become text by appending "".
		holder.numView.setText(cost.count_num + "");
		holder.moneyView.setText(cost.count_money + "");
		return convertView;
	}

	static class CostHolder {
		TextView typeView;
		TextView nameView;
		TextView numView;
		TextView moneyView;
	}
}
