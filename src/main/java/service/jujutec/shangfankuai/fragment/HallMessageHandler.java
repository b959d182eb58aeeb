/*
 * Applies results posted by worker threads to the hall fragment on this handler's thread,
 * dispatching on msg.what. List cases copy msg.obj into tableList or emptyTableList, rebind or
 * refresh the grid adapter, and end with syncTableCache. Order cases copy order fields into the
 * fragment or start follow-up activities with them. Edit results (10016, 10018) update the cached
 * row at selectedIndex and resend the table request that matches actionType, so the grid reloads
 * under the current filter. Case 10023 makes its network calls on a thread of its own and reports
 * back through 10099 or a new table request.
 */
package service.jujutec.shangfankuai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.activity.MenuLessActivity;
import service.jujutec.shangfankuai.activity.MenuidenMod;
import service.jujutec.shangfankuai.activity.OrderConfirm;
import service.jujutec.shangfankuai.activity.ReminderActivity;
import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.bean.CanOrderByTable;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.DishListMerger;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;

// 这里的handler 是用来处理UI变更的,

class HallMessageHandler extends Handler {

    /**
     * Fragment whose fields the cases read and write; this handler and the fragment share all of
     * that state.
     */
    final HallFragment hall;
    /**
     * Merged dish list built in case 10025; private and used only there.
     */
    private ArrayList<DishesBean> printList;

