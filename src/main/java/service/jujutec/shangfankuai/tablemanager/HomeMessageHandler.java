/*
 * Handles the messages sent to HomeActivity's handler, turning background results into UI updates,
 * stored state and further background tasks. A dish-type reply (message 5) is stored and starts
 * DishSyncTask. Each sync-result message then starts one further task: CanOrderSyncTask,
 * TableSyncTask or OrderUploadThread, so the next task is queued only after the previous result
 * arrives. Other cases close the progress dialog with a toast, save the loaded restaurant profile,
 * pass order queries to startQueryOrderService, or offer an app update after comparing version
 * strings part by part.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.OrderDataParser;

class HomeMessageHandler extends Handler {
    final HomeActivity activity;
    /**
     * Holds the last dish-type reply; only case 5 reads it.
     */
    private String responseBody;

    HomeMessageHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case HomeActivity.MSG_TABLE_SYNC_RESULT:

                // A table sync result starts an OrderUploadThread. Being an inner class of
                // HomeActivity, it is created through the activity instance.
                HomeActivity.OrderUploadThread refreshThread = activity.new OrderUploadThread();
                refreshThread.start();
                break;

            case HomeActivity.MSG_CAN_ORDER_SYNC_RESULT:

                // A can-order sync result starts TableSyncTask on a new plain Thread.
                Thread statisticsThread = new Thread(activity.new TableSyncTask());
                statisticsThread.start();
                break;

            case HomeActivity.MSG_DISH_SYNC_RESULT:

                // restId must parse as an integer, otherwise Integer.parseInt throws
                // NumberFormatException here. When isMenuFirstDownloaded returns true for this
                // restaurant, the flag is written as 1 before CanOrderSyncTask starts.
                if (HomeActivity.tabledao.isMenuFirstDownloaded(activity.context, Integer.parseInt(activity.restId)))
                    HomeActivity.tabledao.setMenuFirstDownloaded(activity.context, Integer.parseInt(activity.restId), 1);
                Thread dishThread = new Thread(activity.new CanOrderSyncTask());
                dishThread.start();

                break;

            case 5:
                responseBody = (String) msg.obj;
                // The reply's result_flag and message fields choose the branch below, with "0"
                // meaning success.
                Map<String, String> restParse = OrderDataParser.getResponseFlagandMessage(responseBody);

                // The dialog stays open on success. The DishSyncTask chain is left to close
                // it, while the failure branch closes it here.
                if (restParse.get("result_flag").equals("0")) {

                    // Clearing first replaces the contents of the shared static dish-type list
                    // instead of appending to it, so a repeated sync does not duplicate types.
                    // initDishTypes runs to completion on this thread before DishSyncTask is
                    // started.
                    HomeActivity.dishes.clear();
                    HomeActivity.dishes.addAll(OrderDataParser.getDishTypes(responseBody));

                    HomeActivity.dishDao.initDishTypes(activity.context, HomeActivity.dishes, Integer.parseInt(activity.restId));
                    Thread dishLoader = new Thread(activity.new DishSyncTask());
                    dishLoader.start();
                } else {
                    ServiceDialogHelper.closeDialog();
                    Toast.makeText(activity.context, restParse.get("message"), Toast.LENGTH_LONG)
                            .show();
                }
                break;
            // A network failure message closes the dialog and shows a short failure toast.
            case HomeActivity.MSG_NETWORK_UNCONNECTED:
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeShortText(activity.context, "同步失败");
                break;
            case 1001:
                // addAll appends, so if message 1001 arrives again, entry 0 is still the first
                // restaurant ever loaded. An empty list leaves the title, statics and preferences
                // unchanged.
                activity.restList.addAll((List<RestInfo>) msg.obj);
                if (activity.restList.size() > 0) {
                    String restaurantId = activity.restList.get(0).getId();
                    String restaurantName = activity.restList.get(0).getRes_name();
                    String restaurantAddress = activity.restList.get(0).getAddress();
                    String restaurantDistrct = activity.restList.get(0).getDistrict_id();
                    String restaurantTele = activity.restList.get(0).getTelephone();
                    String res_btype = activity.restList.get(0).getRes_btype();
                    String res_stype = activity.restList.get(0).getRes_stype();
                    String res_link = activity.restList.get(0).getRes_link();
                    String avg_price = activity.restList.get(0).getAvg_price();
                    String score = activity.restList.get(0).getScore();
                    String toporder = activity.restList.get(0).getToporder();
                    String distance = activity.restList.get(0).getDistance();
                    String accept_vip = activity.restList.get(0).getAccept_vip();
                    String discount_type = activity.restList.get(0).getDiscount_type();
                    String discount_detail = activity.restList.get(0).getDiscount_detail();
                    String credit_discount = activity.restList.get(0).getCredit_discount();
                    String discount_drpt = activity.restList.get(0).getDiscount_drpt();
                    String recommond = activity.restList.get(0).getRecommond();
                    String icon = activity.restList.get(0).getIcon();
                    String picture = activity.restList.get(0).getPicture();
                    String code_pic = activity.restList.get(0).getCode_pic();
                    String longitude = activity.restList.get(0).getLongitude();
                    String latitude = activity.restList.get(0).getLatitude();
                    String admin_userid = activity.restList.get(0).getAdmin_userid();
                    String open_type = activity.restList.get(0).getOpen_type();
                    String corporate_type = activity.restList.get(0).getCorporate_type();
                    String takeout_type = activity.restList.get(0).getTakeout_type();
                    String account_type = activity.restList.get(0).getAccount_type();
                    String receive_account = activity.restList.get(0).getReceive_account();

                    SharedPreferences sharedPreferences = activity.getSharedPreferences("res_info", Context.
                            MODE_PRIVATE);

                    // Static fields on application make the name, address, phone and id readable
                    // anywhere in the app without opening the preferences file.
                    application.shopName = restaurantName;
                    application.shopAddress = restaurantAddress;
                    application.shopTele = restaurantTele;
                    application.shopId = restaurantId;

                    activity.titleView.setText(restaurantName);

                    LogUtils.error(application.shopName + ", " + application.shopAddress + ", " + application
                            .shopTele + ", " + application.shopId);

                    // All fields of the first restaurant go into the res_info preferences in one
                    // commit, which writes synchronously on this thread. A null getter result
                    // passed to putString removes that key instead of storing a value.
                    sharedPreferences.edit().putString("res_name", restaurantName).
                            putString("res_id", restaurantId).
                            putString("res_address", restaurantAddress).
                            putString("res_district", restaurantDistrct).
                            putString("res_tele", restaurantTele).
                            putString("res_btype", res_btype).
                            putString("res_stype", res_stype).
                            putString("res_link", res_link).
                            putString("avg_price", avg_price).
                            putString("res_score", score).
                            putString("toporder", toporder).
                            putString("distance", distance).
                            putString("accept_vip", accept_vip).
                            putString("discount_type", discount_type).
                            putString("discount_detail", discount_detail).
                            putString("credit_discount", credit_discount).
                            putString("discount_drpt", discount_drpt).
                            putString("recommond", recommond).
                            putString("icon", icon).
                            putString("picture", picture).
                            putString("code_pic", code_pic).
                            putString("longitude", longitude).
                            putString("latitude", latitude).
                            putString("admin_userid", admin_userid).
                            putString("open_type", open_type).
                            putString("corporate_type", corporate_type).
                            putString("takeout_type", takeout_type).
                            putString("account_type", account_type).
                            putString("receive_account", receive_account).
                            commit();
                }
                break;

            case 291:
                // Message 291 comes from LoadRestRunnable with the first RestInfo as its obj, and
                // is passed whole to startQueryOrderService.
                activity.startQueryOrderService(msg);
                break;
            case HomeActivity.ORDER_SYNC_SUCCESS:
                ServiceDialogHelper.closeDialog();
                Toast.makeText(activity.context, "同步成功", Toast.LENGTH_LONG)
                        .show();
                break;
            case 8:
                // Message 8 is handled exactly like ORDER_SYNC_SUCCESS.
                ServiceDialogHelper.closeDialog();
                Toast.makeText(activity.context, "同步成功", Toast.LENGTH_LONG)
                        .show();
                break;
            case 9:
                try {
                    // Re-parses the reply that UpdateAppRunnable stored in
                    // activity.updateResponse. Any missing key throws JSONException, which skips
                    // the update dialog.
                    JSONObject versionResponse = new JSONObject(activity.updateResponse).getJSONObject("Response");
                    JSONArray appVersionList = versionResponse.getJSONArray("app_update_list");

                    // Each entry overwrites latestVersion, updateDesc and updateUrl, so the last
                    // entry in app_update_list wins. An empty array leaves the earlier values in
                    // place.
                    for (int i = 0; i < appVersionList.length(); i++) {
                        JSONObject versionObject = appVersionList.getJSONObject(i);
                        activity.latestVersion = versionObject.getString("app_version");
                        System.out.println("ssss" + activity.versionName);
                        activity.updateDesc = versionObject.getString("app_drpt");
                        activity.updateUrl = versionObject.getString("app_url");
                    }

                    // The versions are compared part by part as numbers. The dialog is shown
                    // only when latestVersion is set and is newer than versionName.
                    if (activity.latestVersion != null
                            && compareVersions(activity.versionName, activity.latestVersion) < 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("版本更新提示");
                        builder.setMessage(activity.updateDesc);
                        // The negative button only cancels the dialog; the positive listener
                        // receives this handler.
                        builder.setNegativeButton("稍后再说", new UpdateCancelListener(this));
                        builder.setPositiveButton("立即更新", new UpdateConfirmListener(this));

                        builder.create();
                        builder.show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
                break;

          default:
                break;
        }
    }

    /**
     * Returns -1, 0 or 1 by comparing the dot-separated parts as numbers, counting a missing part
     * as 0. For example, "2.10" against "2.9" gives 1 because 10 > 9, and "1.2" against "1.2.0"
     * gives 0. A null argument throws on split.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? versionPart(x[i]) : 0;
            long q = i < y.length ? versionPart(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading digits of a part and ignores the rest, so "3beta" gives 3 and "rc1"
     * gives 0.
     */
    private static long versionPart(String s) {
        long n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }
}
