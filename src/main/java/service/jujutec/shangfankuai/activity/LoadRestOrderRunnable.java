package service.jujutec.shangfankuai.activity;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.query.OrderQuery;

/**
 * Loads every page of orders into canOrders, then posts what 1 for the totals. It stops on the
 * first page smaller than pageSize.
 */
class LoadRestOrderRunnable implements Runnable{
	final NewReportActivity activity;
	LoadRestOrderRunnable(NewReportActivity newreportactivity) {
		activity=newreportactivity;
	}

	@Override
	public void run() {
		List<CanOrder2> list = new ArrayList<CanOrder2>();
		activity.canOrders.clear();
		int i = 1;
		do {
			list.clear();
			list = OrderQuery.GetRestOrderByInfo(activity.restId, "4", i,
					activity.startTime, activity.endTime);
			activity.canOrders.addAll(list);
			i++;
		} while (list.size() == activity.pageSize);
		activity.handler.sendEmptyMessage(1);
	}
}
