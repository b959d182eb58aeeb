package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TableManagerActivityTest {

	String userId;
	String restId;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in, stores two tables of each type (大厅 1, 包间 0, 其他 2) with statuses free/occupied/disabled, and opens Home. */
	private HomeActivity homeWithTables(String phone) throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw" + phone);
		userId = home.getSharedPreferences("user", 0).getString("userid", "");
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		ApiService api = ApiService.getService();
		String[][] tables = { { "1", "1", "0" }, { "2", "1", "1" }, { "3", "0", "0" }, { "4", "0", "2" }, { "5", "2", "1" },
				{ "6", "2", "0" } };
		for (String[] t : tables) {
			api.addTable("4", userId, t[0], "table" + t[0], t[1], restId);
			api.modTableStatus(restId, t[0], userId, Integer.parseInt(t[2]));
		}
		return home;
	}

	private TableManagerActivity openTables(HomeActivity home, int buttonId) throws Exception {
		home.findViewById(buttonId).performClick();
		Intent next = nextScreen(home);
		return Robolectric.buildActivity(TableManagerActivity.class, next).setup().get();
	}

	static Fragment page(TableManagerActivity activity, int index) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
	}

	/** Switches the pager to a page through the screen's radio buttons. */
	static Fragment showPage(TableManagerActivity activity, int index) {
		int[] radios = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4 };
		if (!((RadioButton) activity.findViewById(radios[index])).isChecked()) {
			activity.findViewById(radios[index]).performClick();
		}
		return page(activity, index);
	}

	/** The table numbers the page's grid shows. */
	static List<String> shown(Fragment page) {
		GridView grid = ((PullToRefreshGridView) page.getView().findViewById(R.id.my_l_gift)).getRefreshableView();
		ListAdapter a = grid.getAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object o = a.getItem(i);
			if (o instanceof TableManage) {
				ids.add(((TableManage) o).getTable_id());
			}
		}
		return ids;
	}

	@Test
	public void managerBrowsesFiltersAndSearchesTables() throws Exception {
		TableManagerActivity tables = openTables(homeWithTables("13900000101"), R.id.layout_table_manage);
		Fragment all = page(tables, 0);
		assertTrue(idleUntil(() -> shown(all).size() == 6));
		assertTrue(idleUntil(() -> shown(showPage(tables, 1)).equals(Arrays.asList("1", "2"))));
		assertTrue(idleUntil(() -> shown(showPage(tables, 2)).equals(Arrays.asList("3", "4"))));
		assertTrue(idleUntil(() -> shown(showPage(tables, 3)).equals(Arrays.asList("5", "6"))));

		all.getView().findViewById(R.id.radio02).performClick();
		assertTrue(idleUntil(() -> shown(all).equals(Arrays.asList("2", "5"))));
		page(tables, 1).getView().findViewById(R.id.radio01).performClick();
		assertTrue(idleUntil(() -> shown(page(tables, 1)).equals(Arrays.asList("1"))));

		EditText search = all.getView().findViewById(R.id.table_edit_search);
		search.setText("table4");
		assertEquals(Arrays.asList("4"), shown(all));
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void managerCreatesATable() throws Exception {
		TableManagerActivity tables = openTables(homeWithTables("13900000102"), R.id.layout_table_manage);
		// the 包间 page keeps its tables in the local cache, which the dialog checks for a taken number
		assertTrue(idleUntil(() -> shown(showPage(tables, 2)).size() == 2));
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
		dialog.findViewById(R.id.add).performClick();
		assertEquals("5", persons.getText().toString());
		((TextView) dialog.findViewById(R.id.table_house)).setText("");
		sure.performClick();
		assertEquals("请选择包间类型", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.morehouse).performClick();
		pickFromPopup(1);
		assertEquals("包间", ((TextView) dialog.findViewById(R.id.table_house)).getText().toString());
		sure.performClick();
		assertEquals("桌号已存在", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.table_number)).setText("7");
		sure.performClick();
		assertTrue(idleUntil(() -> "新建成功,请刷新...".equals(ShadowToast.getTextOfLatestToast())));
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

		tapTable(all, 2);
		chooseAction(0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("table3", ((EditText) detail.findViewById(R.id.table_name)).getText().toString());
		assertEquals("包间", ((TextView) detail.findViewById(R.id.table_house)).getText().toString());
		assertEquals("空闲", ((TextView) detail.findViewById(R.id.table_status)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.button_sure).getVisibility());
		detail.dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		tapTable(all, 2);
		chooseAction(1);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.table_name)).setText("大圆桌");
		((EditText) edit.findViewById(R.id.table_peoplenumber)).setText("10");
		edit.findViewById(R.id.morehouse).performClick();
		pickFromPopup(2);
		edit.findViewById(R.id.button_sure).performClick();
		assertTrue(idleUntil(() -> tablesOnServer("2", "").length() == 3));
		JSONObject row = tablesOnServer("2", "").getJSONObject(0);
		assertEquals("3", row.getString("table_id"));
		assertEquals("大圆桌", row.getString("table_name"));
		assertEquals("10", row.getString("person_nums"));
		assertTrue(idleUntil(() -> shown(all).size() == 6));

		tapTable(all, 1);
		chooseAction(2);
		assertEquals("不允许停用占用桌台", ShadowToast.getTextOfLatestToast());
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
		for (int p = 1; p <= 3; p++) {
			Fragment page = showPage(tables, p);
			assertTrue(idleUntil(() -> shown(page).size() == 2));
			String left = shown(page).get(1);
			tapTable(page, 0);
			chooseAction(2);
			assertTrue(idleUntil(() -> shown(page).equals(Arrays.asList(left))));
		}
		assertEquals(3, tablesOnServer("", "").length());
	}

	private static GridView grid(Fragment page) {
		return ((PullToRefreshGridView) page.getView().findViewById(R.id.my_l_gift)).getRefreshableView();
	}

	private static void tapTable(Fragment page, int position) {
		GridView grid = grid(page);
		grid.performItemClick(null, position, position);
	}

	/** Picks an item of the action list the tap on a table opens. */
	private static void chooseAction(int position) {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		list.performItemClick(null, position, position);
	}

	private static void pickFromPopup(int position) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView()).performItemClick(null, position, position);
	}

	/** The shop's tables stored on the stand-in, by type and status ("" for any). */
	private JSONArray tablesOnServer(String type, String status) {
		try {
			return new JSONObject(ApiService.getService().tableManage(type, status, restId)).getJSONObject("Response")
					.getJSONArray("table_manage_list");
		} catch (Exception e) {
			return new JSONArray();
		}
	}
}
