/*
 * Binds a mixed list to item_meituan_quan rows, choosing the fields per row by the item's runtime
 * type. Search results fill all five texts and get the 撤销 button, enabled or not, plus a row
 * click; other coupons hide the button and drop the row click. Row positions are passed back
 * through the two listener interfaces, which must be set before search rows appear, since the
 * clicks call them without a null check.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.MeiTuanYanQuanBean;
import service.jujutec.shangfankuai.bean.MeiTuanYanQuanSearchBean;

/**
 * 美团券列表。Rows are either verified coupons found by a search (MeiTuanYanQuanSearchBean, with
 * the 撤销 button and row clicks) or coupons ready to verify (MeiTuanYanQuanBean, display only).
 * The adapter works on the caller's own list, so clearAll and addAll change that list too.
 */
public class MeiTuanQuanAdapter extends BaseAdapter {
	/**
	 * Typed as Object so one list can hold both coupon kinds.
	 */
	private List<Object> quans;
	private LayoutInflater inflater;
	private OnCheXiaoClickListener cheXiaoClickListener;
	private OnCItemClickListener itemClickListener;

	public interface OnCheXiaoClickListener {
		void onCheXiaoClick(int position);
	}

	public interface OnCItemClickListener {
		void onCItemClick(int position);
	}

	@SuppressWarnings("unchecked")
	public MeiTuanQuanAdapter(Context context, List<?> quans) {
		// The unchecked cast lets addAll put search beans into whatever list the caller passed,
		// whatever its declared element type.
		this.quans = (List<Object>) quans;
		inflater = LayoutInflater.from(context);
	}

	public void setOnCheXiaoClickListener(OnCheXiaoClickListener listener) {
		this.cheXiaoClickListener = listener;
	}

	public void setOnCItemClickListener(OnCItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Empties the caller's list as well, then redraws.
	 */
	public void clearAll() {
		quans.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the end; earlier rows keep their positions.
	 */
	public void addAll(List<MeiTuanYanQuanSearchBean> list) {
		quans.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return quans.size();
	}

	@Override
	public Object getItem(int position) {
		return quans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		QuanHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_meituan_quan, parent, false);
			holder = new QuanHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.quan_item_title);
			holder.codeView = (TextView) convertView.findViewById(R.id.quan_item_code);
			holder.statusView = (TextView) convertView.findViewById(R.id.quan_item_status);
			holder.timeView = (TextView) convertView.findViewById(R.id.quan_item_time);
			holder.priceView = (TextView) convertView.findViewById(R.id.quan_item_price);
			holder.cheXiaoButton = (Button) convertView.findViewById(R.id.quan_item_chexiao);
			convertView.setTag(holder);
		} else {
			holder = (QuanHolder) convertView.getTag();
		}
		Object item = quans.get(position);
		// Each branch sets every view and listener it needs, because a recycled row may have been
		// bound as the other kind; this branch shows the button again in case it was hidden.
		if (item instanceof MeiTuanYanQuanSearchBean) {
			MeiTuanYanQuanSearchBean quan = (MeiTuanYanQuanSearchBean) item;
			holder.titleView.setText(quan.getDealTittle());
			holder.codeView.setText(quan.getCouponCode());
			holder.statusView.setText(quan.getCouponStatusDesc());
			holder.timeView.setText(quan.getCouponUseTime());
			holder.priceView.setText(quan.getCouponBuyPrice() + "");
			// Only a coupon with cancel status 1 can still be revoked.
			holder.cheXiaoButton.setVisibility(View.VISIBLE);
			holder.cheXiaoButton.setEnabled(quan.getCouponCancelStatus() == 1);
			// Rebound each time so the callback gets this row's position, not that of the row the
			// view last showed.
			holder.cheXiaoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cheXiaoClickListener.onCheXiaoClick(position);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onCItemClick(position);
				}
			});
		} else {
			// Any item that is not a search bean is cast here, so the list may hold only these two
			// types.
			MeiTuanYanQuanBean quan = (MeiTuanYanQuanBean) item;
			holder.titleView.setText(quan.getDealTitle());
			holder.codeView.setText(quan.getCouponCode());
			holder.statusView.setText(quan.getMessage());
			holder.timeView.setText(quan.getCouponEndTime());
			holder.priceView.setText(quan.getCouponBuyPrice() + "");
			holder.cheXiaoButton.setVisibility(View.GONE);
			// Drops the row click a recycled search row might still carry.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	static class QuanHolder {
		TextView titleView;
		TextView codeView;
		TextView statusView;
		TextView timeView;
		TextView priceView;
		Button cheXiaoButton;
	}
}
