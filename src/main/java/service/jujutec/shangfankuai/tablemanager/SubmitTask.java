/*
 * The progress dialog is shown in onPreExecute and closed in onPostExecute, while the request runs
 * in doInBackground. The caller passes the finished component list as params[0], the reply is
 * reduced to its result_flag, and any exception becomes null.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.AsyncTask;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.Map;

import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * Sends the new "id,num;" component list of the single dish. On result_flag "0" the screen closes
 * with result 1000, which SingleDetailActivity passes on as RESULT_OK.
 */
class SubmitTask extends AsyncTask<String, Integer, String> {
	final AddSingleActivity activity;

	SubmitTask(AddSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogUtil.showProgressDialog(activity, "正在提交,请稍后...");
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// URLEncoder encodes the separators, so "1,2;" goes out as "1%2C2%3B", and HttpUtil
			// then leaves the percent signs as they are.
			String result = ApiService.getService().updateSubDishes(activity.singleBean.id + "",
					activity.singleBean.res_id, URLEncoder.encode(params[0]));
			Map<String, String> flagAndMessage = OrderDataParser.getResponseFlagandMessage(result);
			return flagAndMessage.get("result_flag");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		ProgressDialogUtil.closeProgressDialog();
		// Comparing this way also turns a null result into the failure toast.
		if ("0".equals(result)) {
			Toast.makeText(activity, "添加成功!", Toast.LENGTH_SHORT).show();
			activity.setResult(1000);
			activity.finish();
		} else {
			Toast.makeText(activity, "添加失败!", Toast.LENGTH_SHORT).show();
		}
	}
}
