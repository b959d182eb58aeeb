/*
 * Handles a tap on AllFragment's table grid by reading and writing the fragment's package-visible
 * fields directly. Every tap first records the tapped table's id and status. The
 * application.tableMode string then picks one behaviour: show the table action dialog, return a
 * chosen table, pick and confirm a table over two taps, fetch an order and then pay over two taps,
 * or assign a free table to the fragment's order. Order loading runs in a LoadTableOrderTask
 * started with the fragment's handler and code 10019. The second-tap branches read orderId,
 * orderType and other fields that this listener does not set itself.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.activity.PayOrderActivity;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.tablemanager.task.LoadTableOrderTask;

/**
 * Taps on AllFragment's table grid. application.tableMode selects the mode; each mode is its own if
 * block, so at most one runs per tap.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The fragment whose table list, adapter and order fields each tap reads and changes.
	 */
	final AllFragment fragment;

	GridItemClickListener(AllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bottom buttons treat selectedTableId != null as "a table has been tapped"; selectedTableStatus
		// holds the tapped table's status.
		fragment.selectedTableId = fragment.tableList.get(position).getTable_id();
		fragment.selectedTableStatus = fragment.tableList.get(position).getStatus();
		// The dialog receives the tapped table's id and status, and the position is stored on the
		// fragment afterwards.
		if (application.tableMode.equals("桌台管理")) {
			fragment.showTableActionDialog(fragment.tableList.get(position).getTable_id(),
					fragment.tableList.get(position).getStatus());
			fragment.selectedPosition = position;
		}

		if (application.tableMode.equals("选择桌台")) {
			// The choice goes back through the static application.tableNum, and finishing the
			// activity returns to the screen that asked for a table.
			application.tableNum = fragment.tableList.get(position).getTable_id();
			fragment.getActivity().finish();
		}

		if (application.tableMode.equals("分配桌台")) {
			// tableNum is updated on every tap in this mode, before a later tap compares it with
			// the remembered station.
			application.tableNum = fragment.tableList.get(position).getTable_id();
			// The first tap (tapCount < 1) remembers the table under "station" and loads its
			// order. Later taps act on that choice.
			if (fragment.tapCount < 1) {
				fragment.extraParams = new HashMap<String, Object>();
				fragment.extraParams.put("station", fragment.tableList.get(position).getTable_id());
				// Only status "0" or "1" highlights the table and raises tapCount. For other
				// statuses tapCount stays 0, so the next tap takes this first-tap path again,
				// though the order load still starts.
				if (fragment.tableList.get(position).getStatus().equals("0")
						|| fragment.tableList.get(position).getStatus().equals("1")) {
					fragment.tableListAdapter.setSeclection(position);
					fragment.tableListAdapter.notifyDataSetChanged();
					fragment.tapCount++;
				}
				new LoadTableOrderTask(fragment.handler, 10019, fragment.restId,
						application.tableNum).start();
			} else {
				// On later taps fragment.title decides the action; any title other than "开台" or
				// "选择桌台" does nothing.
				if (fragment.title.equals("开台")) {
					// selectedTableId is set at the start of every tap, so it is null here only if
					// the tapped row had no table id.
					if (fragment.selectedTableId != null) {
						Intent intent = new Intent();
						intent.putExtra("rest_id", fragment.restId);
						intent.putExtra("kaitai", "kaitai");
						intent.setClass(fragment.getActivity(), BookActivity1.class);
						fragment.getActivity().startActivity(intent);
						fragment.getActivity().finish();
					} else {
						ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
					}
				} else if (fragment.title.equals("选择桌台")) {
					// tapCount is reset first. After a move to another free table it ends at 1;
					// after a tap on an occupied table it stays 0, so the next tap starts over.
					fragment.tapCount = 0;
					// A second tap on the remembered station confirms it and opens ordering. A tap
					// on a different table only moves the selection.
					if (fragment.extraParams.get("station")
							.equals(String.valueOf(application.tableNum))) {
						Intent intent = new Intent();
						intent.putExtra("rest_id", fragment.restId);
						intent.putExtra("tabtoast", "no");
						// Order details travel only for a status "1" table. For a free table
						// OrderDishesActivity gets just rest_id and tabtoast.
						if (fragment.selectedTableStatus.equals("1")) {
							intent.putExtra("order_id", fragment.orderId);
							// Appending "" turns these values into String extras, whatever their
							// field types.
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
						fragment.extraParams = new HashMap<String, Object>();
						fragment.extraParams.put("station", fragment.tableList.get(position).getTable_id());
						// When moving the selection, only free tables (status "0") are accepted,
						// whereas the first tap also accepted status "1".
						if (fragment.tableList.get(position).getStatus().equals("0")) { // 空位
							fragment.tableListAdapter.setSeclection(position);
							fragment.tableListAdapter.notifyDataSetChanged();
							fragment.tapCount++;
						} else {
							ToastUtil.makeShortText(fragment.getActivity(), "请选择空闲桌台");
						}
					}
				}
			}
		}

		if (application.tableMode.equals("快速结账")) {
			application.tableNum = fragment.tableList.get(position).getTable_id();
			fragment.orderTableId = fragment.tableList.get(position).getTable_id();
			Log.v("选择的桌台号是", fragment.orderTableId);
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				// orderId counts as absent when it is null, empty or the text "null".
				if (fragment.orderId == null || fragment.orderId.equals("") || fragment.orderId.equals("null")) {
					// A status "2" table with no known order only shows a toast. Any other status
					// triggers a fetch of that table's order.
					if (fragment.tableList.get(position).getStatus().equals("2")) {
						ToastUtil.makeShortText(fragment.getActivity(), "当前桌台无订单");
					} else {
						// 重新获取所选桌台的订单
						fragment.extraParams = new HashMap<String, Object>();
						fragment.extraParams.put("station", fragment.tableList.get(position).getTable_id());
						fragment.tableListAdapter.setSeclection(position);
						fragment.tableListAdapter.notifyDataSetChanged();
						// A progress dialog is shown while the order for orderTableId loads.
						ServiceDialogHelper.openDialog(fragment.getActivity(), "正在获取信息，请稍后...");
						new LoadTableOrderTask(fragment.handler, 10019, fragment.restId,
								fragment.orderTableId).start();
					}
				} else {
					// A second tap on the remembered station opens payment.
					if (fragment.extraParams.get("station").equals(String.valueOf(application.tableNum))) {
						Intent intent = new Intent();
						intent.putExtra("order_id", fragment.orderId);
						intent.putExtra("rest_id", fragment.restId);
						intent.putExtra("order_type", fragment.orderType);
						intent.putExtra("customer_id", fragment.customerId);
						intent.putExtra("table_num", fragment.orderTableId);
						intent.putExtra("personNum", fragment.personNum);
						intent.putExtra("userid", fragment.userId);
						// orderType is parsed as an int: "2" refuses payment with a toast asking
						// for the order to be sent to the kitchen, while "3" opens
						// PayOrderActivity. A non-numeric value throws NumberFormatException.
						if (Integer.parseInt(fragment.orderType) < 3) {
							ToastUtil.makeShortText(fragment.getActivity(), "请先入厨订单，点菜单");
						} else {
							intent.setClass(fragment.getActivity(), PayOrderActivity.class);
							fragment.getActivity().startActivity(intent);
							fragment.getActivity().finish();
						}
					} else {
						// Clearing orderId sends taps through the no-order branch above until a
						// new id is set, while the order of the newly tapped table is fetched.
						fragment.orderId = "";
						fragment.extraParams.put("station", fragment.tableList.get(position).getTable_id());
						fragment.tableListAdapter.setSeclection(position);
						fragment.tableListAdapter.notifyDataSetChanged();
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
			// Only status "0" tables can be assigned.
			if (fragment.tableList.get(position).getStatus().equals("0")) {
				application.tableNum = fragment.tableList.get(position).getTable_id();
				// With orderType "0", ordering opens and the order's table is updated right here
				// with updateOrder. Any other type updates the table in a TableAssignThread.
				if (fragment.orderType.equals("0")) {
					Intent intent = new Intent();
					intent.putExtra("rest_id", fragment.restId);
					intent.putExtra("tabtoast", "no");
					intent.putExtra("order_id", fragment.orderId);
					intent.setClass(fragment.getActivity(), OrderDishesActivity.class);
					fragment.getActivity().startActivity(intent);
					// Runs right after startActivity on the same tap, passing "0" along with the
					// new tableNum, targetTableType, orderType and personNum.
					fragment.updateOrder(fragment.orderId, application.tableNum, "0", fragment.targetTableType,
							fragment.orderType, fragment.personNum);
				} else {
					// 在子线程中更新订单桌台
					new TableAssignThread(this).start();
				}
			} else {
				// Tables whose status is not "0" only get this toast; tableNum is left unchanged.
				ToastUtil.makeShortText(fragment.getActivity(), "请选择空闲桌台");
			}
		}
	}

}
