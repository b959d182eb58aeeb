package service.jujutec.shangfankuai.base;

import service.jujutec.shangfankuai.daobean.CanOrder2;

/**
 * App-wide state shared by the screens. All fields are static and live only as long as the
 * process.
 */
public class AppConfig {
	/** 当前用户的角色，3、4为雇员（EmployeeRole.isEmployee） */
	public static int userInfo;
	/** 当前用户的角色，3为员工 */
	public static int userRole;
	/** 登录返回的 user_type */
	public static int userType;
	/** 当前点菜的本地订单 */
	public static CanOrder2 canOrder;
	/** 离线下单 */
	public static boolean isOffline;
	/** 员工信息同步中 */
	public static boolean staffSyncing;
	/** 美团门店ID */
	public static String shopCode;
	/** 美团外卖 token */
	public static String mtoken;
	/** 美团门店解绑用的 appAuthToken */
	public static String appAuthToken;
}
