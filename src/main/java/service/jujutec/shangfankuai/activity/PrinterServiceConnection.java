/*
 * Connects CheckOutActivity to the printer service. On connect it stores the service interface in
 * a static field shared by every CheckOutActivity, sets module flag 0 and marks printing enabled.
 * On disconnect it clears both and shows a toast.
 */
package service.jujutec.shangfankuai.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.smartdevice.aidl.IZKCService;

class PrinterServiceConnection implements ServiceConnection {
    final CheckOutActivity activity;

    PrinterServiceConnection(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.e("client", "打印服务绑定成功");
        CheckOutActivity.printerService = IZKCService.Stub.asInterface(service);
        // enabled becomes true only when asInterface returned a service.
        if (null != CheckOutActivity.printerService) {
            try {
                // A RemoteException from setModuleFlag is only logged; enabled is still set to
                // true afterwards.
                CheckOutActivity.printerService.setModuleFlag(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            activity.enabled = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CheckOutActivity.printerService = null;
        activity.enabled = false;
        Toast.makeText(activity, "打印服务绑定失败", Toast.LENGTH_SHORT).show();
    }
}
