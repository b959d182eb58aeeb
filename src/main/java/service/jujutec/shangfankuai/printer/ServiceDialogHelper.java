/*
 * Keeps a static service Intent and a static loading dialog. stopService acts only once the Intent
 * has been set, openDialog replaces the stored dialog on every call, and closeDialog dismisses the
 * last one opened.
 */
package service.jujutec.shangfankuai.printer;

import android.content.Context;
import android.content.Intent;

public class ServiceDialogHelper {
	public static  Intent serviceIntent;
	  //提示框 
    public static  LoadingDialog dialog; 
	
	public static void stopService(Context context){
    	if (serviceIntent != null) {  
    		context.stopService(serviceIntent);  
		}
	}
	
	  //打开提示框 
	  public static synchronized void openDialog(Context context,String str) {
		  dialog = LoadingDialog.createDialog(context);
		  dialog.setMessage(str);
		  dialog.setCancelable(false);
		  dialog.setCanceledOnTouchOutside(false);
		  dialog.show();
	  }
	  
	  //关闭提示框 
	  public static void closeDialog() {
		  if (dialog != null) {
			  dialog.dismiss();		
		  }
	  }
}
