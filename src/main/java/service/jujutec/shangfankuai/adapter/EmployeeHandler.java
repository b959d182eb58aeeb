/*
 * Receives the results posted by the adapter's worker tasks on the thread that built it. It shows
 * a toast on failure or success. After a delete it refreshes the list and then queues
 * AlertUserTask with the userType and userId from the message data.
 */
package service.jujutec.shangfankuai.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.request.ToastUtil;

// what: 0 = failure, 1 = employee deleted, 2 = success
class EmployeeHandler extends Handler
{
	final EmployeeListAdapter adapter;

	EmployeeHandler(EmployeeListAdapter employeelistadapter)
	{
		super();
		adapter = employeelistadapter;
	}

	@Override
	public void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			ToastUtil.makeShortText(adapter.context, "失败");
		}else if(message.what == 1){
			// Requires setRefreshList to have been called on the adapter before a delete succeeds.
			adapter.refreshListener.refresh();
			Bundle bundle = message.getData();
			
			String userType = bundle.getString("userType"), userId = bundle.getString("userId");
			adapter.executor.execute(adapter.new AlertUserTask(userType, userId));
		}
		else if(message.what == 2){
			ToastUtil.makeShortText(adapter.context, "成功");
		}
	}
}
