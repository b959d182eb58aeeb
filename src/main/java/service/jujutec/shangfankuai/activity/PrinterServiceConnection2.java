package service.jujutec.shangfankuai.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.smartdevice.aidl.IZKCService;

class PrinterServiceConnection2 implements ServiceConnection {
	final OrderConfirmActivity outer;

	PrinterServiceConnection2(OrderConfirmActivity activity) {
		outer = activity;
	}

	public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
		Log.e("client", "打印服务绑定成功");
		// printerService is static, so this binding is shared by every OrderConfirmActivity
		// instance.
		OrderConfirmActivity.printerService = IZKCService.Stub.asInterface(paramIBinder);
		if (OrderConfirmActivity.printerService != null) {
			try {
				OrderConfirmActivity.printerService.setModuleFlag(0);
			} catch (RemoteException localRemoteException) {
				localRemoteException.printStackTrace();
			}
			// isPrinting is set once the interface is non-null, even if setModuleFlag threw.
			this.outer.isPrinting = true;
		}
	}

	public void onServiceDisconnected(ComponentName paramComponentName) {
		OrderConfirmActivity.printerService = null;
		this.outer.isPrinting = false;
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this.outer, "打印服务绑定失败", Toast.LENGTH_SHORT).show();
	}
}
