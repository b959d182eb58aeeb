/*
 * Updates an existing dish category in the background: the category id, name, remark, code and
 * sort order go to the API service and the reply is parsed into result flags for the handler.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 修改菜品类别
 * 
 *
 */
public class ChangeDishesTypeTask extends Thread{
	private Handler handler;
	private int what;

	private String typeId;
	private String typeName;
	private String remark;
	private String typeCode;
	private int sortOrder;
	private List<ResultFlag> reduceItems;
	private String result;

	
	/**
	 * Fields are only stored here; the request runs when start() is called, and like any Thread
	 * the task can be started once.
	 */
	public ChangeDishesTypeTask(Handler handler, int what, String typeId, String typeName,  String remark,  String typeCode, int sortOrder) {
		super();
		this.handler = handler;
		this.what = what;
		this.typeId=typeId;
		this.remark=remark;
		this.typeCode=typeCode;
		this.typeName=typeName;
		this.sortOrder=sortOrder;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().changeDishesTypeWithTopOrder(typeId, typeName, remark, typeCode, sortOrder);
			reduceItems = OrderDataParser.getRedueceList(result, 0);
			
			// Replies only to what 10007, as 10008 with the parsed flags; on any exception the
			// progress dialog is closed.
			if (what == 10007) {
				Message msg = handler.obtainMessage(10008, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Closing the dialog here is the only failure signal the screen gets, since no message
			// is posted.
			ServiceDialogHelper.closeDialog();
		}
	}
}
