/*
 * Covers the printer settings screens under Settings and checks each choice against the "user" and
 * "wifi" SharedPreferences that the printing code reads. Most tests log in, open SettingActivity
 * and then 打印机设置, and click through to the screens for each printer kind, building every screen
 * from the intent the previous one started. Bluetooth printers are set up through Robolectric's
 * shadow adapter with two bonded devices, and the Wi-Fi tests use a PrinterListener to catch what
 * is sent to a local address. The StubServer is restarted and emptied before each test, and the
 * static printer managers are cleared after it.
 */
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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.PrinterListener;
import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivityTest;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** The printer settings reached from Home → 设置: each is kept in the prefs the printing code reads. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsTest {

	/**
	 * Fixed addresses handed to the shadow Bluetooth adapter; tests match device rows and saved
	 * slots by them.
	 */
	private static final String MAC1 = "00:11:22:AA:BB:01";
	private static final String MAC2 = "00:11:22:AA:BB:02";

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** The printer managers are static: later tests start without this test's links. */
	@After
	public void dropPrinterManagers() {
		PrinterActivity.printerManager = null;
		ZJPrinterActivity.printerService = null;
	}

	private static SharedPreferences user() {
		// The app-wide "user" prefs, read through the application so that no activity reference is
		// needed.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
	}

	/** Logs in and opens Settings from Home. */
	private static SettingActivity settings(String phone) throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw");
		home.findViewById(R.id.layout_setting).performClick();
		// nextScreen gives the intent Home started; building from it runs SettingActivity's
		// onCreate.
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
		// The adapter is enabled first, so screens that check its state see it on.
		shadowOf(adapter).setEnabled(true);
		// LinkedHashSet keeps insertion order, so the device list shows 厨房 before 前台 on every run.
		Set<BluetoothDevice> paired = new LinkedHashSet<BluetoothDevice>();
		BluetoothDevice one = adapter.getRemoteDevice(MAC1);
		// Names are set on the shadows because a remote device made from a bare address has none.
		shadowOf(one).setName("厨房");
		BluetoothDevice two = adapter.getRemoteDevice(MAC2);
		shadowOf(two).setName("前台");
		paired.add(one);
		paired.add(two);
		shadowOf(adapter).setBondedDevices(paired);
	}

	private static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are taken to be plain TextViews; getView with a null convertView builds each
			// one fresh.
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			if (row.getText().toString().contains(text)) {
				// performItemClick fires the list's item listener with both position and id set to
				// i.
				list.performItemClick(row, i, i);
				return;
			}
		}
		// Fails the test with the searched text when no row contains it.
		throw new AssertionError("no row " + text);
	}

	@Test
	public void networkPrintingIsSwitchedFromSettings() throws Exception {
		SettingActivity settings = settings("13825000021");
		settings.findViewById(R.id.wifi_print_layout).performClick();
		// With the toggle off, tapping the row only shows this toast and opens nothing.
		assertEquals("请选中网络打印", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.wifi_print_iv).performClick();
		assertTrue(user().getBoolean("is_wifi_print", false));
		settings.findViewById(R.id.wifi_print_layout).performClick();
		// Once is_wifi_print is true, the same row opens PrintActivity.
		assertEquals(PrintActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
		settings.findViewById(R.id.wifi_print_iv).performClick();
		// The second click turns it off; the default of true ensures the false was actually
		// written.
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
		// Turning on tbn_use_hongzhi_printer clears use_bluetooth and unchecks the Bluetooth
		// toggle.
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
		// Slots are filled before the width is chosen so the test can see them removed.
		user().edit().putString("printer1", MAC1).putString("printer5", MAC2).commit();
		printers.findViewById(R.id.layout_bluetooth_printer_setting).performClick();
		// The Bluetooth row opens a dialog asking for paper width; picking 80 opens
		// ZJPrinterActivity with the shop's rest_id, sets is_bluetooth_printer_80 and drops the
		// saved slots.
		ShadowDialog.getLatestDialog().findViewById(R.id.printer80).performClick();
		Intent zj = nextScreen(printers);
		assertEquals(ZJPrinterActivity.class.getName(), zj.getComponent().getClassName());
		assertEquals(user().getString("rest_id", ""), zj.getStringExtra("res_id"));
		assertTrue(user().getBoolean("is_bluetooth_printer_80", false));
		// Slots 1 and 5 are both removed, not just one.
		assertNull(user().getString("printer1", null));
		assertNull(user().getString("printer5", null));

		user().edit().putString("printer2", MAC1).commit();
		printers.findViewById(R.id.layout_bluetooth_printer_setting).performClick();
		// Picking 58 leads to PrinterActivity, clears the 80 flag and drops printer2, which was
		// set after the first change.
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
		// pairTwoPrinters ran before this screen was built, so its device list has the two MAC
		// rows.
		PrinterActivity setup = Robolectric.buildActivity(PrinterActivity.class, nextScreen(printers)).setup().get();

		setup.findViewById(R.id.print2).performClick();
		// deviceListView is read straight off the activity; clicking print2 is what fills it for
		// slot 2.
		ListView devices = setup.deviceListView;
		tapRow(devices, MAC2);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MAC2, user().getString("printer2", ""));
		// The slot label is its ordinal text followed directly by the address, with no separator.
		assertEquals("第二台打印机" + MAC2, ((TextView) setup.findViewById(R.id.tvprint2)).getText().toString());
		setup.findViewById(R.id.print2).performClick();
		// Picking the 取消打印机 row leaves printer2 reading "".
		tapRow(devices, "取消打印机");
		assertEquals("", user().getString("printer2", ""));

		setup.findViewById(R.id.printText).performClick();
		Dialog font = ShadowDialog.getLatestDialog();
		ListView sizes = (ListView) font.findViewById(R.id.pop_lstview);
		// Row 1 is the one the assertions expect to be 小字体; after it is selected, pop_btn_ok
		// applies it to both the pref and the label.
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
		// ZJPrinterActivity opens a separate DeviceListActivity and passes the slot in the
		// printnumber extra, "3" here.
		Intent pick = nextScreen(setup);
		assertEquals("3", pick.getStringExtra("printnumber"));
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
		tapRow((ListView) list.findViewById(R.id.paired_devices), MAC1);
		// Tapping a paired device finishes the list, and printer3 is already written at that
		// point.
		assertTrue(list.isFinishing());
		assertEquals(MAC1, user().getString("printer3", ""));
		// The list's result is handed to the setup screen by hand, as the two activities were
		// built separately; the slot label updates only after this.
		shadowOf(setup).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("第三台打印机" + MAC1, ((TextView) setup.findViewById(R.id.tvprint3)).getText().toString());

		setup.findViewById(R.id.bt_check).performClick();
		// With the shadow adapter enabled and devices bonded, bt_check reports that a device is
		// present.
		assertEquals("有蓝牙设备", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wifiKitchenPrintersGetTheirCategories() throws Exception {
		// A shop with dish categories is created before login, so signing in syncs the three
		// categories the Wi-Fi screen offers.
		HomeActivityTest.openStockedShop("13825000026", "pw");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LoginActivityTest.signIn(login, "13825000026", "pw")).setup().get();
		// Waits for the sync toast, since the category dialog lists only what the sync stored.
		assertTrue(LoginActivityTest.idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		home.findViewById(R.id.layout_setting).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		settings.findViewById(R.id.printer_manage).performClick();
		PrinterSettingActivity printers = Robolectric.buildActivity(PrinterSettingActivity.class, nextScreen(settings)).setup().get();
		printers.findViewById(R.id.layout_wifi_printer_setting).performClick();
		PrintActivity kitchen = Robolectric.buildActivity(PrintActivity.class, nextScreen(printers)).setup().get();

		((EditText) kitchen.findViewById(R.id.et_printActivity_ip1)).setText("127.0.0.1");
		((EditText) kitchen.findViewById(R.id.et_printActivity_ip2)).setText("192.168.1.20");
		// The category list may still be empty when the dialog first opens; each try opens the
		// dialog, checks for 3 categories and dismisses it if they are missing, so the dialog left
		// open is the loaded one.
		assertTrue(LoginActivityTest.idleUntil(() -> {
			kitchen.findViewById(R.id.bt_printActivity_setting1).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			boolean loaded = categories(d).getAdapter().getCount() == 3;
			if (!loaded) {
				d.dismiss();
			}
			return loaded;
		}));
		// Each slot button opens its own dialog; choose ticks one category there and confirms it.
		choose(ShadowDialog.getLatestDialog(), "热菜");
		kitchen.findViewById(R.id.bt_printActivity_setting2).performClick();
		choose(ShadowDialog.getLatestDialog(), "凉菜");
		assertEquals("热菜", ((TextView) kitchen.findViewById(R.id.tv_printActivity_t1)).getText().toString());
		// The 58 radio button sets the width that is saved as "58" in printforwifi.
		kitchen.findViewById(R.id.rb_printActivity_fifty_eighth).performClick();
		kitchen.findViewById(R.id.bt_printActivity_save).performClick();
		assertEquals("保存设置成功", ShadowToast.getTextOfLatestToast());
		SharedPreferences wifi = RuntimeEnvironment.getApplication().getSharedPreferences("wifi", 0);
		// Saving writes the width, each IP and the category chosen for it to the "wifi" prefs.
		assertEquals("58 127.0.0.1 热菜 192.168.1.20 凉菜", wifi.getString("printforwifi", "") + " " + wifi.getString("ip1", "") + " "
				+ wifi.getString("ip1dishes", "") + " " + wifi.getString("ip2", "") + " " + wifi.getString("ip2dishes", ""));
	}

	/** The category list of the DishSelectDialog. */
	private static ListView categories(Dialog dialog) {
		// The first ListView in a depth-first walk of the dialog's window is taken as the category
		// list.
		return find(dialog.getWindow().getDecorView(), ListView.class);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Depth-first search that returns the first match in child order, or null when there is
		// none.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Ticks one category in the dialog and confirms. */
	private static void choose(Dialog dialog, String category) {
		ListView list = categories(dialog);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getItem must equal the category string; other items stay unchecked, and several
			// equal items would all be checked.
			if (list.getAdapter().getItem(i).equals(category)) {
				list.setItemChecked(i, true);
			}
		}
		// The confirm button is reached by position: the third child of the list's parent holds
		// the buttons, and its second child is clicked, so moving them in the layout breaks this.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(2);
		buttons.getChildAt(1).performClick();
	}

	@Test
	public void frontDeskPrintSettingsAreSavedOnBack() throws Exception {
		PrinterSettingActivity printers = printerSettings("13825000027");
		printers.findViewById(R.id.layout_front_print_common_setting).performClick();
		FrontPrintCommonSettingsActivity front = Robolectric.buildActivity(FrontPrintCommonSettingsActivity.class, nextScreen(printers))
				.setup().get();
		// rb_front_print_smallfont is what sets is_front_print_fontSmall to true.
		front.findViewById(R.id.rb_front_print_smallfont).performClick();
		((EditText) front.findViewById(R.id.et_front_print_num)).setText("2");
		((CheckBox) front.findViewById(R.id.cb_front_print_head)).setChecked(true);
		((EditText) front.findViewById(R.id.et_front_print_head)).setText("欢迎光临");
		((EditText) front.findViewById(R.id.et_front_print_tail)).setText("谢谢");
		// The settings are stored on back press, so the prefs are read only after it.
		front.onBackPressed();
		// The tail flag is read with a default of true, so its false must have been written; the
		// head flag was checked in code and reads true.
		assertEquals("true 2 true false 欢迎光临 谢谢", user().getBoolean("is_front_print_fontSmall", false) + " "
				+ user().getInt("front_print_num", 0) + " " + user().getBoolean("is_print_tickethead", false) + " "
				+ user().getBoolean("is_print_tickettail", true) + " " + user().getString("tickethead", "") + " "
				+ user().getString("tickettail", ""));
	}

	@Test
	public void aClearedPrintCountKeepsTheStoredCountAndSavesTheRest() throws Exception {
		// A stored count of 3 is set before the screen opens, so the empty field can be shown to
		// leave it alone.
		user().edit().putInt("front_print_num", 3).commit();
		PrinterSettingActivity printers = printerSettings("13825000037");
		printers.findViewById(R.id.layout_front_print_common_setting).performClick();
		FrontPrintCommonSettingsActivity front = Robolectric.buildActivity(FrontPrintCommonSettingsActivity.class, nextScreen(printers))
				.setup().get();
		((EditText) front.findViewById(R.id.et_front_print_num)).setText("");
		((EditText) front.findViewById(R.id.et_front_print_head)).setText("欢迎光临");
		front.onBackPressed();
		// The empty count field keeps 3, while the header text is still saved by the same back
		// press.
		assertEquals("3 欢迎光临", user().getInt("front_print_num", 0) + " " + user().getString("tickethead", ""));
	}

	@Test
	public void thePurchasePageLinksToTheShop() throws Exception {
		SettingActivity settings = settings("13825000028");
		settings.findViewById(R.id.printer_explain).performClick();
		PrinterexplainActivity explain = Robolectric.buildActivity(PrinterexplainActivity.class, nextScreen(settings)).setup().get();
		TextView text = (TextView) explain.findViewById(R.id.urltv);
		assertEquals("登录好食客淘宝店进行购买", text.getText().toString());
		// The link is a ClickableSpan in the text; its onClick starts a view intent for the
		// browser.
		ClickableSpan[] link = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		link[0].onClick(text);
		Intent browser = nextScreen(explain);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Only part of the address is checked, and the full data string is printed if it fails.
		assertTrue(browser.getDataString(), browser.getDataString().contains("taobao.com"));
	}

	@Test
	public void oneWifiPrinterIsTestedAndItsAddressSaved() throws Exception {
		// nothing opens it: the host starts it
		WifiPrintActivity wifi = Robolectric.buildActivity(WifiPrintActivity.class).setup().get();
		wifi.findViewById(R.id.print_test_btn).performClick();
		// An empty address is refused with a toast.
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) wifi.findViewById(R.id.ip_address_edit)).setText("127.0.0.1");
		// try-with-resources closes the listener once the test print has been seen.
		try (PrinterListener printer = new PrinterListener()) {
			wifi.findViewById(R.id.print_test_btn).performClick();
			// The printed text reaches the listener off the main thread, so it is polled.
			assertTrue(LoginActivityTest.idleUntil(() -> printer.text().contains("恭喜您")));
		}
		wifi.findViewById(R.id.print_sure_btn).performClick();
		assertEquals("网络打印机设置成功", ShadowToast.getTextOfLatestToast());
		// print_sure_btn stores the typed address under print_ip_address.
		assertEquals("127.0.0.1", user().getString("print_ip_address", ""));
		wifi.findViewById(R.id.print_cancle_btn).performClick();
		// Cancelling shows a toast.
		assertEquals("设置取消", ShadowToast.getTextOfLatestToast());
	}
}
