/*
 * Fetches a shop's dishes page by page on a worker thread and posts the merged list as 10014 for
 * request type 10013. pageCount and pageSize choose which pages are requested. An exception in any
 * request drops every page gathered so far and sends nothing.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class DishesLoadThread extends Thread {

	private List<DishesBean> dishes = new ArrayList<DishesBean>();
	private String result;
	private Handler handler;
	private int messageType;
	private String token;
	private String shopId;
	private int pageCount;
	private int pageSize;

	public DishesLoadThread(Handler handler, int messageType, String token,
			String shopId, int pageCount, int pageSize) {
		this.handler = handler;
		this.messageType = messageType;
		this.token = token;
		this.shopId = shopId;
		this.pageCount = pageCount;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		super.run();
		try {

			ApiService service = ApiService.getService();
			dishes = new ArrayList<DishesBean>();

			// When both are zero, only the first page is fetched, with 15 dishes per page.
			if (pageCount == 0 && pageSize == 0) {
				result = service.getDishes(shopId, 15, 1, token);
				dishes.addAll(OrderDataParser.getDishes(result));
			} else if (pageCount != 0 || pageSize == 0) {
				// 先按每页99条加载整页，再加载剩余的一页
				for (int index = 1; index <= pageCount; index++) {
					result = "";
					result = service.getDishes(shopId, 99,
							index, token);
					dishes.addAll(OrderDataParser.getDishes(result));
				}
				// Reached only with a non-zero pageCount, because both-zero was taken above. The
				// leftover page is still requested with size 99, not pageSize; for example,
				// pageCount 2 and pageSize 30 fetch pages 1, 2 and 3 at 99 each.
				if(pageSize != 0){
					result = "";
						result = service.getDishes(shopId, 99,
								pageCount+1,token);
						dishes.addAll(OrderDataParser.getDishes(result));
				}
			} else {
				// Only pageCount 0 with a non-zero pageSize arrives here, fetching pageSize dishes
				// from page 1.
				result = service.getDishes(shopId, pageSize, 1, token);
				dishes.addAll(OrderDataParser.getDishes(result));
			}
			
			if (messageType == 10013) {
				Message msg = handler.obtainMessage(10014, dishes);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
