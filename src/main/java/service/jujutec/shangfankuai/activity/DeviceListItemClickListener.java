/*
 * Handles a tap on a listed Bluetooth device. In "搜索打印机" mode it just returns the tapped device's
 * address. In any other mode it saves that device as printer number printNumber in the "user"
 * preferences and returns both the address and printNumber. Both paths stop any running scan first
 * and finish the activity with RESULT_OK.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

class DeviceListItemClickListener implements OnItemClickListener {
    final DeviceListActivity deviceListActivity;
    DeviceListItemClickListener(DeviceListActivity deviceListActivity){
        this.deviceListActivity = deviceListActivity;
    }
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        if(deviceListActivity.operation.equals("搜索打印机")){
            // Discovery is cancelled before the activity closes, so the scan does not keep running
            // after this choice.
            deviceListActivity.bluetoothService.cancelDiscovery();
            String info = ((TextView) v).getText().toString();
            // 最后17个字符是设备地址
            String address = info.substring(info.length() - 17);
            Intent intent = new Intent();
            intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
            Log.d("连接地址", address);
            deviceListActivity.setResult(Activity.RESULT_OK, intent);
            deviceListActivity.finish();
        }else{
            deviceListActivity.bluetoothService.cancelDiscovery();
            String info = ((TextView) v).getText().toString();
            String address = info.substring(info.length() - 17);
            // The name is everything before the address, so it keeps the newline separator. For an
            // entry "P1", newline, then the address, the name is "P1" plus the newline.
            String name = info.substring(0, info.length() - 17);
            SharedPreferences sp = deviceListActivity.getSharedPreferences("user",
                    Activity.MODE_APPEND);
            String printAdd = sp.getString("printer" + deviceListActivity.printNumber, "");
            // If this slot already holds an address, deletePrinter is called with printNumber
            // before the new values are written over the same keys.
            if(printAdd!=null&&!printAdd.equals("")){
                deviceListActivity.deletePrinter(deviceListActivity.printNumber);
            }
            Editor et = sp.edit();
            et.putString("printer" + deviceListActivity.printNumber, address);
            et.putString("printer" + deviceListActivity.printNumber + "name", name);
            // commit writes synchronously, so the new address is stored before the result goes
            // back.
            et.commit();
            Intent intent = new Intent();
            intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
            intent.putExtra("printnumber", deviceListActivity.printNumber);
            deviceListActivity.setResult(Activity.RESULT_OK, intent);
            deviceListActivity.finish();
        }
    }
}
