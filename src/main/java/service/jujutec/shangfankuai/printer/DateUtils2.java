/*
 * Builds date strings from the device clock or from given calendar fields, each in a fixed pattern
 * for display or for a query string. Four of the methods also print their result to standard
 * output.
 */
package service.jujutec.shangfankuai.printer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils2 {

	// 获取当前时间
	public static String getCurrentTime() {
		String date = null;

		Calendar c = Calendar.getInstance();

		// The two spaces between date and time are part of the pattern.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		date = formatter.format(c.getTime());
		System.out.println(date);
		return date;

	}

	// 格式化时间
	public static String getFormatTime(String currentTime) {
		// Drops the last two characters; the input must be at least two characters long, or
		// substring throws.
		return currentTime.substring(0, currentTime.length() - 2);
	}

	// 获取查询充值状态时间
	public static String getQueryPayCurrentTime() {
		String date = null;

		Calendar c = Calendar.getInstance();

		// "%20" is written as literal text, so date and time are joined by an encoded space ready
		// for a URL query.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
		date = formatter.format(c.getTime());
		System.out.println(date);
		return date;

	}

	// 获取开始日期
	public static String getStartDate() {
		String date = null;

		Calendar c = Calendar.getInstance();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		date = formatter.format(c.getTime());
		System.out.println(date);
		return date;
	}

	public static String getStartDate(int year, int monthOfYear, int dayOfMonth) {
		Calendar date = Calendar.getInstance();
		// monthOfYear is zero-based as in Calendar, so 0 is January; hours, minutes and seconds
		// keep the current time, and an out-of-range day rolls into the next month.
		date.set(year, monthOfYear, dayOfMonth);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date.getTime());
	}

	public static String getStartNextDate(int year, int monthOfYear,
			int dayOfMonth) {
		String date = null;

		Calendar c = Calendar.getInstance();
		c.set(year, monthOfYear, dayOfMonth);

		// Chinese year-month-day pattern, applied to the given day itself with no offset added.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		date = formatter.format(c.getTime());
		System.out.println(date);
		return date;
	}
}
