/*
 * Handles the replies that background table and order requests post to AllFragment, keyed by
 * msg.what, and applies them to the fragment's shared fields on this handler's thread. Table-list
 * replies replace or append to tableList, rebuild or refresh the grid adapter, and some queue a
 * cache write on AllFragment.executor. Settings replies read the first ResultFlag. On flag "0"
 * they update the cached row and re-request the list that matches currentFilter. Other codes open
 * the reminder or menu screens from dishesList, store the latest open order, or run a table change
 * whose success sets application.tableChanged and re-requests the list.
 */
package service.jujutec.shangfankuai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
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
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

class AllFragmentHandler extends Handler {
    /**
     * Merged print list built in the 10025 branch from dishesList; it is kept after the menu
     * screen is launched and replaced on the next 10025 message.
     */
    private ArrayList<DishesBean> dishes;
    /**
     * Owning fragment. Every branch reads and writes its fields directly, so they must be set
     * before the matching message arrives.
     */
    final AllFragment fragment;

    AllFragmentHandler(AllFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Queues a CacheSyncTask on the shared executor so the cache write runs off this handler's
     * thread; it is called once a complete list has been shown.
     */
    private void syncTableCache() {
        AllFragment.executor.execute(new CacheSyncTask(this));
    }

    /**
     * Queues a HallHolderDeleteRunnable with the row id and status on the shared executor; the
     * 10018 branch passes status "2".
     */
    private void updateCachedStatus(String id, String status) {
        AllFragment.executor.execute(new HallHolderDeleteRunnable(this, id, status));
    }

    /**
     * Argument order matters: the row id, then selectedTableId and the new type, name, people and status, in
     * the order TableUpdateRunnable's constructor takes them.
     */
    private void updateCachedTable(String id, String tableId, String tableType, String tableName, String personNums, String status) {
        AllFragment.executor.execute(new TableUpdateRunnable(this, id, tableId, tableType, tableName, personNums, status));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each branch casts msg.obj to the list type its sender put there. Codes without a case
        // fall to default and are ignored.
        switch (msg.what) {
            // Follows TableAssignThread. Only when resultFlag is 0 does it set fragment.tableNum
            // to status 0, post a notice, pass application.tableNum back and finish the activity;
            // any other resultFlag leaves everything as is. The two service calls run on this
            // handler's thread, and any exception is only printed, so the screen still closes.
            case 1:
                if (fragment.resultFlag == 0) {
                    Toast.makeText(fragment.getActivity(), "\u4e3a\u8ba2\u5355\u6210\u529f\u5206\u684c", Toast.LENGTH_LONG).show();
                    ApiService service1 = ApiService.getService();
                    try {
                        // A tableNum of "0" has no table to reset, so only the notice is sent.
                        if (!fragment.tableNum.equals("0"))
                            service1.modTableStatus(fragment.restId, fragment.tableNum, fragment.userId, 0);
                        service1.addNotice(fragment.customerId, fragment.restId, "\u5206\u684c\u6210\u529f", "\u684c\u53f7:" + application.tableNum + "  \u8ba2\u5355\u53f7\uff1a" + fragment.orderId + "  \u8bf7\u60a8\u5c31\u9910");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // beforeSubmit returns the chosen number to the caller as the activity result,
                    // and forConfirm opens OrderConfirm. Both can apply, and finish() below runs
                    // either way.
                    if (fragment.beforeSubmit) {
                        Intent data = new Intent(fragment.getActivity(), MenuidenMod.class);
                        data.putExtra("table_num", application.tableNum);
                        fragment.getActivity().setResult(Activity.RESULT_OK, data);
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
            // Full list reply: it replaces tableList, rebuilds the adapter and grid listener, and
            // re-attaches the search watcher.
            case 10002:
                ServiceDialogHelper.closeDialog();
                fragment.tableList.clear();
                fragment.tableList.addAll((List<TableManage>) msg.obj);
                fragment.getList();
                fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
                fragment.tableGrid.setAdapter(fragment.tableListAdapter);
                fragment.setGridItemListener();
                fragment.tableListAdapter.notifyDataSetChanged();
                // Removing before adding keeps the watcher registered once, even when this branch
                // runs several times.
                fragment.searchEdit.removeTextChangedListener(fragment.textWatcher);
                fragment.searchEdit.addTextChangedListener(fragment.textWatcher);
                break;
            // In the table-picking title mode, filter "0" and filter "1" are fetched as two
            // requests and joined into one list. Other titles show a single reply.
            case 10004:
                if (fragment.title.equals("\u9009\u62e9\u684c\u53f0")) {
                    // First step: it keeps this batch, requests filter "1" and sets currentFilter
                    // to "1", so the next 10004 reply takes the append branch instead of clearing.
                    // Any currentFilter other than "0" or "1" ignores the reply.
                    if (fragment.currentFilter.equals("0")) {
                        fragment.tableList.clear();
                        fragment.tableList.addAll((List<TableManage>) msg.obj);
                        fragment.requestTableTask(10003, "1");
                        fragment.currentFilter = "1";
                    } else if (fragment.currentFilter.equals("1")) {
                        ServiceDialogHelper.closeDialog();
                        fragment.tableList.addAll((List<TableManage>) msg.obj);
                        fragment.getList();
                        fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
                        fragment.tableGrid.setAdapter(fragment.tableListAdapter);
                        fragment.tableListAdapter.notifyDataSetChanged();
                        syncTableCache();
                        fragment.tableGrid.onRefreshComplete();
                    }
                } else {
                    ServiceDialogHelper.closeDialog();
                    fragment.tableList.clear();
                    fragment.tableList.addAll((List<TableManage>) msg.obj);
                    fragment.getList();
                    fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
                    fragment.tableGrid.setAdapter(fragment.tableListAdapter);
                    fragment.tableListAdapter.notifyDataSetChanged();
                    syncTableCache();
                    fragment.tableGrid.onRefreshComplete();
                }
                break;
            // Same as 10002 but without the search watcher. The item listener is set before the
            // adapter is rebuilt.
            case 10010:
                ServiceDialogHelper.closeDialog();
                fragment.tableList.clear();
                fragment.tableList.addAll((List<TableManage>) msg.obj);
                fragment.setGridItemListener();
                fragment.getList();
                fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
                fragment.tableGrid.setAdapter(fragment.tableListAdapter);
                fragment.tableListAdapter.notifyDataSetChanged();
                break;
            // List reply after a table change. An open empty-table dialog is closed with a toast
            // before the list is replaced.
            case 10012:
                ServiceDialogHelper.closeDialog();
                if (fragment.emptyTableDialog != null) {
                    fragment.emptyTableDialog.dismiss();
                    ToastUtil.makeShortText(fragment.getActivity(), "\u8c03\u684c\u6210\u529f");
                }
                fragment.tableList.clear();
                fragment.tableList.addAll((List<TableManage>) msg.obj);
                fragment.setGridItemListener();
                fragment.getList();
                // tableChanged is a one-shot flag set by the 10023 branch. It highlights the row
                // whose table id equals targetTableId and is cleared afterwards. If no row matches,
                // nothing is selected.
                if (application.tableChanged) {
                    if (fragment.tableList.size() > 0) {
                        for (int x = 0; x < fragment.tableList.size(); x++) {
                            if (fragment.tableList.get(x).getTable_id().equals(fragment.targetTableId)) {
                                fragment.tableListAdapter.setSeclection(x);
                                break;
                            }
                        }
                    }
                    application.tableChanged = false;
                }
                // The adapter is not rebuilt here, so it must exist from an earlier list reply;
                // notify redraws it with any new selection.
                fragment.tableListAdapter.notifyDataSetChanged();
                break;
            // Refreshes the existing adapter instead of creating one, so it relies on
            // tableListAdapter from an earlier branch.
            case 10014:
                ServiceDialogHelper.closeDialog();
                fragment.tableList.clear();
                fragment.tableList.addAll((List<TableManage>) msg.obj);
                fragment.getList();
                fragment.setGridItemListener();
                fragment.tableListAdapter.notifyDataSetChanged();
                break;
            // Reply to a table edit. Only the first ResultFlag is read, so the reply must hold at
            // least one entry. Flag "0" closes the dialogs, writes the new values to the cache for
            // the row at selectedPosition and reloads the list. Flags "1", "3" and "4" only toast
            // the server message, and any other flag does nothing.
            case 10016:
                LogUtils.printContent(fragment.getActivity(), "\u8d70\u8fd9\u7c7b");
                ServiceDialogHelper.closeDialog();
                fragment.settingList.clear();
                fragment.settingList.addAll((List<ResultFlag>) msg.obj);
                fragment.getList();
                if (fragment.settingList.get(0).getResult_flag().equals("3")) {
                    Toast.makeText(fragment.getActivity(), fragment.settingList.get(0).getMessage(),
                            Toast.LENGTH_SHORT).show();
                } else if (fragment.settingList.get(0).getResult_flag().equals("0")) {
                    ToastUtil.makeShortText(fragment.getActivity(), fragment.settingList.get(0).getMessage());
                    if (fragment.tailDialog != null)
                        fragment.tailDialog.dismiss();
                    if (fragment.tableDialog != null) {
                        fragment.tableDialog.dismiss();
                    }
                    Log.i("zsj", "\u66f4\u65b0\u7f13\u5b58:" + fragment.newTableName);
                    // selectedPosition indexes tableList as it stands when the reply arrives, so
                    // it must still point at the edited row.
                    updateCachedTable(fragment.tableList.get(fragment.selectedPosition).getId(),
                            fragment.selectedTableId, fragment.newTableType, fragment.newTableName, fragment.newPersonNums, fragment.newStatus);
                    System.out.println("\u53c2\u6570" + fragment.newStatus + fragment.newTableType + "id" + fragment.tableList.get(fragment.selectedPosition).getId());

                    // Reloads with the code that matches the current filter: "" uses 10001, "0"
                    // uses 10009, "1" uses 10011 and "2" uses 10013. Any other filter sends no
                    // request.
                    if (fragment.currentFilter.equals(""))
                        fragment.requestTableTask(10001, fragment.currentFilter);
                    else if (fragment.currentFilter.equals("0"))
                        fragment.requestTableTask(10009, fragment.currentFilter);
                    else if (fragment.currentFilter.equals("1"))
                        fragment.requestTableTask(10011, fragment.currentFilter);
                    else if (fragment.currentFilter.equals("2"))
                        fragment.requestTableTask(10013, fragment.currentFilter);
                } else if (fragment.settingList.get(0).getResult_flag().equals("1")) {
                    Toast.makeText(fragment.getActivity(), fragment.settingList.get(0).getMessage(),
                            Toast.LENGTH_SHORT).show();
                } else if (fragment.settingList.get(0).getResult_flag().equals("4")) {
                    Toast.makeText(fragment.getActivity(), fragment.settingList.get(0).getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Reply to a table status change, with the same flag handling as 10016. On flag "0"
            // only tableDialog is closed and the cached row at selectedPosition gets status "2".
            case 10018:
                ServiceDialogHelper.closeDialog();
                fragment.settingList.clear();
                fragment.settingList.addAll((List<ResultFlag>) msg.obj);
                fragment.getList();
                if (fragment.settingList.get(0).getResult_flag().equals("3")) {
                    Toast.makeText(fragment.getActivity(), fragment.settingList.get(0).getMessage(),
                            Toast.LENGTH_SHORT).show();
                } else if (fragment.settingList.get(0).getResult_flag().equals("0")) {
                    ToastUtil.makeShortText(fragment.getActivity(), fragment.settingList.get(0).getMessage());
                    if (fragment.tableDialog != null) {
                        fragment.tableDialog.dismiss();
                    }
                    updateCachedStatus(fragment.tableList.get(fragment.selectedPosition).getId(), "2");
                    if (fragment.currentFilter.equals(""))
                        fragment.requestTableTask(10001, fragment.currentFilter);
                    else if (fragment.currentFilter.equals("0"))
                        fragment.requestTableTask(10009, fragment.currentFilter);
                    else if (fragment.currentFilter.equals("1"))
                        fragment.requestTableTask(10011, fragment.currentFilter);
                    else if (fragment.currentFilter.equals("2"))
                        fragment.requestTableTask(10013, fragment.currentFilter);
                } else if (fragment.settingList.get(0).getResult_flag().equals("1")) {
                    Toast.makeText(fragment.getActivity(), fragment.settingList.get(0).getMessage(),
                            Toast.LENGTH_SHORT).show();
                } else if (fragment.settingList.get(0).getResult_flag().equals("4")) {
                    Toast.makeText(fragment.getActivity(), fragment.settingList.get(0).getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // The open-order query from CanOrderQueryRunnable failed: this branch only toasts and
            // closes the progress dialog.
            case 292:
                Toast.makeText(fragment.getActivity(), "\u67e5\u8be2\u5df2\u70b9\u83dc\u54c1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                ServiceDialogHelper.closeDialog();
                break;
            // The open-order query finished, with currentOrder set if the server flag was "0"; the
            // fragment then opens the ordered dishes.
            case 291:
                Log.e("DDD", "\u5f97\u5230\u8ba2\u5355id");
                ServiceDialogHelper.closeDialog();
                fragment.openOrderDishes();
                break;
            // Two-step load like 10004, but without the title check. Filter "0" replaces the list
            // and asks again with 10029 for filter "1". Filter "1" appends, syncs the cache and
            // rebuilds the grid.
            case 10029:
                if (fragment.currentFilter.equals("0")) {
                    fragment.tableList.clear();
                    fragment.tableList.addAll((List<TableManage>) msg.obj);
                    fragment.requestTableTask(10029, "1");
                    fragment.currentFilter = "1";
                } else if (fragment.currentFilter.equals("1")) {
                    ServiceDialogHelper.closeDialog();
                    fragment.tableList.addAll((List<TableManage>) msg.obj);
                    fragment.getList();
                    fragment.setGridItemListener();
                    syncTableCache();
                    fragment.tableListAdapter = new TableAdapter(fragment.getActivity(), fragment.tableList);
                    fragment.tableGrid.setAdapter(fragment.tableListAdapter);
                    fragment.tableListAdapter.notifyDataSetChanged();
                }
                break;
            // Takes the last entry of the open-order list as the current order. For example, with
            // three entries, index 2 supplies orderId, payOrderId, customerId, tableNum and the
            // other fields. An empty list only closes the dialog and keeps the previous values.
            case 10020:
                fragment.extraList.clear();
                fragment.extraList.addAll((List<CanOrderByTable>) msg.obj);
                Log.i("TAG", fragment.extraList.toString());
                int cout = fragment.extraList.size();

                if (cout == 0) {
                    ServiceDialogHelper.closeDialog();//关闭对话框
                } else {
                    ServiceDialogHelper.closeDialog();//关闭对话框

                    fragment.orderId = fragment.extraList.get(cout - 1).getId();
                    fragment.payOrderId = fragment.extraList.get(cout - 1).getId();
                    fragment.orderType = fragment.extraList.get(cout - 1).getOrder_type();
                    fragment.customerId = fragment.extraList.get(cout - 1).getUser_id();
                    fragment.personNum = fragment.extraList.get(cout - 1).getPerson_num();
                    fragment.orderRemark = fragment.extraList.get(cout - 1).getRemark();
                    fragment.queueNum = fragment.extraList.get(cout - 1).getQueue_num();
                    fragment.restName = fragment.extraList.get(cout - 1).getRes_name();
                    fragment.tableNum = fragment.extraList.get(cout - 1).getTable_num();
                }

                break;

            // Opens ReminderActivity with the order's dishes and identifiers, or shows a toast
            // when dishesList is empty.
            case 10024:
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), ReminderActivity.class);
                intent.putExtra("rest_id", fragment.restId);
                if (fragment.dishesList.size() > 0) {
                    // The cast requires dishesList to be an ArrayList of Parcelable items. The
                    // table number sent is orderTableId, not selectedTableId.
                    intent.putParcelableArrayListExtra("bookList", (ArrayList<? extends Parcelable>) fragment.dishesList);
                    intent.putExtra("order_id", fragment.orderId);
                    intent.putExtra("table_num", fragment.orderTableId);//orderTableId
                    intent.putExtra("customer_id", fragment.customerId);
                    intent.putExtra("rest_id", fragment.restId);
                    // When set, orderType must be numeric, since Integer.valueOf throws on other
                    // text. A null orderType leaves order_type out.
                    if (fragment.orderType != null)
                        intent.putExtra("order_type", Integer.valueOf(fragment.orderType));
                    intent.putExtra("userid", fragment.userId);
                    fragment.getActivity().startActivity(intent);
                } else {
                    Toast.makeText(fragment.getActivity(), "\u8fd8\u6ca1\u6709\u70b9\u83dc\uff0c\u8bf7\u5148\u70b9\u83dc", Toast.LENGTH_LONG).show();
                }
                break;
            // Same launch as 10024, but to MenuLessActivity with the merged list from
            // DishListMerger. The list is built before the empty check, and the screen opens only
            // when dishesList has items.
            case 10025:
                dishes = DishListMerger.getPrintList(fragment.dishesList);
                Intent intents = new Intent();
                intents.setClass(fragment.getActivity(), MenuLessActivity.class);
                intents.putExtra("rest_id", fragment.restId);
                intents.putParcelableArrayListExtra("lists", dishes);
                intents.putExtra("order_id", fragment.orderId);
                intents.putExtra("table_num", fragment.orderTableId);//orderTableId
                intents.putExtra("customer_id", fragment.customerId);
                intents.putExtra("rest_id", fragment.restId);
                if (fragment.orderType != null)
                    intents.putExtra("order_type", Integer.valueOf(fragment.orderType));
                intents.putExtra("userid", fragment.userId);
                if (fragment.dishesList.size() > 0) {

                    fragment.getActivity().startActivity(intents);
                } else {
                    Toast.makeText(fragment.getActivity(), "\u8fd8\u6ca1\u6709\u70b9\u83dc\uff0c\u8bf7\u5148\u70b9\u83dc", Toast.LENGTH_LONG).show();
                }
                break;
            // Marks targetTableId with status 1 and notifies the customer on this handler's
            // thread, with a 300 ms pause between the two calls. A failure in either is printed or
            // ignored, and the list for filter "1" is requested anyway.
            case 10030:
                try {
                    LogUtils.printContent(fragment.getActivity(), "\u9910\u5385ID\uff1a" + fragment.restId);
                    LogUtils.printContent(fragment.getActivity(), "\u7a7a\u95f2\u684c\u53f0\uff1a" + fragment.targetTableId);
                    LogUtils.printContent(fragment.getActivity(), "\u7528\u6237ID\uff1a" + fragment.userId);
                    fragment.restService.modTableStatus(fragment.restId, fragment.targetTableId, fragment.userId, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(300);
                    fragment.restService.addNotice(fragment.customerId, fragment.restId, "\u8c03\u684c\u6210\u529f", "\u684c\u53f7:" + fragment.targetTableId + "  \u8ba2\u5355\u53f7\uff1a" + fragment.orderId + "  \u8bf7\u60a8\u5c31\u9910");
                } catch (Exception e) {
                }
                fragment.requestTableTask(10011, "1");
                break;
            // Sent by the 10023 worker when the table change fails; this branch closes the
            // progress dialog and shows a toast.
            case 10099:
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeLongText(fragment.getActivity(), "\u4fee\u6539\u684c\u53f0\u5931\u8d25");
                break;
            // Fills the empty-table picker with its own adapter. An empty reply closes that
            // dialog, so emptyTableDialog must be set before this message arrives.
            case 10022:
                fragment.emptyTableList.clear();
                fragment.emptyTableList.addAll((List<TableManage>) msg.obj);
                fragment.tableAdapter = new TableAdapter(fragment.getActivity(), fragment.emptyTableList);
                fragment.emptyTableGrid.setAdapter(fragment.tableAdapter);
                if (fragment.emptyTableList.size() == 0) {
                    fragment.emptyTableDialog.dismiss();
                    ToastUtil.makeLongText(fragment.getActivity(), "\u6ca1\u6709\u7a7a\u95f2\u684c\u53f0");
                }
                break;
            case 10023://调换桌台请求
                // The calls run on a worker thread. A failed status call or an exception skips the
                // rest and reports the failure through 10099.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            LogUtils.printContent(fragment.getActivity(), "\u9910\u5385ID\uff1a" + fragment.restId);
                            LogUtils.printContent(fragment.getActivity(), "\u5360\u7528\u684c\u53f0\uff1a" + fragment.orderTableId);
                            LogUtils.printContent(fragment.getActivity(), "\u7528\u6237ID\uff1a" + fragment.userId);
                            // The old table (orderTableId) is freed with status 0 before the new table
                            // (targetTableId) is marked 1. If the first call fails, the second is skipped.
                            String freed = fragment.restService.modTableStatus(fragment.restId, fragment.orderTableId, fragment.userId, 0);//先将桌台的状态恢复成空闲状态
                            String taken = fragment.restService.modTableStatus(fragment.restId, fragment.targetTableId, fragment.userId, 1);
                            // Success needs both replies to be non-null and both to pass
                            // CanOrderHelper.isRequestSuccess. Otherwise no notice is sent and
                            // tableChanged stays false.
                            if (freed == null || taken == null || !CanOrderHelper.isRequestSuccess(freed) || !CanOrderHelper.isRequestSuccess(taken)) {
                                sendEmptyMessage(10099);
                                return;
                            }

                            fragment.restService.addNotice(fragment.customerId, fragment.restId, "\u8c03\u684c\u6210\u529f", "\u684c\u53f7:" + fragment.targetTableId + "  \u8ba2\u5355\u53f7\uff1a" + fragment.orderId + "  \u8bf7\u60a8\u5c31\u9910");

                        } catch (Exception e) {
                            e.printStackTrace();
                            sendEmptyMessage(10099);
                            return;
                        }//调桌
                        // Set only on success, so the 10012 branch selects targetTableId's row on the
                        // next list reply.
                        application.tableChanged = true;
                        // requestTableTask is called from this worker thread, not from this
                        // handler's thread.
                        fragment.requestTableTask(10011, "1");
                    }
                }).start();
                break;
            default:
                break;
        }
    }
}
