/*
 * Binds a list of category maps to rows, showing each label, a dish-count badge and a checked or
 * unchecked background. Each map must carry item_text (a CharSequence), item_num (an Integer) and
 * item_check (a Boolean). getView casts these values directly, so a missing item_num or item_check
 * throws when unboxed.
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

// adapter for category in left listview
public class CategoryAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> items;
	/**
	 * Outer layout whose background is set when a checked row is bound.
	 */
	private LinearLayout container;

	public CategoryAdapter(Context context,
			List<Map<String, Object>> items,LinearLayout container) {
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
		// New rows are inflated and their view lookups cached in a holder stored as the tag;
		// recycled rows reuse that tagged holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.orderdishes_listview_left_item, null);
			holder = new CategoryViewHolder();
			holder.labelView = (TextView) convertView
					.findViewById(R.id.left_list_item);
			holder.countView = (TextView) convertView
					.findViewById(R.id.num_of_dishes);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		Map<String, Object> map = items.get(position);
		holder.labelView.setText((CharSequence) map.get("item_text"));
		int num = (Integer) map.get("item_num");
		// A zero count hides the badge with GONE so it takes no space; a count of 3, for example,
		// shows the text 3.
		if (num != 0) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(num + "");
		} else {
			holder.countView.setVisibility(View.GONE);
		}

		// initialize item background
		boolean touch = (Boolean) map.get("item_check");
		if (touch) {
			holder.labelView.setBackgroundResource(R.color.bg_click);
			// Only a checked row touches the container, giving it the unclicked color; unchecked
			// rows leave it unchanged.
			container.setBackgroundResource(R.color.bg_unclick);
		} else {
			holder.labelView.setBackgroundResource(R.color.bg_unclick);
		}
		return convertView;
	}

	static class CategoryViewHolder {
		TextView labelView;
		TextView countView;
	}
}
