/*
 * Rebuilds the report list on the handler's thread. Message what 1, 2 and 3 each create a new
 * PayReportAdapter over the current detailMode and, in that order, staticList, reportList or
 * payMethods, then attach it to reportListView. Other codes do nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;

import service.jujutec.shangfankuai.adapter.PayReportAdapter;

class ReporPayHandler extends Handler{

	private final ReporPayActivity activity;
	
	ReporPayHandler(ReporPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			activity.reportAdapter = new PayReportAdapter(activity, activity.detailMode, activity.staticList);
			activity.reportListView.setAdapter(activity.reportAdapter);
			activity.reportAdapter.notifyDataSetChanged();
			break;
		case 2:
			activity.reportAdapter = new PayReportAdapter(activity, activity.detailMode, activity.reportList);
			activity.reportListView.setAdapter(activity.reportAdapter);
			activity.reportAdapter.notifyDataSetChanged();
			break;
		case 3:
			activity.reportAdapter = new PayReportAdapter(activity, activity.detailMode, activity.payMethods);
			activity.reportListView.setAdapter(activity.reportAdapter);
			activity.reportAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
