// Stand-in for the Sina Weibo sign-in SDK. Weibo sign-in is not available on this host:
// authorize reports an error to its listener.
package com.weibo.sdk.android;

import android.content.Context;

public class Weibo {

    public static Weibo getInstance(String appKey, String redirectUrl) {
        return new Weibo();
    }

    public void authorize(Context context, WeiboAuthListener listener) {
        listener.onError(new WeiboDialogError("Weibo sign-in is not available"));
    }
}
