/*
 * Covers the member screens against the stub server. openMembers logs in through the login test's
 * helper, seeds two members for the resulting shop, and reaches MemberManageActivity by clicking
 * the member entry in CanteenManageActivity and building the intent that click started. restId is
 * set by openMembers and read by member and stored, so those helpers work only after it has run.
 * The add and edit tests build AddOrModifyMemberActivity from the intent the list started and fill
 * in or change its form. They then check the record the server stores and what the list shows once
 * the result is handed back through receiveResult.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.HttpUtil;
import stubserver.StubServer;

/** Members (MemberManageActivity, AddOrModifyMemberActivity): list and search, add, edit. */
@RunWith(RobolectricTestRunner.class)
public class MemberManageActivityTest {

	private static final String API = "http://api.example:8082/app_api/api";
	/**
	 * Shop id of the logged-in account; it is null until openMembers sets it, and member and
	 * stored put it into their queries.
	 */
	private String restId;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Logs in through the login screen to a shop with the members 张三 (13900000001, 高级会员, 折扣卡) and 李四
	 * (13900000002, 贵宾会员, 储值卡); the host
	 * starts the orphan CanteenManageActivity, whose 会员管理 opens the member list, returned once it shows both.
	 */
	private MemberManageActivity openMembers(String phone) throws Exception {
		// Reads the rest_id that the login stored in the user preferences, or an empty string if
		// none is there.
		restId = LoginActivityTest.logInToHome(phone, "pw").getSharedPreferences("user", 0).getString("rest_id", "");
		// Members are seeded only after the login's sync has reported success.
		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		// 张三 has level 1 and card type 1, 李四 level 2 and type 0; the screens show levels 1 and 2
		// as 高级会员 and 贵宾会员.
		member("1001", "张三", "13900000001", "1", "1");
		member("1002", "李四", "13900000002", "2", "0");
		Activity canteen = Robolectric.buildActivity(CanteenManageActivity.class).setup().get();
		canteen.findViewById(R.id.layout_setting_member).performClick();
		MemberManageActivity members = Robolectric
				.buildActivity(MemberManageActivity.class, shadowOf(canteen).getNextStartedActivity()).setup().get();
		// The screen is returned only once both seeded members have loaded.
		assertTrue(idleUntil(() -> members.members.size() == 2));
		return members;
	}

	private void member(String code, String name, String phone, String level, String type) {
		// Seeds one member through the server's add command, with fixed discount, birthday, expiry
		// and password; restId must already be set.
		new HttpUtil().httpGet(API, "Action=canResMember&cmd=add&credit=0&member_code=" + code + "&name=" + name
				+ "&sex=1&type=" + type + "&discount=8&birthday=1990-01-01&level=" + level + "&phone=" + phone
				+ "&password=x&rec_date=2030-01-01&operator_id=1&res_id=" + restId + "&cus_money=1.0");
	}

	private JSONArray stored(String mobile) throws Exception {
		// Reads members back by mobile, page 1 of size 10, so the checks do not depend on the
		// screen.
		return new JSONObject(new HttpUtil().httpGet(API, "Action=canResMember&cmd=search&page_size=10&res_id=" + restId
				+ "&mobile=" + mobile + "&page_no=1")).getJSONObject("Response").getJSONArray("can_res_member_list");
	}

