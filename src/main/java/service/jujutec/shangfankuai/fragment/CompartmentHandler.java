/*
 * Handles, on the looper thread of this Handler, the result messages behind the table screen,
 * chosen by msg.what: the split result, table list reloads for each status filter, edit and
 * status-change replies, the current order of a table, free tables for a move, the move itself,
 * and the reminder and menu launches. Almost every branch writes straight into the host
 * CompartmentFragment's fields (tableList, tableAdapter, orderId, currentStatus and others), so
 * this handler and the fragment share that state, and the fragment's views must exist when a
 * message arrives. List replies replace or extend tableList, rebuild or refresh the grid adapter,
 * then call syncTableCache. Some branches start further requests through requestTableOp or
 * TableManageThread. Case 10023 starts a worker thread that reports failure back here as 10099, so
 * several flows span two messages.
 */
package service.jujutec.shangfankuai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

/**
 * CompartmentFragment 消息处理器
 * <p>
 * 说明：
 * 1. 集中处理所有与分桌/调桌相关的异步结果
 * 2. 涵盖分桌结果、桌台列表刷新、修改桌台结果、订单信息读取等
 */
class CompartmentHandler extends Handler {

    /** 宿主 CompartmentFragment */
    private final CompartmentFragment compartmentFragment;

    /** 由已点菜品生成的打印列表 */
    private ArrayList<DishesBean> printDishes;

    /**
     * Every branch reads and writes the fragment through the reference kept here.
     */
    CompartmentHandler(CompartmentFragment fragment) {
        this.compartmentFragment = fragment;
    }

