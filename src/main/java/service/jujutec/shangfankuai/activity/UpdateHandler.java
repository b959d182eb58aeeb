/*
 * Main-thread handler for the app-update check. 11001 closes the service dialog and reports the
 * finished update, and 11003 closes the loading dialog and reports a network failure. 11002
 * re-parses the stored response, takes the version, description and download URL, compares that
 * version with the installed one and shows either an already-latest dialog or an update prompt.
 * The dialog buttons use the listener classes, each given this handler.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.request.ToastUtil;

// 更新处理 Handler
	class UpdateHandler extends Handler {
		final ProductRelatedActivity activity;
		UpdateHandler(ProductRelatedActivity activity ) {
			this.activity = activity;
		}

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 11001) {
				service.jujutec.shangfankuai.printer.ServiceDialogHelper.closeDialog();
				ToastUtil.makeShortText(activity, "更新完成");
			}
			if (msg.what == 11002) {
				activity.loadingDialog.dismiss();
				try {
					// updateResponse holds the raw response text that UpdateCheckRunnable stored
					// before posting 11002.
					JSONObject updateObject = new JSONObject(activity.updateResponse);
					JSONObject responseObject = updateObject
							.getJSONObject("Response");
					JSONArray versionArray = responseObject
							.getJSONArray("app_update_list");
					// Each entry overwrites the three fields, so with several entries the last one
					// wins; an empty list leaves the previous values in place.
					for (int i = 0; i < versionArray.length(); i++) {
						JSONObject versionObject = versionArray.getJSONObject(i);
						activity.latestVersion = versionObject.getString("app_version");
						activity.updateMessage = versionObject.getString("app_drpt");
						activity.downloadUrl = versionObject.getString("app_url");
					}
					// Versions are compared part by part, numeric parts numerically.
					// Equal or greater shows the "already latest" dialog.
					if (compareVersions(activity.currentVersion, activity.latestVersion) >= 0) {
						// 当前已是最新版
						// 更新提示Dialog
						AlertDialog.Builder builder = new AlertDialog.Builder(activity,
								AlertDialog.THEME_HOLO_LIGHT);
						builder.setTitle("未检测到新版本");
						builder.setMessage("当前已是最新版本");
						// 取消按钮点击监听
						DialogInterface.OnClickListener cancelClickListener = new CancelClickListener(
								UpdateHandler.this);
						builder.setNegativeButton("取消", cancelClickListener);
						// 确定按钮点击监听
						DialogInterface.OnClickListener clickListener = new ConfirmClickListener(
								UpdateHandler.this);
						builder.setPositiveButton("确定", clickListener);
						builder.create();
						builder.show();
					} else {
						// 更新提示Dialog
						AlertDialog.Builder builder = new AlertDialog.Builder(activity,
								AlertDialog.THEME_HOLO_LIGHT);
						builder.setTitle("版本更新提示");
						builder.setMessage(activity.updateMessage);
						// 立即更新按钮点击监听
						DialogInterface.OnClickListener updateClickListener = new UpdateNowClickListener(
								UpdateHandler.this);
						// 稍后再说按钮点击监听
						DialogInterface.OnClickListener laterClickListener = new LaterClickListener(
								UpdateHandler.this);
						builder.setNegativeButton("稍后再说", laterClickListener);
						builder.setPositiveButton("立即更新", updateClickListener);
						builder.create();
						builder.show();
					}
				} catch (JSONException e) {
					// A malformed response is logged and reported to the user with a toast.
					// loadingDialog is already dismissed.
					e.printStackTrace();
					ToastUtil.makeShortText(activity.context, "更新失败");
				}
			}
			if (msg.what == 11003) {
				activity.loadingDialog.dismiss();
				ToastUtil.makeShortText(activity.context, "更新失败，请检查网络");
			}
		}

		/**
		 * Returns negative, zero or positive as a is older than, equal to or newer than b. Parts
		 * are split on dots and a missing part counts as "0": "1.2" against "1.2.0" gives 0, and
		 * "1.2" against "1.10" is negative since 2 < 10.
		 */
		private static int compareVersions(String a, String b) {
			String[] pa = a.split("\\.");
			String[] pb = b.split("\\.");
			int n = Math.max(pa.length, pb.length);
			for (int i = 0; i < n; i++) {
				String x = i < pa.length ? pa[i] : "0";
				String y = i < pb.length ? pb[i] : "0";
				int c;
				// Up to 18 digits always fits in a long; longer or non-digit parts fall back to
				// String.compareTo, so "2a" against "10" compares by characters and is positive.
				if (x.matches("\\d{1,18}") && y.matches("\\d{1,18}")) {
					c = Long.valueOf(x).compareTo(Long.valueOf(y));
				} else {
					c = x.compareTo(y);
				}
				if (c != 0) {
					return c;
				}
			}
			return 0;
		}
	}
