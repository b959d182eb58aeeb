/*
 * Keeps the current user's name, id, password and profile fields in static variables of an
 * Application subclass. Every caller in the process shares one copy, and it lasts only while the
 * process lives.
 */
package service.jujutec.shangfankuai.bean;

import android.app.Application;

public class UserInfo extends Application {

	/**
	 * Static, so each value is null until its setter runs and is not tied to any instance of this
	 * class.
	 */
	private static String userName;
	private static String userId;
	private static String passWord;

	private static String nickName;
	private static String sex;
	private static String birthday;
	private static String area;

	public static String getArea() {
		return area;
	}

	public static String getBirthday() {
		return birthday;
	}

	public static String getNick_name() {
		return nickName;
	}

	public static String getPassWord() {
		return passWord;
	}

	public static String getSex() {
		return sex;
	}

	/**
	 * Reads the userId written by setUserId, even though the getter and setter names differ.
	 */
	public static String getUserId_2() {
		return userId;
	}

	public static String getUserName() {
		return userName;
	}

	public static void setArea(String area) {
		UserInfo.area = area;
	}

	public static void setBirthday(String birthday) {
		UserInfo.birthday = birthday;
	}

	public static void setNick_name(String nick_name) {
		nickName = nick_name;
	}

	public static void setPassWord(String passWord) {
		UserInfo.passWord = passWord;
	}

	public static void setSex(String sex) {
		UserInfo.sex = sex;
	}

	public static void setUserId(String userId) {
		UserInfo.userId = userId;
	}

	public static void setUserName(String userName) {
		UserInfo.userName = userName;
	}
}
