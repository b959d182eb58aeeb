/*
 * Handles taps on the hall table grid. Five independent ifs compare application.tableMode with
 * different mode strings, and since the strings differ at most one branch runs. Each branch reads
 * the tapped TableManage from tableList. The branches, in order: open the table dialog; return a
 * chosen table by finishing the activity; run a select-then-confirm flow that opens booking or
 * dish ordering; open payment for a table's order; or assign a free table to the current order.
 * The select and checkout modes store the tapped table id under "station" in dataMap, and a later
 * tap on the same id confirms; LoadTableOrderTask reports with message 10019.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.activity.PayOrderActivity;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.tablemanager.task.LoadTableOrderTask;

class HallOrderItemClickListener implements AdapterView.OnItemClickListener {
    final HallFragment hallFragment;

    HallOrderItemClickListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Every tap records the tapped table's id and status, whatever the mode. The checkout
        // listener and the later branches read these fields.
        hallFragment.selectedTableId = ((TableManage)hallFragment.tableList.get(i)).getTable_id();
        hallFragment.selectedTableStatus = ((TableManage)hallFragment.tableList.get(i)).getStatus();
        if(application.tableMode.equals("\u684C\u53F0\u7BA1\u7406")) {
            hallFragment.showListDialog(((TableManage)hallFragment.tableList.get(i)).getTable_id(), ((TableManage)hallFragment.tableList.get(i)).getStatus());
            // The index is stored after the dialog is shown. HallTableSaveListener later edits
            // tableList at this index.
            hallFragment.selectedIndex = i;
        }
        if(application.tableMode.equals("\u9009\u62E9\u684C\u53F0")) {
            // The chosen id goes into the application-wide tableNum before finish(), so it is
            // still there after this activity closes.
            application.tableNum = ((TableManage)hallFragment.tableList.get(i)).getTable_id();
            hallFragment.getActivity().finish();
        }

        if(application.tableMode.equals("\u5206\u914D\u684C\u53F0")) {
            application.tableNum = ((TableManage)hallFragment.tableList.get(i)).getTable_id();
            // itemIndex counts confirmed selections. Below 1 means this tap is the first of the
            // pair, so it only stores the station and loads the table's order.
            if(hallFragment.itemIndex < 1) {
                hallFragment.dataMap = new HashMap<>();
                hallFragment.dataMap.put("station", ((TableManage)hallFragment.tableList.get(i)).getTable_id());
                // Only status "0" or "1" tables are highlighted and counted. Any other status
                // still triggers the order load, but itemIndex stays at 0, so the next tap is
                // again treated as a first tap.
                if(((TableManage)hallFragment.tableList.get(i)).getStatus().equals("0") || ((TableManage)hallFragment.tableList.get(i)).getStatus().equals("1")) {
                    hallFragment.tableAdapter.setSeclection(i);
                    hallFragment.tableAdapter.notifyDataSetChanged();
                    hallFragment.itemIndex++;
                }
                // 加载桌台订单
                new LoadTableOrderTask(hallFragment.handler, 10019, hallFragment.restaurantId, application.tableNum).start();
            } else
            if(hallFragment.title.equals("\u5F00\u53F0"))
                if(hallFragment.selectedTableId != null) {
                    // selectedTableId was set from this row above, so this branch fails only when
                    // the row's table id is null. The booking screen is opened in open-table mode
                    // and the current activity is finished.
                    Intent intent = new Intent();
                    intent.putExtra("rest_id", hallFragment.restaurantId);
                    intent.putExtra("kaitai", "kaitai");
                    intent.setClass(hallFragment.getActivity(), BookActivity1.class);
                    hallFragment.getActivity().startActivity(intent);
                    hallFragment.getActivity().finish();
                } else {
                    ToastUtil.makeShortText(hallFragment.getActivity(), "\u8BF7\u9009\u62E9\u684C\u53F0");
                    return;
                }
            else
            if(hallFragment.title.equals("\u9009\u62E9\u684C\u53F0")) {
                // itemIndex is reset whether or not this tap confirms, so a mismatched tap starts
                // a new selection.
                hallFragment.itemIndex = 0;
                // Worked example: a first tap on table "5" stores station "5". A second tap on "5"
                // matches and opens OrderDishesActivity. A tap on "7" instead falls to the else
                // branch and reselects.
                if(hallFragment.dataMap.get("station").equals(String.valueOf(application.tableNum))) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("rest_id", hallFragment.restaurantId);
                    intent1.putExtra("tabtoast", "no");
                    // The current order's id, type, table, queue number, customer and name are
                    // attached only for a status "1" table. For other statuses the dish screen
                    // gets only the restaurant id and the toast flag.
                    if(hallFragment.selectedTableStatus.equals("1")) {
                        intent1.putExtra("order_id", hallFragment.orderId);
                        intent1.putExtra("order_type", (new StringBuilder(String.valueOf(hallFragment.orderType))).toString());
                        intent1.putExtra("table_num", (new StringBuilder(String.valueOf(hallFragment.tableNum))).toString());
                        intent1.putExtra("queue_num", (new StringBuilder(String.valueOf(hallFragment.tableId))).toString());
                        intent1.putExtra("customer_id", hallFragment.customerId);
                        intent1.putExtra("rest_name", hallFragment.tableName);
                    }
                    intent1.setClass(hallFragment.getActivity(), OrderDishesActivity.class);
                    hallFragment.getActivity().startActivity(intent1);
                    hallFragment.getActivity().finish();
                } else {
	                // Reselection after a mismatch highlights and counts only status "0" tables,
	                // which is narrower than the first-tap rule that also accepts "1".
	                hallFragment.dataMap = new HashMap<>();
	                hallFragment.dataMap.put("station", ((TableManage)hallFragment.tableList.get(i)).getTable_id());
                    if(((TableManage)hallFragment.tableList.get(i)).getStatus().equals("0")) {
                        hallFragment.tableAdapter.setSeclection(i);
                        hallFragment.tableAdapter.notifyDataSetChanged();
                        hallFragment.itemIndex++;
                    }
                }
            }
        }
        // Checkout mode keeps the tapped id both in application.tableNum and in orderTableId. The
        // latter is what gets logged, sent to the payment screen and used to load the order.
        if(application.tableMode.equals("\u5FEB\u901F\u7ED3\u8D26")) {
            application.tableNum = ((TableManage)hallFragment.tableList.get(i)).getTable_id();
            hallFragment.orderTableId = ((TableManage)hallFragment.tableList.get(i)).getTable_id();
            Log.v("\u9009\u62E9\u7684\u684C\u53F0\u53F7\u662F", hallFragment.orderTableId);
            // Offline taps only show a toast: nothing is selected and no order is loaded.
            if(!NetworkUtil.isNetworkAvailable(hallFragment.getActivity())) {
                ToastUtil.makeShortText(hallFragment.getActivity(), "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5");
            } else {
	            System.out.println("-----" + hallFragment.orderId);
                // An orderId counts as present unless it is null, empty or the literal text
                // "null".
                if(hallFragment.orderId != null && !hallFragment.orderId.equals("") && !hallFragment.orderId.equals("null")) {
                    // An order is loaded and the tapped table equals the stored station, so this
                    // is the confirming tap that goes on to payment.
                    if(hallFragment.dataMap.get("station").equals(String.valueOf(application.tableNum))) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("order_id", hallFragment.orderId);
                        intent2.putExtra("rest_id", hallFragment.restaurantId);
                        intent2.putExtra("order_type", hallFragment.orderType);
                        intent2.putExtra("customer_id", hallFragment.customerId);
                        intent2.putExtra("table_num", hallFragment.orderTableId);
                        intent2.putExtra("personNum", hallFragment.personNum);
                        intent2.putExtra("userid", hallFragment.userId);
                        // orderType must parse as an integer or parseInt throws. Values below
                        // 3 are kept off payment with a toast, e.g. 2 stays here and 3 proceeds.
                        if(Integer.parseInt(hallFragment.orderType) < 3) {
                            // Here nothing is started and the activity stays open.
                            ToastUtil.makeShortText(hallFragment.getActivity(), "\u8BF7\u5148\u5165\u53A8\u8BA2\u5355\uFF0C\u70B9\u83DC\u5355");
                        } else {
                            intent2.setClass(hallFragment.getActivity(), PayOrderActivity.class);
                            hallFragment.getActivity().startActivity(intent2);
                            hallFragment.getActivity().finish();
                        }
                    } else {
	                    // A different table was tapped while another table's order is loaded.
	                    // Clearing orderId before the reload stops the old order from being paid
	                    // for the new table.
	                    hallFragment.orderId = "";
	                    hallFragment.dataMap.put("station", ((TableManage)hallFragment.tableList.get(i)).getTable_id());
	                    hallFragment.tableAdapter.setSeclection(i);
	                    hallFragment.tableAdapter.notifyDataSetChanged();
	                    ServiceDialogHelper.openDialog(hallFragment.getActivity(), "\u6B63\u5728\u83B7\u53D6\u4FE1\u606F\uFF0C\u8BF7\u7A0D\u540E...");
	                    // 加载桌台订单
	                    new LoadTableOrderTask(hallFragment.handler, 10019, hallFragment.restaurantId, hallFragment.orderTableId).start();
	                }
                } else
                if(((TableManage)hallFragment.tableList.get(i)).getStatus().equals("2")) {
                    // With no order loaded, a status "2" table gets only a toast and no load
                    // request.
                    ToastUtil.makeShortText(hallFragment.getActivity(), "\u5F53\u524D\u684C\u53F0\u65E0\u8BA2\u5355");
                } else {
	                // A fresh dataMap is built here, so any earlier station is discarded before
	                // this table becomes the one to confirm.
	                hallFragment.dataMap = new HashMap<>();
	                hallFragment.dataMap.put("station", ((TableManage)hallFragment.tableList.get(i)).getTable_id());
	                hallFragment.tableAdapter.setSeclection(i);
	                hallFragment.tableAdapter.notifyDataSetChanged();
	                ServiceDialogHelper.openDialog(hallFragment.getActivity(), "\u6B63\u5728\u83B7\u53D6\u4FE1\u606F\uFF0C\u8BF7\u7A0D\u540E...");
	                // 加载桌台订单
	                new LoadTableOrderTask(hallFragment.handler, 10019, hallFragment.restaurantId, hallFragment.orderTableId).start();
                }
            }
        }
	        // Assignment mode accepts only status "0" tables; any other status shows a toast and
	        // changes nothing.
	        if(application.tableMode.equals("\u684C\u53F0\u5206\u914D")) {
	            if(((TableManage)hallFragment.tableList.get(i)).getStatus().equals("0"))
	            {
	                application.tableNum = ((TableManage)hallFragment.tableList.get(i)).getTable_id();
                    // When orderType is "0", the dish screen opens and updateOrder then runs on
                    // this UI-thread callback, without finishing the activity. Any other type runs
                    // the update on HallAssignTableThread, which then posts what 1.
                    if(hallFragment.orderType.equals("0"))
                    {
                        Intent intent3 = new Intent();
                        intent3.putExtra("rest_id", hallFragment.restaurantId);
                        intent3.putExtra("tabtoast", "no");
                        intent3.putExtra("order_id", hallFragment.orderId);
                        intent3.setClass(hallFragment.getActivity(), OrderDishesActivity.class);
                        hallFragment.getActivity().startActivity(intent3);
                        hallFragment.updateOrder(hallFragment.orderId, application.tableNum, "0");
                    }else
                    {
                        // This repeats the tableNum assignment made just above, so the thread
                        // reads the same tapped id.
                        application.tableNum = ((TableManage)hallFragment.tableList.get(i)).getTable_id();
                        new HallAssignTableThread(this).start();
                    }
	            } else {
	                ToastUtil.makeShortText(hallFragment.getActivity(), "\u8BF7\u9009\u62E9\u7A7A\u95F2\u684C\u53F0");
	            }

            }
    }
}
