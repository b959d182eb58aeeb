/*
 * Shows customer calls in a list, where each row has the table number, the call count, a type
 * label, the time since the last update, and a status with an action button. Rows come from
 * callList, which loadCustomerCalls can replace with records parsed from the ApiService JSON
 * reply. getStandardDate turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label. Each row's
 * button gets a CallStatusClickListener that holds this adapter and the row position.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.CustomerCall;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.service.ApiService;

public class CustomerCallAdapter extends BaseAdapter {
	Activity activity;
	XListView listView;
	List<CustomerCall> callList;

	String userId;

	public CustomerCallAdapter(Activity activity, List<CustomerCall> callList,
			XListView listView, String userId) {
		super();
		this.activity = activity;
		this.userId = userId;
		this.callList = callList;
		this.listView = listView;
	}

	/**
	 * Elapsed milliseconds become seconds, minutes, hours and days, and the largest unit whose
	 * count exceeds 1 wins. For example, 90,000 ms gives 90 seconds, ceil(1.5)=2 minutes, 1 hour
	 * and 1 day, so only the minute branch passes and the result is "2分钟前". Anything under 2
	 * seconds falls to the "刚刚" label, which is the only one without the "前" suffix.
	 */
	public static String getStandardDate(String timeStr)
			throws java.text.ParseException {

		StringBuffer sb = new StringBuffer();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long t = format.parse(timeStr).getTime();

		long time = System.currentTimeMillis() - t;
		// The integer division happens before Math.ceil, so the seconds value is truncated rather
		// than rounded up.
		long mill = (long) Math.ceil(time / 1000);// 秒前
		long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
		if (day - 1 > 0) {
			sb.append(day + "天");
		} else if (hour - 1 > 0) {
			// An hour ceiling of exactly 24 still has a day value of 1, so it is shown as one day
			// instead of 24 hours.
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minute - 1 > 0) {
			// Likewise, a minute ceiling of 60 is shown as one hour, because the hour value is
			// still 1.
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append(minute + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append(mill + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		return sb.toString();
	}

	/**
	 * Assigns a fresh list before the request, so on a null reply or an exception the adapter
	 * holds an empty or partly filled list. The request runs on the calling thread, and no redraw
	 * is requested here.
	 */
	protected void loadCustomerCalls(String restaurantId, String userId,
			int status) {
		ApiService apiService = ApiService.getService();
		callList = new ArrayList<CustomerCall>();
		String ret;
		try {
			ret = apiService.getCustomerCall(restaurantId, userId, status);

			Log.v("ret", String.valueOf(ret));
			if (ret != null) {
				JSONObject obj = new JSONObject(ret);
				obj = obj.getJSONObject("Response");
				// Expects {"Response": {"customer_call_list": [...]}}, and a missing key throws
				// and ends parsing with the calls added so far.
				JSONArray array = obj.getJSONArray("customer_call_list");
				for (int i = 0; i < array.length(); i++) {
					CustomerCall call = new CustomerCall();
					obj = array.getJSONObject(i);
					call.setCall_id(obj.getInt("id"));
					call.setTable_num(obj.getInt("table_num"));
					call.setCall_nums(obj.getInt("call_nums"));
					call.setCall_type(obj.getInt("call_type"));
					call.setStatus(obj.getInt("status"));
					call.setUser_id(obj.getInt("user_id"));
					call.setUpdate_time(obj.getString("update_time"));
					callList.add(call);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return callList.size();
	}

	@Override
	public Object getItem(int position) {
		return callList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.customercallitem, null);
		}

			// Alternates two backgrounds by position parity and sets one on every bind, because
			// recycled rows keep their last background.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.customer_item_back1);
			} else {
				convertView.setBackgroundResource(R.drawable.customer_item_back0);
			}

			TextView tablenum = (TextView) convertView
					.findViewById(R.id.customercallitem_tablenum);
			TextView callnums = (TextView) convertView
					.findViewById(R.id.customercallitem_callnums);
			TextView calltype = (TextView) convertView
					.findViewById(R.id.customercallitem_calltype);
			TextView time = (TextView) convertView
					.findViewById(R.id.customercallitem_time);
			TextView callstatus = (TextView) convertView
					.findViewById(R.id.customercallitem_callstatus);
			Button button = (Button) convertView
					.findViewById(R.id.customercallitem_do);

			tablenum.setText("" + callList.get(position).getTable_num());
			callnums.setText("" + callList.get(position).getCall_nums());
			if (callList.get(position).getCall_type() == 0) {
				calltype.setText("呼叫服务员");
			} else {
				calltype.setText("提醒上菜");
			}
			try {
				// An update_time shorter than 19 characters throws
				// StringIndexOutOfBoundsException, which this catch does not handle.
				time.setText(getStandardDate(callList.get(position)
						.getUpdate_time().substring(0, 19)));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			int status = callList.get(position).getStatus();
			// Made visible first because a recycled row may have been hidden for a handled call.
			button.setVisibility(View.VISIBLE);
			if (status == 0) {
				callstatus.setText("未处理");
			} else if (status == 2) {
				callstatus.setText("已处理");
				button.setVisibility(View.INVISIBLE);
			}

			// A new listener is made on each bind so the click refers to this row's current
			// position.
			button.setOnClickListener(new CallStatusClickListener(this, position));
		return convertView;
	}

}
