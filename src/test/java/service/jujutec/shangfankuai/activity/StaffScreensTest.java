/*
 * Drives the staff screens on a reset stub server: the serving-staff list reached from Settings,
 * SMS registration of a staff phone, and the new-staff form with its department list. rows
 * flattens a list to text so whole lists can be asserted. row reads one data row past any headers.
 * pickInLatestPopup taps an item in the most recent popup. endSmsCountdown interrupts the SMS
 * countdown thread, so it stops touching the screen after the test ends.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;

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
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** The serving-staff list, staff registration by SMS, the new-staff form and its departments. */
@RunWith(RobolectricTestRunner.class)
public class StaffScreensTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Each row of a list as its TextViews' texts joined by spaces, rows joined by |. */
	private static String rows(ListView list, int... ids) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows without the first id, such as headers, are skipped.
			if (row.findViewById(ids[0]) == null) {
				continue;
			}
			// A pipe separates rows; for example two rows with name and number give "a 1|b 2".
			text.append(text.length() > 0 ? "|" : "");
			for (int id : ids) {
				// Each text is followed by a space, except the text for the last id.
				text.append(((TextView) row.findViewById(id)).getText()).append(id == ids[ids.length - 1] ? "" : " ");
			}
		}
		return text.toString();
	}

	private static View row(ListView list, int position) {
		// The header count is added, so position counts data rows only; with one header, position
		// 2 is adapter index 3.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static void pickInLatestPopup(int position) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView();
		// The item's own view is passed, so the listener gets the row view a real tap would give
		// it.
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
	}

	@Test
	public void aServingStaffLevelIsChangedInTheList() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13825000011", "pw");
		home.findViewById(R.id.layout_setting).performClick();
		Activity settings = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		settings.findViewById(R.id.staffpreinfo).performClick();
		MoreStaffPreActivity staff = Robolectric.buildActivity(MoreStaffPreActivity.class, nextScreen(settings)).setup().get();
		ListView list = (ListView) staff.findViewById(R.id.manager);
		// Index 2 after the split is the third data row, as rows skips headers; row(list, 2) below
		// targets the same row.
		assertEquals("2 小明 18888888888 经理", rows(list, R.id.number, R.id.name, R.id.phonenum, R.id.level).split("\\|")[2]);

		row(list, 2).findViewById(R.id.amendlever).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		edit.findViewById(R.id.lever).performClick();
		// Item 0 is picked and its text read back, rather than assumed.
		pickInLatestPopup(0);
		String chosen = ((TextView) edit.findViewById(R.id.lever)).getText().toString();
		edit.findViewById(R.id.amend).performClick();
		assertEquals("2 小明 18888888888 " + chosen, rows(list, R.id.number, R.id.name, R.id.phonenum, R.id.level).split("\\|")[2]);
		// Row 1 still shows its old level, so only the edited row changed.
		assertEquals("1 小明 18888888888 经理", rows(list, R.id.number, R.id.name, R.id.phonenum, R.id.level).split("\\|")[1]);

		staff.findViewById(R.id.btn_home).performClick();
		assertEquals(HomeActivity.class.getName(), nextScreen(staff).getComponent().getClassName());
	}

	@Test
	public void aStaffPhoneIsRegisteredWithTheSmsCode() throws Exception {
		// nothing opens it: the host starts it with the extras its code reads
		Intent start = new Intent(RuntimeEnvironment.getApplication(), RegistStaffActivity.class)
				.putExtra("phone", "13925000012").putExtra("password", "spw");
		RegistStaffActivity regist = Robolectric.buildActivity(RegistStaffActivity.class, start).setup().get();
		regist.findViewById(R.id.regist_staff_registStaff).performClick();
		// Registering before requesting a code only shows a toast.
		assertEquals("请输入有效的验证码", ShadowToast.getTextOfLatestToast());

		regist.findViewById(R.id.regist_staff_getSMS).performClick();
		// The stub server records the code once the request reaches it, and the test reads it from
		// there.
		assertTrue(idleUntil(() -> StubServer.verifyCode("13925000012") != null));
		String code = StubServer.verifyCode("13925000012");
		((EditText) regist.findViewById(R.id.regist_staff_sms)).setText(code.equals("000000") ? "111111" : "000000");
		regist.findViewById(R.id.regist_staff_registStaff).performClick();
		assertTrue(idleUntil(() -> "手机验证码错误!".equals(ShadowToast.getTextOfLatestToast())));

		((EditText) regist.findViewById(R.id.regist_staff_sms)).setText(code);
		regist.findViewById(R.id.regist_staff_registStaff).performClick();
		assertTrue(idleUntil(() -> "员工手机号注册成功!".equals(ShadowToast.getTextOfLatestToast())));
		// Success finishes the screen.
		assertTrue(regist.isFinishing());
		// Logging in with the new phone and password then returns result_flag "0".
		assertEquals("0", new JSONObject(ApiService.getService().logIn("13925000012", CryptoUtils.getUrlPassword("spw")))
				.getJSONObject("Response").getString("result_flag"));
		// Runs last, once every assertion has passed.
		endSmsCountdown(regist);
	}

	/**
	 * Interrupts the 60 s SMS countdown, which then gives its button back: left running, its ticks lay
	 * the finished screen out again while a later test is still being set up.
	 */
	private static void endSmsCountdown(RegistStaffActivity regist) throws InterruptedException {
		// Scans every live thread's stack and interrupts each thread that has a
		// SmsCountdownRunnable frame.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().equals(SmsCountdownRunnable.class.getName())) {
					thread.getKey().interrupt();
				}
			}
		}
		TextView sms = regist.findViewById(R.id.regist_staff_getSMS);
		// Once interrupted, the countdown puts the button's original text back.
		assertTrue(idleUntil(() -> "获取验证码".equals(sms.getText().toString())));
	}

	@Test
	public void theNewStaffFormReturnsAndItsDepartmentsAreManaged() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MoreCreateStaffActivity.class).putExtra("from", "新建员工");
		MoreCreateStaffActivity form = Robolectric.buildActivity(MoreCreateStaffActivity.class, start).setup().get();
		form.findViewById(R.id.baocun).performClick();
		// Saving with an empty name only shows a toast.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.bumenmanager).performClick();
		MoreBumenmangerActivity departments = Robolectric.buildActivity(MoreBumenmangerActivity.class, nextScreen(form)).setup().get();
		ListView list = (ListView) departments.findViewById(R.id.manager);
		departments.findViewById(R.id.btn_create).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.bumenname)).setText("后厨");
		add.findViewById(R.id.amend).performClick();
		// The six existing 前台 rows are numbered 0 to 5, and the new 后厨 row gets 6.
		assertEquals("前台 0|前台 1|前台 2|前台 3|前台 4|前台 5|后厨 6", rows(list, R.id.section, R.id.number));
		// Deletes the row numbered 1; the remaining numbers are not renumbered.
		row(list, 1).findViewById(R.id.delete).performClick();
		assertEquals("前台 0|前台 2|前台 3|前台 4|前台 5|后厨 6", rows(list, R.id.section, R.id.number));

		form.findViewById(R.id.bumen).performClick();
		// Picks the department popup's item 1, which the next check expects to be 后厨.
		pickInLatestPopup(1);
		assertEquals("后厨", ((TextView) form.findViewById(R.id.bumen)).getText().toString());
		((EditText) form.findViewById(R.id.name)).setText("赵六");
		form.findViewById(R.id.baocun).performClick();
		assertTrue(form.isFinishing());
		// Saving finishes the form with a result Intent that carries the newstaff extra.
		assertEquals("传递成功，新建员工完成", shadowOf(form).getResultIntent().getStringExtra("newstaff"));
	}

	@Test
	public void aStaffPhoneAlreadyRegisteredIsNoSuccess() throws Exception {
		// Registers the phone through the API beforehand, so the screen's registration meets a
		// phone that already exists.
		ApiService.getService().getVerifyCode("13925000013");
		ApiService.getService().getRegisterUrl("13925000013", CryptoUtils.getUrlPassword("spw"), StubServer.verifyCode("13925000013"));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), RegistStaffActivity.class)
				.putExtra("phone", "13925000013").putExtra("password", "spw");
		RegistStaffActivity regist = Robolectric.buildActivity(RegistStaffActivity.class, start).setup().get();
		((EditText) regist.findViewById(R.id.regist_staff_sms)).setText("123456");
		regist.findViewById(R.id.regist_staff_registStaff).performClick();
		assertTrue(idleUntil(() -> "手机号码已注册".equals(ShadowToast.getTextOfLatestToast())));
		// The screen stays open after that refusal.
		assertTrue(!regist.isFinishing());
	}
}
