/*
 * Drives the coupon management screen through Robolectric against a stub HTTP server. Each test
 * seeds coupons for shop 7 with the server's add command, clicks the screen's widgets, then checks
 * toasts, list rows, dialogs and the cancel status the server stores. openScreen must run before
 * each test: it resets the server and writes rest_id 7 to the user preferences before the activity
 * is built, so the screen and the seeding calls use the same shop. search, pickToday and row wrap
 * the repeated UI steps, and cancelStatus reads a coupon back through the service rather than
 * through the screen.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.MeiTuanQuanService;
import stubserver.StubServer;

/** 美团券管理: MeiTuanQuanManageActivity, which no Intent opens, started by the host. */
@RunWith(RobolectricTestRunner.class)
public class MeiTuanQuanManageActivityTest {

	/**
	 * Base URL of the stub server; the seeding calls go straight here and never through the
	 * screen.
	 */
	private static final String API = "http://api.example:8082/app_api/api";

	private MeiTuanQuanManageActivity screen;

	@Before
	public void openScreen() {
		StubServer.start();
		StubServer.reset();
		// The shop id must be written before buildActivity, and it has to match the res_id=7 that
		// addQuan sends.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("rest_id", "7").commit();
		screen = Robolectric.buildActivity(MeiTuanQuanManageActivity.class).setup().get();
	}

	/** The shop's coupon as the platform holds it; used ones carry cancel status 1. */
	private void addQuan(String code, String title, boolean used) {
		// Only used coupons get cancel status 1, the description 已使用 and today's date as their use
		// time, which is what the date search finds; unused ones leave these fields out.
		new HttpUtil().httpGet(API, "Action=meituanquan&cmd=add&res_id=7&coupon_code=" + code + "&dealTitle=" + title
				+ "&dealValue=100&couponBuyPrice=88" + (used ? "&couponCancelStatus=1&couponStatusDesc=已使用&couponUseTime="
						+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : ""));
	}

