/*
 * Popup holding a white ListView backed by a PopupItems adapter. refreshData replaces the options
 * and the highlighted entry. Tapping an option closes the popup first, then reports its position
 * to the listener if one is set.
 */
package service.jujutec.shangfankuai.zxing.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 下拉选择框：refreshData设置选项，点选一项后关闭并回调ItemClickListener
 */
public class DropDownPopup extends PopupWindow {

	private final PopupItems popupItems;
	private PopupItems.ItemClickListener itemListener;

	public DropDownPopup(Context context) {
		super(context);
		popupItems = new PopupItems(context);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(popupItems);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissal happens even when no listener has been set.
				dismiss();
				if (itemListener != null) {
					itemListener.onItemClick(position);
				}
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives key and outside touches while it is shown.
		setFocusable(true);
		// 点击外部消失需要背景
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/** 选项和当前选中的一项 */
	public void refreshData(List<String> items, int selected) {
		// The items are copied into the adapter, so later changes to the caller's list do not show
		// until refreshData is called again.
		popupItems.setItems(items, selected);
	}

	public void setItemListener(PopupItems.ItemClickListener listener) {
		itemListener = listener;
	}
}
