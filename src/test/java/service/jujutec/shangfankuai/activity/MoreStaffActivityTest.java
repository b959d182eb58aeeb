/*
 * Covers employee management. staffList logs in to Home, seeds two employees through ApiService,
 * then walks Home → settings → staff list by clicks, using nextScreen to get each started Intent.
 * The tests then search the list, create an employee bound to a registered account, edit two rows,
 * delete one, and check the form's validation toasts. Results are read in two ways: from the
 * rendered rows (rows, row, text) and from the server over HTTP (staff, user). staffList also
 * fills the shop field that later assertions use, so every test calls it first.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** Employees: Home → 设置 → 员工管理 (MoreStaffActivity) and its form (NewEmployeeActivity). */
@RunWith(RobolectricTestRunner.class)
public class MoreStaffActivityTest {

	/**
	 * Index 0 is the logged-in user id and index 1 the restaurant id, both read from the "user"
	 * preferences; a missing key gives "".
	 */
	private String[] shop;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Opens a shop with two employees, logs in and opens 员工管理 from Settings. */
	private MoreStaffActivity staffList(String phone) throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw");
		shop = new String[] { home.getSharedPreferences("user", 0).getString("userid", ""),
				home.getSharedPreferences("user", 0).getString("rest_id", "") };
		ApiService api = ApiService.getService();
		// Both seeded employees carry the owner's user id (shop[0]). In the rows, 张三's arguments 3
		// and 0 show as 普通员工 and 男, and 李四's 2 and 1 show as 经理 and 女.
		api.UploadEmployee(shop[1], "张三", 3, "A01", "2026-01-01", 0, "110101199001011234", shop[0], shop[0], "13900001111");
		api.UploadEmployee(shop[1], "李四", 2, "A02", "2026-02-01", 1, "110101199001015678", shop[0], shop[0], "13900002222");
		// Each click starts the next screen; nextScreen returns that Intent, and the next activity
		// is built from it.
		home.findViewById(R.id.layout_setting).performClick();
		Activity settings = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		settings.findViewById(R.id.staffinfo).performClick();
		MoreStaffActivity list = Robolectric.buildActivity(MoreStaffActivity.class, nextScreen(settings)).setup().get();
		// The list fills asynchronously, hence idleUntil. It shows the later-seeded 李四 (A02)
		// first, while the server's staff array keeps the seeding order.
		assertTrue(idleUntil(() -> rows(list).equals("A02 李四 女 经理|A01 张三 男 普通员工")));
		return list;
	}

	/** The rows as "no name sex rank", joined by |. */
	private static String rows(Activity list) {
		// Joins every adapter item that is a NewEmployee; any other item is skipped, so an empty
		// list gives "".
		ListView view = (ListView) list.findViewById(R.id.lv_staff_list);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row view each time, so rows read
			// here never share views.
			View row = view.getAdapter().getView(i, null, view);
			if (!(view.getAdapter().getItem(i) instanceof service.jujutec.shangfankuai.bean.NewEmployee)) {
				continue;
			}
			text.append(text.length() > 0 ? "|" : "").append(text(row, R.id.tv_adapter_management_no)).append(' ')
					.append(text(row, R.id.tv_adapter_management_name)).append(' ')
					.append(text(row, R.id.tv_adapter_management_sex)).append(' ')
					.append(text(row, R.id.tv_adapter_management_rank));
		}
		return text.toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Adds the header count, so position 0 is the first employee row: for example, with one
	 * header, row(list, 0) asks the adapter for position 1.
	 */
	private static View row(Activity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.lv_staff_list);
		int header = view.getHeaderViewsCount();
		return view.getAdapter().getView(position + header, null, view);
	}

	/**
	 * Server order: index 0 is 张三, index 1 is 李四, and a newly created employee follows at index 2,
	 * the reverse of how the list shows the seeded pair.
	 */
	private static JSONArray staff(String restId) throws Exception {
		return new JSONObject(new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=canstaff&cmd=search&res_id=" + restId)).getJSONObject("Response").getJSONArray("can_staff_list");
	}

	/**
	 * Rethrows JSONException unchecked, so the method declares no checked exception; it is the
	 * lookup used inside an idleUntil condition.
	 */
	private static JSONObject user(String userId) {
		try {
			return new JSONObject(new HttpUtil().httpGet("http://api.example:8082/app_api/api",
					"Action=user&cmd=get_userinfo&user_id=" + userId)).getJSONObject("Response").getJSONArray("user_info_list").getJSONObject(0);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void type(Activity form, int id, String value) {
		((EditText) form.findViewById(id)).setText(value);
	}

	@Test
	public void employeesAreListedAndSearchedByName() throws Exception {
		MoreStaffActivity list = staffList("13825000001");
		((EditText) list.findViewById(R.id.et_staff_search)).setText("李");
		// "李" matches only 李四, so the filtered list has one row.
		assertTrue(idleUntil(() -> rows(list).equals("A02 李四 女 经理")));
		((EditText) list.findViewById(R.id.et_staff_search)).setText("王");
		// A search with no match shows the "没有更多数据" toast and leaves no NewEmployee rows, so rows
		// gives "".
		assertTrue(idleUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", rows(list));
	}

	@Test
	public void aNewEmployeeIsBoundToTheirAccountAndSaved() throws Exception {
		MoreStaffActivity list = staffList("13825000002");
		// Registers the account the new employee will be bound to. The password is sent through
		// CryptoUtils.getUrlPassword, and the returned user_id is kept for the server checks.
		String waiter = new JSONObject(ApiService.getService().registe("13925000002", CryptoUtils.getUrlPassword("wpw")))
				.getJSONObject("Response").getString("user_id");
		list.findViewById(R.id.bt_staff_new_employee).performClick();
		Intent next = nextScreen(list);
		// The title extra tells the form's modes apart: "新建员工" when creating, "员工管理" when opened
		// from a row's edit button.
		assertEquals("新建员工", next.getStringExtra("title"));
		NewEmployeeActivity form = Robolectric.buildActivity(NewEmployeeActivity.class, next).setup().get();
		type(form, R.id.et_new_employee_name, "王五");
		type(form, R.id.et_new_employee_pwd, "wpw");
		type(form, R.id.et_new_employee_jobNumber, "A03");
		type(form, R.id.et_new_employee_phoneNumber, "13925000002");
		type(form, R.id.et_new_employee_idNo, "11010119900101999X");
		form.findViewById(R.id.et_new_employee_birthday).performClick();
		// pickDate takes a zero-based month, so (1990, 0, 1) picks 1 January 1990 and (2026, 2, 1)
		// picks 1 March 2026.
		ReportStatisticsActivityTest.pickDate(1990, 0, 1);
		form.findViewById(R.id.et_new_employee_time).performClick();
		ReportStatisticsActivityTest.pickDate(2026, 2, 1);

		form.findViewById(R.id.bt_new_employee_ensure).performClick();
		// Saving is refused until the phone number has been bound.
		assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.bt_new_employee_emailBand).performClick();
		// Binding finishes when the bind button's label turns to "已绑定".
		assertTrue(idleUntil(() -> "已绑定".equals(((TextView) form.findViewById(R.id.bt_new_employee_emailBand)).getText().toString())));
		// Binding writes to the registered account itself: it is tied to this shop's restaurant
		// id, given user_type "3", and renamed to the typed name.
		assertTrue(idleUntil(() -> user(waiter).optString("service_res_id").equals(shop[1])));
		assertEquals("3", user(waiter).getString("user_type"));
		assertEquals("王五", user(waiter).getString("nick_name"));

		form.findViewById(R.id.bt_new_employee_ensure).performClick();
		// Once bound, the same ensure click saves, and the form finishes itself.
		assertTrue(idleUntil(form::isFinishing));
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		// Index 2 because the two seeded employees come first in the server's array.
		JSONObject saved = staff(shop[1]).getJSONObject(2);
		assertEquals("王五 A03 13925000002 " + waiter + " 3", saved.getString("name") + " " + saved.getString("code") + " "
				+ saved.getString("mobile") + " " + saved.getString("user_id") + " " + saved.getString("type"));
		// the "refresh" broadcast reloads the list
		assertTrue(idleUntil(() -> rows(list).startsWith("A03 王五 男 普通员工|")));
	}

	@Test
	public void anEmployeeIsEdited() throws Exception {
		MoreStaffActivity list = staffList("13825000003");
		// Row 0 is 李四, who sits at server index 1.
		row(list, 0).findViewById(R.id.bt_adapter_management_alter).performClick();
		Intent next = nextScreen(list);
		assertEquals("员工管理", next.getStringExtra("title"));
		NewEmployeeActivity form = Robolectric.buildActivity(NewEmployeeActivity.class, next).setup().get();
		assertEquals("李四", ((EditText) form.findViewById(R.id.et_new_employee_name)).getText().toString());
		type(form, R.id.et_new_employee_name, "李四娘");
		// The password field is filled before saving; no assertion depends on its value.
		type(form, R.id.et_new_employee_pwd, "x");
		form.findViewById(R.id.et_new_employee_birthday).performClick();
		ReportStatisticsActivityTest.pickDate(1991, 4, 2);
		form.findViewById(R.id.bt_new_employee_ensure).performClick();
		assertTrue(idleUntil(form::isFinishing));
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李四娘", staff(shop[1]).getJSONObject(1).getString("name"));
		// Only the row's start is checked, since the sex and rank columns follow the name.
		assertTrue(idleUntil(() -> rows(list).startsWith("A02 李四娘 ")));

		// an ordinary employee keeps that rank when edited
		row(list, 1).findViewById(R.id.bt_adapter_management_alter).performClick();
		// Row 1 is 张三, who sits at server index 0.
		NewEmployeeActivity plain = Robolectric.buildActivity(NewEmployeeActivity.class, nextScreen(list)).setup().get();
		type(plain, R.id.et_new_employee_name, "张三丰");
		type(plain, R.id.et_new_employee_pwd, "x");
		plain.findViewById(R.id.et_new_employee_birthday).performClick();
		ReportStatisticsActivityTest.pickDate(1990, 0, 1);
		plain.findViewById(R.id.bt_new_employee_ensure).performClick();
		assertTrue(idleUntil(plain::isFinishing));
		assertEquals("张三丰", staff(shop[1]).getJSONObject(0).getString("name"));
		// 张三 was seeded with rank 3, and the type is still "3" after the edit.
		assertEquals("3", staff(shop[1]).getJSONObject(0).getString("type"));
	}

	@Test
	public void anEmployeeIsDeletedAndTheirAccountReset() throws Exception {
		MoreStaffActivity list = staffList("13825000004");
		// Deletes row 1 (张三); no confirmation dialog is answered before the list reloads.
		row(list, 1).findViewById(R.id.bt_adapter_management_delete).performClick();
		assertTrue(idleUntil(() -> rows(list).equals("A02 李四 女 经理")));
		assertTrue(idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, staff(shop[1]).length());
		// The deleted employee was seeded with the owner's user id, so the owner's account is the
		// one whose user_type returns to "1".
		assertEquals("1", user(shop[0]).getString("user_type"));
	}

	@Test
	public void theFormChecksItsFields() throws Exception {
		MoreStaffActivity list = staffList("13825000005");
		list.findViewById(R.id.bt_staff_new_employee).performClick();
		NewEmployeeActivity form = Robolectric.buildActivity(NewEmployeeActivity.class, nextScreen(list)).setup().get();
		// The bind button checks its inputs in order: an empty phone first, then a malformed
		// phone, then an empty password, and only then asks the server, which knows no such
		// account.
		form.findViewById(R.id.bt_new_employee_emailBand).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_new_employee_phoneNumber, "12345");
		form.findViewById(R.id.bt_new_employee_emailBand).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_new_employee_phoneNumber, "13925000005");
		form.findViewById(R.id.bt_new_employee_emailBand).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_new_employee_pwd, "nobody");
		form.findViewById(R.id.bt_new_employee_emailBand).performClick();
		assertTrue(idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));

		form.findViewById(R.id.bt_new_employee_ensure).performClick();
		// An empty form is refused with "请补全信息" before any single field is checked.
		assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_new_employee_name, "王五");
		type(form, R.id.et_new_employee_jobNumber, "A03");
		type(form, R.id.et_new_employee_idNo, "123");
		type(form, R.id.et_new_employee_phoneNumber, "1392500000");
		form.findViewById(R.id.et_new_employee_birthday).performClick();
		ReportStatisticsActivityTest.pickDate(1990, 0, 1);
		form.findViewById(R.id.et_new_employee_time).performClick();
		ReportStatisticsActivityTest.pickDate(2026, 2, 1);
		// each refusal shows its own toast
		form.findViewById(R.id.bt_new_employee_ensure).performClick();
		// showedToast checks every toast shown so far in the test, not only the latest. Here the
		// 10-digit phone is refused first; once it is fixed, the 3-character ID number is refused
		// next.
		assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
		type(form, R.id.et_new_employee_phoneNumber, "13925000005");
		form.findViewById(R.id.bt_new_employee_ensure).performClick();
		assertTrue(ShadowToast.showedToast("请输入正确的身份证号"));
	}
}
