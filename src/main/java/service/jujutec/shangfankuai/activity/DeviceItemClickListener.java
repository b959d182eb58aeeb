/*
 * Connects the printer service to the Bluetooth device tapped in the list that
 * MatchesClickListener fills.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final ZJPrinterActivity activity;

    DeviceItemClickListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view is cast to TextView, so each row of the list layout must be a plain
        // TextView.
        String item = ((TextView) view).getText().toString();
        // Entries are "name\naddress"; the last 17 characters are the address. Shorter entries,
        // such as the no-device text, are ignored.
        if (item.length() < 17) {
            return;
        }
        // A Bluetooth address in its usual text form, such as AA:BB:CC:DD:EE:FF, is 17 characters.
        String mac = item.substring(item.length() - 17);
        // stop is called on the shared service before the lookup and connect; connectedDevice is
        // static, so the chosen device is shared by every ZJPrinterActivity.
        ZJPrinterActivity.printerService.stop();
        ZJPrinterActivity.connectedDevice = ZJPrinterActivity.printerService.getDevByMac(mac);
        ZJPrinterActivity.printerService.connect(ZJPrinterActivity.connectedDevice);
    }
}
