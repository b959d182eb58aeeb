// Stand-in for the Sina Weibo sign-in SDK: an error of the Weibo service.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
}
