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
	
	public LoadCityTask(Handler handler, int what,String provinceId) {
		this.handler = handler;
		this.what = what;
		this.provinceId = provinceId;
	}
	
	public void run() {
		super.run();
		try {
			// The city call takes no arguments; provinceId is passed only to the parser.
			cityData = ApiService.getService().getCity();
			cities = OrderDataParser.getCity(cityData, provinceId);			
				
			if (what == 1000) {
				Message msg = handler.obtainMessage(
						1001,Integer.parseInt(provinceId),Integer.parseInt(provinceId), cities);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