	/**
	 * A null toast means a hit is expected, so the wait ends once the adapter has a row; otherwise
	 * it ends when the latest toast equals the given text.
	 */
	private void search(String code, String toast) throws InterruptedException {
		((EditText) screen.findViewById(R.id.search_number_et)).setText(code);
		screen.findViewById(R.id.search_quanma).performClick();
		assertTrue(idleUntil(() -> toast == null ? screen.quanAdapter.getCount() > 0
				: toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	/** 点击选择日期, sets today on the date picker and presses 确定. */
	private void pickToday() {
		// The date dialog this click opens is then taken to be the latest dialog.
		screen.findViewById(R.id.btn_search_time).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		Calendar today = Calendar.getInstance();
		// The DatePicker has no id the test can use, so it is found by walking the dialog's view
		// tree.
		datePicker(picker.getWindow().getDecorView()).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH));
		// The positive button confirms the chosen date, and idling the main looper lets its
		// listener run before the next search click.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that returns the view itself when it is a DatePicker, otherwise the first
	 * match among its children in order, or null if the tree has none; for a view that is not a
	 * group, the loop condition stops at once.
	 */
	private static DatePicker datePicker(View view) {
		if (view instanceof DatePicker) {
			return (DatePicker) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private View row(int position) {
		// Passing no recycled view makes the adapter build a fresh row, so the assertions read
		// exactly what it binds for that position.
		return screen.quanAdapter.getView(position, null, (ListView) screen.findViewById(R.id.meitaun_quan_lv));
	}

	private String cancelStatus(String code) throws Exception {
		// Takes the first entry of the list the service returns; if the code matched nothing, this
		// throws a JSONException.
		return new JSONObject(MeiTuanQuanService.queryMeiTuanQuanByNumber(code)).getJSONObject("Response")
				.getJSONArray("meituan_quan_list").getJSONObject(0).getString("couponCancelStatus");
	}

	@Test
	public void couponsAreFoundByCodeAndByDateAndAVerificationIsRevoked() throws Exception {
		// Both coupons are used today, and only the first is revoked below, so the later date
		// search returns just the second.
		addQuan("100000000001", "双人双拼套餐", true);
		addQuan("100000000002", "三人套餐", true);

		search("100000000001", null);
		View found = row(0);
		assertEquals("双人双拼套餐", ((TextView) found.findViewById(R.id.quan_item_title)).getText().toString());
		assertEquals("已使用", ((TextView) found.findViewById(R.id.quan_item_status)).getText().toString());

		found.findViewById(R.id.quan_item_chexiao).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("100000000001", ((TextView) detail.findViewById(R.id.show_yanquan_member)).getText().toString());
		// Revoking sets the stored cancel status back from 1 to 0, as checked two lines down.
		detail.findViewById(R.id.detail_chexiao).performClick();
		assertTrue(idleUntil(() -> "验券撤销成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("0", cancelStatus("100000000001"));

		// 历史查询: today's used coupons
		screen.findViewById(R.id.btn_search_type).performClick();
		ListView types = (ListView) screen.dropDownPopup.getContentView();
		// Item 1 of the type drop-down switches the screen to history search by date.
		types.performItemClick(null, 1, 1);
		pickToday();
		screen.findViewById(R.id.search_quanma).performClick();
		assertTrue(idleUntil(() -> screen.quanAdapter.getCount() > 0));
		// Exactly one row: 100000000001 was revoked above, leaving 100000000002 as the only coupon
		// used today.
		assertEquals(1, screen.quanAdapter.getCount());
		assertEquals("100000000002", ((TextView) row(0).findViewById(R.id.quan_item_code)).getText().toString());
	}

	@Test
	public void searchChecksAndAnUnusedCouponCannotBeRevoked() throws Exception {
		// The empty code and the five-digit code are both rejected by a toast, and these
		// assertions run without waiting.
		screen.findViewById(R.id.search_quanma).performClick();
		assertEquals("券码不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.search_number_et)).setText("12345");
		screen.findViewById(R.id.search_quanma).performClick();
		assertEquals("券码必须为12为纯数字！", ShadowToast.getTextOfLatestToast());
		// A well-formed code that the server does not know.
		search("999999999999", "没有找到相关数据！");

		addQuan("100000000003", "双人单拼套餐", false);
		search("100000000003", null);
		row(0).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		// An unused coupon's detail dialog labels its button 不可撤销.
		assertEquals("不可撤销", ((TextView) detail.findViewById(R.id.detail_chexiao)).getText().toString());

		screen.findViewById(R.id.btn_search_type).performClick();
		((ListView) screen.dropDownPopup.getContentView()).performItemClick(null, 1, 1);
		// Date search without a chosen date is refused.
		screen.findViewById(R.id.search_quanma).performClick();
		assertEquals("请点击选择搜索日期！", ShadowToast.getTextOfLatestToast());
		pickToday();
		screen.findViewById(R.id.search_quanma).performClick();
		// No coupon was used today in this test, so the date search returns nothing.
		assertTrue(idleUntil(() -> "亲，没有更多数据！".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aCouponOfTheChosenPackageIsVerifiedOnce() throws Exception {
		addQuan("200000000001", "双人双拼套餐", false);
		addQuan("200000000002", "三人套餐", false);
		screen.findViewById(R.id.yanquan).performClick();
		// The verify list counts as loaded only when both seeded coupons appear in it.
		assertTrue(idleUntil(() -> screen.quanListView.getAdapter() != null && screen.quanListView.getAdapter().getCount() == 2));

		// 请选择美团券: value 4 is 双人双拼套餐
		screen.payQuanInput.performClick();
		((ListView) screen.dropDownPopup.getContentView()).performItemClick(null, 1, 1);
		// Item 1 of the drop-down picks 双人双拼套餐 and fills both the input and the title.
		assertEquals("双人双拼套餐", screen.payQuanInput.getText().toString());
		assertEquals("双人双拼套餐", screen.quanTitleView.getText().toString());
		Button verify = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.meituan_paybyquan_yanzheng);
		verify.performClick();
		// Verifying with no amount is refused at once.
		assertEquals("金额不能为空！", ShadowToast.getTextOfLatestToast());

		screen.countInput.setText("1");
		verify.performClick();
		assertTrue(idleUntil(() -> "使用美团券支付成功".equals(ShadowToast.getTextOfLatestToast())));
		// Only the chosen package's coupon, 200000000001, is marked used; the other coupon keeps
		// status 0.
		assertEquals("1", cancelStatus("200000000001"));
		assertEquals("0", cancelStatus("200000000002"));

		// the same coupon again: already used
		screen.countInput.setText("1");
		verify.performClick();
		// That package has no unused coupon left, so the second verification reports failure.
		assertTrue(idleUntil(() -> "使用美团券支付失败！".equals(ShadowToast.getTextOfLatestToast())));

		// and the screen's own search finds it used
		ShadowDialog.getLatestDialog().dismiss();
		search("200000000001", null);
		assertEquals("已使用", ((TextView) row(0).findViewById(R.id.quan_item_status)).getText().toString());
	}
}
