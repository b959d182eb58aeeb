/*
 * Loads the child areas of a region for a given level in the background, parses them into Area
 * objects and posts the list as 1003 when what is 1002.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.Area;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 加载省市的异步请求
 * 
 *
 */
public class LoadAreaTask extends Thread {
	private Handler handler;
	private int what;
	
	private String areaId;// 所出的区域id
	private String level;// 所处的等级
	private List<Area> areas;
	private String result;
	
	public LoadAreaTask(Handler handler, int what,String areaId,String level) {
		this.handler = handler;
		this.what = what;
		this.areaId = areaId;
		this.level = level;
	}
	public void run() {
		super.run();
		try {
			// The same getArae call serves the level lookup in the city task, which posts the raw
			// text instead of a parsed list.
			result = ApiService.getService().getArae(areaId, level);
			areas = OrderDataParser.getArea(result);
						
			if (what == 1002) {
				Message msg = handler.obtainMessage(
						1003, areas);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
