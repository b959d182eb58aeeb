/*
 * Receives the order statistics response for the report screen. On resultFlag 0 it stores the
 * first entry in orderStatistics and shows it. Failures are ignored and leave the earlier figures
 * on screen.
 */
package service.jujutec.shangfankuai.activity;

import java.util.List;

import service.jujutec.shangfankuai.bean.OrderStatistical;
import service.jujutec.shangfankuai.request.DataFetcher;

class OrderStatisticalCallback implements DataFetcher.ResultCallback<Object> {
		final NewReportActivity activity;
		
		OrderStatisticalCallback(NewReportActivity newreportactivity) {
			activity=newreportactivity;
		}
		@Override
		public void onFailure(String url, Exception exception) {
			
		}

		@Override
		public void onResponse(String url, Object response) {
			OrderStatistical orderStatistical = (OrderStatistical) response;
			if (orderStatistical.getResponse().getResultFlag() == 0) {
				List<OrderStatistical.Response.CanDishesorder> list = orderStatistical
						.getResponse().getCanDishesorderList();
				// An empty list keeps the old orderStatistics; entries after the first are not
				// used.
				if (list.size() >= 1) {
					activity.orderStatistics = list.get(0);
					activity.showOrderStatistics(activity.orderStatistics);
				}
			}
		}
}
