/*
 * Adds a table in the background: the table fields go to the API service, the reply is parsed into
 * result flags with mode 1, and the list is posted to the handler as 10002 when what is 10001.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 添加餐台
 * 
 *
 */
public class AddTableTask extends Thread{
	private Handler handler;
	private int what;

	private String tableName;
	private String areaId;
	private String seats;
	private String tableType;
	/**
	 * Positions are kept as strings and passed through unparsed.
	 */
	private String positionX;
	private String positionY;
	private List<ResultFlag> reduceItems;
	private String result;

	
	public AddTableTask(Handler handler, int what, String tableName, String areaId, String seats, String tableType, String positionX, String positionY) {
		this.handler = handler;
		this.what = what;
		this.tableName=tableName;
		this.areaId=areaId;
		this.seats=seats;
		this.tableType=tableType;
		this.positionX=positionX;
		this.positionY=positionY;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().addTable(tableName, areaId, seats, tableType, positionX, positionY);
			reduceItems = OrderDataParser.getRedueceList(result, 1);
			
			if (what == 10001) {
				Message msg = handler.obtainMessage(10002, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Failures are only printed; no dialog is closed and the handler gets no message, so a
			// waiting screen is not told.
			e.printStackTrace();
		}
	}
}
