package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** The printer settings reached from Home → 设置: each is kept in the prefs the printing code reads. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsTest {

	private static final String MAC1 = "00:11:22:AA:BB:01";
	private static final String MAC2 = "00:11:22:AA:BB:02";

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private static SharedPreferences user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
	}

	/** Logs in and opens Settings from Home. */
	private static SettingActivity settings(String phone) throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw");
		home.findViewById(R.id.layout_setting).performClick();
		return Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
	}

	/** Settings → 打印机设置. */
	private static PrinterSettingActivity printerSettings(String phone) throws Exception {
		SettingActivity settings = settings(phone);
		settings.findViewById(R.id.printer_manage).performClick();
		return Robolectric.buildActivity(PrinterSettingActivity.class, nextScreen(settings)).setup().get();
	}

	/** Two paired Bluetooth printers, the adapter on. */
	private static void pairTwoPrinters() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		Set<BluetoothDevice> paired = new LinkedHashSet<BluetoothDevice>();
		BluetoothDevice one = adapter.getRemoteDevice(MAC1);
		shadowOf(one).setName("厨房");
		BluetoothDevice two = adapter.getRemoteDevice(MAC2);
		shadowOf(two).setName("前台");
		paired.add(one);
		paired.add(two);
		shadowOf(adapter).setBondedDevices(paired);
	}

	private static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			if (row.getText().toString().contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void networkPrintingIsSwitchedFromSettings() throws Exception {
		SettingActivity settings = settings("13825000021");
		settings.findViewById(R.id.wifi_print_layout).performClick();
		assertEquals("请选中网络打印", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.wifi_print_iv).performClick();
		assertTrue(user().getBoolean("is_wifi_print", false));
		settings.findViewById(R.id.wifi_print_layout).performClick();
		assertEquals(PrintActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
		settings.findViewById(R.id.wifi_print_iv).performClick();
		assertFalse(user().getBoolean("is_wifi_print", true));
	}

	@Test
	public void thePrintersUsedAreChosen() throws Exception {
		PrinterSettingActivity printers = printerSettings("13825000022");
		((ToggleButton) printers.findViewById(R.id.tbn_use_bluetooth_printer)).performClick();
		((ToggleButton) printers.findViewById(R.id.tbn_use_wifi_printer)).performClick();
		assertTrue(user().getBoolean("use_bluetooth", false));
		assertTrue(user().getBoolean("is_wifi_print", false));
		// the Hongzhi printer and Bluetooth exclude each other
		((ToggleButton) printers.findViewById(R.id.tbn_use_hongzhi_printer)).performClick();
		assertTrue(user().getBoolean("use_hongzhi_printer", false));
		assertFalse(user().getBoolean("use_bluetooth", true));
		assertFalse(((ToggleButton) printers.findViewById(R.id.tbn_use_bluetooth_printer)).isChecked());

		printers.findViewById(R.id.layout_wifi_printer_setting).performClick();
		assertEquals(PrintActivity.class.getName(), nextScreen(printers).getComponent().getClassName());
		printers.findViewById(R.id.layout_front_print_common_setting).performClick();
		assertEquals(FrontPrintCommonSettingsActivity.class.getName(), nextScreen(printers).getComponent().getClassName());
		printers.findViewById(R.id.layout_printer_purchase).performClick();
		assertEquals(PrinterexplainActivity.class.getName(), nextScreen(printers).getComponent().getClassName());
	}

	@Test
	public void theBluetoothPaperWidthIsChosenAndSlotsClearedOnAChange() throws Exception {
		PrinterSettingActivity printers = printerSettings("13825000023");
		user().edit().putString("printer1", MAC1).putString("printer5", MAC2).commit();
		printers.findViewById(R.id.layout_bluetooth_printer_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.printer80).performClick();
		Intent zj = nextScreen(printers);
		assertEquals(ZJPrinterActivity.class.getName(), zj.getComponent().getClassName());
		assertEquals(user().getString("rest_id", ""), zj.getStringExtra("res_id"));
		assertTrue(user().getBoolean("is_bluetooth_printer_80", false));
		assertNull(user().getString("printer1", null));
		assertNull(user().getString("printer5", null));

		user().edit().putString("printer2", MAC1).commit();
		printers.findViewById(R.id.layout_bluetooth_printer_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.printer58).performClick();
		assertEquals(PrinterActivity.class.getName(), nextScreen(printers).getComponent().getClassName());
		assertFalse(user().getBoolean("is_bluetooth_printer_80", true));
		assertNull(user().getString("printer2", null));
	}

	@Test
	public void a58mmPrinterSlotAndTheFontAreSet() throws Exception {
		pairTwoPrinters();
		PrinterSettingActivity printers = printerSettings("13825000024");
		printers.findViewById(R.id.layout_bluetooth_printer_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.printer58).performClick();
		PrinterActivity setup = Robolectric.buildActivity(PrinterActivity.class, nextScreen(printers)).setup().get();

		setup.findViewById(R.id.print2).performClick();
		ListView devices = setup.deviceListView;
		tapRow(devices, MAC2);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MAC2, user().getString("printer2", ""));
		assertEquals("第二台打印机" + MAC2, ((TextView) setup.findViewById(R.id.tvprint2)).getText().toString());
		setup.findViewById(R.id.print2).performClick();
		tapRow(devices, "取消打印机");
		assertEquals("", user().getString("printer2", ""));

		setup.findViewById(R.id.printText).performClick();
		Dialog font = ShadowDialog.getLatestDialog();
		ListView sizes = (ListView) font.findViewById(R.id.pop_lstview);
		sizes.performItemClick(sizes.getAdapter().getView(1, null, sizes), 1, 1);
		font.findViewById(R.id.pop_btn_ok).performClick();
		assertEquals("小字体", user().getString("printertext", ""));
		assertEquals("小字体", ((TextView) setup.findViewById(R.id.text_size)).getText().toString());
	}

	@Test
	public void an80mmPrinterSlotIsPickedFromTheDeviceList() throws Exception {
		pairTwoPrinters();
		PrinterSettingActivity printers = printerSettings("13825000025");
		printers.findViewById(R.id.layout_bluetooth_printer_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.printer80).performClick();
		ZJPrinterActivity setup = Robolectric.buildActivity(ZJPrinterActivity.class, nextScreen(printers)).setup().get();

		setup.findViewById(R.id.print3).performClick();
		Intent pick = nextScreen(setup);
		assertEquals("3", pick.getStringExtra("printnumber"));
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
		tapRow((ListView) list.findViewById(R.id.paired_devices), MAC1);
		assertTrue(list.isFinishing());
		assertEquals(MAC1, user().getString("printer3", ""));
		shadowOf(setup).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("第三台打印机" + MAC1, ((TextView) setup.findViewById(R.id.tvprint3)).getText().toString());

		setup.findViewById(R.id.bt_check).performClick();
		assertEquals("有蓝牙设备", ShadowToast.getTextOfLatestToast());
	}
}
