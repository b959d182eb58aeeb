package service.jujutec.shangfankuai.zxing.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog shown while an upload or a save runs.
 */
public class DialogUtil {

	// 显示等待框
	public static ProgressDialog startDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	// 关闭等待框
	public static void dismissDislog(ProgressDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
