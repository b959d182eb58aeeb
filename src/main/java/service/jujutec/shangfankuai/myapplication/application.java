/*
 * Holds process-wide state as static fields that other code reads and writes directly: shop
 * details, table and pay-order values, the current order list and the last printer content. The
 * static block configures the payment library when the class loads, before onCreate runs. onCreate
 * then sets the context, the "wei_pay" preferences and an empty cache, so those stay null until
 * the application has started.
 */
package service.jujutec.shangfankuai.myapplication;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.Configure;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import service.jujutec.shangfankuai.bean.DishesOrderCan;

public class application extends Application {
	/**
	 * Always gives two decimals and at least one integer digit: 12.5 formats as "12.50" and 0.4 as
	 * "0.40".
	 */
	public static DecimalFormat priceFormat = new DecimalFormat("#########0.00");
	public static boolean tableChanged=false;
	public static SharedPreferences preferences;
	public static HashMap<String, String> cache;
	public static String payAppId="";
	public static String payMchId="";
	public static String shopName;
	public static String shopTele;
	public static String shopAddress;
	public static String shopId;
	public static String payStatus="no";
	public static String payKey="";
	public static String  tableNum="";
	public static String tableNo="";
	public static String payOrderId="";
	
	public static String  payCreateTime="";
	public static String  payShopName="";
	public static String tableMode;
	public static String payMoney = "";
	public static String userPassword = "";
	public static String personNum="";
	public static String userId="";
	public static List<DishesOrderCan> orderList;
	// 最近一次发给WiFi打印机的内容
	public static String printContent;
	// 美团外卖门店ID和授权token
	public static String storeId;
	public static String token;
	
	
	
    static{
        Configure.setAppID("YOUR_WECHAT_APP_ID");
        Configure.setMchID("YOUR_MCH_ID");
        Configure.setSubMchID("YOUR_MCH_ID");
        Configure.setKey("YOUR_API_KEY");
    }
    private static Context appContext;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        preferences = application.this.getApplicationContext().getSharedPreferences("wei_pay",MODE_PRIVATE);
        cache = new HashMap<String, String>();
    }
}
