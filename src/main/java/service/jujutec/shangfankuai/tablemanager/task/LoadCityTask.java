/*
 * Loads either the cities of one province or the sub-areas of a named area, chosen by which
 * constructor built the task, and replies to what 1000 on the handler.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 加载城市的异步请求
 * 
 *
 */
public class LoadCityTask extends Thread {
	private Handler handler;
	private int what;
	
	private String provinceId;// 所出的省份id
	private List<City> cities;
	private String cityData;
	private String areaName;// 所选地区的名称
	private String level;// 所查下一级地区的级别，按省份查询城市时为null
	
	/**
	 * Leaves level null, so run takes the province path.
	 */
	public LoadCityTask(Handler handler, int what,String provinceId) {
		this.handler = handler;
		this.what = what;
		this.provinceId = provinceId;
	}
	
	/**
	 * Sets level, which sends run down the area branch; provinceId stays null.
	 */
	public LoadCityTask(Handler handler, int what, String areaName, String level) {
		this.handler = handler;
		this.what = what;
		this.areaName = areaName;
		this.level = level;
	}
	
	public void run() {
		super.run();
		try {
			// With a level, the areas under the named area are loaded and their reply text goes
			// to the handler as 1001.
			if (level != null) {
				cityData = ApiService.getService().getArae(areaName, level);
				if (what == 1000) {
					handler.sendMessage(handler.obtainMessage(1001, cityData));
				}
				return;
			}
			// The full reply from getCity is handed to the parser together with provinceId.
			cityData = ApiService.getService().getCity();
			cities = OrderDataParser.getCity(cityData, provinceId);			
				
			if (what == 1000) {
				Message msg = handler.obtainMessage(
						1000,Integer.parseInt(provinceId),Integer.parseInt(provinceId), cities);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
