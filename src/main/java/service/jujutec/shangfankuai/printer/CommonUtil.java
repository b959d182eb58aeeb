/*
 * Static helpers whose only shared state is one click timestamp: regex checks for Chinese text,
 * email and phone input, date strings built from picker-style values, the current time as a
 * Timestamp, a leap-year test and a one-second repeat-click guard.
 */
package service.jujutec.shangfankuai.printer;

import java.sql.Timestamp;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity通用方法工具类
 * 
 * 
 */
public class CommonUtil {
	
	
	
	
	//汉字转换为-
	
	public static String ConvertChineseChar(String btName)
	{
		// Matches one character from U+4E00 to U+9FA5; each such character becomes one "-", so
		// "菜A1" yields "-A1".
		String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx); 
        Matcher m = p.matcher(btName);
        
        String s = m.replaceAll("-");
        return (String) s.subSequence(0, s.length());
	}
	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static boolean checkMobileNumber(String mobileNumber) {
		boolean flag = false;
		try {
			// Accepts an 11-digit mobile number with one of the listed 13, 15 or 18 prefixes, or a
			// landline such as 010-12345678 (0, two digits, hyphen, eight digits) or 0 plus three
			// digits, a hyphen and seven digits.
			Pattern regex = Pattern.compile("^(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");
			Matcher matcher = regex.matcher(mobileNumber);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static boolean checkMobileNumberSimple(String mobileNumber) {
		boolean flag = false;
		try {
			// matches() must cover the whole string, so only 11 digits starting with 1 pass:
			// "13800000000" passes, "+8613800000000" does not.
			Pattern regex = Pattern.compile("1[0-9]{10}");
			Matcher matcher = regex.matcher(mobileNumber);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取当前时间的时间戳
	 */
	public static Timestamp getCurrTimeStamp() {
		java.util.Date date = new java.util.Date(System.currentTimeMillis());
		java.sql.Date sqlDate = new java.sql.Date(date.getTime());
		return new Timestamp(sqlDate.getTime());
	}

	/**
	 * datepicker中日期的格式转换
	 * 
	 * @return 2001年01月08日
	 */
	public static String getDateFormat(int year, int monthOfYear, int dayOfMonth) {

		// monthOfYear is zero-based, so (2001, 0, 8) gives 2001年01月08日; a month or day under 10
		// gets a leading zero.
		return year + "年" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "月" + (dayOfMonth < 10 ? "0" + (dayOfMonth) : (dayOfMonth)) + "日";
	}

	/**
	 * datepicker中日期的格式转换
	 * 
	 * @return 2001-01-08
	 */
	public static String getDateFormat_1(int year, int monthOfYear, int dayOfMonth) {

		return year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + (dayOfMonth) : (dayOfMonth));
	}

	/**
	 * datepicker中日期的格式转换
	 * 
	 * @return 2001-01-08
	 */
	public static String getTimeStampFormat(int year, int monthOfYear, int dayOfMonth) {

		return year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + (dayOfMonth) : (dayOfMonth));
	}

	/**
	 * Time of the last accepted click, shared by every caller; because it starts at 0, the first
	 * call returns false.
	 */
	private static long lastClickTime;

	/**
	 * 防止重复点击，如果在1s内重复点击，则无效
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click less than 1000 ms after the last accepted one is rejected without moving
		// lastClickTime, so a burst of taps is measured from its first tap.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

}
