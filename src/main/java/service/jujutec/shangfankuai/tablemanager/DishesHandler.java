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

/**
 * Applies background task results to the dish list screen. msg.what picks the step and msg.obj
 * carries the parsed result list.
 */
class DishesHandler extends Handler {
        final DishesManageActivity c;

            DishesHandler( DishesManageActivity c ) {
                this.c = c;
            }

         public void handleMessage(Message msg) {
			 super.handleMessage(msg);
            switch (msg.what) {
                // First load: closes the progress dialog, refills the list and builds a new
                // adapter. The adapter reports back with code 10009 and keeps the current
                // dishType.
                case 10002:
                    ServiceDialogHelper.closeDialog();
                    c.dishes.clear();
                    c.dishes.addAll((List<DishesBean>) msg.obj);
                    c.dishAdapter = c.new DishAdapter(c, c.dishes, c.handler, 10009, c.dishType);
                    c.dishesListView.setAdapter(c.dishAdapter);
                    c.dishAdapter.notifyDataSetChanged();
					break;
                // Pull-to-refresh reuses the existing adapter, so 10002 must already have created
                // it.
                case 10004:
                    c.dishes.clear();
                    c.dishes.addAll((List<DishesBean>) msg.obj);
                    c.dishAdapter.notifyDataSetChanged();
                    c.dishesListView.stopRefresh();
                    break;
                // Load-more appends rows; a null result leaves the list and the load-more footer
                // untouched.
                case 10006:
                    if (msg.obj != null) {
                        c.dishes.addAll((List<DishesBean>) msg.obj);
                        // Remembers the loaded row count so that case 10012 can reload the same
                        // number of rows.
                        c.pendingCount = c.dishes.size();
                        // Both maps are rebuilt for every position, all unchecked. Checkboxes are
                        // visible only in select mode.
                        c.visibilityMap = new HashMap<Integer, Integer>();
                        c.checkMap = new HashMap<Integer, Boolean>();
                        if (c.selectMode) {
                            for (int i = 0; i < c.dishes.size(); i++) {
                                c.checkMap.put(i, false);
                                c.visibilityMap.put(i, View.VISIBLE);
                            }
                        } else {
                            for (int i = 0; i < c.dishes.size(); i++) {
                                c.checkMap.put(i, false);
                                c.visibilityMap.put(i, View.GONE);
                            }
                        }
                        c.dishAdapter.notifyDataSetChanged();
                        c.dishesListView.stopLoadMore();
                    }
                    break;
                // Delete result. Only the first ResultFlag is read, and "0" means success.
                case 10010:
                    c.extraItems.clear();
                    c.extraItems.addAll((List<ResultFlag>) msg.obj);
                    if (c.extraItems.get(0).getResult_flag().equals("0")) {
                        ToastUtil.makeShortText(c, "删除成功");
                        // cachedKey is the id that DeleteDishConfirmClickListener stored before
                        // sending the request.
                        c.dishDao.deleteDishes(c, c.cachedKey);
                        // Reloads page 1 with code 10001, filtered by the selected category unless
                        // "全部" is shown.
                        if (c.classifyText.getText().toString().equals("全部")) {
                            c.pageIndex = 1;
                            new LoadDishesTask(c.handler, 10001, c.pageSize,
                                    c.pageIndex, "", c.restId).start();
                            c.dishType = "";
                        } else {
                            c.pageIndex = 1;
                            // The category is URL-encoded for the request, while dishType keeps
                            // the raw text.
                            new LoadDishesTask(c.handler, 10001, c.pageSize,
                                    c.pageIndex, URLEncoder.encode(c.classifyText
                                    .getText().toString()), c.restId).start();
                            c.dishType = c.classifyText.getText().toString();
                        }
                    } else {
                        ToastUtil.makeShortText(c, c.extraItems.get(0)
                                .getMessage());
                    }
                    break;
                // One message arrives per changed dish, and arg1 is that dish's index in
                // checkedIds. Only the message with the last index closes the dialog and leaves
                // select mode.
                case 10012:
                    c.extraItems.clear();
                    c.extraItems.addAll((List<ResultFlag>) msg.obj);
                    int index = msg.arg1;
                    if (c.extraItems.get(0).getResult_flag().equals("0")) {
                        if (c.checkedIds.size() - 1 == msg.arg1) {
                            ServiceDialogHelper.closeDialog();
                            ToastUtil.makeShortText(c,
                                    "修改分类成功");
                            if (c.classifyText.getText().toString().equals("全部")) {
                                // Splits the row count into blocks of 99 and a remainder; for
                                // example, 250 rows gives offset 2 and count 52.
                                c.pendingOffset = c.pendingCount / 99;
                                c.loadCount = c.pendingCount % 99;
                                new DishesLoadThread(c.handler, 10013, "",
                                        c.restId, c.pendingOffset,
                                        c.loadCount).start();
                                c.dishType = "";
                            }
                            leaveSelectMode();
                        }
                    } else {
                        ToastUtil.makeShortText(
                                c,
                                "第" + (index + 1) + "个菜"
                                        + c.extraItems.get(0).getMessage());
                        if (c.checkedIds.size() - 1 == msg.arg1) {
                            ServiceDialogHelper.closeDialog();
                            leaveSelectMode();
                        }
                    }
                    break;
                // Replaces the list and resets the adapter state with init() before redrawing.
                case 10014:
                    c.dishes.clear();
                    c.dishes.addAll((List<DishesBean>) msg.obj);
                    c.dishAdapter.init();
                    c.dishAdapter.notifyDataSetChanged();
                    break;
            }
         }

         // Leaving select mode clears every dish flag and the checked ids, and turns pull refresh
         // and load-more back on.
         private void leaveSelectMode() {
             c.selectMode = false;
             for (int i = 0; i < c.dishes.size(); i++) {
                 c.dishes.get(i).setIscheck(false);
             }
             c.checkedIds.clear();
             c.selectLayout.setVisibility(View.GONE);
             c.dishesListView.setPullLoadEnable(true);
             c.dishesListView.setPullRefreshEnable(true);
         }
        }
