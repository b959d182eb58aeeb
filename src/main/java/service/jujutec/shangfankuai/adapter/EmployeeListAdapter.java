/*
 * Lists employees with edit and delete buttons on each row and runs the delete and follow-up
 * requests on a two-thread pool. The delete listener queues DeleteEmployeeTask, whose result goes
 * through handler. The handler's success case refreshes the list through the registered
 * RefreshCallback and queues AlertUserTask, whose outcome shows a toast. addList, addListInfo and
 * addListNoInit fill the list but never ask for a redraw, so callers must call
 * notifyDataSetChanged themselves.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.NewEmployeeActivity;
import service.jujutec.shangfankuai.bean.NewEmployee;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class EmployeeListAdapter extends BaseAdapter {

	public final class EmployeeViewHolder {
		public TextView numberText, nameText, sexText, rankText;
		public Button alterButton, deleteButton;
	}

	/**
	 * A fixed pool of two threads, so a delete and an alert can run at the same time.
	 */
	ExecutorService executor;
	List<NewEmployee> employees = new ArrayList<NewEmployee>();
	Context context;
	LayoutInflater inflater;
	/**
	 * Created during field initialization on the thread that builds the adapter, so that thread
	 * needs a Looper, and task results are delivered to it.
	 */
	Handler handler = new EmployeeHandler(this);

	public EmployeeListAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		executor = Executors.newFixedThreadPool(2);
	}

	/**
	 * Replaces the current rows with the given ones, and a null argument throws from addAll.
	 */
	public void addList(List<NewEmployee> employees) {
		if (this.employees.size() > 0) {
			this.employees.clear();
			this.employees.addAll(employees);
		} else {
			this.employees.addAll(employees);
		}
	}

	public void addListInfo(NewEmployee employee) {
		this.employees.add(employee);
	}

	/**
	 * Appends without clearing the current rows, as addListInfo does for a single employee.
	 */
	public void addListNoInit(List<NewEmployee> employees) {
		this.employees.addAll(employees);
	}

	@Override
	public int getCount() {
		return employees.size();
	}

	@Override
	public Object getItem(int position) {
		return employees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EmployeeViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_employee_list, null);
			viewHolder = new EmployeeViewHolder();
			viewHolder.numberText = (TextView) convertView
					.findViewById(R.id.tv_adapter_management_no);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_adapter_management_name);
			viewHolder.sexText = (TextView) convertView
					.findViewById(R.id.tv_adapter_management_sex);
			viewHolder.rankText = (TextView) convertView
					.findViewById(R.id.tv_adapter_management_rank);
			viewHolder.alterButton = (Button) convertView
					.findViewById(R.id.bt_adapter_management_alter);
			viewHolder.deleteButton = (Button) convertView
					.findViewById(R.id.bt_adapter_management_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EmployeeViewHolder) convertView.getTag();
		}
		viewHolder.numberText.setText(employees.get(position).getNo());
		viewHolder.nameText.setText(employees.get(position).getName());
		// Sex is stored as a numeric string used as an index into NewEmployeeActivity.sexNames, so
		// a non-numeric value throws NumberFormatException.
		viewHolder.sexText
				.setText(NewEmployeeActivity.sexNames[Integer
						.parseInt(employees.get(position).getSex())]);
		// Ranks "1" and "2" get their own labels, and any other value, including "0", shows the
		// ordinary-staff label.
		if (employees.get(position).getRank().equals("1")) {
			viewHolder.rankText.setText("管理员");
		} else if (employees.get(position).getRank().equals("2")) {
			viewHolder.rankText.setText("经理");
		} else {
			viewHolder.rankText.setText("普通员工");
		}
		// Listeners are rebuilt on every bind so a recycled row acts on its current position, not
		// the one it was created for.
		viewHolder.alterButton.setOnClickListener(new EditEmployeeClickListener(
				this, position));
		viewHolder.deleteButton.setOnClickListener(new DeleteEmployeeClickListener(
				this, position));

		return convertView;
	}

	/**
	 * Used by EmployeeHandler after a successful delete.
	 */
	RefreshCallback refreshListener;
	
	public interface RefreshCallback{
		void refresh();
	}
	
	public void setRefreshList(RefreshCallback callback){
		this.refreshListener = callback;
	}
	
	/**
	 * On result_flag "0" it sends what=1 with userType and userId, and on any other flag or an
	 * empty reply it sends what=0. An exception also sends what=0.
	 */
	class DeleteEmployeeTask implements Runnable {
		int employeeId;
		String restaurantId, userType, userId;

		public DeleteEmployeeTask(int employeeId, String restaurantId,String userType,String userId) {
			super();
			this.employeeId = employeeId;
			this.restaurantId = restaurantId;
			this.userType = userType;
			this.userId = userId;
		}

		@Override
		public void run() {
			String ret;
			try {
				ret = ApiService.getService().deleteEmployee(restaurantId,
						employeeId);
				if (ret != null && !ret.equals("")) {
					// A reply without result_flag gives a null here, so the equals call throws
					// into the catch, which sends what=0.
					if (((String) OrderDataParser.getResponseFlagandMessage(ret)
							.get("result_flag")).equals("0")) {
							Message msg = Message.obtain();
							msg.what = 1;
							Bundle data = new Bundle();
							data.putString("userType", userType);
							data.putString("userId", userId);
							msg.setData( data );
							handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(0);
					}
				} else {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Sends the follow-up request after a delete and reports the outcome. A result_flag of "0"
	 * sends what=2, while any other flag, an empty reply or an exception sends what=0.
	 */
	class AlertUserTask implements Runnable{
		String userType, userId;
		public AlertUserTask(String userType, String userId) {
			super();
			this.userType = userType;
			this.userId = userId;
		}

		@Override
		public void run() {
			String ret;
			try {
				ret = ApiService.getService().AlertUser(userId, "0", "1",
						userId);
				if (ret != null && !ret.equals("")) {
					if (((String) OrderDataParser.getResponseFlagandMessage(ret)
							.get("result_flag")).equals("0")) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(0);
					}
				} else {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
		
	}
}
