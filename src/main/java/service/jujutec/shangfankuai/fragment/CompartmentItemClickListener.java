/*
 * Routes a tap on a table cell in CompartmentFragment by the global application.tableMode string.
 * Depending on the mode, it opens the table action dialog, returns a picked table by finishing the
 * activity, runs a two-tap select-then-open flow, loads a table's order for quick checkout, or
 * assigns a free table to the current order. It reads and writes the fragment's shared fields
 * (selectedTableId, remark, tapCount, extras, orderId, tableName) and the static
 * application.tableNum. Order loading is asynchronous: LoadTableOrderTask replies to the
 * fragment's handler with code 10019.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.tablemanager.task.LoadTableOrderTask;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Handles a tap on a table cell. The action depends on application.tableMode. The mode checks are
 * separate ifs, not else-if, so each mode string should match only one block.
 */
class CompartmentItemClickListener implements AdapterView.OnItemClickListener {
    final CompartmentFragment fragment;

    CompartmentItemClickListener(CompartmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // selectedTableId and remark are set for every mode before any branch. The button listeners treat
        // selectedTableId != null as "a table has been tapped", and remark "1" decides whether order
        // fields are forwarded.
        fragment.selectedTableId = fragment.tableList.get(position).getTable_id();
        fragment.remark = fragment.tableList.get(position).getStatus();
        if (application.tableMode.equals("桌台管理")) {
            // The dialog receives the id and status directly, so it does not depend on
            // selectedPos, which is stored only after the call.
            fragment.showTableActionDialog(fragment.tableList
                    .get(position).getTable_id(), fragment.tableList
                    .get(position).getStatus());
            fragment.selectedPos = position;
        }

        if (application.tableMode.equals("选择桌台")) {
            application.tableNum = fragment.tableList
                    .get(position).getTable_id();
            // In picking mode the chosen id goes back through application.tableNum, and finishing
            // returns to the caller.
            fragment.getActivity().finish();
        }

        // A two-tap flow driven by tapCount and extras. The first counted tap selects a table and
        // loads its order. The next tap depends on pageTitle: the same id opens the order screen,
        // and another id reselects. For example, a first tap on table 5 with status "0" stores
        // station 5, highlights it and sets tapCount to 1. A second tap on 5 under 选择桌台 resets
        // tapCount and opens OrderDishesActivity.
        if (application.tableMode.equals("分配桌台")) {
            application.tableNum = fragment.tableList
                    .get(position).getTable_id();
            // tapCount counts selections in this mode. Below 1 means nothing is selected yet, so
            // this tap selects the table and loads its order.
            if (fragment.tapCount < 1) {
                // A fresh map per selection, so station holds only this table's id.
                fragment.extras = new HashMap<>();
                fragment.extras.put("station", fragment.tableList.get(position).getTable_id()
                );
                // Only status "0" or "1" is highlighted and counted. Other statuses still load the
                // order, but tapCount stays 0, so the next tap comes back to this branch.
                if (fragment.tableList.get(position)
                        .getStatus().equals("0")
                        || fragment.tableList
                        .get(position).getStatus()
                        .equals("1")) {
                    fragment.tableAdapter.setSeclection(position);
                    fragment.tableAdapter.notifyDataSetChanged();
                    fragment.tapCount = fragment.tapCount + 1;
                }

                // The task gets application.tableNum, which was set just above.
                LoadTableOrderTask loadTableOrderTask = new LoadTableOrderTask(
                        fragment.handler, 10019,
                        fragment.restId, application.tableNum);
                loadTableOrderTask.start();
            } else if (fragment.pageTitle.equals("开台")) {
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
            } else if (fragment.pageTitle.equals("选择桌台")) {
                // tapCount is reset on every tap here. A tap on a different table brings it back
                // to 1 only for status "0"; for any other status the next tap falls into the first
                // branch again.
                fragment.tapCount = 0;
                // extras still holds the previous tap's station, while application.tableNum was
                // just overwritten with this tap's id, so equality means the same table was tapped
                // twice.
                if (fragment.extras.get("station")
                        .equals(String.valueOf(application.tableNum))) {
                    Intent intent = new Intent();
                    intent.putExtra("rest_id", fragment.restId);
                    intent.putExtra("tabtoast", "no");
                    if (fragment.remark.equals("1")) {
                        intent.putExtra("order_id", fragment.orderId);
                        // Appending "" turns each value into its String form, so a null value
                        // arrives as the text "null".
                        intent.putExtra("order_type",
                                fragment.orderType + "");
                        intent.putExtra("table_num", fragment.tableNum + "");
                        intent.putExtra("queue_num", fragment.queueNum
                                + "");
                        intent.putExtra("customer_id", fragment.customerId);
                        intent.putExtra("rest_name", fragment.restName);
                    }

                    intent.setClass(fragment.getActivity(),
                            OrderDishesActivity.class);
                    fragment.getActivity().startActivity(intent);
                    fragment.getActivity().finish();
                } else {
                    fragment.extras = new HashMap<>();
                    fragment.extras.put("station", fragment.tableList
                            .get(position).getTable_id());
                    // Only status "0" counts in this reselect path, whereas the first branch also
                    // accepts "1".
                    if (fragment.tableList.get(position)
                            .getStatus().equals("0")) {
                        fragment.tableAdapter.setSeclection(position);
                        fragment.tableAdapter
                                .notifyDataSetChanged();
                        fragment.tapCount = fragment.tapCount + 1;
                    }

                }

            }
        }

        // 判断是否快速结账
        if (application.tableMode.equals("快速结账")) {
            // In quick checkout, application.tableNum and fragment.tableName both take the tapped
            // id, and tableName is what LoadTableOrderTask receives below.
            application.tableNum = fragment.tableList
                    .get(position).getTable_id();
            fragment.tableName = fragment.tableList.get(position)
                    .getTable_id();
            Log.v("选择的桌台号是", fragment.tableName);
            if (NetworkUtil
                    .isNetworkAvailable(fragment.getActivity())) {
                System.out.println("-----" + fragment.orderId);

                // A non-empty orderId that is not the text "null" means an order is already
                // loaded. A tap on another station then clears orderId, moves the highlight and
                // reloads. A tap on the same station changes nothing further.
                if (fragment.orderId != null && !fragment.orderId.equals("")
                        && !fragment.orderId.equals("null")) {
                    if (!fragment.extras.get("station").equals(
                            String.valueOf(application.tableNum))) {
                        // With orderId cleared first, the fragment holds no order id until the
                        // 10019 reply arrives.
                        fragment.orderId = "";
                        fragment.extras.put("station", fragment.tableList
                                .get(position).getTable_id());
                        fragment.tableAdapter.setSeclection(position);
                        fragment.tableAdapter.notifyDataSetChanged();
                        ServiceDialogHelper.openDialog(
                                fragment.getActivity(),
                                "正在获取信息，请稍后...");
                        LoadTableOrderTask loadTableOrderTask = new LoadTableOrderTask(
                                fragment.handler, 10019,
                                fragment.restId, fragment.tableName);
                        loadTableOrderTask.start();
                    }

                } else {
                    // With no order loaded, any status except "2" loads the table's order. Status
                    // "2" only shows a toast, so such a table is never highlighted here.
                    if (!fragment.tableList.get(position).getStatus()
                            .equals("2")) {
                        // extras is rebuilt as a new map holding only this station.
                        fragment.extras = new HashMap<>();
                        fragment.extras.put("station", fragment.tableList
                                .get(position).getTable_id());
                        fragment.tableAdapter.setSeclection(position);
                        fragment.tableAdapter.notifyDataSetChanged();
                        ServiceDialogHelper.openDialog(
                                fragment.getActivity(),
                                "正在获取信息，请稍后...");
                        LoadTableOrderTask loadTableOrderTask = new LoadTableOrderTask(
                                fragment.handler, 10019,
                                fragment.restId, fragment.tableName);
                        loadTableOrderTask.start();
                    } else {
                        ToastUtil.makeShortText(fragment.getActivity(),
                                "当前桌台无订单");
                    }
                }
            } else {
                // Without a network, only tableNum and tableName have changed, since both were
                // written above this check.
                ToastUtil.makeShortText(fragment.getActivity(), "请检查网络连接");
            }
        }
        // Assigns the current order to a table, accepting only status "0". For orderType "0", the
        // order screen opens and updateOrderStatus runs here on the UI thread. Any other type runs
        // the update on an OrderSubmitThread, which then posts message 1 to the handler.
        if (application.tableMode.equals("桌台分配")) {
            if (fragment.tableList.get(position).getStatus().equals("0")) {
                if (fragment.orderType.equals("0")) {
                    application.tableNum = fragment.tableList
                            .get(position).getTable_id();
                    Intent intent = new Intent();
                    intent.putExtra("rest_id", fragment.restId);
                    intent.putExtra("tabtoast", "no");
                    intent.putExtra("order_id", fragment.orderId);
                    intent.setClass(fragment.getActivity(), OrderDishesActivity.class);
                    fragment.getActivity().startActivity(intent);
                    // Uses the application.tableNum just set, so the order is tied to the tapped
                    // table.
                    fragment.updateOrderStatus(fragment.orderId,
                            application.tableNum, "0");
                } else {
                    application.tableNum = fragment.tableList
                            .get(position).getTable_id();

                    new OrderSubmitThread(this).start();
                }

            } else {
                ToastUtil.makeShortText(fragment.getActivity(), "请选择空闲桌台");
            }
        }
    }
}
