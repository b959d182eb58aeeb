/*
 * Runs on its own thread to add a dish category through the API service, parses the server reply
 * into result flags and, when what is 10003, posts them to the handler as message 10004.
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
 * 新增菜品类别
 * 
 *
 */
public class AddDishesTypeTask extends Thread{
	private Handler handler;
	private int what;

	private String typeName;
	private String typeCode;
	private String remark;
	private int sortOrder;
	private List<ResultFlag> reduceItems;
	private String result;

	
	/**
	 * Only stores the arguments; nothing is sent until the thread is started, and sortOrder goes
	 * to the API exactly as given.
	 */
	public AddDishesTypeTask(Handler handler, int what, String typeName, String typeCode, String remark, int sortOrder) {
		this.handler = handler;
		this.what = what;
		this.typeName=typeName;
		this.typeCode=typeCode;
		this.remark=remark;
		this.sortOrder=sortOrder;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			// Any exception here or in parsing is printed and closes the progress dialog; the
			// handler then gets no message.
			result = ApiService.getService().addDishesTypeWithTopOrder(typeName, typeCode, remark, sortOrder);
			reduceItems = OrderDataParser.getRedueceList(result, 0);
			
			// Any other what value still makes the request but posts nothing back.
			if (what == 10003) {
				Message msg = handler.obtainMessage(
						10004, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ServiceDialogHelper.closeDialog();
		}
	}
}
