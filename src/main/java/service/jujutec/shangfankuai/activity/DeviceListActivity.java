/*
 * Lets the user choose a Bluetooth printer from the paired devices or from a discovery scan.
 * onCreate reads "operation", which becomes the scan button's label, and "printnumber". It sets a
 * cancelled default result and fills pairedDevicesAdapter with "name\naddress" entries. It also
 * registers discoveryReceiver for found-device and discovery-finished broadcasts, and onDestroy
 * cancels discovery and unregisters it. Taps on either list go to DeviceListItemClickListener. The
 * two adapters are static fields, reachable without a reference to the activity.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zj.btsdk.BluetoothService;

import java.util.Set;

import service.jujutec.shangfankuai.R;

public class DeviceListActivity extends Activity {
	/**
	 * Return Intent extra
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	/**
	 * Member fields
	 */
	BluetoothService bluetoothService = null;

	/**
	 * Paired and newly discovered devices
	 */
	public static ArrayAdapter<String> pairedDevicesAdapter;
	public static ArrayAdapter<String> newDevicesAdapter;
	private Intent intent;
		String operation;
	String printNumber;

	/**
	 * Any running discovery is cancelled first, so a fresh scan always starts from the beginning.
	 */
	final void doDiscovery() {
		setProgressBarIndeterminateVisibility(true);
		setTitle(R.string.scanning);

		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

		if (bluetoothService.isDiscovering()) {
			bluetoothService.cancelDiscovery();
		}

		bluetoothService.startDiscovery();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.device_list);

		intent = getIntent();
		operation = intent.getStringExtra("operation");
		printNumber = intent.getStringExtra("printnumber");

		// If the user leaves without choosing a device, the caller receives RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
// 扫描按钮
		Button scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setText(operation);
		scanButton.setOnClickListener(new DeviceListButtonListener(this));

		pairedDevicesAdapter = new ArrayAdapter<String>(this,
				R.layout.device_name);
		newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(pairedDevicesAdapter);
		pairedListView.setOnItemClickListener(deviceClickListener);

		ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(newDevicesAdapter);
		newDevicesListView.setOnItemClickListener(deviceClickListener);
		// The same receiver is registered under two filters. The single unregisterReceiver in
		// onDestroy removes both registrations.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		this.registerReceiver(discoveryReceiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(discoveryReceiver, filter);
		bluetoothService = new BluetoothService(this, null);

		Set<BluetoothDevice> pairedDevices = bluetoothService.getPairedDev();
		// With no paired devices, the "none paired" text is added as an ordinary list item. It is
		// therefore clickable and reaches deviceClickListener like a device entry.
		if (pairedDevices.size() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(
					View.VISIBLE);
			for (BluetoothDevice device : pairedDevices) {
				pairedDevicesAdapter.add(device.getName() + "\n"
						+ device.getAddress());
			}
		} else {
			String noDevices = getResources().getText(R.string.none_paired)
					.toString();
			pairedDevicesAdapter.add(noDevices);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetoothService != null)
			bluetoothService.cancelDiscovery();
		bluetoothService = null;
		this.unregisterReceiver(discoveryReceiver);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, and hand the
	 * listener and receiver this activity.
	 */
	private AdapterView.OnItemClickListener deviceClickListener = new DeviceListItemClickListener(
			this);

	private final BroadcastReceiver discoveryReceiver = new DeviceDiscoveryReceiver(
			this);
	
	/**
	 * Removes the key formed as "printer" plus the number, for example "printer2" for "2". commit
	 * writes the change synchronously.
	 */
	final void deletePrinter(String printerNumber){
		SharedPreferences preferences = getSharedPreferences("user",
				Activity.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("printer" + printerNumber);
		editor.commit();
	}
}
