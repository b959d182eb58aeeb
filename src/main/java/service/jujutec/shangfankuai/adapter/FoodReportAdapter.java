package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.reportstatistics.ReportTyte;

/**
 * Food report rows over food_report_item's vegetable_meal section. A row carries no fields of its
 * own yet, so only its 1-based number is shown. The mode argument is not stored.
 */
public class FoodReportAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ReportTyte> rows;

	public FoodReportAdapter(Context context, List<ReportTyte> rows, boolean mode) {
		this.rows = rows;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodReportHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.food_report_item, null);
			holder = new FoodReportHolder();
			LinearLayout mealLayout = (LinearLayout) convertView.findViewById(R.id.vegetable_meal_item_layout);
			LinearLayout backLayout = (LinearLayout) convertView.findViewById(R.id.back_food_statistics_item_layout);
			mealLayout.setVisibility(View.VISIBLE);
			backLayout.setVisibility(View.GONE);
			// Both sections reuse pay_num, so the lookup is scoped to the shown one.
			holder.numView = (TextView) mealLayout.findViewById(R.id.pay_num);
			convertView.setTag(holder);
		} else {
			holder = (FoodReportHolder) convertView.getTag();
		}
		holder.numView.setText((position + 1) + "");
		return convertView;
	}

	class FoodReportHolder {
		TextView numView;
	}
}
