/*
 * Handles the options in the order filter popup. Each handled option relabels one of three header
 * texts, updates one filter field on the OrderManager, starts a fresh OrderLoadTask built from all
 * the current filter fields, and dismisses the popup. The fields set here persist on the manager,
 * so each new load combines the latest sort, order type, state and date range. A click on an id
 * that no case matches does nothing and leaves the popup open.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import java.util.ArrayList;

import service.jujutec.shangfankuai.R;

class OrderFilterClickListener implements View.OnClickListener {
	final OrderManager manager;

	OrderFilterClickListener(OrderManager manager) {
		this.manager = manager;
	}

	public void onClick(View v) {
		// Each filter field must be assigned before the task is constructed, because the task
		// receives the values as constructor arguments rather than reading the manager later.
		switch (v.getId()) {
		// The default sort runs the same query as descending reservation time; only the label
		// shown in sortText differs.
		case R.id.default_order_tv:
			manager.sortText.setText("默认订单排序");
			// Sort options set sortField to "orderTime" or "id". Ascending labels set
			// isAsc to true; descending and default set it to false.
			manager.isAsc = false;
			manager.sortField = "orderTime";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			// execute returns without waiting for the load, so the popup closes at once while the
			// orders load in the background.
			manager.filterPopup.dismiss();
			break;
		case R.id.pre_time_up_tv:
			manager.sortText.setText("预订时间升序");
			manager.isAsc = true;
			manager.sortField = "orderTime";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		case R.id.pre_time_down_tv:
			manager.sortText.setText("预订时间倒序");
			manager.isAsc = false;
			manager.sortField = "orderTime";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		case R.id.single_up_tv:
			manager.sortText.setText("单号升序");
			manager.isAsc = true;
			manager.sortField = "id";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		case R.id.single_down_tv:
			manager.sortText.setText("单号降序");
			manager.isAsc = false;
			manager.sortField = "id";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		// Changing the order type keeps the current sort, dates and state filter, because only
		// orderTypeFilter is reassigned.
		case R.id.weidiancan_tv:
			manager.allText.setText("未点餐");
			// Status options store a code string in orderTypeFilter, "0" through "4", one per label.
			manager.orderTypeFilter = "0";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		case R.id.yidiancan_tv:
			manager.allText.setText("已点餐");
			manager.orderTypeFilter = "1";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		case R.id.yiqueren_tv:
			manager.allText.setText("已确认");
			manager.orderTypeFilter = "2";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		case R.id.yiruchu_tv:
			manager.allText.setText("已入厨");
			manager.orderTypeFilter = "3";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		case R.id.yiwancheng_tv:
			manager.allText.setText("已完成");
			manager.orderTypeFilter = "4";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		case R.id.quanbu_tv:
			manager.allText.setText("全  部");
			// The empty order type goes with the "all" label.
			manager.orderTypeFilter = "";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();
			break;
		// The state filter uses "1" for the in-store label and "0" for the reserved label; no case
		// in this switch clears stateFilter back to empty.
		case R.id.on_state_tv:
			manager.stateText.setText("在  店");
			manager.stateFilter = "1";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();

			break;
		case R.id.predetermined_state_tv:
			manager.stateText.setText("预  订");
			manager.stateFilter = "0";
			manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc, manager.startDate, manager.endDate, manager.sortField,
					manager.stateFilter).execute(new ArrayList[0]);
			manager.filterPopup.dismiss();

			break;
		}

	}
}
