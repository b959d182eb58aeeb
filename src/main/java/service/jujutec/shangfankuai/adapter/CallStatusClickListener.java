/*
 * Handles a tap on a customer-call row. It sends status "2" for that row's call id through
 * ApiService, then reloads the calls and puts a new adapter over the same list view so the rows
 * redraw.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.service.ApiService;

class CallStatusClickListener implements View.OnClickListener {
	final CustomerCallAdapter owner;
	private final int position;

	CallStatusClickListener(CustomerCallAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// 调用确认信息的接口
		ApiService service = ApiService.getService();
		// A failed update is reported to the user and the list is left as it is.
		String ret = null;
		try {
			// The call id is turned into a string by joining it to "". An exception is only
			// printed, which leaves ret null so the toast branch below handles it.
			ret = service.updateCallStatus(
					"" + owner.callList.get(position).getCall_id(), "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ret == null) {
			Toast.makeText(owner.activity, "处理失败，请检查网络",
					Toast.LENGTH_SHORT).show();
			return;
		}
		owner.loadCustomerCalls(owner.userId, "0", 1);
		// The new adapter is built over the owner's own callList, list view and user id, replacing
		// the one that was set before.
		CustomerCallAdapter adapter = new CustomerCallAdapter(owner.activity,
				owner.callList, owner.listView, owner.userId);
		owner.listView.setAdapter(adapter);
	}
}
