/*
 * Changes a table's details on a background thread: all stored fields go to changeTable, the reply
 * is parsed into result flags, and the list is posted as 10016 when what is 10015.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 修改餐台
 * 
 *
 */
public class ChangeTableTask extends Thread{
	private Handler handler;
	private int what;

	private String tableId;
	/**
	 * Kept apart from tableId and passed right after it to the API; the shown code gives it no
	 * other use.
	 */
	private String targetTableId;
	private String tableName;
	private String seats;
	private String tableType;
	private String positionX;
	private String positionY;
	/**
	 * Sent as a string exactly as the caller gave it.
	 */
	private String status;
	private List<ResultFlag> reduceItems;
	private String result;

	
	public ChangeTableTask(Handler handler, int what, String tableId, String targetTableId, String tableName, String seats, String tableType, String positionX, String positionY, String status) {
		this.handler = handler;
		this.what = what;
		this.tableId=tableId;
		this.targetTableId=targetTableId;
		this.tableName=tableName;
		this.seats=seats;
		this.tableType=tableType;
		this.positionX=positionX;
		this.positionY=positionY;
		this.status=status;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().changeTable(tableId, targetTableId, tableName, seats, tableType, positionX, positionY, status);
			reduceItems = OrderDataParser.getRedueceList(result, 0);
			
			if (what == 10015) {
				Message msg = handler.obtainMessage(10016, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Errors are printed only; no message reaches the handler.
			e.printStackTrace();
		}
	}
}
