/*
 * Validates the new-table form and, when the form passes, stores its values on
 * TableManagerActivity and starts AddTableTask in the background. Validation stops at the first
 * failure and shows a toast for that failure. A table number already found in the local cache is
 * refused before any request is sent.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.tablemanager.task.AddTableTask;
import service.jujutec.shangfankuai.request.ToastUtil;

class SaveTableClickListener implements View.OnClickListener {
	final TableManagerActivity activity;
	private final EditText nameText;
	private final EditText tableNoText;
	private final EditText countText;

	SaveTableClickListener(final TableManagerActivity activity,
						   final EditText nameText, final EditText tableNoText, final EditText countText) {
		super();
		this.activity = activity;
		this.nameText = nameText;
		this.tableNoText = tableNoText;
		this.countText = countText;
	}

	@Override
	public void onClick(final View arg0) {
		// The checks run in this order: name, table number, leading zero, head count, room type.
		// For example, table number "012" passes the empty check but fails the leading-zero check.
		if (this.nameText.getText().toString().equals("")) {
			Toast.makeText(this.activity, "请输入桌名", Toast.LENGTH_SHORT).show();
		} else if (this.tableNoText.getText().toString().equals("")) {
			Toast.makeText(this.activity, "请输入桌号", Toast.LENGTH_SHORT).show(); 
		}else if (this.tableNoText.getText().toString().startsWith("0")) {
			Toast.makeText(activity, "桌号不能以0开头！", Toast.LENGTH_SHORT).show();
		}else if (this.countText.getText().toString().equals("")) {
			Toast.makeText(this.activity, "请输入人数", Toast.LENGTH_SHORT).show(); 
		} else if (this.activity.houseView.getText().toString().equals("")){
			Toast.makeText(this.activity, "请选择包间类型", Toast.LENGTH_SHORT).show();
		}else {

			this.activity.tableStatus = this.nameText.getText().toString();
			// tableStatus keeps the raw name, while tableType holds its URL-encoded form for the
			// request.
			this.activity.tableType = URLEncoder
					.encode(this.activity.tableStatus);
			this.activity.tableNumber = this.tableNoText.getText().toString();
			this.activity.peopleNumber = this.countText.getText().toString();

			this.activity.tableHouse = this.activity.houseView.getText().toString();
			// The room-type text becomes a code: hall is "1", private room is "0" and other is
			// "2". Any other text is passed on as typed.
			if (this.activity.tableHouse.equals("大厅")) {
				this.activity.tableHouse = "1";
			} else if (this.activity.tableHouse.equals("包间")) {
				this.activity.tableHouse = "0";
			} else if (this.activity.tableHouse.equals("其他")) {
				this.activity.tableHouse = "2";
			}

			final int exitCache = this.activity.dbHelper
					.getLocalCacheNoList(this.activity.tableNumber,
							this.activity.restId);
			// A count of 0 opens a progress dialog and starts the save with result code 10001. A
			// positive count shows a duplicate-number toast, and a negative count does nothing.
			if (exitCache == 0) {
				ServiceDialogHelper.openDialog(this.activity, "正在保存，请稍后...");
				final AddTableTask addTableTask = new AddTableTask(
						this.activity.handler, 10001,
						this.activity.peopleNumber, this.activity.userId,
						this.activity.tableNumber, this.activity.tableType,this.activity.tableHouse,
						this.activity.restId);
				addTableTask.start();
			} else if (exitCache > 0) {
				ToastUtil.makeShortText(this.activity, "桌号已存在");
			}
		}

	}
}
