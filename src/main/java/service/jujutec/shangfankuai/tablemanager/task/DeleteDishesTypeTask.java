/*
 * Deletes a dish category in the background, sending its id along with its name and remark, and
 * posts the parsed result flags as 10006 when what is 10005.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 删除菜品类别
 * 
 *
 */
public class DeleteDishesTypeTask extends Thread{
	private Handler handler;
	private int what;

	private String typeId;
	/**
	 * Name and remark are forwarded to deleteDishesType alongside the id.
	 */
	private String typeName;
	private String remark;
	private List<ResultFlag> reduceItems;
	private String result;

	
	public DeleteDishesTypeTask(Handler handler, int what, String typeId, String typeName, String remark) {
		super();
		this.handler = handler;
		this.what = what;
		this.typeId=typeId;
		this.typeName=typeName;
		this.remark=remark;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().deleteDishesType(typeId, typeName, remark);
			reduceItems = OrderDataParser.getRedueceList(result, 0);
			
			if (what == 10005) {
				Message msg = handler.obtainMessage(10006, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// An exception is printed and no reply is sent, so a caller waiting on 10006 hears
			// nothing.
			e.printStackTrace();
		}
	}
}
