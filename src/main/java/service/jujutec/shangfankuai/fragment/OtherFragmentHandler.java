/*
 * Applies the table-management results posted to the OtherFragment's handler, switching on
 * msg.what. Depending on the code it refreshes the shared tables list and grid adapter, reads a
 * table's order details, finishes a table assignment or a table move, or launches the reminder or
 * reduced-menu screens with the loaded dishes. Each case reads and writes the fragment's
 * package-visible fields, so the fragment, its worker tasks and this handler share one state.
 * Several loads take two messages: the first replaces the list and sets statusFilter to "1", and
 * the second appends its batch before the adapter is rebuilt or notified.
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
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;
import service.jujutec.shangfankuai.printer.DishListMerger;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class OtherFragmentHandler extends Handler {
    /**
     * Holds the merged dish list built for the latest 10025 message; it is only read within that
     * case.
     */
    private ArrayList<DishesBean> printList;

    final OtherFragment fragment;

    OtherFragmentHandler(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Removing the watcher before adding it again leaves a single searchWatcher on searchEdit;
        // without the removal every message would add another copy and each text change would run
        // it once per copy.
        fragment.searchEdit.removeTextChangedListener(fragment.searchWatcher);
        fragment.searchEdit.addTextChangedListener(fragment.searchWatcher);

        switch (msg.what) {

            case 1:
                // Only an updateResult of 0 is acted on; any other value leaves the screen open
                // with no message.
                if (fragment.updateResult == 0) {
                    Toast.makeText(fragment.getActivity(), "为订单成功分桌", Toast.LENGTH_LONG).show();
                    ApiService service = ApiService.getService();
                    try {
                        // A tableNum of "0" skips the modTableStatus call, but the notice below is
                        // still added.
                        if (!fragment.tableNum.equals("0")) {
                            service.modTableStatus(fragment.restId, fragment.tableNum,
                                    fragment.userId, 0);
                        }
                        // The notice text takes the table number from application.tableNum, while
                        // the status change above used fragment.tableNum.
                        service.addNotice(fragment.customerId, fragment.restId, "分桌成功", "桌号:" + application.tableNum + "  "
                                + "订单号：" + fragment.orderId + "  " + "请您就餐");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // beforeSubmit and forConfirm are checked separately, so both may apply: the
                    // result is set and the confirm screen started before finish() closes the host
                    // activity.
                    if (fragment.beforeSubmit) {
                        Intent intent = new Intent(fragment.getActivity(), MenuidenMod.class);
                        intent.putExtra("table_num", application.tableNum);
                        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                    if (fragment.forConfirm) {
                        Intent intent = new Intent(fragment.getActivity(), OrderConfirm.class);
                        intent.putExtra("table_num", application.tableNum);
                        intent.putExtra("order_id", fragment.orderId);
                        fragment.startActivity(intent);
                    }
                    fragment.getActivity().finish();
                }
                break;
            // Posted by the table-move thread when either status change fails; both dialogs that
            // may still be showing are closed before the failure toast.
            case 10099:
                ServiceDialogHelper.closeDialog();
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                ToastUtil.makeLongText(fragment.getActivity(), "修改桌台失败");
                break;
            // The branch follows the fragment's title: under "开台" the list is replaced from one
            // message, under "选择桌台" it is built from two, and any other title always builds a new
            // adapter.
            case 10002: {
                ServiceDialogHelper.closeDialog();
                // Under this title the adapter is rebuilt only in the "分配桌台" mode; in any other
                // mode the existing tableAdapter is only notified, so it must already be set.
                if (fragment.title.equals("开台")) {
                    fragment.tables.clear();
                    fragment.tables.addAll((List<TableManage>) msg.obj);
                    fragment.bindTableClick();
                    fragment.getList();
                    if (application.tableMode.equals("分配桌台")) {
                        fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                        fragment.tableGrid.setAdapter(fragment.tableAdapter);
                    } else {
                        fragment.tableAdapter.notifyDataSetChanged();
                    }
                    fragment.syncTableCache();
                } else if (fragment.title.equals("选择桌台")) {
                    // First pass with statusFilter "0": the list is replaced, the filter becomes
                    // "1", and a TableManageThread for the next batch is queued on the shared
                    // executor; the grid is not touched until that batch arrives.
                    if (fragment.statusFilter.equals("0")) {
                        fragment.tables.clear();
                        fragment.tables.addAll((List<TableManage>) msg.obj);
                        fragment.statusFilter = "1";
                        TableManageThread task = new TableManageThread(fragment.handler, 10001, "2", "1", fragment.restId);
                        OtherFragment.executor.execute(task);// 执行任务
                    } else if (fragment.statusFilter.equals("1")) {
                        // Second pass: the new batch is appended to the first one instead of
                        // replacing it, so the grid shows both sets.
                        fragment.tables.addAll((List<TableManage>) msg.obj);
                        fragment.bindTableClick();
                        fragment.getList();
                        if (application.tableMode.equals("分配桌台")) {
                            fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                            fragment.tableGrid.setAdapter(fragment.tableAdapter);
                        } else {
                            fragment.tableAdapter.notifyDataSetChanged();
                        }
                        fragment.syncTableCache();
                    }
                } else {
                    // For any other title the list is replaced and a new TableAdapter is always
                    // built and set, whatever the table mode.
                    fragment.tables.clear();
                    fragment.tables.addAll((List<TableManage>) msg.obj);
                    fragment.bindTableClick();
                    fragment.getList();
                    fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                    fragment.tableGrid.setAdapter(fragment.tableAdapter);
                    fragment.tableAdapter.notifyDataSetChanged();
                    fragment.syncTableCache();
                }
            }
            break;
            // Follows the same two-pass pattern as 10002 under "选择桌台", but the second request goes
            // through requestTableStatus with 10003. The dialog is closed and the grid's refresh
            // ended only once the full list is in place.
            case 10004: {
                if (fragment.title.equals("选择桌台")) {
                    if (fragment.statusFilter.equals("0")) {
                        fragment.tables.clear();
                        fragment.tables.addAll((List<TableManage>) msg.obj);
                        fragment.requestTableStatus(10003, "1");
                        fragment.statusFilter = "1";
                    } else if (fragment.statusFilter.equals("1")) {
                        // The dialog stays open through the first pass and is closed here, when
                        // the appended batch arrives.
                        ServiceDialogHelper.closeDialog();
                        fragment.tables.addAll((List<TableManage>) msg.obj);
                        fragment.getList();
                        fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                        fragment.tableGrid.setAdapter(fragment.tableAdapter);
                        fragment.tableAdapter.notifyDataSetChanged();
                        fragment.syncTableCache();
                        fragment.tableGrid.onRefreshComplete();
                    }
                } else {
                    ServiceDialogHelper.closeDialog();
                    fragment.tables.clear();
                    fragment.tables.addAll((List<TableManage>) msg.obj);
                    fragment.getList();
                    fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                    fragment.tableGrid.setAdapter(fragment.tableAdapter);
                    fragment.tableAdapter.notifyDataSetChanged();
                    fragment.syncTableCache();
                    fragment.tableGrid.onRefreshComplete();
                }
            }
            break;
            // Mirrors 10002, except that getList is skipped under "开台", and under "选择桌台" it runs
            // only on the first pass, whose follow-up task is queued with 10009, "1" and "1".
            case 10010: {
                ServiceDialogHelper.closeDialog();
                if (fragment.title.equals("开台")) {
                    fragment.tables.clear();
                    fragment.tables.addAll((List<TableManage>) msg.obj);
                    fragment.bindTableClick();
                    if (application.tableMode.equals("分配桌台")) {
                        fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                        fragment.tableGrid.setAdapter(fragment.tableAdapter);
                    } else {
                        fragment.tableAdapter.notifyDataSetChanged();
                    }
                    fragment.syncTableCache();
                } else if (fragment.title.equals("选择桌台")) {
                    if (fragment.statusFilter.equals("0")) {
                        fragment.tables.clear();
                        fragment.tables.addAll((List<TableManage>) msg.obj);
                        fragment.getList();
                        fragment.statusFilter = "1";
                        TableManageThread task = new TableManageThread(fragment.handler, 10009, "1", "1", fragment.restId);
                        OtherFragment.executor.execute(task);// 执行任务
                    } else if (fragment.statusFilter.equals("1")) {
                        fragment.tables.addAll((List<TableManage>) msg.obj);
                        fragment.bindTableClick();
                        if (application.tableMode.equals("分配桌台")) {
                            fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                            fragment.tableGrid.setAdapter(fragment.tableAdapter);
                        } else {
                            fragment.tableAdapter.notifyDataSetChanged();
                        }
                        fragment.syncTableCache();
                    }
                } else {
                    fragment.tables.clear();
                    fragment.tables.addAll((List<TableManage>) msg.obj);
                    fragment.bindTableClick();
                    fragment.getList();
                    fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                    fragment.tableGrid.setAdapter(fragment.tableAdapter);
                    fragment.tableAdapter.notifyDataSetChanged();
                    fragment.syncTableCache();
                }
            }
            break;
            // Refreshes the grid after a table move. The success toast is inside the
            // progressDialog null check, so it is shown only when that dialog exists.
            case 10012: {
                ServiceDialogHelper.closeDialog();
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                    ToastUtil.makeShortText(fragment.getActivity(), "调桌成功");
                }
                fragment.tables.clear();
                fragment.tables.addAll((List<TableManage>) msg.obj);
                fragment.bindTableClick();
                fragment.getList();
                // In the "快速结账" mode a new adapter is built; when application.tableChanged was set
                // by the move thread, the moved-to table is preselected and the flag is reset, so
                // later refreshes do not select it again.
                if (application.tableMode.equals("快速结账")) {
                    fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                    if (application.tableChanged) {
                        if (fragment.tables.size() > 0) {
                            for (int i = 0; i < fragment.tables.size(); i++) {
                                // The entry whose table_id equals targetTableId is preselected, and
                                // the scan stops at the first match.
                                if (fragment.tables.get(i).getTable_id().equals(fragment.targetTableId)) {
                                    fragment.tableAdapter.setSeclection(i);
                                    break;
                                }
                            }
                        }
                        application.tableChanged = false;
                    }
                    // setAdapter runs after setSeclection, so the new adapter already holds the
                    // selection when the grid takes it.
                    fragment.tableGrid.setAdapter(fragment.tableAdapter);
                } else {
                    fragment.tableAdapter.notifyDataSetChanged();
                }
                fragment.syncTableCache();
            }
            break;
            // Table move. The old table (orderTableId) is set to status 0 before the new one
            // (targetTableId) is set to 1, on a worker thread.
            case 10023: {
                final ApiService apiService = ApiService.getService();
                // The service calls run on a new Thread, and the outcome is handed back only
                // through messages: 10099 on any failure, or a status request on success.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String freed = apiService.modTableStatus(fragment.restId, fragment.orderTableId, fragment.userId, 0);
                            String taken = apiService.modTableStatus(fragment.restId, fragment.targetTableId, fragment.userId, 1);
                            // A null reply from either call, or one that
                            // CanOrderHelper.isRequestSuccess rejects, counts as failure, and the
                            // notice is not sent.
                            if (freed == null || taken == null || !CanOrderHelper.isRequestSuccess(freed) || !CanOrderHelper.isRequestSuccess(taken)) {
                                sendEmptyMessage(10099);
                                return;
                            }
                            apiService.addNotice(fragment.customerId, fragment.restId, "调桌成功", "桌号:" + fragment.targetTableId + "  " + "订单号："
                                    + fragment.orderId + "  " + "请您就餐");

                        } catch (Exception e) {
                            // On an error the move is reported as failed through 10099, and the
                            // flag and refresh below are skipped.
                            e.printStackTrace();
                            sendEmptyMessage(10099);
                            return;
                        }
                        // tableChanged is set before the refresh is requested, so the flag is
                        // already true when the 10012 case preselects targetTableId.
                        application.tableChanged = true;
                        fragment.requestTableStatus(10011, "1");
                    }
                }).start();
            }
            break;
            // Always replaces the list and rebuilds the adapter; here bindTableClick runs after
            // setAdapter rather than before it.
            case 10014: {
                ServiceDialogHelper.closeDialog();
                fragment.tables.clear();
                fragment.tables.addAll((List<TableManage>) msg.obj);
                fragment.getList();
                fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.tables);
                fragment.tableGrid.setAdapter(fragment.tableAdapter);
                fragment.bindTableClick();
                fragment.tableAdapter.notifyDataSetChanged();
                fragment.syncTableCache();
            }
            break;

            // Handles the result of saving the dialog fields, reading only the first ResultFlag.
            // Flag "0" closes both dialogs, copies the number, name, type, person count and status
            // into the cached table at selectedIndex, then reloads; flags "1" to "4" only show the
            // server's message.
            case 10016: {
                fragment.items.clear();
                fragment.items.addAll((List<ResultFlag>) msg.obj);
                fragment.getList();
                if (fragment.items.get(0).getResult_flag().equals("3")) {
                    Toast.makeText(fragment.getActivity(), fragment.items.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (fragment.items.get(0).getResult_flag().equals("0")) {
                    Toast.makeText(fragment.getActivity(), fragment.items.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    if (fragment.tableDialog != null) {
                        fragment.tableDialog.dismiss();
                    }
                    if (fragment.houseDialog != null) {
                        fragment.houseDialog.dismiss();
                    }
                    fragment.updateCachedTable(fragment.tables.get(fragment.selectedIndex).getId(), fragment.numberEdit.getText().toString(), fragment.tableType,
                            fragment.nameEdit.getText().toString(), fragment.personCount, fragment.tableStatus);
                    // statusFilter picks the reload code: "" gives 10001, "0" gives 10009, "1"
                    // gives 10011 and "2" gives 10013; any other value skips the reload.
                    if (fragment.statusFilter.equals("")) {
                        fragment.requestTableStatus(10001, fragment.statusFilter);
                    } else if (fragment.statusFilter.equals("0")) {
                        fragment.requestTableStatus(10009, fragment.statusFilter);
                    } else if (fragment.statusFilter.equals("1")) {
                        fragment.requestTableStatus(10011, fragment.statusFilter);
                    } else if (fragment.statusFilter.equals("2")) {
                        fragment.requestTableStatus(10013, fragment.statusFilter);
                    }
                } else if (fragment.items.get(0).getResult_flag().equals("1")) {
                    Toast.makeText(fragment.getActivity(), fragment.items.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (fragment.items.get(0).getResult_flag().equals("4")) {
                    Toast.makeText(fragment.getActivity(), fragment.items.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (fragment.items.get(0).getResult_flag().equals("2")) {
                    Toast.makeText(fragment.getActivity(), fragment.items.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
            break;
            // Same as 10016, but on success it runs updateCachedStatus with "2". Flag "2" has no branch
            // here, so it shows no toast.
            case 10018: {
                fragment.items.clear();
                fragment.items.addAll((List<ResultFlag>) msg.obj);
                fragment.getList();
                if (fragment.items.get(0).getResult_flag().equals("3")) {
                    Toast.makeText(fragment.getActivity(), fragment.items.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (fragment.items.get(0).getResult_flag().equals("0")) {
                    ToastUtil.makeShortText(fragment.getActivity(), fragment.items.get(0).getMessage());
                    if (fragment.houseDialog != null) {
                        fragment.houseDialog.dismiss();
                    }
                    // Only the cached entry's status is changed here, to "2"; its other fields
                    // stay as they were.
                    fragment.updateCachedStatus(fragment.tables.get(fragment.selectedIndex).getId(), "2");
                    if (fragment.statusFilter.equals("")) {
                        fragment.requestTableStatus(10001, fragment.statusFilter);
                    } else if (fragment.statusFilter.equals("0")) {
                        fragment.requestTableStatus(10009, fragment.statusFilter);
                    } else if (fragment.statusFilter.equals("1")) {
                        fragment.requestTableStatus(10011, fragment.statusFilter);
                    } else if (fragment.statusFilter.equals("2")) {
                        fragment.requestTableStatus(10013, fragment.statusFilter);
                    }
                } else if (fragment.items.get(0).getResult_flag().equals("1")) {
                    Toast.makeText(fragment.getActivity(), fragment.items.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (fragment.items.get(0).getResult_flag().equals("4")) {
                    Toast.makeText(fragment.getActivity(), fragment.items.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Reads the orders for a table. An empty list only closes the dialog and keeps the
            // previous order fields; otherwise the last entry supplies them, so with three orders
            // every field comes from index 2.
            case 10020:
                fragment.extraList.clear();
                fragment.extraList.addAll((List<CanOrderByTable>) msg.obj);
                int countList = fragment.extraList.size();
                if (countList == 0) {
                    ServiceDialogHelper.closeDialog();
                } else {
                    ServiceDialogHelper.closeDialog();
                    fragment.orderId = fragment.extraList.get(countList - 1).getId();
                    // payOrderId gets the same id as orderId; the pay button checks payOrderId to
                    // decide whether an order is loaded.
                    fragment.payOrderId = fragment.extraList.get(countList - 1).getId();
                    fragment.orderType = fragment.extraList.get(countList - 1).getOrder_type();
                    fragment.customerId = fragment.extraList.get(countList - 1).getUser_id();
                    // The field names differ from the getters: orderPersonNum takes person_num, queueNum
                    // takes queue_num and restName takes res_name.
                    fragment.orderPersonNum = fragment.extraList.get(countList - 1).getPerson_num();
                    fragment.remark = fragment.extraList.get(countList - 1).getRemark();
                    fragment.queueNum = fragment.extraList.get(countList - 1).getQueue_num();
                    fragment.restName = fragment.extraList.get(countList - 1).getRes_name();
                    fragment.tableNum = fragment.extraList.get(countList - 1).getTable_num();
                }
                break;
            // Fills the empty-table dialog grid with a new adapter built on dialogTables; when the
            // list is empty the progress dialog is dismissed and a "no free tables" toast is
            // shown.
            case 10022:
                fragment.dialogTables.clear();
                fragment.dialogTables.addAll((List<TableManage>) msg.obj);
                fragment.dialogAdapter = new TableAdapter(fragment.getActivity(), fragment.dialogTables);
                fragment.emptyTableGrid.setAdapter(fragment.dialogAdapter);
                if (fragment.dialogTables.size() == 0) {
                    fragment.progressDialog.dismiss();
                    ToastUtil.makeLongText(fragment.getActivity(), "没有空闲桌台");
                }
                break;
            // Opens the reminder screen only when dishes is non-empty; otherwise it shows the
            // "order dishes first" toast and stays. dishes is cast to ArrayList, so it has to be
            // an ArrayList of Parcelable items.
            case 10024:
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), ReminderActivity.class);
                intent.putExtra("rest_id", fragment.restId);
                if (fragment.dishes.size() > 0) {
                    intent.putParcelableArrayListExtra("bookList", (ArrayList<? extends Parcelable>) fragment.dishes);
                    intent.putExtra("order_id", fragment.orderId);
                    // table_num is filled from orderTableId, as in the hall screen's clicks.
                    intent.putExtra("table_num", fragment.orderTableId);
                    intent.putExtra("customer_id", fragment.customerId);
                    intent.putExtra("rest_id", fragment.restId);
                    // order_type is added as an Integer, and only when orderType is not null.
                    if (fragment.orderType != null) {
                        intent.putExtra("order_type", Integer.valueOf(fragment.orderType));
                    }
                    intent.putExtra("userid", fragment.userId);
                    fragment.getActivity().startActivity(intent);
                    fragment.getActivity().finish();
                } else {
                    Toast.makeText(fragment.getActivity(), "还没有点菜，请先点菜", Toast.LENGTH_LONG).show();
                }

                break;
            case 10025:
                // The merged list from DishListMerger.getPrintList is sent as "lists" in place of
                // the raw dishes list.
                printList = DishListMerger.getPrintList(fragment.dishes);

                Intent intent1 = new Intent();
                intent1.setClass(fragment.getActivity(), MenuLessActivity.class);
                intent1.putExtra("rest_id", fragment.restId);
                intent1.putParcelableArrayListExtra("lists", printList);
                intent1.putExtra("order_id", fragment.orderId);
                intent1.putExtra("table_num", fragment.orderTableId);
                intent1.putExtra("customer_id", fragment.customerId);
                intent1.putExtra("rest_id", fragment.restId);
                if (fragment.orderType != null) {
                    intent1.putExtra("order_type", Integer.valueOf(fragment.orderType));
                }
                intent1.putExtra("userid", fragment.userId);

                // The intent is filled before this size check, but it is started, and the host
                // activity finished, only when dishes is non-empty.
                if (fragment.dishes.size() > 0) {
                    fragment.getActivity().startActivity(intent1);
                    fragment.getActivity().finish();
                } else {
                    Toast.makeText(fragment.getActivity(), "还没有点菜，请先点菜", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
