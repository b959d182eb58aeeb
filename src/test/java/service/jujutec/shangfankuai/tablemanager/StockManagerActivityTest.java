/*
 * Robolectric tests for the stock menu and the screens its rows start: in/out moves, stock levels
 * with item details, change records and cost analysis. openStockMenu logs in to Home, adds two raw
 * materials on the server and builds the menu. Its fields restId, riceId and eggId feed the later
 * server calls and checks. Stock is checked on the server through raw HTTP calls. addStock is
 * public static and is also used by SingleManagerActivityTest. pickStart drives the date-range
 * dialog shared by the record screens.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.common.StockApi;
import service.jujutec.shangfankuai.request.HttpUtil;
import stubserver.StubServer;

/**
 * 库存管理 (J24 to J31): the stock menu is started by the host after a login through the login screen; the
 * stock items are the shop's own dishes on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StockManagerActivityTest {

	/**
	 * The API endpoint used for the raw HTTP calls that add and read stock items outside the
	 * screens.
	 */
	private static final String API = "http://api.example:8082/app_api/api";
	private Activity home;
	private String restId;
	/** ids of 大米 (code 1001, stock 50, cost 3) and 鸡蛋 (code 1002, stock 30, cost 0.5) */
	private String riceId, eggId;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Adds a stock item of the shop on the stand-in and returns its id. */
	public static String addStock(String restId, String name, String code, String type, int stock, String unit,
			String cost, String btype) throws Exception {
		// The dish price is the cost with a 0 appended, so 3 becomes 30 and 0.5 becomes 0.50. The
		// discount price is the cost itself. The id is read from Response.id of the reply.
		String reply = new HttpUtil().httpGet(API, "Action=canmenuinfo&cmd=add&res_id=" + restId + "&dish_name=" + name
				+ "&code=" + code + "&type=" + type + "&stock_num=" + stock + "&unit=" + unit + "&costprice=" + cost
				+ "&dish_price=" + cost + "0&discount_price=" + cost + "&dish_btype=" + btype + "&toporder=1&recommend=1"
				+ "&detail_drpt=" + name + "原料&test=sampleco&copyRightId=2");
		return new JSONObject(reply).getJSONObject("Response").getString("id");
	}

	private static int stockOf(String id) throws Exception {
		// Reads stock_num of the first entry in Response.can_menuinfo_list as an int.
		String reply = new HttpUtil().httpGet(API, "Action=canmenuinfo&cmd=get&id=" + id);
		return new JSONObject(reply).getJSONObject("Response").getJSONArray("can_menuinfo_list").getJSONObject(0)
				.getInt("stock_num");
	}

	/** Logs in to Home, gives the shop two raw materials and opens the stock menu. */
	private Activity openStockMenu(String phone) throws Exception {
		// The rest id is read from the user SharedPreferences that the login filled. The two raw
		// materials are added with type 2, and the menu is built without an Intent.
		home = LoginActivityTest.logInToHome(phone, "secret");
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		riceId = addStock(restId, "大米", "1001", "2", 50, "斤", "3", "主食");
		eggId = addStock(restId, "鸡蛋", "1002", "2", 30, "个", "0.5", "蛋类");
		return Robolectric.buildActivity(StockManagerActivity.class).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opens the screen that a row of the stock menu starts. */
	private static <T extends Activity> T open(Activity menu, int row, Class<T> screen) throws Exception {
		// The class of the started Intent is checked before the screen is built, so a row that
		// starts the wrong screen fails here.
		menu.findViewById(row).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** One stock move through the in/out screen: the code brings the item's name and unit. */
	private void move(Activity menu, String code, String qty, int button) throws Exception {
		// Each move opens a new in/out screen and uses D plus the code as its document id. Leaving
		// the code field triggers the lookup. The test waits for the name to appear, then fills
		// the quantity and remark and presses the chosen button. It waits for both the 更新成功! toast
		// and the screen finishing.
		Activity a = open(menu, R.id.tr_in_out_stock, InOutStockActivity.class);
		type(a, R.id.et_in_id, "D" + code);
		EditText codeEdit = a.findViewById(R.id.et_in_code);
		codeEdit.setText(code);
		codeEdit.getOnFocusChangeListener().onFocusChange(codeEdit, false);
		assertTrue(idleUntil(() -> ((EditText) a.findViewById(R.id.et_in_name)).getText().length() > 0));
		type(a, R.id.et_in_num, qty);
		type(a, R.id.et_in_remark, "盘点");
		a.findViewById(button).performClick();
		assertTrue(idleUntil(() -> "更新成功!".equals(ShadowToast.getTextOfLatestToast()) && a.isFinishing()));
	}

	@Test
	public void stockMenuSwitchAndRows() throws Exception {
		Activity menu = openStockMenu("13800002311");
		ToggleButton toggle = menu.findViewById(R.id.tbn_stock_change);
		// The switch starts off. One click stores stock_change as true in the user
		// SharedPreferences.
		assertEquals(false, toggle.isChecked());
		toggle.performClick();
		assertTrue(menu.getSharedPreferences("user", 0).getBoolean("stock_change", false));
		int[] rows = { R.id.tr_in_out_stock, R.id.tr_look_stock, R.id.tr_single_manager, R.id.tr_stock_change_record,
				R.id.tr_cost_analysis };
		Class<?>[] screens = { InOutStockActivity.class, LookStockActivity.class, SingleManagerActivity.class,
				StockChangeRecordActivity.class, StockCostAnalysisActivity.class };
		// Each row's click is followed by reading the next started Intent, so the rows and screens
		// pair up by index.
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		// a new menu shows the saved switch
		Activity again = Robolectric.buildActivity(StockManagerActivity.class).setup().get();
		// A newly built menu must show the switch as checked.
		assertTrue(((ToggleButton) again.findViewById(R.id.tbn_stock_change)).isChecked());
	}

	@Test
	public void stockInOutAndWastageMoveTheStock() throws Exception {
		Activity menu = openStockMenu("13800002312");
		move(menu, "1001", "20", R.id.btn_in_stock);
		// Rice goes 50 + 20 = 70, then 70 − 5 = 65. Wastage lowers stock just like an out move:
		// egg goes 30 − 4 = 26.
		assertEquals(70, stockOf(riceId));
		move(menu, "1001", "5", R.id.btn_out_stock);
		assertEquals(65, stockOf(riceId));
		move(menu, "1002", "4", R.id.btn_wastage);
		assertEquals(26, stockOf(eggId));
	}

	@Test
	public void inOutChecks() throws Exception {
		Activity menu = openStockMenu("13800002313");
		Activity a = open(menu, R.id.tr_in_out_stock, InOutStockActivity.class);
		// The row of inputs for each pass is typed over the last one, and the staff number is
		// cleared first. First an id with no code fails on the id or code, then a missing quantity
		// fails on the name or quantity. Finally a complete item fails only on the empty staff
		// number.
		String[] expected = { "单号或编码不能为空!", "名称数量不能为空!", "员工号不能为空!" };
		String[][] input = { { "D1", "", "", "" }, { "D1", "1001", "大米", "" }, { "D1", "1001", "大米", "3" } };
		type(a, R.id.et_in_op_id, "");
		for (int i = 0; i < expected.length; i++) {
			type(a, R.id.et_in_id, input[i][0]);
			type(a, R.id.et_in_code, input[i][1]);
			type(a, R.id.et_in_name, input[i][2]);
			type(a, R.id.et_in_num, input[i][3]);
			a.findViewById(R.id.btn_in_stock).performClick();
			assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void stockLevelsAndAnItemsDetail() throws Exception {
		Activity menu = openStockMenu("13800002314");
		// A dish is added so that the full list holds at least three items before the filter
		// narrows it.
		addStock(restId, "红烧肉", "2001", "0", 8, "份", "15", "热菜");
		LookStockActivity a = open(menu, R.id.tr_look_stock, LookStockActivity.class);
		ListView list = a.findViewById(R.id.lv_look_stock);
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
		// 原料 only
		((Spinner) a.findViewById(R.id.sp_look_stock_item)).setSelection(3);
		// Spinner position 3 filters the list to the two raw materials, rice first and then egg
		// with stock 30.
		assertTrue(idleUntil(() -> a.adapter.getCount() == 2));
		assertEquals("大米", a.adapter.dataList.get(0).dish_name);
		assertEquals(30, a.adapter.dataList.get(1).stock_num);

		// The search by code 1002 is checked straight after the click, so it filters without
		// waiting.
		type(a, R.id.et_dish_name, "1002");
		a.findViewById(R.id.btn_search_dish).performClick();
		assertEquals(1, a.adapter.getCount());
		View row = a.adapter.getView(0, null, list);
		assertEquals("鸡蛋", text(row, R.id.stock_item_name));
		assertEquals("30", text(row, R.id.stock_item_num));

		// J27: the row opens the item's detail
		row.performClick();
		// Clicking the row starts StockDetailActivity, which shows the values addStock sent for
		// egg: name, category, code, stock and cost. The recommend=1 that addStock sends shows as
		// 推荐.
		Intent next = shadowOf(a).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(StockDetailActivity.class, next).setup().get();
		View d = detail.getWindow().getDecorView();
		assertEquals("鸡蛋", text(d, R.id.tv_detail_name));
		assertEquals("蛋类", text(d, R.id.tv_detail_category));
		assertEquals("1002", text(d, R.id.tv_detail_code));
		assertEquals("30", text(d, R.id.tv_detail_stock_num));
		assertEquals("0.5", text(d, R.id.tv_detail_cost));
		assertEquals("推荐", text(d, R.id.tv_detail_recommend));
		assertEquals("上架", text(d, R.id.tv_detail_active_type));
	}

	@Test
	public void stockSearchChecks() throws Exception {
		Activity menu = openStockMenu("13800002315");
		LookStockActivity a = open(menu, R.id.tr_look_stock, LookStockActivity.class);
		assertTrue(idleUntil(() -> a.adapter != null));
		a.findViewById(R.id.btn_search_dish).performClick();
		assertEquals("菜品或代码不能为空!", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_dish_name, "牛肉");
		a.findViewById(R.id.btn_search_dish).performClick();
		assertEquals("没有此菜品!", ShadowToast.getTextOfLatestToast());
	}

	/** Stock moves stored through StockApi: 大米 +20, −5; 鸡蛋 +40, −4. */
	private void someMoves(String operator) {
		// The arguments are the restaurant, a signed quantity, a move type code, the item id, a
		// document id, the operator and a remark. After these moves, rice is up 15 net and egg up
		// 36 net.
		StockApi.doGetInOutStock(restId, "20", "2", riceId, "R1", operator, "进货");
		StockApi.doGetInOutStock(restId, "-5", "4", riceId, "R2", operator, "领用");
		StockApi.doGetInOutStock(restId, "40", "2", eggId, "E1", operator, "进货");
		StockApi.doGetInOutStock(restId, "-4", "3", eggId, "E2", operator, "破损");
	}

	@Test
	public void changeRecordsAndARecordsDetail() throws Exception {
		Activity menu = openStockMenu("13800002316");
		someMoves("8");
		StockChangeRecordActivity a = open(menu, R.id.tr_stock_change_record, StockChangeRecordActivity.class);
		ListView list = a.findViewById(R.id.lv_stock_change_record);
		// The four moves give four records. Adapter position 1 is the rice move with document R2,
		// shown as -5 斤 by operator 8.
		assertTrue(idleUntil(() -> a.adapter != null && a.adapter.getCount() == 4));
		View row = a.adapter.getView(1, null, list);
		assertEquals("大米", text(row, R.id.record_item_name));
		assertEquals("-5", text(row, R.id.record_item_num));
		assertEquals("斤", text(row, R.id.record_item_unit));
		assertEquals("8", text(row, R.id.record_item_operator));

		// J29: the first record (header at position 0)
		list.performItemClick(null, 1, 0);
		// The list has a header at position 0, so list position 1 opens the record R1. R1 was
		// stored as +20 and shows -20 with status 点/加菜.
		Intent next = shadowOf(a).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(StockRecordDetailActivity.class, next).setup().get();
		View d = detail.getWindow().getDecorView();
		assertEquals("点/加菜", text(d, R.id.tv_change_detail_status));
		assertEquals("大米", text(d, R.id.tv_change_detail_name));
		assertEquals("主食", text(d, R.id.tv_change_detail_category));
		assertEquals("-20", text(d, R.id.tv_change_detail_num));
		assertEquals("R1", text(d, R.id.tv_change_detail_id));
		assertEquals("进货", text(d, R.id.tv_change_detail_remark));

		// 查看更多 finds no second page
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// The last adapter row is the 查看更多 footer. After its first child is clicked, the loading
		// dialog must close with no new rows added.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(idleUntil(() -> !loading.isShowing()));
		// since yesterday: the same four moves, not four more
		Calendar yesterday = Calendar.getInstance();
		// The start date moves back one day, and the reload must still count exactly the four
		// moves.
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		pickStart(a, yesterday);
		Dialog reloading = ShadowDialog.getLatestDialog();
		assertTrue(idleUntil(() -> !reloading.isShowing()));
		assertEquals(4, a.adapter.getCount());
	}

	/** Picks a start date in the range picker of a record screen and confirms the range. */
	private static void pickStart(FragmentActivity a, Calendar start) {
		// Idling after each click lets the fragment tagged date be committed and the dialogs open
		// before they are looked up. Calendar.MONTH and DatePicker.updateDate both count months
		// from 0, so the month passes straight through.
		a.findViewById(R.id.tv_choose_date).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment range = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("date");
		range.getDialog().findViewById(R.id.tv_start_date).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.dp_choose_date)).updateDate(start.get(Calendar.YEAR),
				start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		range.getDialog().findViewById(R.id.btn_date_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void costAnalysisSumsTheMovesAndShowsADetail() throws Exception {
		Activity menu = openStockMenu("13800002317");
		someMoves("8");
		StockCostAnalysisActivity a = open(menu, R.id.tr_cost_analysis, StockCostAnalysisActivity.class);
		ListView list = a.findViewById(R.id.lv_stock_change_record);
		// The four moves are summed into one row per item, two rows in all.
		assertTrue(idleUntil(() -> a.adapter != null && a.adapter.getCount() == 2));
		// by count, largest first: 鸡蛋 36 (18 元), 大米 15 (45 元)
		View first = a.adapter.getView(0, null, list);
		// Egg has a net count of 36 at cost 0.5, so 36 × 0.5 = 18.0. Rice has a net count of 15 at
		// cost 3, so 15 × 3 = 45.0. Egg comes first when sorted by count.
		assertEquals("鸡蛋", text(first, R.id.cost_item_name));
		assertEquals("36", text(first, R.id.cost_item_num));
		assertEquals("18.0", text(first, R.id.cost_item_money));
		// by money, largest first
		a.findViewById(R.id.tv_record_4).performClick();
		// tv_record_4 sorts by money, which puts rice at 45.0 ahead of egg at 18.0.
		assertEquals("大米", text(a.adapter.getView(0, null, list), R.id.cost_item_name));

		// J31: the first row's detail
		list.performItemClick(null, 0, 0);
		// This list has no header, so position 0 opens rice's analysis. It shows rank 1, sales 15,
		// cost 3, total 45.0, 45.00 and 100%.
		Intent next = shadowOf(a).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(StockAnalysisDetailActivity.class, next).setup().get();
		View d = detail.getWindow().getDecorView();
		assertEquals("1", text(d, R.id.tv_anlysis_detail_no));
		assertEquals("大米", text(d, R.id.tv_anlysis_detail_name));
		assertEquals("15", text(d, R.id.tv_anlysis_detail_sales));
		assertEquals("3", text(d, R.id.tv_anlysis_detail_cost));
		assertEquals("45.0", text(d, R.id.tv_anlysis_detail_cost_all));
		assertEquals("45.00", text(d, R.id.tv_anlysis_detail_maoli));
		assertEquals("100%", text(d, R.id.tv_detail_maolilv));

		// a start after the end is refused
		Calendar tomorrow = Calendar.getInstance();
		// A start date of tomorrow is later than the range's end, so confirming is refused with a
		// toast.
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickStart(a, tomorrow);
		assertEquals("起始日期不能大于结束日期!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordRangeCheck() throws Exception {
		Activity menu = openStockMenu("13800002318");
		StockChangeRecordActivity a = open(menu, R.id.tr_stock_change_record, StockChangeRecordActivity.class);
		// No moves are added here. Only the date-range check on the change-record screen is
		// exercised.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickStart(a, tomorrow);
		assertEquals("起始日期不能大于结束日期!", ShadowToast.getTextOfLatestToast());
	}
}
