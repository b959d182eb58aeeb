/*
 * Shows stock change records from item_stock_record with date, dish name, count, unit and
 * operator. The public list is the caller's; clearAndSetList replaces its contents in place and
 * redraws.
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
 * 库存变动记录：日期、名称、数量、单位、操作员
 */
public class StockRecordAdapter extends BaseAdapter {
	/**
	 * Same element type as the cost list; only count_date, dish_name, count_num, unit and
	 * operatorid are read here.
	 */
	public List<can_dishecount_list> list;

	public StockRecordAdapter(List<can_dishecount_list> list) {
		this.list = list;
	}

	/**
	 * Pass a different list than list itself: it is cleared first, so its own contents would be
	 * lost.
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
		// The id is the position, so it is not stable across refills.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHolder holder;
		if (convertView == null) {
			// Inflated from the parent's context and attached by the list, not here.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_record, parent, false);
			holder = new RecordHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.record_item_date);
			holder.nameView = (TextView) convertView.findViewById(R.id.record_item_name);
			holder.numView = (TextView) convertView.findViewById(R.id.record_item_num);
			holder.unitView = (TextView) convertView.findViewById(R.id.record_item_unit);
			holder.operatorView = (TextView) convertView.findViewById(R.id.record_item_operator);
			convertView.setTag(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}
		can_dishecount_list record = list.get(position);
		holder.dateView.setText(record.count_date);
		holder.nameView.setText(record.dish_name);
		// count_num becomes text by appending "".
		holder.numView.setText(record.count_num + "");
		holder.unitView.setText(record.unit);
		holder.operatorView.setText(record.operatorid);
		return convertView;
	}

	static class RecordHolder {
		TextView dateView;
		TextView nameView;
		TextView numView;
		TextView unitView;
		TextView operatorView;
	}
}
