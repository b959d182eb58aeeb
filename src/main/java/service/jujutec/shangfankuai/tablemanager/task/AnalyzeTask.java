/*
 * Loads turnover analysis for a shop between two dates in the background, using either the regular
 * or the monthly endpoint, and posts the outcome to the handler as 10001 when what is 10000.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.Analyze;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 加载营业额统计分析
 * 
 *
 */
public class AnalyzeTask extends Thread{
	private Handler handler;
	private int what;

	private String shopId;
	private List<Analyze> analyzeRecords;
	private String result;
	private String startDate;
	private String endDate;
	private int monthMode;//为1时获取月营业额表
	
	/**
	 * With this constructor monthMode stays 0, so run uses the regular analyze call.
	 */
	public AnalyzeTask(Handler handler, int what, String shopId,String startDate,String endDate) {
		this.handler = handler;
		this.what = what;
		this.shopId=shopId;
		this.startDate=startDate;
		this.endDate=endDate;
	}
	/**
	 * 获取月营业额数据
	 * @param handler
	 * @param what
	 * @param shopId
	 * @param startDate
	 * @param endDate
	 * @param monthMode 1
	 */
	public AnalyzeTask(Handler handler, int what, String shopId,String startDate,String endDate,int monthMode) {
		this.handler = handler;
		this.what = what;
		this.shopId=shopId;
		this.startDate=startDate;
		this.endDate=endDate;
		this.monthMode=monthMode;

	}
	
	@Override
	public void run() {
		super.run();
		try {
			ApiService service = ApiService.getService();
			// Only the value 1 selects analyzeMonth; any other value falls back to analyze.
			if(monthMode ==1){
				
				result = service.analyzeMonth(shopId, startDate, endDate);
			}else{
				result = service.analyze(shopId, startDate, endDate);
				
			}
			// A reply containing "date" yields a List of Analyze, anything else a String from
			// getAnalyzesNoData, and both go out under message 10001.
			if(result.contains("date")){
				analyzeRecords	= OrderDataParser.getAnalyzes(result);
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
			// Network or parse failures, or a null result, are printed and end the thread with no
			// message.
			e.printStackTrace();
		}
	}
}
