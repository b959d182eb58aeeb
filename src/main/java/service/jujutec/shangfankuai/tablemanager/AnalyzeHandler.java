/*
 * Updates the analysis screen from background results on the handler's thread. Code 10001 carries
 * report rows, which are copied, totalled into an extra row and shown through a new
 * AnalyzeAdapter. Code 10002 marks one finished printer job, and code 10003 sends the user to
 * printer setup.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.adapter.AnalyzeAdapter;
import service.jujutec.shangfankuai.bean.Analyze;
import service.jujutec.shangfankuai.request.ToastUtil;

class AnalyzeHandler extends Handler {
	final AnalyzeActivity activity;

	AnalyzeHandler(final AnalyzeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message m) {

		super.handleMessage(m);

		switch (m.what) {
		case 10001:
			if (this.activity.loadingDialog != null) {
				this.activity.loadingDialog.dismiss();
			}
			// A payload is treated as rows only when its string form contains "date". Anything
			// else shows a no-records toast.
			if (m.obj.toString().contains("date")) {
				this.activity.orders.clear();
				this.activity.orders.addAll((List<Analyze>) m.obj);
				this.activity.sortedOrders.clear();
				this.activity.sortedOrders.addAll((List<Analyze>) m.obj);
				final Analyze ana = new Analyze();
				ana.setDate("总计");
				int total = 0;
				int checkTotal = 0;
				int personTotal = 0;
				double money = 0;
				// Counts are parsed with Integer.valueOf and prices with Double.valueOf, so a
				// non-numeric field throws. For example, order totals "3" and "4" with prices
				// "10.5" and "2" give "7" and "12.5".
				for (int i = 0; i < this.activity.orders.size(); i++) {
					total += Integer.valueOf(this.activity.orders.get(i)
							.getOrder_num_total());
					checkTotal += Integer.valueOf(this.activity.orders.get(i)
							.getOrder_num_check());
					personTotal += Integer.valueOf(this.activity.orders.get(i)
							.getPerson_num_total());
					money += Double.valueOf(this.activity.orders.get(i)
							.getTotal_price());
				}

				ana.setOrder_num_total(total + "");
				ana.setOrder_num_check(checkTotal + "");
				ana.setPerson_num_total(personTotal + "");
				ana.setTotal_price(money + "");
				// The total row, dated "总计", is appended only to orders, so sortedOrders keeps the
				// plain rows.
				this.activity.orders.add(this.activity.orders.size(), ana);
				this.activity.orderAdapter = new AnalyzeAdapter(this.activity,
						this.activity.orders, this.activity.withDetails,
						this.activity.startDate);
				this.activity.orderListView.setAdapter(this.activity.orderAdapter);
				this.activity.orderAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.makeShortText(this.activity, "没有找到相关记录...");
			}
			break;

		case 10002:
			// The dialog closes only at the last printer index: with three addresses, that is arg1
			// 2.
			if (m.arg1 == this.activity.printerAddresses.size() - 1) {
				this.activity.loadingDialog.dismiss();
			}
			break;

		case 10003:
			this.activity.loadingDialog.dismiss();
			ToastUtil.makeShortText(this.activity, "没有设置该打印机，请配置");
			Intent intent = new Intent();
			intent.setClass(this.activity, PrinterActivity.class);
			this.activity.startActivity(intent);
		default:
			break;
		}
	}
}
