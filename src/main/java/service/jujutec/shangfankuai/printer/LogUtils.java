/*
 * Thin wrappers over android.util.Log plus two presence checks. Every d and e variant logs at
 * error level under "shangfankuai" or a given tag; LogMsg and printContent log at info level, the
 * latter prefixed with the caller's class name.
 */
package service.jujutec.shangfankuai.printer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class LogUtils {
	public static void LogMsg(String msg) {
		Log.i("TAG", msg);
	}

	/**
	 * Logs at error level despite the d name, so these lines appear in error-filtered logcat.
	 */
	public static void d(int msg) {
		Log.e("shangfankuai", String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.e("shangfankuai", msg);
	}

	public static void e(int msg) {
		Log.e("shangfankuai", String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e("shangfankuai", msg);
	}

	public static void e(String tag, int msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String msg) {
		e(msg);
	}

	public static void errorTag(String tag, String msg) {
		e(tag, msg);
	}

	public static boolean isNotEmpty(Object bean) {

		// True for any non-null object, including empty strings or collections passed with a
		// static type of Object.
		return bean != null ? true : false;
	}

	// 判断列表是否为空
	public static boolean isNotEmpty(List<?> beans) {
		// Null and empty lists both count as empty; this overload is picked only when the
		// argument's static type is a List.
		if(beans != null && beans.size()> 0){
			return true;
		}
		return false;
	}
	
	public static void printContent(Activity context, String msg) {
	
		Log.i("shangfankuai", "类名：" + context.getClass().getName() + "内容：" + msg);
	}

	public static void printContent(Context context, String msg) {
		Log.i("shangfankuai", "类名：" + context.getClass().getName() + "内容：" + msg);
	}
}
