/*
 * Adapter for DropDownPopup's list. It keeps its own copy of the option strings and the selected
 * index, builds plain TextViews, and colours the selected row red.
 */
package service.jujutec.shangfankuai.zxing.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框（DropDownPopup）的选项，选中的一项高亮
 */
public class PopupItems extends BaseAdapter {

	/** 点选了第position项 */
	public interface ItemClickListener {
		void onItemClick(int position);
	}

	private final Context context;
	private final List<String> items = new ArrayList<String>();
	/**
	 * Any index outside the list, such as -1, highlights nothing.
	 */
	private int selected;

	PopupItems(Context context) {
		this.context = context;
	}

	void setItems(List<String> items, int selected) {
		this.items.clear();
		this.items.addAll(items);
		this.selected = selected;
		// Tells the ListView to redraw with the new options.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		// A row is created only when no view is recycled. Text and colour are reset on every call,
		// so a reused row loses its old highlight.
		if (view == null) {
			view = new TextView(context);
			// 10 dp converted to pixels, for example 20 px at density 2.0.
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);
			view.setTextSize(16);
		}
		view.setText(items.get(position));
		view.setTextColor(position == selected ? Color.parseColor("#ff5555") : Color.BLACK);
		return view;
	}
}
