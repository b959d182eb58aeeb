/*
 * Applies the results of background dish tasks to DishesManageActivity, dispatching on msg.what.
 * Load results replace or extend activity.dishes and refresh dishAdapter. A delete result removes
 * the local dish record and reloads page 1 of the current category. Batch category updates are
 * matched against checkedIds, so the progress dialog closes and select mode ends only on the reply
 * for the last index. msg.obj carries a List of DishesBean or ResultFlag depending on the code,
 * cast unchecked.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.tablemanager.task.DishesLoadThread;
import service.jujutec.shangfankuai.tablemanager.task.LoadDishesTask;
import service.jujutec.shangfankuai.request.ToastUtil;

class DishesHandler extends Handler {
        final DishesManageActivity activity;

            DishesHandler( DishesManageActivity activity ) {
                this.activity = activity;
            }

         public void handleMessage(Message msg) {
			 super.handleMessage(msg);
            switch (msg.what) {
                // Builds and attaches a new DishAdapter with request code 10009 and the current
                // dishType; the cases that only call notifyDataSetChanged or init use the adapter
                // created here.
                case 10002:
                    ServiceDialogHelper.closeDialog();
                    activity.dishes.clear();
                    activity.dishes.addAll((List<DishesBean>) msg.obj);
                    activity.dishAdapter = activity.new DishAdapter(activity, activity.dishes, activity.handler, 10009, activity.dishType);
                    activity.dishesListView.setAdapter(activity.dishAdapter);
                    activity.dishAdapter.notifyDataSetChanged();
					break;
                // Replaces the list in place for the existing adapter and ends the list view's
                // refresh state.
                case 10004:
                    activity.dishes.clear();
                    activity.dishes.addAll((List<DishesBean>) msg.obj);
                    activity.dishAdapter.notifyDataSetChanged();
                    activity.dishesListView.stopRefresh();
                    break;
                case 10006:
                    // Appends the next page; a null obj leaves dishes and the list view untouched.
                    if (msg.obj != null) {
                        activity.dishes.addAll((List<DishesBean>) msg.obj);
                        // pendingCount keeps the total after appending; the 10012 branch splits it
                        // into pendingOffset and loadCount.
                        activity.pendingCount = activity.dishes.size();
                        // Both maps are rebuilt with an entry for every index and all check flags
                        // false; rows are VISIBLE in select mode and GONE otherwise.
                        activity.visibilityMap = new HashMap<Integer, Integer>();
                        activity.checkMap = new HashMap<Integer, Boolean>();
                        if (activity.selectMode) {
                            for (int i = 0; i < activity.dishes.size(); i++) {
                                activity.checkMap.put(i, false);
                                activity.visibilityMap.put(i, View.VISIBLE);
                            }
                        } else {
                            for (int i = 0; i < activity.dishes.size(); i++) {
                                activity.checkMap.put(i, false);
                                activity.visibilityMap.put(i, View.GONE);
                            }
                        }
                        activity.dishAdapter.notifyDataSetChanged();
                        activity.dishesListView.stopLoadMore();
                    }
                    break;
                case 10010:
                    activity.resultFlags.clear();
                    activity.resultFlags.addAll((List<ResultFlag>) msg.obj);
                    // Only the first ResultFlag is read, and "0" counts as success; an empty list
                    // throws IndexOutOfBoundsException here.
                    if (activity.resultFlags.get(0).getResult_flag().equals("0")) {
                        ToastUtil.makeShortText(activity, "删除成功");
                        // deletingDishId is the id that DeleteDishConfirmClickListener stored before
                        // sending the request.
                        activity.dishDao.deleteDishes(activity, activity.deletingDishId);
                        // After a delete, paging restarts at 1 and the category reloads with code
                        // 10001: "全部" sends an empty type, any other category sends its
                        // URL-encoded text and keeps that text as dishType.
                        if (activity.classifyText.getText().toString().equals("全部")) {
                            activity.pageIndex = 1;
                            new LoadDishesTask(activity.handler, 10001, activity.pageSize,
                                    activity.pageIndex, "", activity.restId).start();
                            activity.dishType = "";
                        } else {
                            activity.pageIndex = 1;
                            new LoadDishesTask(activity.handler, 10001, activity.pageSize,
                                    activity.pageIndex, URLEncoder.encode(activity.classifyText
                                    .getText().toString()), activity.restId).start();
                            activity.dishType = activity.classifyText.getText().toString();
                        }
                    } else {
                        ToastUtil.makeShortText(activity, activity.resultFlags.get(0)
                                .getMessage());
                    }
                    break;
                case 10012:
                    activity.resultFlags.clear();
                    activity.resultFlags.addAll((List<ResultFlag>) msg.obj);
                    // arg1 holds this reply's index in checkedIds.
                    int index = msg.arg1;
                    if (activity.resultFlags.get(0).getResult_flag().equals("0")) {
                        // Only the reply for the last checked index closes the dialog and leaves
                        // select mode; with 3 checked ids, arg1 2 triggers it.
                        if (activity.checkedIds.size() - 1 == msg.arg1) {
                            ServiceDialogHelper.closeDialog();
                            ToastUtil.makeShortText(activity,
                                    "修改分类成功");
                            if (activity.classifyText.getText().toString().equals("全部")) {
                                // The count is split by 99: a pendingCount of 250 gives
                                // pendingOffset 2 and loadCount 52, both passed to
                                // DishesLoadThread with reply code 10013.
                                activity.pendingOffset = activity.pendingCount / 99;
                                activity.loadCount = activity.pendingCount % 99;
                                new DishesLoadThread(activity.handler, 10013, "",
                                        activity.restId, activity.pendingOffset,
                                        activity.loadCount).start();
                                activity.dishType = "";
                            }
                            leaveSelectMode();
                        }
                    } else {
                        // The failure toast names the dish by one-based index: arg1 0 gives "第1个菜"
                        // followed by the server message.
                        ToastUtil.makeShortText(
                                activity,
                                "第" + (index + 1) + "个菜"
                                        + activity.resultFlags.get(0).getMessage());
                        // A failed last reply still ends the batch, so the dialog is closed either
                        // way.
                        if (activity.checkedIds.size() - 1 == msg.arg1) {
                            ServiceDialogHelper.closeDialog();
                            leaveSelectMode();
                        }
                    }
                    break;
                case 10014:
                    activity.dishes.clear();
                    activity.dishes.addAll((List<DishesBean>) msg.obj);
                    // Unlike 10004, calls the adapter's init before refreshing.
                    activity.dishAdapter.init();
                    activity.dishAdapter.notifyDataSetChanged();
                    break;
            }
         }

         /**
          * Returns to normal browsing: clears every ischeck flag and checkedIds, hides
          * selectLayout and re-enables pull refresh and pull load on the list.
          */
         private void leaveSelectMode() {
             activity.selectMode = false;
             for (int i = 0; i < activity.dishes.size(); i++) {
                 activity.dishes.get(i).setIscheck(false);
             }
             activity.checkedIds.clear();
             activity.selectLayout.setVisibility(View.GONE);
             activity.dishesListView.setPullLoadEnable(true);
             activity.dishesListView.setPullRefreshEnable(true);
         }
        }
