package service.jujutec.shangfankuai.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.smartdevice.aidl.IZKCService;

/**
 * 宏志打印服务的连接：zkcService is static, so every WaiMaiActivity shares it. It is null until the
 * binding connects and goes back to null on disconnect.
 */
class ZkcServiceConnection implements ServiceConnection {
    final WaiMaiActivity activity;

    ZkcServiceConnection(WaiMaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        WaiMaiActivity.zkcService = IZKCService.Stub.asInterface(service);
        activity.initialized = WaiMaiActivity.zkcService != null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        WaiMaiActivity.zkcService = null;
        activity.initialized = false;
    }
}
