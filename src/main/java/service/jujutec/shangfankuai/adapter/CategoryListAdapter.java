/*
 * Binds the dish category maps to the left list of the add-dish screen: each row shows its
 * item_text, and item_check picks the highlight color. Binding a checked row also resets an
 * outside container, passed in by the caller, to the unclicked color.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import service.jujutec.shangfankuai.R;

// 加菜界面左侧的菜品分类列表
public class CategoryListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each map needs "item_text" as CharSequence and "item_check" as Boolean.
	 */
	private List<Map<String, Object>> items;
	/**
	 * Owned by the screen; only its background is changed here.
	 */
	private LinearLayout container;

	public CategoryListAdapter(Context context, List<Map<String, Object>> items,
			LinearLayout container) {
		this.context = context;
		this.items = items;
		this.container = container;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.orderdishes_listview_left_item, null);
			holder = new CategoryViewHolder();
			holder.labelView = (TextView) convertView
					.findViewById(R.id.left_list_item);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		Map<String, Object> map = items.get(position);
		holder.labelView.setText((CharSequence) map.get("item_text"));
		// A checked category also turns the "点选" container back to unclicked.
		if ((Boolean) map.get("item_check")) {
			holder.labelView.setBackgroundResource(R.color.bg_click);
			container.setBackgroundResource(R.color.bg_unclick);
		} else {
			// A recycled row may still hold the checked color, so unchecked rows set their
			// background on every bind.
			holder.labelView.setBackgroundResource(R.color.bg_unclick);
		}
		return convertView;
	}

	static class CategoryViewHolder {
		TextView labelView;
	}
}