	/** The save button on the right of the title bar. */
	private static View titleRight(Activity a) {
		// Takes the first child of the content frame and then the third child of that view's first
		// child, so any change to the title bar's view order moves or breaks this lookup.
		ViewGroup frame = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		return ((ViewGroup) frame.getChildAt(0)).getChildAt(2);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theMembersAreListedAndSearchedByMobile() throws Exception {
		MemberManageActivity members = openMembers("13824000021");
		ListView list = members.findViewById(R.id.listview);
		// Adapter row 0 holds 张三, the first seeded member.
		View first = members.memberAdapter.getView(0, null, list);
		assertEquals("1001", text(first, R.id.member_item_code));
		assertEquals("张三", text(first, R.id.member_item_name));
		assertEquals("高级会员", text(first, R.id.member_item_level));

		((EditText) members.findViewById(R.id.member_mobile)).setText("13900000002");
		members.findViewById(R.id.search).performClick();
		// Searching by 李四's mobile narrows the list to that one member.
		assertTrue(idleUntil(() -> members.members.size() == 1));
		assertEquals("李四", members.members.get(0).getMemberName());

		((EditText) members.findViewById(R.id.member_mobile)).setText("13900000009");
		members.findViewById(R.id.search).performClick();
		// An unknown mobile gives the empty-data toast and makes the no-data view visible.
		assertTrue(idleUntil(() -> "暂无会员数据".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.VISIBLE, members.noDataView.getVisibility());
	}

	@Test
	public void aMemberIsAddedAfterTheFormsChecks() throws Exception {
		MemberManageActivity members = openMembers("13824000022");
		titleRight(members).performClick();
		// Adding opens the form for a result with type 0, while clicking a row opens it with type
		// 1.
		Intent add = shadowOf(members).getNextStartedActivityForResult().intent;
		assertEquals(0, add.getIntExtra("type", -1));
		AddOrModifyMemberActivity form = Robolectric.buildActivity(AddOrModifyMemberActivity.class, add).setup().get();
		View save = titleRight(form);
		EditText name = form.findViewById(R.id.member_name);
		EditText mobile = form.findViewById(R.id.member_phone);
		EditText birthday = form.findViewById(R.id.member_birthday);
		EditText code = form.findViewById(R.id.member_code);
		EditText valid = form.findViewById(R.id.member_effective_time);
		EditText pwd = form.findViewById(R.id.member_pwd);
		EditText confirm = form.findViewById(R.id.member_pwd_confirm);
		// Each save reports the next empty field in this order, so every error is asserted only
		// after all the fields before it are filled.
		save.performClick();
		assertEquals("请输入姓名", name.getError().toString());
		name.setText("王五");
		save.performClick();
		assertEquals("请输入手机号", mobile.getError().toString());
		mobile.setText("13900000003");
		save.performClick();
		assertEquals("请输入生日", birthday.getError().toString());
		birthday.setText("1988-08-08");
		save.performClick();
		assertEquals("请输入会员卡号", code.getError().toString());
		code.setText("1003");
		save.performClick();
		assertEquals("请输入有效期", valid.getError().toString());
		valid.setText("2030-12-31");
		save.performClick();
		assertEquals("请输入密码", pwd.getError().toString());
		pwd.setText("123456");
		save.performClick();
		assertEquals("请确认密码", confirm.getError().toString());
		// The mismatched confirmation is entered here but is reported only after card type and
		// level are chosen, so the password comparison is the last check.
		confirm.setText("654321");
		save.performClick();
		assertEquals("请选择卡类型", form.cardTypeInput.getError().toString());
		form.cardTypeInput.performClick();
		// Card type item 1 is stored below as member_type 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		save.performClick();
		assertEquals("请选择卡等级", form.levelInput.getError().toString());
		form.levelInput.performClick();
		// Level item 2 is 贵宾会员 and is stored as member_level 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("贵宾会员", form.levelInput.getText().toString());
		save.performClick();
		assertEquals("密码不一致", confirm.getError().toString());
		confirm.setText("123456");
		save.performClick();

		assertTrue(idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		JSONObject added = stored("13900000003").getJSONObject(0);
		assertEquals("王五", added.getString("member_name"));
		assertEquals("1003", added.getString("member_code"));
		assertEquals("1", added.getString("member_type"));
		assertEquals("2", added.getString("member_level"));
		// the list reloads page 1 when the form hands back no member
		assertNull(shadowOf(form).getResultIntent().getParcelableExtra("member"));
		shadowOf(members).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		// Handing the result back to the list reloads it, and the reload finds three members.
		assertTrue(idleUntil(() -> members.members.size() == 3));
	}

	@Test
	public void aMemberIsEditedAndItsRowReplaced() throws Exception {
		MemberManageActivity members = openMembers("13824000023");
		ListView list = members.findViewById(R.id.listview);
		// Item position 1 opens 张三, who is adapter row 0, so the list's positions are one ahead of
		// the adapter's.
		list.performItemClick(null, 1, 1);
		Intent edit = shadowOf(members).getNextStartedActivityForResult().intent;
		assertEquals(1, edit.getIntExtra("type", -1));
		AddOrModifyMemberActivity form = Robolectric.buildActivity(AddOrModifyMemberActivity.class, edit).setup().get();
		EditText name = form.findViewById(R.id.member_name);
		assertEquals("张三", name.getText().toString());
		// In edit mode the password block is hidden and the card number cannot be changed.
		assertEquals(View.GONE, form.findViewById(R.id.layout_pwd).getVisibility());
		assertTrue(!form.findViewById(R.id.member_code).isEnabled());
		name.setText("张三丰");
		titleRight(form).performClick();

		// only the name changed: the level and card type stay as stored
		assertTrue(idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject changed = stored("13900000001").getJSONObject(0);
		assertEquals("张三丰", changed.getString("member_name"));
		assertEquals("1001", changed.getString("member_code"));
		assertEquals("1", changed.getString("member_level"));
		assertEquals("1", changed.getString("member_type"));
		shadowOf(members).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		// The returned member replaces its row in place, which the assertions check without
		// waiting for a reload.
		assertEquals("张三丰", members.members.get(0).getMemberName());
		View row = members.memberAdapter.getView(0, null, list);
		assertEquals("张三丰", text(row, R.id.member_item_name));
		assertEquals("高级会员", text(row, R.id.member_item_level));
	}

	@Test
	public void editingWithoutAMemberClosesTheForm() {
		// type 1 asks for an edit, but no member extra is given.
		AddOrModifyMemberActivity form = Robolectric
				.buildActivity(AddOrModifyMemberActivity.class,
						new Intent().putExtra("type", 1))
				.setup().get();
		assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	@Test
	public void withoutANetworkTheListSaysSo() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the screen reports the network as unavailable.
		shadowOf(network).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MemberManageActivity.class).setup();
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}
}
