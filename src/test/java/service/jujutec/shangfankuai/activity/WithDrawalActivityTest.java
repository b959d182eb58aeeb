/*
 * Exercises the withdrawal screen against StubServer. openWithdrawal seeds a shop with payments of
 * 400 and 300, totalling 700, and pending withdrawals of 30 and 20, totalling 50. It also sets the
 * receive account and optionally a withdrawal password, then logs in and opens the screen from
 * Home once the balance has loaded. The tests cover a successful withdrawal and the 500 floor on
 * what is left, and the input checks in the order the button applies them. They also cover the
 * records list reached from the title bar and setting the password through manager verification.
 * That password screen opens with type 0 when no password is set and type 1 when one is.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** 提现: withdrawing (J18), the withdrawal records (J19) and the withdrawal password (J20). */
@RunWith(RobolectricTestRunner.class)
public class WithDrawalActivityTest {

	/**
	 * Shop id set by openWithdrawal, kept so tests can read the shop's record back through
	 * getRestaurantInfo.
	 */
	private String restId;

	/**
	 * Runs before each test so every test starts from the server's reset state.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in to Home with two online takings (400 + 300) and two earlier pending withdrawals (30 + 20), then taps 提现. */
	private Activity openWithdrawal(String phone, String drawPassword) throws Exception {
		// openShop returns the shop as an array: index 1 is the rest id, and index 0 goes to the
		// seeding calls as given.
		String[] shop = LoginActivityTest.openShop(phone, "secret");
		restId = shop[1];
		ApiService api = ApiService.getService();
		// Every seeded record is stamped with the current time.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// The 400 and 300 payments make up the 700 in takings; their other fields are passed as
		// given.
		api.addPayinfo(restId, "1", "", "", "9", "9", "0", "", "400", now, shop[0]);
		api.addPayinfo(restId, "2", "", "", "14", "14", "0", "", "300", now, shop[0]);
		// The 30 and 20 pending withdrawals give the 50 shown as pending and taken off the 700.
		api.addWithDrawalRecord(restId, shop[0], 1, "", 30, "zfb@example.com", now);
		api.addWithDrawalRecord(restId, shop[0], 2, "", 20, "wx-shop", now);
		// Sets the receive account that the screen prefills into withdrawal_account.
		api.modifyReceiveAccount(restId, "1,zfb@example.com");
		// Passing null leaves the shop without a withdrawal password, so the password screen then
		// opens with type 0 instead of 1.
		if (drawPassword != null) {
			api.modifyWithDrawalPwd(restId, drawPassword);
		}
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// signIn returns the intent toward Home, which is built from it.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				LoginActivityTest.signIn(login, phone, "secret")).setup().get();
		home.findViewById(R.id.layout_withdrawal).performClick();
		Intent next = nextScreen(home);
		assertEquals(WithDrawalActivity.class.getName(), next.getComponent().getClassName());
		Activity withdrawal = Robolectric.buildActivity(WithDrawalActivity.class, next).setup().get();
		TextView available = withdrawal.findViewById(R.id.available_money);
		// the layout shows ￥0.0 until the balance comes from the stand-in
		assertTrue(idleUntil(() -> !"￥0.0".equals(available.getText().toString())));
		return withdrawal;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Compares with the latest toast only, unlike ShadowToast.showedToast, which matches any toast
	 * already shown.
	 */
	private static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The title bar's right action (the record icon on the withdrawal screen). */
	private static View titleAction(Activity a) {
		// Walks fixed child positions: the content frame's first child, then its first child, then
		// that view's third child. A change to the title layout breaks this lookup.
		ViewGroup frame = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		return ((ViewGroup) frame.getChildAt(0)).getChildAt(2);
	}

	@Test
	public void withdrawsToAlipayAndThePendingSumGrows() throws Exception {
		Activity a = openWithdrawal("13800002301", "654321");
		// takings 700, 50 pending: the stand-in leaves 650
		assertEquals("￥650.0", text(a, R.id.available_money));
		assertEquals("￥50.0", text(a, R.id.withdrawal_total));
		assertEquals("￥50.0", text(a, R.id.withdrawaling));
		assertEquals("zfb@example.com", text(a, R.id.withdrawal_account));

		// Withdrawing 520 leaves 130 of the 650 in the server's leftcash, checked below, and on
		// screen the pending total grows from 50 to 570.
		type(a, R.id.withdrawal_money, "520");
		type(a, R.id.withdrawal_pwd, "654321");
		a.findViewById(R.id.withdrawal).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("已提交审核")));
		assertEquals("570.0", text(a, R.id.withdrawaling));

