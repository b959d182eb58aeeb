// Stand-in for the WeChat Pay SDK's settings: the merchant's app id, merchant ids and API key,
// held for the whole process.
package com.tencent.common;

public class Configure {
    private static String appID = "";
    private static String mchID = "";
    private static String subMchID = "";
    private static String key = "";

    public static void setAppID(String appID) {
        Configure.appID = appID;
    }

    public static void setMchID(String mchID) {
        Configure.mchID = mchID;
    }

    public static void setSubMchID(String subMchID) {
        Configure.subMchID = subMchID;
    }

    public static void setKey(String key) {
        Configure.key = key;
    }

    public static String getAppID() {
        return appID;
    }

    public static String getMchID() {
        return mchID;
    }

    public static String getSubMchID() {
        return subMchID;
    }

    public static String getKey() {
        return key;
    }
}
