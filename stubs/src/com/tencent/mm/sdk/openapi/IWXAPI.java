// Stand-in for the WeChat open SDK's API handle; the app only keeps it.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
