// Stand-in for the Tencent QQ sign-in SDK: the callback of Tencent.login.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject values);

    void onError(UiError error);

    void onCancel();
}
