/*
 * Handles the action button of the device list. In "搜索打印机" mode it starts a scan and hides itself.
 * In any other mode it removes the saved printer for printNumber and returns that removal to the
 * caller.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

class DeviceListButtonListener implements OnClickListener {
     final DeviceListActivity deviceListActivity;
     DeviceListButtonListener(DeviceListActivity deviceListActivity){
         this.deviceListActivity = deviceListActivity;
     }
   public void onClick(View v) {
       if(deviceListActivity.operation.equals("搜索打印机")){
           deviceListActivity.doDiscovery();
           // The button is hidden once a scan starts.
           v.setVisibility(View.GONE);
       }else{
           SharedPreferences sp = deviceListActivity.getSharedPreferences("user",
                   Activity.MODE_APPEND);
           Editor et = sp.edit();
           // Keys are built from printNumber. For printNumber 2 they are "printer2" (address) and
           // "printer2name".
           et.remove("printer" + deviceListActivity.printNumber);
           et.remove("printer" + deviceListActivity.printNumber + "name");
           et.commit();
           Intent intent = new Intent();
           // An empty address with RESULT_OK tells the caller that slot printNumber no longer has
           // a printer.
           intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS,"");
           intent.putExtra("printnumber", deviceListActivity.printNumber);
           deviceListActivity.setResult(Activity.RESULT_OK, intent);
           deviceListActivity.finish();
       }
   }
}
