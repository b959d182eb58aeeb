/*
 * Tracks the connection to the bound printer service. On connect it converts the binder into an
 * IZKCService and stores it in the activity's static printerService. It then calls
 * setModuleFlag(0) and marks the activity's flag true. On disconnect it clears both and shows a
 * toast. Other code can use flag to tell whether printerService is usable.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.smartdevice.aidl.IZKCService;

class PrintServiceConnection implements ServiceConnection {
    PrintServiceConnection(NextOrderDishesActivity activity) {
        this.activity = activity;
    }
    final NextOrderDishesActivity activity;

    public void onServiceConnected(ComponentName comName, IBinder iBinder) {
        Log.e("client", "打印服务绑定成功");
        // The service is stored in a static field, so it is shared by every instance of the
        // activity.
        NextOrderDishesActivity.printerService = IZKCService.Stub.asInterface(iBinder);
        // flag is only set when the conversion gave a service, and a RemoteException from
        // setModuleFlag still leaves flag true.
        if (NextOrderDishesActivity.printerService != null) {
            try {
                NextOrderDishesActivity.printerService.setModuleFlag(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            activity.flag = true;
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        // Clearing the static reference stops code from calling a service that is gone.
        NextOrderDishesActivity.printerService = null;
        activity.flag = false;
        Toast.makeText(activity.context, "打印服务绑定失败", Toast.LENGTH_SHORT).show();
    }
}
