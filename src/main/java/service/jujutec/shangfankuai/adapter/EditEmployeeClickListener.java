/*
 * Opens NewEmployeeActivity to edit the tapped row, passing a title and the NewEmployee object as
 * extras. putExtra only accepts that object if NewEmployee is Serializable or Parcelable.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.NewEmployeeActivity;
import service.jujutec.shangfankuai.bean.NewEmployee;

class EditEmployeeClickListener implements View.OnClickListener{

	final EmployeeListAdapter adapter;
	private final int position;
	
	EditEmployeeClickListener(EmployeeListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, NewEmployeeActivity.class);
		intent.putExtra("title", "员工管理");
		NewEmployee employee = adapter.employees.get(position);
		intent.putExtra("employee", employee);
		adapter.context.startActivity(intent);
	}

}
