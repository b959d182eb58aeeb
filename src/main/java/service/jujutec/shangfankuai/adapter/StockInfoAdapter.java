/*
 * Shows stock rows of code, name, stock and unit, and gives each row a click that opens a screen
 * for that item. singleMode, read when the row is tapped, chooses between SingleDetailActivity
 * started for result with request code 1 and StockDetailActivity started plainly. dataList is
 * public and shared with the caller; clearAndSetList refills that same list.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.StockInfoBean.Response.can_menuinfo_list;
import service.jujutec.shangfankuai.tablemanager.SingleDetailActivity;
import service.jujutec.shangfankuai.tablemanager.StockDetailActivity;

/**
 * 库存列表：编码、名称、库存、单位。A row tap opens the stock detail screen, or in singleMode the
 * single dish's components for result (with the dish itself for the add screen), so the list
 * screen can reload when they change.
 */
public class StockInfoAdapter extends BaseAdapter {
	public List<can_menuinfo_list> dataList;
	/**
	 * Public and read at click time, so a change applies to the next tap without rebinding.
	 */
	public boolean singleMode;
	/**
	 * Must be an Activity when singleMode is on, since the click casts it to start a screen for a
	 * result.
	 */
	private Context context;
	private LayoutInflater inflater;

	public StockInfoAdapter(List<can_menuinfo_list> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * list must be a different object from dataList, since dataList is cleared before the copy.
	 */
	public void clearAndSetList(List<can_menuinfo_list> list) {
		dataList.clear();
		dataList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_stock_info, parent, false);
			holder = new StockHolder();
			holder.codeView = (TextView) convertView.findViewById(R.id.stock_item_code);
			holder.nameView = (TextView) convertView.findViewById(R.id.stock_item_name);
			holder.numView = (TextView) convertView.findViewById(R.id.stock_item_num);
			holder.unitView = (TextView) convertView.findViewById(R.id.stock_item_unit);
			convertView.setTag(holder);
		} else {
			holder = (StockHolder) convertView.getTag();
		}
		// final so the click handler can pass this exact row to the next screen.
		final can_menuinfo_list stock = dataList.get(position);
		holder.codeView.setText(stock.code);
		holder.nameView.setText(stock.dish_name);
		holder.numView.setText(stock.stock_num + "");
		holder.unitView.setText(stock.unit);
		// A new listener each bind replaces the one a recycled row carried.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (singleMode) {
					Intent intent = new Intent(context, SingleDetailActivity.class);
					// The single detail screen gets the dish's subdishes and res_id as plain
					// extras.
					intent.putExtra("subdishes", stock.subdishes);
					intent.putExtra("res_id", stock.res_id);
					// 添加成分时 AddSingleActivity 从这里读取该单品
					Bundle single = new Bundle();
					// The row travels serialized inside a Bundle, so the started screen works on a
					// copy.
					single.putSerializable("bean", stock);
					intent.putExtra("add_single", single);
					((Activity) context).startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(context, StockDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("detail", stock);
					intent.putExtra("bundle", bundle);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	static class StockHolder {
		TextView codeView;
		TextView nameView;
		TextView numView;
		TextView unitView;
	}
}
