/*
 * Shows bills as item_account rows, turning each bill's item_id into a fixed item name and its
 * user_id into an employee name looked up in a map the caller keeps. The bill list and the name
 * map are both held by reference, so the caller's later changes show at the next
 * notifyDataSetChanged. Row views are reused through a holder kept in each view's tag.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.JiZhangBean;

// 记账：账单列表
public class AccountAdapter extends BaseAdapter {
	/**
	 * Indexed by item_id, in the same order as JiZhangActivity's item names.
	 */
	private String[] itemNames = { "水费", "电费", "煤气", "房租", "工资", "税费", "物料采购", "网费", "电话费", "其他" };
	private List<JiZhangBean> accounts;
	/**
	 * user_id -> 员工姓名; the activity keeps filling this map, so names appear after the next
	 * notifyDataSetChanged.
	 */
	private HashMap<Integer, String> employeeNames;
	private LayoutInflater inflater;

	public AccountAdapter(Context context, List<JiZhangBean> accounts,
			HashMap<Integer, String> employeeNames) {
		this.accounts = accounts;
		this.employeeNames = employeeNames;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes when bills are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false keeps the row's layout params from the XML
			// while leaving it to the list to attach the view.
			convertView = inflater.inflate(R.layout.item_account, parent, false);
			holder = new AccountHolder();
			holder.itemView = (TextView) convertView.findViewById(R.id.account_item_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.account_date);
			holder.moneyView = (TextView) convertView.findViewById(R.id.account_money);
			holder.employeeView = (TextView) convertView.findViewById(R.id.account_employee);
			convertView.setTag(holder);
		} else {
			holder = (AccountHolder) convertView.getTag();
		}
		JiZhangBean bean = accounts.get(position);
		// item_id must lie in 0-9; for example 4 gives 工资, and 10 or more throws
		// ArrayIndexOutOfBoundsException.
		holder.itemView.setText(itemNames[bean.getItem_id()]);
		holder.dateView.setText(bean.getDate());
		// Appending "" turns the amount into text, so setText gets a string instead of a number.
		holder.moneyView.setText(bean.getMoney() + "");
		// Empty until the bill's user is among the loaded employees.
		holder.employeeView.setText(employeeNames.get(bean.getUser_id()));
		return convertView;
	}

	class AccountHolder {
		TextView itemView;
		TextView dateView;
		TextView moneyView;
		TextView employeeView;
	}
}