		JSONObject cash = new JSONObject(ApiService.getService().getRestaurantInfo(restId)).getJSONObject("Response")
				.getJSONArray("can_resinfo_list").getJSONObject(0);
		assertEquals("130.00", cash.getString("leftcash"));
		assertEquals("1,zfb@example.com", cash.getString("receive_account"));

		// the screen keeps 650 available and 570 pending: less than 500 is left
		type(a, R.id.withdrawal_money, "520");
		// The same 520 is refused: the screen still holds 650 available against 570 pending, which
		// leaves 80, under the 500 floor.
		a.findViewById(R.id.withdrawal).performClick();
		assertTrue(toast("待提现金额不足500，无法提现"));
	}

	@Test
	public void withdrawalInputIsChecked() throws Exception {
		Activity a = openWithdrawal("13800002302", "654321");
		// Each expected toast pairs with one row of input given as money, password and account.
		// Step 1 is the 300 under the minimum. Steps 3 to 5 check the bank fields once 银行 is
		// chosen. Step 6 has every field filled, so only the password 1 is wrong.
		String[] expected = { "请输入提现金额", "提现金额大于500才可提现", "请输入密码", "请输入账号", "请输入开户支行", "请输入开户名",
				"密码输入错误" };
		String[][] input = { { "", "", "zfb" }, { "300", "", "zfb" }, { "600", "", "zfb" }, { "600", "1", "" },
				{ "600", "1", "6222" }, { "600", "1", "6222" }, { "600", "1", "6222" } };
		for (int i = 0; i < expected.length; i++) {
			type(a, R.id.withdrawal_money, input[i][0]);
			type(a, R.id.withdrawal_pwd, input[i][1]);
			type(a, R.id.withdrawal_account, input[i][2]);
			// At step 4 the target switches to 银行, which reveals the branch and account-name
			// fields that the next checks need.
			if (i == 4) {
				// 银行 shows the bank fields
				a.findViewById(R.id.target_platform).performClick();
				PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				popup.getContentView().findViewById(R.id.bank).performClick();
				assertEquals("银行", text(a, R.id.target_platform));
				assertEquals(View.VISIBLE, a.findViewById(R.id.layout_account_bank).getVisibility());
			}
			// Step 6 also fills the account name, so the wrong password is the only failure left.
			if (i == 6) {
				type(a, R.id.account_name, "张三");
			}
			// From step 5 on the branch is typed, so step 5 stops at the missing account name.
			if (i >= 5) {
				type(a, R.id.account_bank, "中山路支行");
			}
			a.findViewById(R.id.withdrawal).performClick();
			assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void recordsListTheWithdrawals() throws Exception {
		Activity a = openWithdrawal("13800002303", null);
		// The title bar's right action opens the records screen.
		titleAction(a).performClick();
		Intent next = nextScreen(a);
		assertEquals(WithDrawalRecordActivity.class.getName(), next.getComponent().getClassName());
		Activity records = Robolectric.buildActivity(WithDrawalRecordActivity.class, next).setup().get();
		ListView list = records.findViewById(R.id.listview);
		// the list's header, the two records and its footer
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 4));
		ListAdapter rows = list.getAdapter();
		// newest first: the 20 to 微信, then the 30 to 支付宝
		View first = rows.getView(1, null, list);
		assertEquals("wx-shop", ((TextView) first.findViewById(R.id.account)).getText().toString());
		assertEquals("20.00", ((TextView) first.findViewById(R.id.money)).getText().toString());
		View second = rows.getView(2, null, list);
		assertEquals("30.00", ((TextView) second.findViewById(R.id.money)).getText().toString());
		// no_record stays hidden once records have loaded.
		assertEquals(View.GONE, records.findViewById(R.id.no_record).getVisibility());
	}

	@Test
	public void managerSetsTheWithdrawalPasswordAndWithdrawsWithIt() throws Exception {
		Activity a = openWithdrawal("13800002304", null);
		// No password was seeded, so the screen asks for the editor's result with type 0.
		a.findViewById(R.id.modify_password).performClick();
		Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(0, next.getIntExtra("type", -1));
		Activity pwd = Robolectric.buildActivity(ModifyWithDrawalPwdActivity.class, next).setup().get();
		// The shop's own phone and login password verify as the manager.
		type(pwd, R.id.manager_account, "13800002304");
		type(pwd, R.id.manager_account_pwd, "secret");
		pwd.findViewById(R.id.verify).performClick();
		assertTrue(idleUntil(() -> toast("验证成功")));
		type(pwd, R.id.new_password, "112233");
		type(pwd, R.id.confirm_password, "112233");
		pwd.findViewById(R.id.confirm).performClick();
		assertTrue(idleUntil(() -> toast("修改成功")));
		// RESULT_OK is what gets handed back to the withdrawal screen below.
		assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
		JSONObject cash = new JSONObject(ApiService.getService().getRestaurantInfo(restId)).getJSONObject("Response")
				.getJSONArray("can_resinfo_list").getJSONObject(0);
		// The server keeps the password in the form CryptoUtils.getUrlPassword produces, so the
		// same call builds the expected value.
		assertEquals(CryptoUtils.getUrlPassword("112233"), cash.getString("drawpw"));

		// The password screen's result is delivered to the withdrawal screen by hand, so the
		// withdrawal that follows runs after the screen has handled it.
		shadowOf(a).receiveResult(next, Activity.RESULT_OK, shadowOf(pwd).getResultIntent());
		// 500 passes the minimum check that rejected 300 in the input test.
		type(a, R.id.withdrawal_money, "500");
		type(a, R.id.withdrawal_pwd, "112233");
		a.findViewById(R.id.withdrawal).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("已提交审核")));
	}

	@Test
	public void passwordScreenChecks() throws Exception {
		// A second shop whose owner password is other; below, its account verifies but does not
		// belong to this shop.
		LoginActivityTest.openShop("13800002306", "other");
		Activity a = openWithdrawal("13800002305", "654321");
		a.findViewById(R.id.modify_password).performClick();
		Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
		// A password is already set, so the editor opens with type 1.
		assertEquals(1, next.getIntExtra("type", -1));
		Activity pwd = Robolectric.buildActivity(ModifyWithDrawalPwdActivity.class, next).setup().get();
		// Confirming before manager verification is refused.
		pwd.findViewById(R.id.confirm).performClick();
		assertTrue(toast("请先验证经理权限"));
		pwd.findViewById(R.id.verify).performClick();
		assertTrue(toast("请输入经理账号"));
		type(pwd, R.id.manager_account, "13800002306");
		pwd.findViewById(R.id.verify).performClick();
		assertTrue(toast("请输入密码"));
		type(pwd, R.id.manager_account_pwd, "wrong");
		pwd.findViewById(R.id.verify).performClick();
		// A wrong password is only rejected by the server, hence the wait for the toast.
		assertTrue(idleUntil(() -> toast("密码错误")));
		// the owner of another shop
		type(pwd, R.id.manager_account_pwd, "other");
		pwd.findViewById(R.id.verify).performClick();
		assertTrue(idleUntil(() -> toast("验证失败，请确保账号属于本餐厅并具有经理权限")));
		type(pwd, R.id.manager_account, "13800002305");
		type(pwd, R.id.manager_account_pwd, "secret");
		pwd.findViewById(R.id.verify).performClick();
		assertTrue(idleUntil(() -> toast("验证成功")));
		// Verifying again after a success is answered at once, with no wait.
		pwd.findViewById(R.id.verify).performClick();
		assertTrue(toast("您已经验证过了"));
		// New-password checks in order: empty, 5 characters (under the 6-20 range), empty
		// confirmation, then a confirmation that does not match.
		String[][] input = { { "", "" }, { "12345", "" }, { "123456", "" }, { "123456", "654321" } };
		String[] expected = { "请输入新密码", "请输入6-20位数字或字母", "请确认密码", "两次输入的密码不匹配" };
		for (int i = 0; i < expected.length; i++) {
			type(pwd, R.id.new_password, input[i][0]);
			type(pwd, R.id.confirm_password, input[i][1]);
			pwd.findViewById(R.id.confirm).performClick();
			assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
		}
	}
}
