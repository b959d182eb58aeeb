/*
 * Drives the table screen end to end under Robolectric against StubServer. Each test logs in
 * through LoginActivityTest, seeds tables and orders directly through ApiService, opens
 * TableManagerActivity in one of its modes, then taps views, dialogs and popups the way a user
 * would. Assertions read the pager's fragments by their pager tags, the grid adapter's TableManage
 * items, toasts, started Intents and private fields read by reflection. Server state is
 * cross-checked with the same ApiService queries, and asynchronous loads are awaited with
 * idleUntil polling.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.MenuLessActivity;
import service.jujutec.shangfankuai.activity.ReminderActivity;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.activity.OrderConfirmActivity;
import service.jujutec.shangfankuai.activity.PayOrderActivity;
import service.jujutec.shangfankuai.activity.PayOrderPreActivity;
import service.jujutec.shangfankuai.activity.PreOrderActivity;
import service.jujutec.shangfankuai.fragment.PreOrderFragmentTest;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.activity.TaketablesucActivity;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.DishListMerger;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TableManagerActivityTest {

	/**
	 * Filled by homeWithTables or read from preferences in the tests that log in through
	 * homeWithMenu; placeOrder, orderOnServer and tablesOnServer send them, so they must be set
	 * before those helpers run.
	 */
	String userId;
	String restId;

	/**
	 * Runs before every test, so each test starts from a server that has just been reset; every
	 * test also logs in with its own phone number.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in, stores two tables of each type (大厅 1, 包间 0, 其他 2) with statuses free/occupied/disabled, and opens Home. */
	private HomeActivity homeWithTables(String phone) throws Exception {
		// logInToHome returns the home screen after login; its "user" preferences then hold the
		// user and shop ids that every later server call sends.
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw" + phone);
		userId = home.getSharedPreferences("user", 0).getString("userid", "");
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		ApiService api = ApiService.getService();
		// Each row is { table id, type, status }; types 1, 0, 2 and statuses 0, 1, 2 follow the
		// doc comment above, so { "4", "0", "2" } is a disabled compartment table and { "5", "2",
		// "1" } an occupied table of the other type.
		String[][] tables = { { "1", "1", "0" }, { "2", "1", "1" }, { "3", "0", "0" }, { "4", "0", "2" }, { "5", "2", "1" },
				{ "6", "2", "0" } };
		for (String[] t : tables) {
			// The table is added first and its status set afterwards, so it ends with the status
			// listed in the row.
			api.addTable("4", userId, t[0], "table" + t[0], t[1], restId);
			api.modTableStatus(restId, t[0], userId, Integer.parseInt(t[2]));
		}
		return home;
	}

	private TableManagerActivity openTables(HomeActivity home, int buttonId) throws Exception {
		// The home button both chooses the mode and starts the screen; nextScreen hands back the
		// Intent it started, so the activity is built from exactly those extras.
		home.findViewById(buttonId).performClick();
		Intent next = nextScreen(home);
		// setup() runs create, start and resume, so the pager and its first page exist when this
		// returns.
		return Robolectric.buildActivity(TableManagerActivity.class, next).setup().get();
	}

	static Fragment page(TableManagerActivity activity, int index) {
		// FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<position>;
		// the lookup gives null for a page the pager has not created yet, which is why the tests
		// call showPage before reading pages 1 to 3.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
	}

	/** Switches the pager to a page through the screen's radio buttons. */
	static Fragment showPage(TableManagerActivity activity, int index) {
		// Positions 0 to 3 are the all, hall, compartment and other pages, as the assertions on
		// the seeded tables show.
		int[] radios = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4 };
		// The click is skipped when the radio is already checked, so asking twice for the same
		// page clicks at most once.
		if (!((RadioButton) activity.findViewById(radios[index])).isChecked()) {
			activity.findViewById(radios[index]).performClick();
		}
		return page(activity, index);
	}

	/** The table numbers the page's grid shows. */
	static List<String> shown(Fragment page) {
		// The grid sits inside a PullToRefreshGridView; the items live in its inner refreshable
		// GridView.
		GridView grid = ((PullToRefreshGridView) page.getView().findViewById(R.id.my_l_gift)).getRefreshableView();
		ListAdapter a = grid.getAdapter();
		List<String> ids = new ArrayList<String>();
		// A missing adapter yields an empty list, so idleUntil keeps polling instead of failing
		// while the page is still loading.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object o = a.getItem(i);
			// Only TableManage items are counted; any other item the adapter returns is skipped.
			if (o instanceof TableManage) {
				ids.add(((TableManage) o).getTable_id());
			}
		}
		return ids;
	}

	@Test
	public void managerBrowsesFiltersAndSearchesTables() throws Exception {
		// With the seed, the all page lists 6 tables and each type page lists 2: hall 1 and 2,
		// compartment 3 and 4, other 5 and 6.
		TableManagerActivity tables = openTables(homeWithTables("13900000101"), R.id.layout_table_manage);
		Fragment all = page(tables, 0);
		assertTrue(idleUntil(() -> shown(all).size() == 6));
		assertTrue(idleUntil(() -> shown(showPage(tables, 1)).equals(Arrays.asList("1", "2"))));
		assertTrue(idleUntil(() -> shown(showPage(tables, 2)).equals(Arrays.asList("3", "4"))));
		assertTrue(idleUntil(() -> shown(showPage(tables, 3)).equals(Arrays.asList("5", "6"))));

		// radio02 filters the current page by status: on the all page it leaves the occupied
		// tables 2 and 5. radio01 on the hall page leaves only the free table 1.
		all.getView().findViewById(R.id.radio02).performClick();
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("2", "5"))));
		page(tables, 1).getView().findViewById(R.id.radio01).performClick();
		assertTrue(idleUntil(() -> shown(page(tables, 1)).equals(Arrays.asList("1"))));

		EditText search = all.getView().findViewById(R.id.table_edit_search);
		// The search filters as the text changes, with no idling, so typing table4 narrows the
		// grid to table 4 at once.
		search.setText("table4");
		assertEquals(Arrays.asList("4"), shown(all));
		// Clearing the text and pressing the keyboard search key with nothing typed gives the
		// empty-content toast.
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineTheFiltersReadTheLocalCache() throws Exception {
		TableManagerActivity tables = openTables(homeWithTables("13900000106"), R.id.layout_table_manage);
		Fragment all = page(tables, 0);
		assertTrue(idleUntil(() -> shown(all).size() == 6));
		// the 大厅 and 其他 pages keep their tables in the local cache
		assertTrue(idleUntil(() -> shown(showPage(tables, 1)).size() == 2));
		assertTrue(idleUntil(() -> shown(showPage(tables, 3)).size() == 2));
		// Back on the all page, the network is cut by clearing the active network info, so the
		// next filter has no connection to use.
		showPage(tables, 0);
		ConnectivityManager net = (ConnectivityManager) tables.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(null);
		all.getView().findViewById(R.id.radio02).performClick();
		// This is asserted without idling: the occupied filter answers at once from the cached
		// tables, table 2 from the hall page and table 5 from the other page.
		assertEquals(Arrays.asList("2", "5"), shown(all));
	}

	@Test
	public void managerCreatesATable() throws Exception {
		TableManagerActivity tables = openTables(homeWithTables("13900000102"), R.id.layout_table_manage);
		// the 包间 page keeps its tables in the local cache, which the dialog checks for a taken number
		assertTrue(idleUntil(() -> shown(showPage(tables, 2)).size() == 2));
		// The dialog checks its fields in a fixed order, one toast per press of sure: name,
		// number, a leading zero in the number, person count, table type, and then whether the
		// number is taken.
		tables.findViewById(R.id.new_table).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView sure = dialog.findViewById(R.id.button_sure);
		sure.performClick();
		assertEquals("请输入桌名", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.table_name)).setText("窗边");
		sure.performClick();
		assertEquals("请输入桌号", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.table_number)).setText("07");
		sure.performClick();
		assertEquals("桌号不能以0开头！", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.table_number)).setText("3");
		EditText persons = dialog.findViewById(R.id.table_peoplenumber);
		persons.setText("");
		sure.performClick();
		assertEquals("请输入人数", ShadowToast.getTextOfLatestToast());
		persons.setText("4");
		// The add button raises the person count by one, 4 to 5, and 5 is the count later stored
		// on the server.
		dialog.findViewById(R.id.add).performClick();
		assertEquals("5", persons.getText().toString());
		((TextView) dialog.findViewById(R.id.table_house)).setText("");
		sure.performClick();
		assertEquals("请选择包间类型", ShadowToast.getTextOfLatestToast());
		// Popup position 1 picks the compartment type, which the label then shows.
		dialog.findViewById(R.id.morehouse).performClick();
		pickFromPopup(1);
		assertEquals("包间", ((TextView) dialog.findViewById(R.id.table_house)).getText().toString());
		sure.performClick();
		// Table 3 is already in the cached compartment page, so the save is refused; number 7 then
		// passes.
		assertEquals("桌号已存在", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.table_number)).setText("7");
		sure.performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("新建成功,请刷新...")));
		// The compartment tables on the server are now 3, 4 and the new 7, so index 2 is the new
		// row.
		JSONObject row = tablesOnServer("0", "").getJSONObject(2);
		assertEquals("7", row.getString("table_id"));
		assertEquals("窗边", row.getString("table_name"));
		assertEquals("5", row.getString("person_nums"));
	}

	@Test
	public void managerViewsEditsDisablesAndEnablesTablesOnTheAllPage() throws Exception {
		TableManagerActivity tables = openTables(homeWithTables("13900000103"), R.id.layout_table_manage);
		Fragment all = page(tables, 0);
		assertTrue(idleUntil(() -> shown(all).size() == 6));

		// All-page position 2 is table 3, a free compartment table; action 0 opens it read-only,
		// with the sure button gone.
		tapTable(all, 2);
		chooseAction(0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("table3", ((EditText) detail.findViewById(R.id.table_name)).getText().toString());
		assertEquals("包间", ((TextView) detail.findViewById(R.id.table_house)).getText().toString());
		assertEquals("空闲", ((TextView) detail.findViewById(R.id.table_status)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.button_sure).getVisibility());
		detail.dismiss();
		// Idling the main looper lets the dismissal be handled before the next tap opens another
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();

		tapTable(all, 2);
		chooseAction(1);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.table_name)).setText("大圆桌");
		((EditText) edit.findViewById(R.id.table_peoplenumber)).setText("10");
		edit.findViewById(R.id.morehouse).performClick();
		// Popup position 2 moves the table to the other type, so that type then holds three tables
		// on the server, with table 3 first.
		pickFromPopup(2);
		edit.findViewById(R.id.button_sure).performClick();
		assertTrue(idleUntil(() -> tablesOnServer("2", "").length() == 3));
		JSONObject row = tablesOnServer("2", "").getJSONObject(0);
		assertEquals("3", row.getString("table_id"));
		assertEquals("大圆桌", row.getString("table_name"));
		assertEquals("10", row.getString("person_nums"));
		assertTrue(idleUntil(() -> shown(all).size() == 6));

		// Position 1 is table 2, which is occupied, so action 2 is refused with a toast instead of
		// disabling it.
		tapTable(all, 1);
		chooseAction(2);
		assertEquals("不允许停用占用桌台", ShadowToast.getTextOfLatestToast());
		// Table 1 is free: action 2 disables it, leaving one hall table with status 2 and status 2
		// on the grid's first item. The same action again enables it, leaving one free hall table,
		// since table 2 stays occupied.
		tapTable(all, 0);
		chooseAction(2);
		assertTrue(idleUntil(() -> tablesOnServer("1", "2").length() == 1));
		assertTrue(idleUntil(() -> "2".equals(((TableManage) grid(all).getAdapter().getItem(0)).getStatus())));
		tapTable(all, 0);
		chooseAction(2);
		assertTrue(idleUntil(() -> tablesOnServer("1", "0").length() == 1));
	}

	@Test
	public void managerDeletesTablesOnTheHallCompartmentAndOtherPages() throws Exception {
		TableManagerActivity tables = openTables(homeWithTables("13900000104"), R.id.layout_table_manage);
		// Each type page holds two seeded tables; on these pages action 2 deletes the tapped
		// table, unlike the all page, where it disables or enables it.
		for (int p = 1; p <= 3; p++) {
			Fragment page = showPage(tables, p);
			assertTrue(idleUntil(() -> shown(page).size() == 2));
			// The second table is read before the delete, so the check afterwards knows which
			// table must remain.
			String left = shown(page).get(1);
			tapTable(page, 0);
			chooseAction(2);
			assertTrue(idleUntil(() -> shown(page).equals(Arrays.asList(left))));
		}
		// One table is deleted per page, so three of the six seeded tables remain on the server.
		assertEquals(3, tablesOnServer("", "").length());
	}

	@Test
	public void waiterChoosesATableAndOrdersDishes() throws Exception {
		HomeActivity home = homeWithTables("13900000107");
		// Table 2 is already occupied by the seed; placeOrder gives it an order for 3 persons.
		String orderId = placeOrder("2", "3");
		// The order-dishes button is pressed with istable set to true in the resset preferences;
		// the screen then opens with the choose-table title.
		home.getSharedPreferences("resset", 0).edit().putBoolean("istable", true).commit();
		TableManagerActivity tables = openTables(home, R.id.layout_order_dishes);
		assertEquals("选择桌台", ((TextView) tables.findViewById(R.id.table_title)).getText().toString());
		Fragment all = page(tables, 0);
		// Table 4, the disabled one, is left out; the free and occupied tables are listed.
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("1", "2", "3", "5", "6"))));

		// After table 1 and then table 2 are tapped, the latest toast asks for a free table. The
		// next tap on table 2 loads its order id into the fragment, and the tap after that opens
		// ordering for that order.
		tapTable(all, 0);
		tapTable(all, 1);
		assertEquals("请选择空闲桌台", ShadowToast.getTextOfLatestToast());
		tapTable(all, 1);
		assertTrue(idleUntil(() -> orderId.equals(field(all, "orderId"))));
		tapTable(all, 1);
		Intent order = nextScreen(tables);
		assertEquals(OrderDishesActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(orderId, order.getStringExtra("order_id"));
		assertEquals("2", order.getStringExtra("table_num"));
		assertEquals(restId, order.getStringExtra("rest_id"));
		// The chosen number is also kept in the application-wide tableNum, and the chooser
		// finishes after starting the next screen.
		assertEquals("2", application.tableNum);
		assertTrue(tables.isFinishing());
	}

	@Test
	public void waiterOpensATableAndStartsOrdering() throws Exception {
		homeWithTables("13900000108");
		// only TaketablesucActivity's back button opens this mode; the host starts it as that button does
		application.tableMode = "分配桌台";
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TableManagerActivity.class).putExtra("title", "开台");
		TableManagerActivity tables = Robolectric.buildActivity(TableManagerActivity.class, open).setup().get();
		Fragment all = page(tables, 0);
		// The open-table mode lists only the free tables: 1, 3 and 6.
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("1", "3", "6"))));
		// Two taps on position 1, which is table 3, move on to BookActivity1 with the kaitai
		// extra.
		tapTable(all, 1);
		tapTable(all, 1);
		Intent book = nextScreen(tables);
		assertEquals(BookActivity1.class.getName(), book.getComponent().getClassName());
		assertEquals("kaitai", book.getStringExtra("kaitai"));

		BookActivity1 info = Robolectric.buildActivity(BookActivity1.class, book).setup().get();
		// The booking screen receives table 3 and starts at 2 persons; each Button01 press adds
		// one, so two presses give the 4 later stored as person_num.
		assertEquals("3", ((TextView) info.findViewById(R.id.EditText02)).getText().toString());
		EditText persons = info.findViewById(R.id.EditText01);
		assertEquals("2", persons.getText().toString());
		info.findViewById(R.id.Button01).performClick();
		info.findViewById(R.id.Button01).performClick();
		// the screen first takes the waiter's own phone from a lookup; the guest's is typed after it
		assertTrue(idleUntil(() -> field(info, "customerPhone") != null));
		((EditText) info.findViewById(R.id.phone_edit)).setText("13700000001");
		((EditText) info.findViewById(R.id.et04)).setText("靠窗");
		// Pressing next stores the order and marks the table occupied: table 3 becomes the only
		// occupied compartment table, and its order carries the typed phone and remark.
		info.findViewById(R.id.next).performClick();
		Intent success = nextScreen(info);
		assertTrue(ShadowToast.showedToast("开台成功"));
		assertEquals(TaketablesucActivity.class.getName(), success.getComponent().getClassName());
		assertEquals("1", tablesOnServer("0", "1").getJSONObject(0).getString("status"));
		JSONObject order = orderOnServer("3");
		assertEquals("3", order.getString("table_num"));
		assertEquals("4", order.getString("person_num"));
		assertEquals("13700000001", order.getString("telephone"));
		assertEquals("靠窗", order.getString("remark"));

		TaketablesucActivity done = Robolectric.buildActivity(TaketablesucActivity.class, success).setup().get();
		// The success screen passes the table number and person count on as ints, not strings.
		done.findViewById(R.id.next).performClick();
		Intent dishes = nextScreen(done);
		assertEquals(OrderDishesActivity.class.getName(), dishes.getComponent().getClassName());
		assertEquals(3, dishes.getIntExtra("table_num", 0));
		assertEquals(4, dishes.getIntExtra("person_num", 0));
	}

	@Test
	public void waiterAssignsATableToABooking() throws Exception {
		HomeActivity home = homeWithTables("13900000109");
		// PreOrderFragmentTest.order stores a booking for this shop and returns its id, which
		// every later screen must carry.
		String booked = PreOrderFragmentTest.order(userId, restId, "0", "0", "0");
		home.findViewById(R.id.layout_order).performClick();
		PreOrderActivity orders = Robolectric.buildActivity(PreOrderActivity.class, nextScreen(home)).setup().get();
		XListView list = orders.findViewById(R.id.lv_adapter_preorder_list);
		// The list is awaited until it holds more than two rows before position 1 is clicked to
		// pick the booking.
		assertTrue(idleUntil(() -> list.getAdapter().getCount() > 2));
		list.performItemClick(null, 1, 1);
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, nextScreen(orders)).setup().get();
		Button assign = confirm.findViewById(R.id.btn_orderconfirm_jiacai);
		// The test waits until the assign button has a click listener before pressing it.
		assertTrue(idleUntil(() -> shadowOf(assign).getOnClickListener() != null));
		assign.performClick();
		Intent choose = nextScreen(confirm);
		assertEquals(booked, choose.getStringExtra("order_id"));
		// Pressing assign sets application.tableMode to the assign mode, which the table screen
		// then reads.
		assertEquals("桌台分配", application.tableMode);

		TableManagerActivity tables = Robolectric.buildActivity(TableManagerActivity.class, choose).setup().get();
		Fragment all = page(tables, 0);
		// Only free tables are offered; position 1 is table 3, and a single tap there moves on to
		// ordering with the booking's id.
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("1", "3", "6"))));
		tapTable(all, 1);
		Intent dishes = nextScreen(tables);
		assertEquals(OrderDishesActivity.class.getName(), dishes.getComponent().getClassName());
		assertEquals(booked, dishes.getStringExtra("order_id"));
		// getCanorderId2 for table 3 returns the booking as the order stored on that table, so the
		// assignment reached the server.
		JSONObject stored = new JSONObject(ApiService.getService().getCanorderId2(Integer.parseInt(restId), 3, 0))
				.getJSONObject("Response").getJSONArray("can_order_list").getJSONObject(0);
		assertEquals(booked, stored.getString("id"));
	}

	/** No Intent opens the quick-checkout modes: the host starts the screen with the title extra, as the code reads it. */
	private TableManagerActivity quickCheckout(String title) {
		// tableMode is static application state, so it must be set before the activity is built,
		// and it stays set for the rest of the test.
		application.tableMode = "快速结账";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableManagerActivity.class).putExtra("title", title);
		return Robolectric.buildActivity(TableManagerActivity.class, intent).setup().get();
	}

	@Test
	public void waiterMovesAnOrderToAnotherTable() throws Exception {
		homeWithTables("13900000110");
		String orderId = placeOrder("2", "3");
		placeOrder("5", "2");
		// The move mode lists only occupied tables, here 2 and 5.
		TableManagerActivity tables = quickCheckout("调桌");
		Fragment all = page(tables, 0);
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("2", "5"))));
		// Pressing move before a table is picked gives a toast; once table 2's order id has
		// loaded, the same button opens a dialog of free tables.
		all.getView().findViewById(R.id.fragment_tiaozhuo).performClick();
		assertEquals("请选择桌台", ShadowToast.getTextOfLatestToast());
		tapTable(all, 0);
		assertTrue(idleUntil(() -> orderId.equals(field(all, "orderId"))));
		all.getView().findViewById(R.id.fragment_tiaozhuo).performClick();
		Dialog free = ShadowDialog.getLatestDialog();
		free.findViewById(R.id.dialog_sure).performClick();
		assertEquals("请选择一个空闲桌台", ShadowToast.getTextOfLatestToast());
		GridView freeGrid = free.findViewById(R.id.empty_table);
		// The free tables are 1, 3 and 6; their order in the dialog grid is not assumed, so the
		// loop finds table 6's position.
		assertTrue(idleUntil(() -> freeGrid.getAdapter() != null && freeGrid.getAdapter().getCount() == 3));
		int six = 0;
		while (!"6".equals(((TableManage) freeGrid.getAdapter().getItem(six)).getTable_id())) {
			six++;
		}
		freeGrid.performItemClick(null, six, six);
		free.findViewById(R.id.dialog_sure).performClick();
		// After the move, table 6 is occupied and table 2 is free, so the grid lists 5 and 6, and
		// the order on table 6 is the one placed on table 2.
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("5", "6"))));
		assertTrue(ShadowToast.showedToast("调桌成功"));
		assertEquals(orderId, orderOnServer("6").getString("id"));
		assertEquals("0", tablesOnServer("1", "0").getJSONObject(0).getString("status"));
	}

	@Test
	public void aHallMoveToATableGoneFromTheServerIsReportedAsFailed() throws Exception {
		homeWithTables("13900000113");
		String orderId = placeOrder("2", "3");
		// On the hall page of the move mode, only table 2, the occupied hall table, is listed.
		Fragment hall = showPage(quickCheckout("调桌"), 1);
		assertTrue(idleUntil(() -> shown(hall).equals(Arrays.asList("2"))));
		tapTable(hall, 0);
		assertTrue(idleUntil(() -> orderId.equals(field(hall, "orderId"))));
		hall.getView().findViewById(R.id.fragment_tiaozhuo).performClick();
		Dialog free = ShadowDialog.getLatestDialog();
		GridView freeGrid = free.findViewById(R.id.empty_table);
		assertTrue(idleUntil(() -> freeGrid.getAdapter() != null && freeGrid.getAdapter().getCount() > 0));
		int one = 0;
		// As in the move test, the loop finds table 1's position among the free tables.
		while (!"1".equals(((TableManage) freeGrid.getAdapter().getItem(one)).getTable_id())) {
			one++;
		}
		freeGrid.performItemClick(null, one, one);
		// another till deletes table 1 before the move is confirmed
		ApiService.getService().deleteTable(restId, "1", userId);
		// Confirming a move to the deleted table gives the failure toast and never the success
		// toast, and ServiceDialogHelper's dialog is no longer showing afterwards.
		free.findViewById(R.id.dialog_sure).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("修改桌台失败")));
		assertTrue(!ShadowToast.showedToast("调桌成功"));
		assertTrue(!ServiceDialogHelper.dialog.isShowing());
	}

	@Test
	public void waiterChecksOutATable() throws Exception {
		homeWithTables("13900000111");
		String orderId = placeOrder("2", "3");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// This second order, on table 5, which the seed already occupies, passes "1" where
		// placeOrder passes "3"; after table 5 is tapped, the fragment's orderType reads 1.
		ApiService.getService().sendPreOrder(userId, restId, now, "2", "0", "", "", "", "1", "1", "5");
		TableManagerActivity tables = quickCheckout("结账");
		Fragment all = page(tables, 0);
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("2", "5"))));
		all.getView().findViewById(R.id.fragment_jiezhang).performClick();
		assertEquals("请选择结账桌台", ShadowToast.getTextOfLatestToast());

		tapTable(all, 1);
		assertTrue(idleUntil(() -> "1".equals(field(all, "orderType"))));
		// Tapping that table again refuses checkout, with a toast asking for the order to be sent
		// to the kitchen first.
		tapTable(all, 1);
		assertEquals("请先入厨订单，点菜单", ShadowToast.getTextOfLatestToast());

		tapTable(all, 0);
		assertTrue(idleUntil(() -> orderId.equals(field(all, "orderId"))));
		// With table 2 selected, the checkout button opens PayOrderPreActivity, and a further tap
		// on the table opens PayOrderActivity; both carry the same order id.
		all.getView().findViewById(R.id.fragment_jiezhang).performClick();
		Intent pre = nextScreen(tables);
		assertEquals(PayOrderPreActivity.class.getName(), pre.getComponent().getClassName());
		assertEquals(orderId, pre.getStringExtra("order_id"));
		tapTable(all, 0);
		Intent pay = nextScreen(tables);
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(orderId, pay.getStringExtra("order_id"));
		assertEquals("2", pay.getStringExtra("table_num"));
		assertEquals("3", pay.getStringExtra("personNum"));
	}

	@Test
	public void waiterUrgesAndReturnsTheDishesOfATable() throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu("13900000112");
		// The ids come from the preferences, as in homeWithTables, because no tables are seeded
		// here.
		userId = home.getSharedPreferences("user", 0).getString("userid", "");
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		String orderId = placeOrder("1", "2");
		// The dishes are given as dish-id and count pairs separated by semicolons: dish 1 twice
		// and dish 3 once, which makes the two lines seen on the urge and return screens.
		new HttpUtil().httpGet("http://api.example:8082/app_api/api", "Action=candishesorder&cmd=add&res_id=" + restId
				+ "&order_id=" + orderId + "&dishes=1,2;3,1&table_num=1&order_type=3");
		TableManagerActivity tables = quickCheckout("催菜、退菜");
		Fragment all = page(tables, 0);
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("1"))));
		// Pressing urge with no table selected gives a toast; once table 1's order has loaded,
		// urge and return each start their own screen with the table's two dish lines.
		all.getView().findViewById(R.id.fragment_cuicai).performClick();
		assertEquals("请选择桌台", ShadowToast.getTextOfLatestToast());
		tapTable(all, 0);
		assertTrue(idleUntil(() -> orderId.equals(field(all, "orderId"))));

		all.getView().findViewById(R.id.fragment_cuicai).performClick();
		Intent urge = nextScreen(tables);
		assertEquals(ReminderActivity.class.getName(), urge.getComponent().getClassName());
		assertEquals(orderId, urge.getStringExtra("order_id"));
		ArrayList<DishesBean> ordered = urge.getParcelableArrayListExtra("bookList");
		assertEquals(2, ordered.size());
		all.getView().findViewById(R.id.fragment_tuicai).performClick();
		Intent back = nextScreen(tables);
		assertEquals(MenuLessActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("1", back.getStringExtra("table_num"));
		ArrayList<DishesBean> returnable = back.getParcelableArrayListExtra("lists");
		assertEquals(2, returnable.size());
	}

	/** Stores an order in-house (check_type 1) on a table and marks the table occupied: returns its id. */
	private String placeOrder(String table, String persons) throws Exception {
		// The order is stamped with the current time in yyyy-MM-dd HH:mm:ss.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String reply = ApiService.getService().sendPreOrder(userId, restId, now, persons, "0", "13700000000", "张", "", "3", "1", table);
		// The table is set occupied by a separate call; the modes that list only occupied tables
		// depend on this.
		ApiService.getService().modTableStatus(restId, table, userId, 1);
		// The new order's id is read from the Response object of the reply.
		return new JSONObject(reply).getJSONObject("Response").getString("id");
	}

	/** The latest in-house order stored on a table. */
	private JSONObject orderOnServer(String table) throws Exception {
		// Index 0 of can_order_list is taken, so a table with no order makes getJSONObject throw a
		// JSONException.
		return new JSONObject(ApiService.getService().getOrderidByTableForNew(restId, table)).getJSONObject("Response")
				.getJSONArray("can_order_list").getJSONObject(0);
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses, so the
			// field must be declared there; a missing name becomes an IllegalStateException.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static GridView grid(Fragment page) {
		return ((PullToRefreshGridView) page.getView().findViewById(R.id.my_l_gift)).getRefreshableView();
	}

	private static void tapTable(Fragment page, int position) {
		GridView grid = grid(page);
		// The view argument is null; position and id are both the grid position, which is what the
		// item click listener receives.
		grid.performItemClick(null, position, position);
	}

	/** Picks an item of the action list the tap on a table opens. */
	private static void chooseAction(int position) {
		// The list is taken from the latest dialog, so it must be the action list opened by the
		// tapTable just before.
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		list.performItemClick(null, position, position);
	}

	private static void pickFromPopup(int position) {
		// The latest popup the application showed is used, such as the type list opened by
		// morehouse.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView()).performItemClick(null, position, position);
	}

	/** The shop's tables stored on the stand-in, by type and status ("" for any). */
	private JSONArray tablesOnServer(String type, String status) {
		// Any failure, including a reply without table_manage_list, yields an empty array, so
		// idleUntil polling sees length 0 and keeps waiting instead of throwing.
		try {
			return new JSONObject(ApiService.getService().tableManage(type, status, restId)).getJSONObject("Response")
					.getJSONArray("table_manage_list");
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	@Test
	public void theHallPageReturnsOnlyTheDishesOfTheOrderLoadedLast() throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu("13900000114");
		userId = home.getSharedPreferences("user", 0).getString("userid", "");
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		// Tables 7 and 8 are hall tables added with no status change; placeOrder then marks both
		// as occupied.
		ApiService.getService().addTable("4", userId, "7", "七号桌", "1", restId);
		ApiService.getService().addTable("4", userId, "8", "八号桌", "1", restId);
		String first = placeOrder("7", "2");
		String second = placeOrder("8", "1");
		// The order on table 7 gets dishes 1 and 3, and the order on table 8 gets only dish 2
		// once, so the two return lists differ in size.
		new HttpUtil().httpGet("http://api.example:8082/app_api/api", "Action=candishesorder&cmd=add&res_id=" + restId
				+ "&order_id=" + first + "&dishes=1,2;3,1&table_num=7&order_type=3");
		new HttpUtil().httpGet("http://api.example:8082/app_api/api", "Action=candishesorder&cmd=add&res_id=" + restId
				+ "&order_id=" + second + "&dishes=2,1&table_num=8&order_type=3");
		TableManagerActivity tables = quickCheckout("催菜、退菜");
		Fragment hall = showPage(tables, 1);
		assertTrue(idleUntil(() -> shown(hall).equals(Arrays.asList("7", "8"))));
		tapTable(hall, 0);
		assertTrue(idleUntil(() -> first.equals(field(hall, "orderId"))));
		hall.getView().findViewById(R.id.fragment_tuicai).performClick();
		// The first table's return list has two lines. After table 8 is picked, its list holds
		// only its single dish, id 2 with count 1, and nothing is left over from the first order.
		assertEquals(2, nextScreen(tables).getParcelableArrayListExtra("lists").size());

		tapTable(hall, 1);
		assertTrue(idleUntil(() -> second.equals(field(hall, "orderId"))));
		hall.getView().findViewById(R.id.fragment_tuicai).performClick();
		ArrayList<DishesBean> returnable = nextScreen(tables).getParcelableArrayListExtra("lists");
		assertEquals(1, returnable.size());
		assertEquals(2, returnable.get(0).getId());
		assertEquals(1, returnable.get(0).getNum());
	}

	@Test
	public void mergingTheDishesToReturnLeavesTheTablesDishesAsTheyWere() {
		// Two beans of dish 1, with counts 2 and 1.
		List<DishesBean> ordered = new ArrayList<DishesBean>();
		for (int num : new int[] { 2, 1 }) {
			DishesBean dish = new DishesBean();
			dish.setId(1);
			dish.setNum(num);
			ordered.add(dish);
		}
		// The merge adds the counts of beans with the same dish id into one line: 2 plus 1 gives
		// 3.
		assertEquals(3, DishListMerger.getPrintList(ordered).get(0).getNum());
		// a second merge of the same dishes counts them once more, not on top of the first
		assertEquals(3, DishListMerger.getPrintList(ordered).get(0).getNum());
		// The first input bean still counts 2, so the merge leaves the beans it is given
		// unchanged.
		assertEquals(2, ordered.get(0).getNum());
	}

	@Test
	public void theHallPageReturnsADishTheLocalMenuDoesNotHoldYet() throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu("13900000115");
		userId = home.getSharedPreferences("user", 0).getString("userid", "");
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		// added on the server after this device saved the menu
		String rice = new JSONObject(ApiService.getService().addDishes("米饭", "2", restId, "热菜", "", "2", "1", "0", "", "0"))
				.getJSONObject("Response").getString("id");
		ApiService.getService().addTable("4", userId, "7", "七号桌", "1", restId);
		String order = placeOrder("7", "2");
		// The new dish's id from the reply is ordered twice, alongside dish 1 once.
		new HttpUtil().httpGet("http://api.example:8082/app_api/api", "Action=candishesorder&cmd=add&res_id=" + restId
				+ "&order_id=" + order + "&dishes=" + rice + ",2;1,1&table_num=7&order_type=3");
		TableManagerActivity tables = quickCheckout("催菜、退菜");
		Fragment hall = showPage(tables, 1);
		assertTrue(idleUntil(() -> shown(hall).equals(Arrays.asList("7"))));
		tapTable(hall, 0);
		assertTrue(idleUntil(() -> order.equals(field(hall, "orderId"))));
		hall.getView().findViewById(R.id.fragment_tuicai).performClick();
		ArrayList<DishesBean> returnable = nextScreen(tables).getParcelableArrayListExtra("lists");
		assertEquals(2, returnable.size());
		// The new dish comes first in the return list, under its server name and with count 2,
		// even though the saved menu was taken before the dish was added.
		assertEquals("米饭", returnable.get(0).getName());
		assertEquals(2, returnable.get(0).getNum());
	}
}