    /**
     * Any what value without a case is ignored. List cases cast msg.obj unchecked to a List of the
     * expected bean, so the sender must put exactly that type there, or the cast fails when an
     * element is read.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Acts only when resultFlag is 0. Any other value shows nothing and leaves the
                // activity open.
                if (compartmentFragment.resultFlag == 0) {
                    Toast.makeText(compartmentFragment.getActivity(), "为订单成功分桌", Toast.LENGTH_LONG).show();
                    ApiService apiService = ApiService.getService();
                    try {
                        // A tableNum of "0" is skipped, so only a real table number gets its
                        // status set to 0 before the notice. Both calls share one try, so if the
                        // status call throws, the notice is not sent, but the flow below still
                        // runs.
                        if (!compartmentFragment.tableNum.equals("0")) {
                            apiService.modTableStatus(compartmentFragment.restId, compartmentFragment.tableNum, compartmentFragment.userId, 0);
                        }
                        // The notice text takes its table number from application.tableNum, while
                        // the status call above uses the fragment's own tableNum.
                        apiService.addNotice(compartmentFragment.customerId, compartmentFragment.restId, "分桌成功", "桌号:" + application.tableNum + "  订单号：" + compartmentFragment.orderId + "  请您就餐");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // beforeSubmit returns the table number to the calling activity as RESULT_OK,
                    // and forConfirm opens OrderConfirm with the table and order id. Both may be
                    // set together, and the activity is finished either way.
                    if (compartmentFragment.beforeSubmit) {
                        Intent intent = new Intent(compartmentFragment.getActivity(), MenuidenMod.class);
                        intent.putExtra("table_num", application.tableNum);
                        compartmentFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                    if (compartmentFragment.forConfirm) {
                        Intent intent = new Intent(compartmentFragment.getActivity(), OrderConfirm.class);
                        intent.putExtra("table_num", application.tableNum);
                        intent.putExtra("order_id", compartmentFragment.orderId);
                        compartmentFragment.startActivity(intent);
                    }
                    compartmentFragment.getActivity().finish();
                }
                break;
            // Replaces the whole list in place with clear then addAll, keeping the same tableList
            // object. It always builds a new adapter over it, then binds item clicks and syncs the
            // cache.
            case 10002:
                ServiceDialogHelper.closeDialog();
                compartmentFragment.tableList.clear();
                compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                compartmentFragment.getList();
                compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
                compartmentFragment.setTableItemClick();
                compartmentFragment.tableAdapter.notifyDataSetChanged();
                compartmentFragment.syncTableCache();
                break;
            case 10004:
                // Under "选择桌台" the reply is handled in two rounds keyed by currentStatus. In round
                // "0" the list is stored, op 10003 is requested with "1", and the status becomes
                // "1". In round "1" the reply is appended to tableList, the dialog is closed and
                // the grid is rebuilt from tableList.
                if (compartmentFragment.pageTitle.equals("选择桌台")) {
                    if (compartmentFragment.currentStatus.equals("0")) {
                        compartmentFragment.tableList.clear();
                        compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                        compartmentFragment.requestTableOp(10003, "1");
                        compartmentFragment.currentStatus = "1";
                    } else if (compartmentFragment.currentStatus.equals("1")) {
                        compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                        ServiceDialogHelper.closeDialog();
                        compartmentFragment.getList();
                        compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                        compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
                        compartmentFragment.tableAdapter.notifyDataSetChanged();
                        compartmentFragment.syncTableCache();
                        compartmentFragment.tableGrid.onRefreshComplete();
                    }
                } else {
                    ServiceDialogHelper.closeDialog();
                    compartmentFragment.tableList.clear();
                    compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                    compartmentFragment.getList();
                    compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                    compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
                    compartmentFragment.tableAdapter.notifyDataSetChanged();
                    compartmentFragment.syncTableCache();
                    compartmentFragment.tableGrid.onRefreshComplete();
                }
                break;
            case 10010:
                // The dialog is closed first, whatever pageTitle is.
                ServiceDialogHelper.closeDialog();
                // Under "开台", a new adapter is built only in "分配桌台" mode. Otherwise the existing
                // tableAdapter is just notified, which needs it to already wrap tableList.
                if (compartmentFragment.pageTitle.equals("开台")) {
                    compartmentFragment.tableList.clear();
                    compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                    compartmentFragment.setTableItemClick();
                    if (application.tableMode.equals("分配桌台")) {
                        compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                        compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
                    } else {
                        compartmentFragment.tableAdapter.notifyDataSetChanged();
                    }
                    compartmentFragment.syncTableCache();
                } else if (compartmentFragment.pageTitle.equals("选择桌台")) {
                    // 选择桌台时先取状态 0 的桌台，再请求状态 1 的桌台并追加
                    if (compartmentFragment.currentStatus.equals("0")) {
                        compartmentFragment.tableList.clear();
                        compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                        // currentStatus becomes "1" before the follow-up request for status "1" is
                        // queued with this fragment's handler on the shared static executor, so a
                        // later 10010 takes the append branch below. Until then the grid keeps its
                        // old adapter.
                        compartmentFragment.currentStatus = "1";
                        compartmentFragment.getList();
                        TableManageThread tableManageThread = new TableManageThread(compartmentFragment.handler, 10009, "0", "1", compartmentFragment.restId);
                        CompartmentFragment.executor.execute(tableManageThread);
                    } else if (compartmentFragment.currentStatus.equals("1")) {
                        // The second batch is appended after the first, so the grid lists status-0
                        // tables first and then status-1 tables.
                        compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                        compartmentFragment.setTableItemClick();
                        if (application.tableMode.equals("分配桌台")) {
                            compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                            compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
                        } else {
                            compartmentFragment.tableAdapter.notifyDataSetChanged();
                        }
                        compartmentFragment.syncTableCache();
                    }
                } else {
                    // Under any other title, the list is replaced and a fresh adapter is always
                    // built.
                    compartmentFragment.tableList.clear();
                    compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                    compartmentFragment.setTableItemClick();
                    compartmentFragment.getList();
                    compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                    compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
                    compartmentFragment.tableAdapter.notifyDataSetChanged();
                    compartmentFragment.syncTableCache();
                }
                break;
            // Unlike the other list replies, this one only notifies the existing adapter and
            // creates none, so tableAdapter must already be bound to tableList.
            case 10014:
                ServiceDialogHelper.closeDialog();
                compartmentFragment.tableList.clear();
                compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                compartmentFragment.getList();
                compartmentFragment.setTableItemClick();
                compartmentFragment.tableAdapter.notifyDataSetChanged();
                compartmentFragment.syncTableCache();
                break;
            case 10012:
                ServiceDialogHelper.closeDialog();
                // The "调桌成功" toast depends only on emptyTableDialog being non-null, not on
                // anything carried in the message.
                if (compartmentFragment.emptyTableDialog != null) {
                    compartmentFragment.emptyTableDialog.dismiss();
                    ToastUtil.makeShortText(compartmentFragment.getActivity(), "调桌成功");
                }
                compartmentFragment.tableList.clear();
                compartmentFragment.tableList.addAll((List<TableManage>) msg.obj);
                compartmentFragment.getList();
                compartmentFragment.setTableItemClick();
                // In "快速结账" mode a fresh adapter is built. When tableChanged is set (case 10023 sets
                // it), the first row whose table_id equals tableId is selected, and the flag is
                // then cleared so later refreshes do not select it again. If no row matches,
                // nothing is selected.
                if (application.tableMode.equals("快速结账")) {
                    compartmentFragment.tableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.tableList);
                    if (application.tableChanged) {
                        if (compartmentFragment.tableList.size() > 0) {
                            for (int i = 0; i < compartmentFragment.tableList.size(); i++) {
                                if (((TableManage) compartmentFragment.tableList.get(i)).getTable_id().equals(compartmentFragment.tableId)) {
                                    compartmentFragment.tableAdapter.setSeclection(i);
                                    break;
                                }
                            }
                        }
                        application.tableChanged = false;
                    }
                    compartmentFragment.tableGrid.setAdapter(compartmentFragment.tableAdapter);
                } else {
                    // Outside "快速结账" the existing adapter is only notified, so no row is selected
                    // and tableChanged is left as it is.
                    compartmentFragment.tableAdapter.notifyDataSetChanged();
                }
                compartmentFragment.syncTableCache();
                break;
            case 10016: {
                // Only the first ResultFlag is read. An empty list makes get(0) throw
                // IndexOutOfBoundsException. Flags "3", "1" and "4" only show the server message,
                // "0" is success, and any other flag does nothing.
                compartmentFragment.resultList.clear();
                compartmentFragment.resultList.addAll((List<ResultFlag>) msg.obj);
                ResultFlag result = (ResultFlag) compartmentFragment.resultList.get(0);
                if (result.getResult_flag().equals("3")) {
                    Toast.makeText(compartmentFragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (result.getResult_flag().equals("0")) {
                    ToastUtil.makeShortText(compartmentFragment.getActivity(), result.getMessage());
                    // On success, both edit dialogs are dismissed if they exist, before the cached
                    // row is updated.
                    if (compartmentFragment.houseDialog != null) {
                        compartmentFragment.houseDialog.dismiss();
                    }
                    if (compartmentFragment.tableDialog != null) {
                        compartmentFragment.tableDialog.dismiss();
                    }
                    // The local row at selectedPos is updated from the edit fields before the
                    // reload, so selectedPos must still be a valid index into tableList.
                    compartmentFragment.updateCachedTable(((TableManage) compartmentFragment.tableList.get(compartmentFragment.selectedPos)).getId(),
                            compartmentFragment.tableNumberEdit.getText().toString(), compartmentFragment.newTableType,
                            compartmentFragment.tableNameEdit.getText().toString(), compartmentFragment.newPersonNums,
                            compartmentFragment.newStatus);
                    // 按当前筛选状态重新加载桌台列表
                    if (compartmentFragment.currentStatus.equals("")) {
                        // The reload op follows currentStatus in the same pairs the radio buttons
                        // use: "" goes to 10001, "0" to 10009, "1" to 10011 and "2" to 10013. Any
                        // other value reloads nothing, though the cached row has already been
                        // updated.
                        compartmentFragment.requestTableOp(10001, compartmentFragment.currentStatus);
                    } else if (compartmentFragment.currentStatus.equals("0")) {
                        compartmentFragment.requestTableOp(10009, compartmentFragment.currentStatus);
                    } else if (compartmentFragment.currentStatus.equals("1")) {
                        compartmentFragment.requestTableOp(10011, compartmentFragment.currentStatus);
                    } else if (compartmentFragment.currentStatus.equals("2")) {
                        compartmentFragment.requestTableOp(10013, compartmentFragment.currentStatus);
                    }
                } else if (result.getResult_flag().equals("1")) {
                    Toast.makeText(compartmentFragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (result.getResult_flag().equals("4")) {
                    Toast.makeText(compartmentFragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Same flag handling as 10016. On success, though, the selected row's cached status is
            // set to "2" and the full list is reloaded with op 10001 and an empty status, ignoring
            // currentStatus. selectedPos must still be a valid index into tableList.
            case 10018: {
                compartmentFragment.resultList.clear();
                compartmentFragment.resultList.addAll((List<ResultFlag>) msg.obj);
                ResultFlag result = (ResultFlag) compartmentFragment.resultList.get(0);
                if (result.getResult_flag().equals("3")) {
                    Toast.makeText(compartmentFragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (result.getResult_flag().equals("0")) {
                    ToastUtil.makeShortText(compartmentFragment.getActivity(), result.getMessage());
                    if (compartmentFragment.tableDialog != null) {
                        compartmentFragment.tableDialog.dismiss();
                    }
                    compartmentFragment.updateCachedStatus(((TableManage) compartmentFragment.tableList.get(compartmentFragment.selectedPos)).getId(), "2");
                    TableManageThread tableManageThread = new TableManageThread(compartmentFragment.handler, 10001, "0", "", compartmentFragment.restId);
                    CompartmentFragment.executor.execute(tableManageThread);
                } else if (result.getResult_flag().equals("1")) {
                    Toast.makeText(compartmentFragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (result.getResult_flag().equals("4")) {
                    Toast.makeText(compartmentFragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 10020: {
                compartmentFragment.orderList.clear();
                compartmentFragment.orderList.addAll((List<CanOrderByTable>) msg.obj);
                int size = compartmentFragment.orderList.size();
                // The dialog is closed even when no orders come back. An empty list leaves
                // orderId, payOrderId and the other order fields at their earlier values.
                ServiceDialogHelper.closeDialog();
                if (size == 0) {
                    break;
                }
                // 取最后一条订单的信息
                CanOrderByTable lastOrder = (CanOrderByTable) compartmentFragment.orderList.get(size - 1);
                // Only the last entry is used; for example, with three orders it is index 2.
                // orderId and payOrderId both take its id.
                compartmentFragment.orderId = lastOrder.getId();
                compartmentFragment.payOrderId = lastOrder.getId();
                compartmentFragment.orderType = lastOrder.getOrder_type();
                compartmentFragment.customerId = lastOrder.getUser_id();
                // tableNumber is filled from the order's person count, while tableNum below takes
                // the order's table number.
                compartmentFragment.tableNumber = lastOrder.getPerson_num();
                compartmentFragment.remark = lastOrder.getRemark();
                compartmentFragment.queueNum = lastOrder.getQueue_num();
                compartmentFragment.restName = lastOrder.getRes_name();
                compartmentFragment.tableNum = lastOrder.getTable_num();
                break;
            }
            // The free-table grid gets a new adapter on every reply. With zero tables the dialog
            // is dismissed, so emptyTableDialog must be set before this reply arrives.
            case 10022:
                compartmentFragment.emptyTables.clear();
                compartmentFragment.emptyTables.addAll((List<TableManage>) msg.obj);
                compartmentFragment.emptyTableAdapter = new TableAdapter(compartmentFragment.getActivity(), compartmentFragment.emptyTables);
                compartmentFragment.emptyTableGrid.setAdapter(compartmentFragment.emptyTableAdapter);
                if (compartmentFragment.emptyTables.size() == 0) {
                    compartmentFragment.emptyTableDialog.dismiss();
                    ToastUtil.makeLongText(compartmentFragment.getActivity(), "没有空闲桌台");
                }
                break;
            case 10023:
                // The status and notice calls run on a new thread, not on this handler's thread.
                // The anonymous Runnable calls this handler's sendEmptyMessage to report failure.
                final ApiService service = ApiService.getService();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The old table (tableName) is set to status 0, then the new one (tableId) to
                            // status 1, then the notice is sent, on a worker thread. A failed status
                            // call is reported through 10099, and the later calls, the flag and the
                            // reload are skipped.
                            String freed = service.modTableStatus(compartmentFragment.restId, compartmentFragment.tableName, compartmentFragment.userId, 0);
                            // A null reply counts as a failure, the same as a reply that
                            // CanOrderHelper.isRequestSuccess rejects. If the first call fails,
                            // the new table is never touched.
                            if (freed == null || !CanOrderHelper.isRequestSuccess(freed)) {
                                sendEmptyMessage(10099);
                                return;
                            }
                            String taken = service.modTableStatus(compartmentFragment.restId, compartmentFragment.tableId, compartmentFragment.userId, 1);
                            if (taken == null || !CanOrderHelper.isRequestSuccess(taken)) {
                                sendEmptyMessage(10099);
                                return;
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            sendEmptyMessage(10099);
                            return;
                        }
                        // A failed notice is only logged. The flag and the reload still go ahead,
                        // because the table statuses have already changed.
                        try {
                            service.addNotice(compartmentFragment.customerId, compartmentFragment.restId, "调桌成功", "桌号:" + compartmentFragment.tableId + "  订单号：" + compartmentFragment.orderId + "  请您就餐");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // tableChanged is set before the status-1 reload, so the 10012 branch in
                        // "快速结账" mode can select the row whose table_id equals tableId.
                        application.tableChanged = true;
                        compartmentFragment.requestTableOp(10011, "1");
                    }
                }).start();
                break;
            case 10024:
                Intent intent = new Intent();
                intent.setClass(compartmentFragment.getActivity(), ReminderActivity.class);
                intent.putExtra("rest_id", compartmentFragment.restId);
                // The reminder screen opens only when dishes are chosen. table_num carries
                // tableName. order_type is parsed with Integer.valueOf, so a non-numeric value
                // throws NumberFormatException, and a null value just leaves the extra out.
                if (compartmentFragment.selectedDishes.size() > 0) {
                    intent.putParcelableArrayListExtra("bookList", (ArrayList) compartmentFragment.selectedDishes);
                    intent.putExtra("order_id", compartmentFragment.orderId);
                    intent.putExtra("table_num", compartmentFragment.tableName);
                    intent.putExtra("customer_id", compartmentFragment.customerId);
                    intent.putExtra("rest_id", compartmentFragment.restId);
                    if (compartmentFragment.orderType != null) {
                        intent.putExtra("order_type", Integer.valueOf(compartmentFragment.orderType));
                    }
                    intent.putExtra("userid", compartmentFragment.userId);
                    compartmentFragment.getActivity().startActivity(intent);
                } else {
                    Toast.makeText(compartmentFragment.getActivity(), "还没有点菜，请先点菜", Toast.LENGTH_LONG).show();
                }
                break;
            case 10025:
                // The merged print list is built and stored on this handler, and the intent is
                // filled, even when no dishes are chosen. Only starting MenuLessActivity and
                // finishing the current activity depend on selectedDishes being non-empty.
                printDishes = DishListMerger.getPrintList(compartmentFragment.selectedDishes);
                // The intent variable declared in case 10024 is in scope for the whole switch
                // block, so it is assigned again here rather than redeclared.
                intent = new Intent();
                intent.setClass(compartmentFragment.getActivity(), MenuLessActivity.class);
                intent.putExtra("rest_id", compartmentFragment.restId);
                intent.putParcelableArrayListExtra("lists", printDishes);
                intent.putExtra("order_id", compartmentFragment.orderId);
                intent.putExtra("table_num", compartmentFragment.tableName);
                intent.putExtra("customer_id", compartmentFragment.customerId);
                intent.putExtra("rest_id", compartmentFragment.restId);
                if (compartmentFragment.orderType != null) {
                    intent.putExtra("order_type", Integer.valueOf(compartmentFragment.orderType));
                }
                intent.putExtra("userid", compartmentFragment.userId);
                if (compartmentFragment.selectedDishes.size() > 0) {
                    compartmentFragment.getActivity().startActivity(intent);
                    compartmentFragment.getActivity().finish();
                } else {
                    Toast.makeText(compartmentFragment.getActivity(), "还没有点菜，请先点菜", Toast.LENGTH_LONG).show();
                }
                break;
            // Posted by the 10023 worker when a status call fails or throws. It closes the dialog
            // and shows one failure toast, and the table list is not reloaded.
            case 10099:
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeLongText(compartmentFragment.getActivity(), "修改桌台失败");
                break;
        }
    }
}