    HallMessageHandler(HallFragment hallFragment) {
        this.hall = hallFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // With at least one selected dish, starts ReminderActivity with the current order's
            // ids and dishes; with none, a toast is shown and nothing starts.
            case 10024:
                Intent intent = new Intent();
                intent.setClass(hall.getActivity(), ReminderActivity.class);
                intent.putExtra("rest_id", hall.restaurantId);
                if (hall.selectedDishes.size() > 0) {
                    // The cast needs selectedDishes to be an ArrayList at runtime, or it throws
                    // ClassCastException.
                    intent.putParcelableArrayListExtra("bookList", (ArrayList<? extends Parcelable>) hall.selectedDishes);
                    intent.putExtra("order_id", hall.orderId);
                    // The "table_num" key carries orderTableId, not tableNum.
                    intent.putExtra("table_num", hall.orderTableId);
                    intent.putExtra("customer_id", hall.customerId);
                    intent.putExtra("rest_id", hall.restaurantId);

                    if (hall.orderType != null) {
                        // Integer.valueOf throws NumberFormatException if orderType is not a
                        // plain integer string.
                        intent.putExtra("order_type", Integer.valueOf(hall.orderType));
                    }

                    intent.putExtra("userid", hall.userId);
                    hall.getActivity().startActivity(intent);
                } else {
                    Toast.makeText(hall.getActivity(), "还没有点菜，请先点菜", Toast.LENGTH_LONG).show();
                }

                break;
            // Table change: free the order's old table (orderTableId, status 0), then occupy targetTableId
            // (status 1), then notify the customer, on a worker thread. If a status call fails or a
            // call throws, the later calls in the block are skipped and 10099 reports the failure.
            case 10023:
                final ApiService apiService = ApiService.getService();
                // sendEmptyMessage is called on this handler, so the 10099 failure message is
                // handled back on the handler's thread and not on the worker.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // 将当前订单所在的桌台状态改为空，修改为空闲状态
                            String freed = apiService.modTableStatus(hall.restaurantId, hall.orderTableId, hall.userId, 0);
                            // Both status calls are sent before either result is checked, so the
                            // second call still goes out when the first has failed.
                            String taken = apiService.modTableStatus(hall.restaurantId, hall.targetTableId, hall.userId, 1);
                            if (freed == null || taken == null || !CanOrderHelper.isRequestSuccess(freed) || !CanOrderHelper.isRequestSuccess(taken)) {
                                sendEmptyMessage(10099);
                                return;
                            }
                            apiService.addNotice(hall.customerId, hall.restaurantId, "调桌成功", "桌号:" + hall.targetTableId + "  订单号：" + hall.orderId + "  请您就餐");
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendEmptyMessage(10099);
                            return;
                        }
                        // The 10012 case reads this flag once to highlight the targetTableId table,
                        // then clears it.
                        application.tableChanged = true;
                        // Sent from the worker after the flag is set, so the flag is already true
                        // when any reply to this request is handled.
                        hall.sendTableRequest(10011, "1");
                    }
                }).start();

                break;
            case 10020:
                // Replaces orderItems and, if it has entries, copies the order fields from the
                // last item. For example, three orders leave the values of orderItems.get(2), and
                // orderId and payOrderId get the same id. With no entries the fields keep their
                // old values.
                hall.orderItems.clear();
                hall.orderItems.addAll((List<CanOrderByTable>) msg.obj);
                int count = hall.orderItems.size();
                if (count != 0) {
                    ServiceDialogHelper.closeDialog();
                    hall.orderId = hall.orderItems.get(count - 1).getId();
                    hall.payOrderId = hall.orderItems.get(count - 1).getId();
                    hall.orderType = hall.orderItems.get(count - 1).getOrder_type();
                    hall.customerId = hall.orderItems.get(count - 1).getUser_id();
                    hall.personNum = hall.orderItems.get(count - 1).getPerson_num();
                    hall.tablePeople = hall.orderItems.get(count - 1).getRemark();
                    hall.tableId = hall.orderItems.get(count - 1).getQueue_num();
                    hall.tableName=hall.orderItems.get(count - 1).getRes_name();
                    hall.tableNum = hall.orderItems.get(count - 1).getTable_num();
                } else {
                    ServiceDialogHelper.closeDialog();
                }

                break;
            // Full reload: replaces the table list and binds a new adapter before syncTableCache
            // runs.
            case 10002:
                ServiceDialogHelper.closeDialog();
                hall.tableList.clear();
                hall.tableList.addAll((List<TableManage>) msg.obj);
                hall.getList();
                hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                hall.tableGrid.setAdapter(hall.tableAdapter);
                hall.setTableClickListener();
                hall.tableAdapter.notifyDataSetChanged();
                hall.syncTableCache();
                break;
            case 10010:
                //刷新桌台完成
                ServiceDialogHelper.closeDialog();
                // Branches on the fragment title. "开台" replaces the list. "选择桌台" builds the list
                // in two steps keyed by actionType. Any other title replaces the list and always
                // binds a new adapter.
                if (hall.title.equals("开台")) {
                    hall.tableList.clear();
                    hall.tableList.addAll((List<TableManage>) msg.obj);
                    hall.setTableClickListener();
                    // In "分配桌台" mode a new adapter is bound. Otherwise the existing tableAdapter
                    // is only notified, so it must already exist and be built over this same
                    // tableList object.
                    if (application.tableMode.equals("分配桌台")) {
                        hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                        hall.tableGrid.setAdapter(hall.tableAdapter);
                    } else {
                        hall.tableAdapter.notifyDataSetChanged();
                    }
                    hall.syncTableCache();
                } else {
                    if (hall.title.equals("选择桌台")) {
                        // Two-step load: under "0" the status-0 rows are stored, actionType
                        // becomes "1", and a status "1" load is queued. A later 10010 under "1"
                        // appends without clearing, so the status-0 rows stay ahead of the
                        // status-1 rows. Under "2" or "" nothing happens here beyond closing the
                        // dialog.
                        if (hall.actionType.equals("0")) {
                            hall.tableList.clear();
                            hall.tableList.addAll((List<TableManage>) msg.obj);
                            hall.getList();
                            hall.actionType = "1";
                            TableManageThread tableManageThread = new TableManageThread(hall.handler, 10009, "1", "1", hall.restaurantId);
                            HallFragment.executor.execute(tableManageThread);
                        } else if (hall.actionType.equals("1")) {
                            hall.tableList.addAll((List<TableManage>) msg.obj);
                            hall.setTableClickListener();
                            if (application.tableMode.equals("分配桌台")) {
                                hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                                hall.tableGrid.setAdapter(hall.tableAdapter);
                            } else {
                                hall.tableAdapter.notifyDataSetChanged();
                            }
                            hall.syncTableCache();
                        }
                    } else {
                        hall.tableList.clear();
                        hall.tableList.addAll((List<TableManage>) msg.obj);
                        hall.setTableClickListener();
                        hall.getList();
                        hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                        hall.tableGrid.setAdapter(hall.tableAdapter);
                        hall.tableAdapter.notifyDataSetChanged();
                        hall.syncTableCache();
                    }
                }
                break;
            //下拉刷新完成
            case 10004:
                // Same two-step pattern as 10010 under "选择桌台". Step "0" stores rows and sends the
                // "1" request with code 10003, without closing the dialog or ending the
                // pull-to-refresh. Step "1" does both once the rows are appended.
                if (hall.title.equals("选择桌台")) {
                    if (hall.actionType.equals("0")) {
                        hall.tableList.clear();
                        hall.tableList.addAll((List<TableManage>) msg.obj);
                        hall.sendTableRequest(10003, "1");
                        hall.actionType = "1";
                    } else if (hall.actionType.equals("1")) {
                        // msg.obj is appended to what the "0" step put in tableList.
                        hall.tableList.addAll((List<TableManage>) msg.obj);
                        ServiceDialogHelper.closeDialog();
                        hall.getList();
                        hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                        hall.tableGrid.setAdapter(hall.tableAdapter);
                        hall.tableAdapter.notifyDataSetChanged();
                        hall.syncTableCache();
                        hall.tableGrid.onRefreshComplete();
                    }
                } else {
                    ServiceDialogHelper.closeDialog();
                    hall.tableList.clear();
                    hall.tableList.addAll((List<TableManage>) msg.obj);
                    hall.getList();
                    hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                    hall.tableGrid.setAdapter(hall.tableAdapter);
                    hall.tableAdapter.notifyDataSetChanged();
                    hall.syncTableCache();
                    hall.tableGrid.onRefreshComplete();
                }
                break;
            case 1:
                // Only resultFlag 0 does anything. It shows a success toast, frees the table in
                // hall.tableNum unless that is "0", notifies the customer, optionally returns or
                // forwards the table number, and finishes the activity.
                if (hall.resultFlag == 0) {
                    Toast.makeText(hall.getActivity(), "为订单成功分桌", Toast.LENGTH_LONG).show();
                    ApiService apiService1 = ApiService.getService();
                    // The return value of modTableStatus is not checked. Only a thrown exception
                    // shows "修改桌台失败", and the result and finish steps below still run after it.
                    try {
                        if (!hall.tableNum.equals("0")) {
                            apiService1.modTableStatus(hall.restaurantId, hall.tableNum, hall.userId, 0);
                        }
                        // The notice and both intents carry application.tableNum, while the status
                        // call above uses hall.tableNum, which must be non-null for equals.
                        apiService1.addNotice(hall.customerId, hall.restaurantId, "分桌成功", "桌号:" + application.tableNum + "  订单号：" + hall.orderId + "  请您就餐");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.makeLongText(hall.getActivity(), "修改桌台失败");
                    }
                    // beforSubmit hands the table number back to the caller as RESULT_OK.
                    // forConfirm also starts OrderConfirm with the order id. Both can apply, and
                    // finish runs either way.
                    if (hall.beforSubmit) {
                        Intent intent1 = new Intent(hall.getActivity(), MenuidenMod.class);
                        intent1.putExtra("table_num", application.tableNum);
                        hall.getActivity().setResult(Activity.RESULT_OK, intent1);
                    }
                    if(hall.forConfirm){
                        Intent intent1 = new Intent(hall.getActivity(), OrderConfirm.class);
                        intent1.putExtra("table_num", application.tableNum);
                        intent1.putExtra("order_id", hall.orderId);
                        hall.startActivity(intent1);
                    }
                    hall.getActivity().finish();
                }
                break;
            case 10022:
                // Fills the free-table picker grid from msg.obj. An empty result closes the picker
                // and shows "没有空闲桌台", so emptyTableDialog must be non-null in that case.
                hall.emptyTableList.clear();
                hall.emptyTableList.addAll((List<TableManage>) msg.obj);
                hall.emptyTableAdapter = new TableAdapter(hall.getActivity(), hall.emptyTableList);
                hall.emptyTableGrid.setAdapter(hall.emptyTableAdapter);
                if(hall.emptyTableList.size() ==0 ){
                    hall.emptyTableDialog.dismiss();
                    ToastUtil.makeLongText(hall.getActivity(),"没有空闲桌台");
                }
                break;
            case 10012:
                ServiceDialogHelper.closeDialog();
                // Without an open emptyTableDialog, neither the dismissal nor the "调桌成功" toast
                // happens, but the list still reloads below.
                if (hall.emptyTableDialog != null) {
                    hall.emptyTableDialog.dismiss();
                    ToastUtil.makeShortText(hall.getActivity(), "调桌成功");
                }
                hall.tableList.clear();
                hall.tableList.addAll((List<TableManage>) msg.obj);
                hall.setTableClickListener();
                hall.getList();
                // A new adapter is built only in "快速结账" mode. The one-shot selection happens only
                // while tableChanged is true.
                if (application.tableMode.equals("快速结账")) {
                    hall.tableAdapter = new TableAdapter(hall.getActivity(), hall.tableList);
                    if (application.tableChanged == true) {
                        if (hall.tableList.size() > 0) {
                            // Linear search; the first table whose id equals targetTableId is selected.
                            // If nothing matches, no selection is made but the flag is still
                            // cleared.
                            for (int i = 0; i < hall.tableList.size(); i++) {
                                if (hall.tableList.get(i).getTable_id().equals(hall.targetTableId)) {
                                    hall.tableAdapter.setSeclection(i);
                                    break;
                                }
                            }
                        }
                        application.tableChanged = false;
                    }
                    hall.tableGrid.setAdapter(hall.tableAdapter);
                } else {
                    // Outside "快速结账" the existing adapter is only notified, and tableChanged is
                    // left unchanged.
                    hall.tableAdapter.notifyDataSetChanged();
                }
                hall.syncTableCache();

                break;
            case 10014:
                // Refreshes in place with no new adapter, so tableAdapter must already be bound
                // over tableList.
                ServiceDialogHelper.closeDialog();
                hall.tableList.clear();
                hall.tableList.addAll((List<TableManage>) msg.obj);
                hall.getList();
                hall.setTableClickListener();
                hall.tableAdapter.notifyDataSetChanged();
                hall.syncTableCache();
                break;

            case 10025:
                // Works like 10024, but sends DishListMerger's merged list under "lists", opens
                // MenuLessActivity and finishes the current activity. The intent is built before
                // the empty check, and with no dishes only the toast appears.
                printList = DishListMerger.getPrintList(hall.selectedDishes);
                Intent intent2 = new Intent();
                intent2.setClass(hall.getActivity(), MenuLessActivity.class);
                intent2.putExtra("rest_id", hall.restaurantId);
                intent2.putParcelableArrayListExtra("lists", printList);
                intent2.putExtra("order_id", hall.orderId);
                intent2.putExtra("table_num", hall.orderTableId);
                intent2.putExtra("customer_id", hall.customerId);
                intent2.putExtra("rest_id", hall.restaurantId);

                if (hall.orderType != null) {
                    intent2.putExtra("order_type", Integer.valueOf(hall.orderType));
                }

                intent2.putExtra("userid", hall.userId);
                if (hall.selectedDishes.size() > 0) {
                    hall.getActivity().startActivity(intent2);
                    hall.getActivity().finish();
                } else {
                    Toast.makeText(hall.getActivity(), "还没有点菜，请先点菜", Toast.LENGTH_LONG).show();
                }

                break;


            case 10016:
                // Only the first ResultFlag is read, so an empty msg.obj throws
                // IndexOutOfBoundsException at get(0). Flags "3", "1" and "4" just toast the
                // server message, and any other flag does nothing.
                hall.cacheItems.clear();
                hall.cacheItems.addAll((List<ResultFlag>) msg.obj);
                if (hall.cacheItems.get(0).getResult_flag().equals("3")) {
                    Toast.makeText(hall.getActivity(), hall.cacheItems.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (hall.cacheItems.get(0).getResult_flag().equals("0")) {
                    // On "0", the dialogs close, the cached row is rewritten with the edited
                    // number, name, type, person count and status, and the current filter is
                    // reloaded. For example, actionType "2" resends 10013, the same request as
                    // HallCheckListener's radio03.
                    ToastUtil.makeShortText(hall.getActivity(), hall.cacheItems.get(0).getMessage());
                    if (hall.tableDialog != null) {
                        hall.tableDialog.dismiss();
                    }
                    if (hall.tableDialogView != null) {
                        hall.tableDialogView.dismiss();
                    }
                    // selectedIndex must still point at the edited table, and tableList is read
                    // here before the reload below replaces its contents.
                    hall.updateCachedTable(hall.tableList.get(hall.selectedIndex).getId(), hall.tableNumberEdit.getText().toString(), hall.newTableType,
                            hall.tableNameEdit.getText().toString(), hall.newPersonNums, hall.newStatus);
                    if (hall.actionType.equals("")) {
                        hall.sendTableRequest(10001, hall.actionType);
                    } else if (hall.actionType.equals("0")) {
                        hall.sendTableRequest(10009, hall.actionType);
                    } else if (hall.actionType.equals("1")) {
                        hall.sendTableRequest(10011, hall.actionType);
                    } else if (hall.actionType.equals("2")) {
                        hall.sendTableRequest(10013, hall.actionType);
                    }
                } else if (hall.cacheItems.get(0).getResult_flag().equals("1")) {
                    Toast.makeText(hall.getActivity(), hall.cacheItems.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (hall.cacheItems.get(0).getResult_flag().equals("4")) {
                    Toast.makeText(hall.getActivity(), hall.cacheItems.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 10018:
                // Handles results the same way as 10016, but on "0" it closes only tableDialogView
                // and sets just the cached row's status to "2" instead of rewriting its fields.
                hall.cacheItems.clear();
                hall.cacheItems.addAll((List<ResultFlag>) msg.obj);
                if (hall.cacheItems.get(0).getResult_flag().equals("3")) {
                    Toast.makeText(hall.getActivity(), hall.cacheItems.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (hall.cacheItems.get(0).getResult_flag().equals("0")) {
                    ToastUtil.makeShortText(hall.getActivity(), hall.cacheItems.get(0).getMessage());
                    if (hall.tableDialogView != null) {
                        hall.tableDialogView.dismiss();
                    }
                    hall.updateCachedStatus(hall.tableList.get(hall.selectedIndex).getId(), "2");
                    //关闭会刷新页面
                    if (hall.actionType.equals("")) {
                        hall.sendTableRequest(10001, hall.actionType);
                    } else if (hall.actionType.equals("0")) {
                        hall.sendTableRequest(10009, hall.actionType);
                    } else if (hall.actionType.equals("1")) {
                        hall.sendTableRequest(10011, hall.actionType);
                    } else if (hall.actionType.equals("2")) {
                        hall.sendTableRequest(10013, hall.actionType);
                    }
                } else if (hall.cacheItems.get(0).getResult_flag().equals("1")) {
                    Toast.makeText(hall.getActivity(), hall.cacheItems.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (hall.cacheItems.get(0).getResult_flag().equals("4")) {
                    Toast.makeText(hall.getActivity(), hall.cacheItems.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 10099:
                // Shared failure path for the table change in 10023: it closes the
                // ServiceDialogHelper dialog and shows "修改桌台失败".
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeLongText(hall.getActivity(), "修改桌台失败");
                break;
        }
    }


}
