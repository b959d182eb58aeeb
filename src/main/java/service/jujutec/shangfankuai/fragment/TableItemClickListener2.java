/*
 * Turns a tap on the OtherFragment's table grid into an action that depends on
 * application.tableMode. The actions are showing table options, picking a table and closing, a
 * two-tap assign flow, quick checkout, or putting an order on a free table. The fragment holds the
 * shared state. tapCount and itemMap remember the first tap, so a second tap on the same table
 * goes ahead. LoadTableOrderTask sends its result to the fragment's handler with code 10019, and
 * orderId is read again on later taps.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.activity.PayOrderActivity;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.tablemanager.task.LoadTableOrderTask;

/**
 * Handles taps on the table grid. application.tableMode selects the mode, and each mode is a
 * separate if block; since the mode strings differ, at most one block runs per tap.
 */
class TableItemClickListener2 implements AdapterView.OnItemClickListener {
	// 为 OtherFragment 的 item 主要是选择座位的点击时间

	final OtherFragment fragment;

	TableItemClickListener2(OtherFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * position indexes fragment.tables directly, so tables must hold the rows in the same order as
	 * the grid's adapter.
	 */
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// These are set before any mode check, so after any tap the toolbar listeners' selectedTableId
		// != null guard passes, whatever the mode.
		fragment.selectedTableId = fragment.tables.get(position).getTable_id();
		fragment.selectedTableStatus = fragment.tables.get(position).getStatus();
		if (application.tableMode.equals("桌台管理")) {
			fragment.showTableOptions(fragment.tables.get(position).getTable_id(),
					fragment.tables.get(position).getStatus());
			fragment.selectedIndex = position;
		}

		// The picked id is left in the static application.tableNum before the activity finishes.
		if (application.tableMode.equals("选择桌台")) {
			application.tableNum = fragment.tables.get(position).getTable_id();
			fragment.getActivity().finish();
		}

		if (application.tableMode.equals("分配桌台")) {
			// tableNum is set on every tap in this mode, before tapCount is checked.
			application.tableNum = fragment.tables.get(position).getTable_id();
			// The first tap (tapCount < 1) only remembers the table in itemMap and loads its
			// order. Later taps act on that choice.
			if (fragment.tapCount < 1) {
				fragment.itemMap = new HashMap<String, String>();
				fragment.itemMap.put("station", fragment.tables.get(position).getTable_id());
				if (fragment.tables.get(position).getStatus().equals("0")
						|| fragment.tables.get(position).getStatus().equals("1")) {
					fragment.tableAdapter.setSeclection(position);
					fragment.tableAdapter.notifyDataSetChanged();
					// tapCount rises only for status "0" or "1". A tap on any other status
					// leaves it at 0, so the next tap is again treated as a first tap.
					fragment.tapCount++;
				}
				// The order load starts on every first tap, whatever the status, and reports to
				// the handler with code 10019.
				new LoadTableOrderTask(fragment.handler, 10019, fragment.restId,
						application.tableNum).start();
			} else {
				// What a second tap does depends on the fragment's title; any other title does
				// nothing.
				if (fragment.title.equals("开台")) {

					if (fragment.selectedTableId != null) {

						Intent intent = new Intent();
						intent.putExtra("rest_id", fragment.restId);
						intent.putExtra("kaitai", "kaitai");
						intent.setClass(fragment.getActivity(), BookActivity1.class);
						// No table number goes in the intent; the chosen table is only in
						// application.tableNum.
						fragment.getActivity().startActivity(intent);
						fragment.getActivity().finish();

					} else {
						ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
					}
				} else if (fragment.title.equals("选择桌台")) {
					// tapCount is reset before the comparison, so only the free-table branch below
					// can raise it again.
					fragment.tapCount = 0;
					// Example: a first tap on table "5" stores station "5". Tapping "5" again
					// matches and opens the order screen. Tapping "7" instead stores "7", and if
					// "7" is free it counts as a new first tap (tapCount 1); otherwise a toast
					// shows and tapCount stays 0.
					if (fragment.itemMap.get("station")
							.equals(String.valueOf(application.tableNum))) {
						Intent intent = new Intent();
						intent.putExtra("rest_id", fragment.restId);
						intent.putExtra("tabtoast", "no");
						if (fragment.selectedTableStatus.equals("1")) {
							intent.putExtra("order_id", fragment.orderId);
							intent.putExtra("order_type", fragment.orderType + "");
							intent.putExtra("table_num", fragment.tableNum + "");
							intent.putExtra("queue_num", fragment.queueNum + "");
							intent.putExtra("customer_id", fragment.customerId);
							intent.putExtra("rest_name", fragment.restName);
						}
						intent.setClass(fragment.getActivity(), OrderDishesActivity.class);
						fragment.getActivity().startActivity(intent);
						fragment.getActivity().finish();
					} else {
						fragment.itemMap = new HashMap<String, String>();
						fragment.itemMap.put("station", fragment.tables.get(position).getTable_id());
						// After a mismatch only a free table, status "0", is accepted, while the
						// first tap also accepts "1".
						if (fragment.tables.get(position).getStatus().equals("0")) { // 空位
							fragment.tableAdapter.setSeclection(position);
							fragment.tableAdapter.notifyDataSetChanged();
							fragment.tapCount++;
						} else {
							ToastUtil.makeShortText(fragment.getActivity(), "请选择空闲桌台");
						}
					}
				}
			}
		}

		if (application.tableMode.equals("快速结账")) {

			application.tableNum = fragment.tables.get(position).getTable_id();
			// orderTableId is also what BookClickListener4 sends as table_num.
			fragment.orderTableId = fragment.tables.get(position).getTable_id();
			Log.v("选择的桌台号是", fragment.orderTableId);
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				System.out.println("-----" + fragment.orderId);
				// An orderId that is null, empty or the text "null" means no order is loaded yet.
				// Status "2" only shows a toast. Any other status remembers the table, highlights
				// it and starts the order load behind a wait dialog.
				if (fragment.orderId == null || fragment.orderId.equals("") || fragment.orderId.equals("null")) {
					if (fragment.tables.get(position).getStatus().equals("2")) {
						ToastUtil.makeShortText(fragment.getActivity(), "当前桌台无订单");
					} else {
						// 重新获取所选桌台的订单
						fragment.itemMap = new HashMap<String, String>();
						fragment.itemMap.put("station", fragment.tables.get(position).getTable_id());
						fragment.tableAdapter.setSeclection(position);
						fragment.tableAdapter.notifyDataSetChanged();
						ServiceDialogHelper.openDialog(fragment.getActivity(), "正在获取信息，请稍后...");
						new LoadTableOrderTask(fragment.handler, 10019, fragment.restId,
								fragment.orderTableId).start();
					}
				}
				else {
					// itemMap must already hold the table remembered when the order was loaded. A
					// tap on that same table goes on to payment.
					if (fragment.itemMap.get("station").equals(String.valueOf(application.tableNum))) {
						Intent intent = new Intent();
						intent.putExtra("order_id", fragment.orderId);
						intent.putExtra("rest_id", fragment.restId);
						intent.putExtra("order_type", fragment.orderType);
						intent.putExtra("customer_id", fragment.customerId);
						intent.putExtra("table_num", fragment.orderTableId);
						intent.putExtra("personNum", fragment.orderPersonNum);
						intent.putExtra("userid", fragment.userId);
						// orderType must be an integer string here. For example "2" only shows a
						// toast, while "3" opens PayOrderActivity and finishes.
						if (Integer.parseInt(fragment.orderType) < 3) {
							ToastUtil.makeShortText(fragment.getActivity(), "请先入厨订单，点菜单");
						} else {
							intent.setClass(fragment.getActivity(), PayOrderActivity.class);
							fragment.getActivity().startActivity(intent);
							fragment.getActivity().finish();
						}
					} else {
						// The previous table's orderId is cleared before the newly tapped table's
						// order is loaded in its place.
						fragment.orderId = "";
						fragment.itemMap.put("station", fragment.tables.get(position).getTable_id());
						fragment.tableAdapter.setSeclection(position);
						fragment.tableAdapter.notifyDataSetChanged();
						ServiceDialogHelper.openDialog(fragment.getActivity(), "正在获取信息，请稍后...");
						new LoadTableOrderTask(fragment.handler, 10019, fragment.restId,
								fragment.orderTableId).start();
					}
				}
			} else {
				ToastUtil.makeShortText(fragment.getActivity(), "请检查网络连接");
			}
		}

		if (application.tableMode.equals("桌台分配")) {
			if (fragment.tables.get(position).getStatus().equals("0")) {
				// orderType must not be null. With "0" the order screen opens and updateOrder runs
				// on this thread after startActivity; any other value runs updateOrder in
				// TableAssignThread2. Neither path finishes the activity.
				if (fragment.orderType.equals("0")) {
					application.tableNum = fragment.tables.get(position).getTable_id();
					Intent intent = new Intent();
					intent.putExtra("rest_id", fragment.restId);
					intent.putExtra("tabtoast", "no");
					intent.putExtra("order_id", fragment.orderId);
					intent.setClass(fragment.getActivity(), OrderDishesActivity.class);
					fragment.getActivity().startActivity(intent);
					fragment.updateOrder(fragment.orderId, application.tableNum, "0");
				} else {
					// 在子线程中更新订单桌台
					application.tableNum = fragment.tables.get(position).getTable_id();
					TableAssignThread2 thread = new TableAssignThread2(this);
					thread.start();
				}
			} else {
				ToastUtil.makeShortText(fragment.getActivity(), "请选择空闲桌台");
			}
		}
	}

}
