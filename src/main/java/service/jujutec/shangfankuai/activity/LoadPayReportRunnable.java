/*
 * Background loader that replaces payRecords with every page of pay records for the activity's
 * restaurant and time range. It then posts what 0 so the handler refreshes the list on its own
 * thread.
 */
package service.jujutec.shangfankuai.activity;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.query.OrderQuery;

class LoadPayReportRunnable implements Runnable{
	final NewReportActivity activity;
	
	LoadPayReportRunnable(NewReportActivity newreportactivity) {
		activity=newreportactivity;
	}

	@Override
	public void run() {
		List<PayReport> list = new ArrayList<PayReport>();
		activity.payRecords.clear();
		int i = 1;
		// Pages start at 1, and a full page triggers another request. For example, 25 records at
		// pageSize 10 take pages 1 to 3.
		do {
			list.clear();
			list = OrderQuery.getPayReport(activity.restId, "0", activity.startTime,
					activity.endTime, i, activity.pageSize, "", false,
					"updateTime");
			activity.payRecords.addAll(list);
			i++;
		} while (list.size() == activity.pageSize);
		activity.handler.sendEmptyMessage(0);
	}
}
