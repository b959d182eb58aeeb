/*
 * Confirms and runs one Meituan sync command for a store. The constructor turns the code into a
 * display name and a cmd, and onCreate builds a confirm view. The first OK press posts the command
 * on a new thread, turns the reply into a line of text and sends it to the handler. The handler
 * hides the progress bar, turns OK into a close button and sets done, after which any click
 * dismisses the dialog.
 */
package service.jujutec.shangfankuai.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.HttpUtil;

/**
 * 美团外卖菜品、分类的同步。code:
 * 4340 下载美团菜品分类，4341 上传本地菜品，4342 下载美团菜品，4343 上传本地菜品分类，4344 更新菜品分类。
 * 确定后发请求 Action=meituan&cmd=...&store_id=门店ID&res_id=餐厅ID，显示返回的 Response.message
 */
public class DishSyncDialog extends Dialog implements View.OnClickListener {

	private static final String API_URL = "http://api.example:8082/app_api/api";

	private final String storeId;
	private final String name;
	private final String cmd;

	private TextView messageView;
	private ProgressBar progressBar;
	private Button cancelButton;
	private Button okButton;
	/**
	 * Set only by the handler; once true, onClick does nothing but dismiss.
	 */
	private boolean done = false;

	/**
	 * Any message is taken as the final result, and its obj must be the text to show.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressBar.setVisibility(View.GONE);
			okButton.setEnabled(true);
			okButton.setText("关闭");
			done = true;
			messageView.setText((String) msg.obj);
		}
	};

	public DishSyncDialog(Context context, int code, String storeId) {
		super(context, R.style.MyDialog);
		this.storeId = storeId;
		// Codes other than the four listed, including 4344, fall to update_dish_type.
		switch (code) {
		case 4340:
			name = "下载美团菜品分类";
			cmd = "download_dish_type";
			break;
		case 4341:
			name = "上传本地菜品";
			cmd = "upload_dish";
			break;
		case 4342:
			name = "下载美团菜品";
			cmd = "download_dish";
			break;
		case 4343:
			name = "上传本地菜品分类";
			cmd = "upload_dish_type";
			break;
		default:
			name = "更新菜品分类";
			cmd = "update_dish_type";
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText(name);
		titleView.setTextSize(20);
		titleView.setTextColor(Color.BLACK);
		root.addView(titleView);

		messageView = new TextView(context);
		messageView.setText("门店ID：" + storeId + "\n确定要" + name + "吗？");
		messageView.setTextSize(16);
		messageView.setGravity(Gravity.CENTER);
		// Height 0 with weight 1 gives the message the space left above the progress bar and
		// buttons.
		root.addView(messageView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		root.addView(progressBar);

		LinearLayout buttons = new LinearLayout(context);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		buttons.addView(okButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// Cancel always closes; once done is set, OK (now labelled "关闭") closes too.
		if (v == cancelButton || done) {
			dismiss();
			return;
		}
		// Cancel is hidden and OK disabled while the request runs, so it starts only once and
		// cannot be cancelled midway.
		cancelButton.setVisibility(View.GONE);
		okButton.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		messageView.setText("正在" + name + "，请稍后...");
		// Read on the UI thread before the worker starts; it is empty when nothing is stored.
		final String restId = getContext().getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("rest_id", "");
		new Thread() {
			@Override
			public void run() {
				String params = "Action=meituan&cmd=" + cmd + "&store_id=" + storeId
						+ "&res_id=" + restId + "&test=sampleco&copyRightId=2";
				String result = new HttpUtil().httpPost(API_URL, params);
				// This default stays only when the reply is null.
				String text = name + "失败，请检查网络";
				if (result != null) {
					try {
						JSONObject response = new JSONObject(result).getJSONObject("Response");
						String message = response.optString("message");
						// With flag "0" the server's message is shown if it is non-empty, else
						// name plus "成功"; any other flag shows the message or name plus "失败". e.g.
						// name "下载美团菜品", flag "1" and an empty message give "下载美团菜品失败".
						if ("0".equals(response.optString("result_flag"))) {
							text = message.length() > 0 ? message : name + "成功";
						} else {
							text = message.length() > 0 ? message : name + "失败";
						}
					} catch (JSONException e) {
						// Covers a reply that is not JSON or has no Response object.
						text = name + "失败";
					}
				}
				// Sent for success and failure alike, so the dialog moves to its done state either
				// way.
				handler.obtainMessage(0, text).sendToTarget();
			}
		}.start();
	}
}
