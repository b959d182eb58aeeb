/*
 * Collects receipt detail pages for the report screen, one request at a time. Each successful page
 * is appended to receiveDetails. When a page holds exactly 99 rows, the next page is queried
 * through queryReceiveDetails with the same startDate; otherwise calculateTotals runs on what has
 * been gathered. pageIndex and startDate are fixed for each request.
 */
package service.jujutec.shangfankuai.activity;

import java.util.List;

import service.jujutec.shangfankuai.bean.ReceiveDetail;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.DataFetcher;

class ReceiveDetailCallback implements DataFetcher.ResultCallback<Object> {
	final NewReportActivity activity;
	
	private final int pageIndex;

	private final String startDate;

	ReceiveDetailCallback(NewReportActivity newreportactivity, int pageIndex,
			String startDate) {
		activity=newreportactivity;
		this.pageIndex = pageIndex;
		this.startDate = startDate;
	}

	@Override
	public void onFailure(String url, Exception exception) 
	{
		// As for a non-zero flag, the view shows whatever was collected.
		activity.calculateTotals(activity.receiveDetails);
	}

	@Override
	public void onResponse(String url, Object response) {
		ReceiveDetail receiveDetail = (ReceiveDetail) response;
		if (receiveDetail.getResponse().getResultFlag() == 0) {
			List list = receiveDetail
					.getResponse().getReceiveDetailList();
			LogUtils.error((new StringBuilder("list.size: "))
					.append(list.size()).toString());
			// Only a page of exactly 99 rows continues. For example, pages of 99, 99 and 12 rows
			// give 210 rows over three requests, and pageIndex 1 clears the old rows first.
			if (list.size() == 99) {
				if (pageIndex == 1) {
					activity.receiveDetails.clear();
				}
				activity.receiveDetails.addAll(list);
				activity.queryReceiveDetails(pageIndex + 1, startDate);
			} else {
				if (pageIndex == 1) {
					activity.receiveDetails.clear();
				}
				activity.receiveDetails.addAll(list);
				activity.calculateTotals(activity.receiveDetails);

			}
		} else {
			if (pageIndex == 1) {
				activity.receiveDetails.clear();
			}
			activity.calculateTotals(activity.receiveDetails);
		}
	}
}
