/*
 * Shows takeout orders as item_meituan_order rows with number, time, contact, phone, address and
 * amount, each with a detail button. The duizhang flag picks both the number shown and which
 * callback of OnButtonsClickListener the button calls. The listener must be set before any button
 * is tapped, since the click calls it without a null check.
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
import service.jujutec.shangfankuai.bean.MeiTuanOrder;

// 外卖订单列表（自有外卖 / 美团外卖）
public class MeiTuanOrderAdapter extends BaseAdapter {
	private List<MeiTuanOrder> orders;
	private LayoutInflater inflater;
	/**
	 * true for 美团外卖 (对账), false for 自有外卖; decides which detail callback a row's button
	 * calls.
	 */
	private boolean duizhang;
	/**
	 * Shared by every row; each button click goes through it.
	 */
	private OnButtonsClickListener listener;

	/**
	 * Both methods receive the order and its row position as of the row's last bind.
	 */
	public interface OnButtonsClickListener {
		void onSelfDetailClick(MeiTuanOrder meiTuanOrder, int position);

		void onMeiTuanDetailClick(MeiTuanOrder meiTuanOrder, int position);
	}

	public MeiTuanOrderAdapter(Context context, List<MeiTuanOrder> orders) {
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	public void setOnButtonsClickListener(OnButtonsClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Row text follows a new value only after the rows are rebound, while a click reads the flag
	 * when it happens, so rows need notifyDataSetChanged to keep the shown numbers in step.
	 */
	public void setDuizhang(boolean duizhang) {
		this.duizhang = duizhang;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_meituan_order, parent, false);
			holder = new OrderHolder();
			holder.numView = (TextView) convertView.findViewById(R.id.waimai_order_num);
			holder.timeView = (TextView) convertView.findViewById(R.id.waimai_order_time);
			holder.contactView = (TextView) convertView.findViewById(R.id.waimai_contact);
			holder.phoneView = (TextView) convertView.findViewById(R.id.waimai_phone);
			holder.addressView = (TextView) convertView.findViewById(R.id.waimai_address);
			holder.moneyView = (TextView) convertView.findViewById(R.id.waimai_money);
			holder.detailButton = (Button) convertView.findViewById(R.id.waimai_detail);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}
		// final so the click handler below can capture this order.
		final MeiTuanOrder order = orders.get(position);
		// 美团单显示当日流水号，自有外卖显示订单号
		holder.numView.setText(duizhang ? "#" + order.getDaySeq() : order.getOrder_cid());
		holder.timeView.setText(order.getOrder_time());
		holder.contactView.setText(order.getContact());
		holder.phoneView.setText(order.getTelephone());
		holder.addressView.setText(order.getTakeout_address());
		holder.moneyView.setText(order.getPay_money());
		// A fresh listener on every bind replaces the one a recycled button carried, so the click
		// always reports the row's current order and position.
		holder.detailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (duizhang) {
					listener.onMeiTuanDetailClick(order, position);
				} else {
					listener.onSelfDetailClick(order, position);
				}
			}
		});
		return convertView;
	}

	static class OrderHolder {
		TextView numView;
		TextView timeView;
		TextView contactView;
		TextView phoneView;
		TextView addressView;
		TextView moneyView;
		Button detailButton;
	}
}
