/*
 * Searches dish categories by keyword in the background, logs each match and posts the list to the
 * handler, answering 10001 with 10002 and 10009 with 10010.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 *搜索菜品类别
 * 
 *
 */
public class SearchDishesClassifyTask extends Thread{
	private Handler handler;
	private int what;

	private String keyword;
	private List<CanMenuType> classifies;
	private String result;

	
	public SearchDishesClassifyTask(Handler handler, int what, String keyword) {
		this.handler = handler;
		this.what = what;
		this.keyword=keyword;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().searchType(keyword);
			classifies = OrderDataParser.getDishesClassify(result);
			
			// A null list from the parser would throw here and skip both replies.
			for(CanMenuType classify: classifies){
				LogUtils.error(classify.toString());
			}
			if (what == 10001) {
				Message msg = handler.obtainMessage(10002, classifies);
				handler.sendMessage(msg);
			}
			// Separate ifs rather than else-if; since what holds one value, at most one branch
			// fires.
			if (what == 10009) {
				Message msg = handler.obtainMessage(10010, classifies);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
