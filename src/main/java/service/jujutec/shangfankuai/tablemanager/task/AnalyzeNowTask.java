/*
 * Fetches the current turnover analysis for a shop on a background thread and answers what 10000
 * with message 10001, whose payload type depends on the reply.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.Analyze;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 查询当前的营业额统计分析
 *
 */
public class AnalyzeNowTask extends Thread{
	private Handler handler;
	private int what;
	
	private String shopId;
	private List<Analyze> analyzeRecords;
	private String result;
	
	public AnalyzeNowTask(Handler handler, int what, String shopId) {
		this.handler = handler;
		this.what = what;
		this.shopId=shopId;
	}
	
	
	
	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().analyzeNow(shopId);
			// A reply containing "date" is treated as holding records and parsed into a list of
			// Analyze; any other reply is reduced to a text by getAnalyzesNoData, so the handler
			// must check whether obj is a List or a String.
			if(result.contains("date")){
                if (analyzeRecords != null) {
                    analyzeRecords.clear();
                }
                analyzeRecords= OrderDataParser.getAnalyzes(result);
                if (what == 10000) {
                    Message msg = handler.obtainMessage(10001, analyzeRecords);
                    handler.sendMessage(msg);
                }
			}else{
				String responseContent = OrderDataParser.getAnalyzesNoData(result);
				if (what == 10000) {
					Message msg = handler.obtainMessage(10001, responseContent);
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// An exception, including a null reply reaching the contains call, is printed and no
			// message is sent.
			e.printStackTrace();
		}
	}
}
