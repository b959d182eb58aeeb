/*
 * Handles update-check messages for the settings screen on the main thread. 11001 closes the
 * service dialog and confirms completion. 11002 parses the saved response, keeps the last entry of
 * app_update_list, and shows either an up-to-date dialog or an update prompt. 11003 dismisses the
 * loading dialog and shows a network-error toast. The branches are separate ifs, and any other
 * code is ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.math.BigInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class UpdateResultHandler extends Handler {
    final SettingActivity activity;

    UpdateResultHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 11001) {
            // 更新
            ServiceDialogHelper.closeDialog();
            ToastUtil.makeShortText(activity, "更新完成");
        }

        if (msg.what == 11002) {
            // This relies on CheckUpdateClickListener having set loadingDialog before the check
            // started. Dismissing it before parsing means a JSON failure still clears the dialog.
            activity.loadingDialog.dismiss();
            try {
                JSONArray versionArray;
                versionArray = new JSONObject(activity.updateResponse)
                        .getJSONObject("Response").getJSONArray(
                                "app_update_list");
                // Each pass overwrites the same three fields, so only the last array element
                // counts. An empty array leaves the values the activity held before.
                for (int i = 0; i < versionArray.length(); i++) {
                    JSONObject versionObject = versionArray.getJSONObject(i);
                    activity.latestVersion = versionObject.getString("app_version");
                    activity.updateDescription = versionObject.getString("app_drpt");
                    activity.downloadUrl = versionObject.getString("app_url");

                }

                // Dot-separated parts are compared as numbers: current "1.3" against latest "1.2" is
                // positive, so no update is offered; equal versions also count as up to date.
                if (compareVersions(activity.currentVersion, activity.latestVersion) >= 0) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(
                            activity, AlertDialog.THEME_HOLO_LIGHT);
                    builder1.setTitle("未检测到新版本").setMessage("当前已是最新版本")
                            .setNegativeButton("取消", new UpdateCancelListener(this))
                            .setPositiveButton("确定", new UpdateOkListener(this))
                            .create();
                    builder1.show();
                } else {
                    // Update prompt: it shows the server's description as the message, and its
                    // confirm button goes to UpdateNowListener.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(
                            activity, AlertDialog.THEME_HOLO_LIGHT);
                    builder1.setTitle("版本更新提示")
                            .setMessage(activity.updateDescription)
                            .setNegativeButton("稍后再说", new LaterUpdateListener(this))
                            .setPositiveButton("立即更新", new UpdateNowListener(this))
                            .create();
                    builder1.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.makeLongText(activity, "检查更新失败");
            }
        }

        if (msg.what == 11003) {
            activity.loadingDialog.dismiss();
            ToastUtil.makeLongText(activity, "更新失败，请检查网络");
        }
    }

    /**
     * Compares dot-separated versions part by part. A missing part counts as "0". All-digit parts
     * compare as BigInteger, so their length does not matter, and any other pair compares as
     * strings. Example: "1.2" against "1.2.0" pads the third part to "0" and returns 0. "1.10"
     * against "1.9" compares 10 with 9 and returns a positive value.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
