/*
 * Connects the activity to the printer service. On connect it wraps the binder as IZKCService,
 * sets module flag 0 and marks isPrinting true. On disconnect it clears the shared service
 * reference, resets isPrinting and shows a toast.
 */
package service.jujutec.shangfankuai.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.smartdevice.aidl.IZKCService;

class PrinterServiceConnection2 implements ServiceConnection {
	final OrderConfirmActivity activity;

	PrinterServiceConnection2(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.e("client", "打印服务绑定成功");
		// printerService is static, so this binding is shared by every OrderConfirmActivity
		// instance.
		OrderConfirmActivity.printerService = IZKCService.Stub.asInterface(service);
		if (OrderConfirmActivity.printerService != null) {
			try {
				// A RemoteException from setModuleFlag is only printed, and isPrinting is still
				// set to true.
				OrderConfirmActivity.printerService.setModuleFlag(0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			this.activity.isPrinting = true;
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		// Android calls onServiceDisconnected when the connection to the service is lost, such as
		// when its process dies, and not on unbindService.
		OrderConfirmActivity.printerService = null;
		this.activity.isPrinting = false;
		Toast.makeText(this.activity, "打印服务绑定失败", Toast.LENGTH_SHORT).show();
	}
}
