/*
 * Builds focusable, wrap-content popups that hold a white ListView. Every public overload reduces
 * to create, which takes a row label array and a parallel int array; the int at the tapped row is
 * handed back. The String overloads return row indexes, and the int[] overload returns the values
 * it shows.
 */
package service.jujutec.shangfankuai.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down lists. A tap on a row closes the popup and passes the pick to the listener.
 */
public class PopupUtil {

	/** 选中回调 */
	public interface OnPopupListSelectedListener {
		/** position[0]：选中行的下标（int[] 列表时为选中的值） */
		void onPopupListSelected(int[] position);
	}

	public static PopupWindow createPopupWindow(Context context, List<String> items,
			OnPopupListSelectedListener listener) {
		// toArray with a big enough array fills and returns that same array, so the list order
		// becomes the row order.
		return createPopupWindow(context, items.toArray(new String[items.size()]), listener);
	}

	public static PopupWindow createPopupWindow(Context context, String[] items,
			OnPopupListSelectedListener listener) {
		int[] positions = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			positions[i] = i;
		}
		return create(context, items, positions, listener);
	}

	// 列表显示这些数值，选中时回调选中的数值
	public static PopupWindow createPopupWindow(Context context, int[] values,
			OnPopupListSelectedListener listener) {
		String[] labels = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			labels[i] = String.valueOf(values[i]);
		}
		// Labels and values share indexes, so for values {1, 2, 5}, tapping the third row reports
		// {5}.
		return create(context, labels, values, listener);
	}

	private static PopupWindow create(Context context, String[] labels, final int[] values,
			final OnPopupListSelectedListener listener) {
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, labels));
		final PopupWindow popupWindow = new PopupWindow(listView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// 点击外部消失需要背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed before the callback runs. The listener must be non-null,
				// or the tap throws after the popup has closed.
				popupWindow.dismiss();
				listener.onPopupListSelected(new int[] { values[position] });
			}
		});
		return popupWindow;
	}
}
