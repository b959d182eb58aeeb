/*
 * Shows a modal multi-choice list of dish categories for one printer, built entirely in code, and
 * reports the choice back to the PrintActivity that opened it. The constructor only stores the
 * rows, the printer number and the previous setting. onCreate builds the title, list and buttons
 * and presets each row from its "item_check" value. onClick joins the checked rows into one string
 * and hands it to activity.back before the dialog closes. The items list is only read here, so
 * checks made in the dialog are not written back into it.
 */
package service.jujutec.shangfankuai.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.PrintActivity;

/**
 * 为第flag台打印机多选菜品分类（items的"item_text"为分类名，"item_check"为是否已选）。
 * 确定后把所选分类名用","连起来交给PrintActivity.back；选了"全部"即为"全部"，一个都没选则保持原来的设置
 */
public class DishSelectDialog extends Dialog implements View.OnClickListener {

	private final PrintActivity activity;
	private final List<HashMap<String, Object>> items;
	private final int flag;
	private final String current;
	private ListView listView;
	private Button okButton;

	public DishSelectDialog(PrintActivity activity, ArrayList<HashMap<String, Object>> items,
			int flag, String current) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.items = items;
		this.flag = flag;
		this.current = current;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// 16 dp converted to pixels; e.g. density 2.0 gives 32 px of padding on every side.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText("选择打印机" + flag + "的菜品分类");
		titleView.setTextSize(20);
		titleView.setTextColor(Color.BLACK);
		root.addView(titleView);

		List<String> names = new ArrayList<String>();
		for (HashMap<String, Object> item : items) {
			names.add(String.valueOf(item.get("item_text")));
		}
		listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_multiple_choice, names));
		for (int i = 0; i < items.size(); i++) {
			// Only a Boolean TRUE value checks a row; a missing key, null or the string "true"
			// leaves it unchecked. Row i matches items.get(i) because names was filled in the same
			// order.
			listView.setItemChecked(i, Boolean.TRUE.equals(items.get(i).get("item_check")));
		}
		// Height 0 with weight 1 lets the list take the space left between title and buttons and
		// scroll inside it.
		root.addView(listView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		LinearLayout buttons = new LinearLayout(context);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		buttons.addView(okButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(buttons);
		setContentView(root);
		// Runs after setContentView and makes the window 80% of the screen width, e.g. 864 px on a
		// 1080 px wide screen.
		getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			String dishes = "";
			// Rows are read in list order, e.g. checking "凉菜" and "热菜" gives "凉菜,热菜". If "全部" is
			// among the checked rows, the loop stops there and the result is just "全部", whatever
			// was collected before it.
			for (int i = 0; i < items.size(); i++) {
				if (listView.isItemChecked(i)) {
					String name = String.valueOf(items.get(i).get("item_text"));
					if (name.equals("全部")) {
						dishes = "全部";
						break;
					}
					dishes = dishes.length() == 0 ? name : dishes + "," + name;
				}
			}
			// An empty selection passes current back unchanged, so the printer keeps its old
			// categories; flag tells the activity which printer the value belongs to.
			activity.back(dishes.length() == 0 ? current : dishes, flag);
		}
		// Both buttons close the dialog, but only OK calls back to the activity.
		dismiss();
	}
}
