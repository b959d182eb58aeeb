/*
 * Applies background results to the report screen on the handler's thread. what 0 refreshes the
 * pay list and syncs. what 1 totals canOrders into people, order, takeout and dine-in counts. what
 * 2 reports a missing printer and opens PrinterActivity, and what 3 tracks print progress.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.request.ToastUtil;

class ReportMessageHandler extends Handler{
	final NewReportActivity activity;
	
	ReportMessageHandler(NewReportActivity newreportactivity) {
		activity=newreportactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The counters start at zero on every message, so case 1 always recomputes from the full
		// canOrders list.
		int takeoutCount = 0;
		int personCount = 0;
		int dineInCount = 0;
		switch (msg.what) {
		case 0:
			activity.refresh(activity.payRecords);
			activity.syncData();
			break;

		case 1:
			for (int i = 0; i < activity.canOrders.size(); i++) {
				// Every order counts toward people and the order total. Only takeout_type 0 or 1
				// is counted in dineInCount or takeoutCount, so other types appear in neither.
				personCount += activity.canOrders.get(i).getPerson_num();
				if (activity.canOrders.get(i).getTakeout_type() == 0) // 堂食
				{
					dineInCount++;
				}
				else if (activity.canOrders.get(i).getTakeout_type() == 1) // 外卖
				{
					takeoutCount++;
				}

			}
			// For example, three orders of types 0, 1 and 2 with 2, 3 and 4 people show people 9,
			// orders 3, takeout 1 and dine-in 1.
			activity.peopleView.setText((new StringBuilder(String
					.valueOf(personCount))).toString());
			activity.orderNumView.setText((new StringBuilder(String
					.valueOf(activity.canOrders.size()))).toString());
			activity.takeoutView.setText((new StringBuilder(String
					.valueOf(takeoutCount))).toString());
			activity.tangshiView.setText((new StringBuilder(String
					.valueOf(dineInCount))).toString());
			break;

		case 2:
			activity.loadingDialog.dismiss();
			ToastUtil.makeShortText(activity,
					"没有设置该打印机，请配置");
			Intent intent2 = new Intent();
			intent2.setClass(activity, PrinterActivity.class);
			activity.startActivity(intent2);
			break;

		case 3:
			// arg1 is a printer index. The dialog closes only when the last index in
			// printerAddresses reports, e.g. index 2 of 3 printers.
			if (msg.arg1 == activity.printerAddresses.size() - 1) {
				activity.loadingDialog.dismiss();
			}
			break;
		}
	}
}
