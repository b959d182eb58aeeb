/*
 * Handles a delete tap on an employee row. It maps the rank to a user type: "0" and any unmatched
 * rank give "3", while "1" and "2" keep their value. It then queues a DeleteEmployeeTask on the
 * adapter's executor, off the UI thread.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class DeleteEmployeeClickListener implements View.OnClickListener{	
	final EmployeeListAdapter adapter;
	private final int position;
	
	DeleteEmployeeClickListener(EmployeeListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		String rank = adapter.employees.get(position).getRank(), userType = "3";
		if(rank.equals("0")){
			userType = "3";
		}else if(rank.equals("1")){
			userType = "1";
		}else if(rank.equals("2")){
			userType = "2";
		}
		adapter.executor.execute(adapter.new DeleteEmployeeTask(adapter.employees.get(position).getId(), adapter.employees.get(position).getRes_id(),
				 userType, adapter.employees.get(position).getUser_id() + ""));
}
}
