/*
 * Keeps at most one waiting dialog in a static field. Each show dismisses the previous dialog
 * first, and closeProgressDialog clears the field, so repeated closes do nothing. The two pickers
 * are independent, one-shot dialogs.
 */
package service.jujutec.shangfankuai.helper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * The waiting dialog shown while a request runs (one at a time), and the date and single-choice
 * pickers.
 */
public class ProgressDialogUtil {

	private static ProgressDialog progressDialog;

	// 显示等待框
	public static void showProgressDialog(Context context, String message) {
		showProgressDialog(context, null, message);
	}

	public static void showProgressDialog(Context context, String title, String message) {
		// Without this close, a second show would overwrite the field and leave the first dialog
		// on screen with nothing able to dismiss it.
		closeProgressDialog();
		progressDialog = ProgressDialog.show(context, title, message);
	}

	// 关闭等待框
	public static void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 选择日期，默认今天
	public static void showDatePickerDialog(Context context,
			DatePickerDialog.OnDateSetListener listener) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months and the picker's month argument are both zero-based, so today's date is
		// passed unchanged.
		new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	// 单选列表，选中后关闭
	public static void showSingleChoiceDialog(Context context, String title, String[] items,
			final DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick(dialog, which);
						dialog.dismiss();
					}
				}).show();
	}
}
