/*
 * Exercises the VIP card screens against a reset stub server seeded with two cards. openVips logs
 * in, waits for the sync toast, records the user and restaurant ids, adds the cards through
 * ApiService and returns the list screen once it shows both. stored asks the server for cards by
 * mobile, so checks reach beyond the UI. openCard taps a row and builds the card screen from the
 * Intent that tap started. The tests then create, edit or delete through forms and dialogs and
 * check both the reloaded list and the server.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.VipMemberAdapter;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

/** VIP cards (VipManage, NewCreateVip, UpdateOrDeleteVipActivity): list and search, create, view and edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class VipManageTest {

	/**
	 * Set by openVips; the cards are added under it.
	 */
	private String userId;
	/**
	 * Set by openVips; stored searches this restaurant's cards.
	 */
	private String restId;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Logs in through the login screen to a shop with the cards of 赵一 (13700000001, 储值卡, 普通) and 钱二
	 * (13700000002, 折扣卡, 贵宾); nothing opens VipManage, so the host starts it; returned once it lists both.
	 */
	private VipManage openVips(String phone) throws Exception {
		android.content.SharedPreferences user = LoginActivityTest.logInToHome(phone, "pw").getSharedPreferences("user", 0);
		// Waits for the sync toast, so the login's data has arrived before the ids are read.
		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		userId = user.getString("userid", "");
		restId = user.getString("rest_id", "");
		ApiService api = ApiService.getService();
		// Card 8001 is added before 8002; the list later shows 8002 first.
		api.addNewVipMember("8001", "赵一", "1", "0", "9", "1980-01-01", "0", "13700000001", "x", userId, restId, "2030-01-01");
		api.addNewVipMember("8002", "钱二", "0", "1", "8", "1985-05-05", "2", "13700000002", "x", userId, restId, "2031-01-01");
		VipManage vips = Robolectric.buildActivity(VipManage.class).setup().get();
		// Polls until the list has loaded both cards.
		assertTrue(idleUntil(() -> adapter(vips).getCount() == 2));
		return vips;
	}

	private static VipMemberAdapter adapter(VipManage vips) {
		ListView list = vips.findViewById(R.id.lv_vip_list);
		// The list wraps its adapter in a HeaderViewListAdapter; unwrapping it reaches memberList.
		return (VipMemberAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private JSONArray stored(String mobile) throws Exception {
		// Searches page 1, with up to 30 entries, for cards with that mobile.
		return new JSONObject(ApiService.getService().searchVipMember(restId, 1, 30, mobile)).getJSONObject("Response")
				.getJSONArray("can_res_vip_list");
	}

	private static String text(android.app.Activity parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Ticks item i of a single-choice dialog, as a tap on its row does. */
	private static void pick(AlertDialog dialog, int i) {
		ListView items = dialog.getListView();
		// The row's own view is passed with the index, so the dialog's listener ticks that choice.
		items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
	}

	/** Opens the card of the row at index i in VipManage. */
	private static UpdateOrDeleteVipActivity openCard(VipManage vips, int i) {
		((ListView) vips.findViewById(R.id.lv_vip_list)).performItemClick(null, i + 1, i + 1);
		// Row i was tapped at position i + 1, past the list's header; the Intent that tap started
		// carries the card to the edit screen.
		Intent card = shadowOf(vips).getNextStartedActivity();
		return Robolectric.buildActivity(UpdateOrDeleteVipActivity.class, card).setup().get();
	}

	@Test
	public void theCardsAreListedNewestFirstAndSearchedByAFullMobile() throws Exception {
		VipManage vips = openVips("13824000031");
		// The card added last comes first.
		assertEquals("钱二", adapter(vips).memberList.get(0).getName());
		assertEquals("赵一", adapter(vips).memberList.get(1).getName());
		EditText search = vips.findViewById(R.id.et_vip_search_by_phone);
		// A ten-digit prefix is typed first, then the full eleven digits; the wait below needs the
		// list to end on the one matching card.
		search.setText("1370000000");
		search.setText("13700000001");
		assertTrue(idleUntil(() -> adapter(vips).getCount() == 1));
		assertEquals("8001", adapter(vips).memberList.get(0).getVipNumber());
		// A mobile with no card gives the no-more-data toast.
		search.setText("13700000009");
		assertTrue(idleUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aCardIsCreatedAfterTheFormsChecks() throws Exception {
		VipManage vips = openVips("13824000032");
		vips.findViewById(R.id.tv_layout_title_home).performClick();
		NewCreateVip form = Robolectric.buildActivity(NewCreateVip.class, shadowOf(vips).getNextStartedActivity()).setup()
				.get();
		// The form starts with this birthday, which the saved card keeps.
		assertEquals("1980-08-08", text(form, R.id.shengri));
		View submit = form.findViewById(R.id.bt_new_create_vip);
		submit.performClick();
		// Submitting the empty form only shows a toast.
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.xingming)).setText("孙三");
		((EditText) form.findViewById(R.id.huiyuankahao)).setText("8003");
		((EditText) form.findViewById(R.id.mima)).setText("1234");
		((EditText) form.findViewById(R.id.querenmima)).setText("4321");
		((EditText) form.findViewById(R.id.zhekou)).setText("8.5");
		((EditText) form.findViewById(R.id.shoujihao)).setText("1370000");
		// A seven-digit mobile is refused before the passwords are compared.
		submit.performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.shoujihao)).setText("13700000003");
		submit.performClick();
		// With a valid mobile, the two different passwords are reported next.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.querenmima)).setText("1234");
		form.findViewById(R.id.kaleixing).performClick();
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		// Choice 2 shows 储惠卡 and is saved as cardType "2"; level choice 3 below shows 至尊会员 and is
		// saved as vipLevel "3".
		pick(types, 2);
		types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the looper lets the dialog's handler update the field before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("储惠卡", text(form, R.id.kaleixing));
		form.findViewById(R.id.kadengji).performClick();
		AlertDialog levels = ShadowAlertDialog.getLatestAlertDialog();
		pick(levels, 3);
		levels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("至尊会员", text(form, R.id.kadengji));
		submit.performClick();

		assertTrue(idleUntil(() -> "会员添加成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(form.isFinishing());
		// The save reaches the server asynchronously, so the lookup is polled; any error counts as
		// not saved yet.
		assertTrue(idleUntil(() -> {
			try {
				return stored("13700000003").length() == 1;
			} catch (Exception e) {
				return false;
			}
		}));
		JSONObject card = stored("13700000003").getJSONObject(0);
		assertEquals("孙三", card.getString("name"));
		assertEquals("8003", card.getString("vipNumber"));
		assertEquals("2", card.getString("cardType"));
		assertEquals("3", card.getString("vipLevel"));
		assertEquals("8.5", card.getString("discount"));
		assertEquals("1980-08-08", card.getString("birthday"));
	}

	@Test
	public void aCardIsViewedThenEditedAndTheListReloads() throws Exception {
		VipManage vips = openVips("13824000033");
		// Index 1 is 赵一, the card added first.
		UpdateOrDeleteVipActivity card = openCard(vips, 1);
		EditText name = card.findViewById(R.id.xingming);
		assertEquals("赵一", name.getText().toString());
		assertEquals("储值卡", text(card, R.id.kaleixing));
		// The edit buttons stay hidden until the title is tapped.
		assertEquals(View.INVISIBLE, card.findViewById(R.id.ll_update_delete_vip).getVisibility());
		card.findViewById(R.id.tv_layout_title_home).performClick();
		assertEquals(View.VISIBLE, card.findViewById(R.id.ll_update_delete_vip).getVisibility());

		EditText discount = card.findViewById(R.id.zhekou);
		discount.setText("");
		card.findViewById(R.id.bt_update_vip).performClick();
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		discount.setText("7");
		((EditText) card.findViewById(R.id.shoujihao)).setText("1370000001");
		card.findViewById(R.id.bt_update_vip).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.shoujihao)).setText("13700000011");
		name.setText("赵一鸣");
		card.findViewById(R.id.bt_update_vip).performClick();
		assertTrue(idleUntil(() -> "会员信息修改成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(card.isFinishing());
		// The list reloads after the edit, and 赵一鸣 keeps index 1.
		assertTrue(idleUntil(() -> adapter(vips).getCount() == 2 && "赵一鸣".equals(adapter(vips).memberList.get(1).getName())));
		JSONObject changed = stored("13700000011").getJSONObject(0);
		assertEquals("赵一鸣", changed.getString("name"));
		assertEquals("7", changed.getString("discount"));
		// The card number is unchanged by the edit.
		assertEquals("8001", changed.getString("vipNumber"));
	}

	/** Opens the first card (钱二), switches it to editing and taps delete: returns the question asked. */
	private static AlertDialog askToDeleteFirstCard(VipManage vips) {
		// Index 0 is 钱二, the newest card.
		UpdateOrDeleteVipActivity card = openCard(vips, 0);
		card.findViewById(R.id.tv_layout_title_home).performClick();
		card.findViewById(R.id.bt_delete_vip).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aCardIsDeletedAfterTheQuestion() throws Exception {
		VipManage vips = openVips("13824000034");
		AlertDialog ask = askToDeleteFirstCard(vips);
		assertEquals("确认删除该会员吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> "会员删除成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(idleUntil(() -> adapter(vips).getCount() == 1));
		assertEquals("赵一", adapter(vips).memberList.get(0).getName());
		// The server no longer holds a card for 钱二's mobile.
		assertEquals(0, stored("13700000002").length());
	}

	@Test
	public void aDeleteTheServerNeverGotIsNoSuccess() throws Exception {
		AlertDialog ask = askToDeleteFirstCard(openVips("13824000035"));
		// The server goes down after the question is shown, so only the delete request fails;
		// finally brings it back for the check below.
		LoginActivityTest.serverDown();
		try {
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(idleUntil(() -> ShadowToast.showedToast("会员删除失败")));
			// The success toast must not have appeared at any point.
			assertFalse(ShadowToast.showedToast("会员删除成功"));
		} finally {
			LoginActivityTest.serverUp();
		}
		// The card is still on the server.
		assertEquals(1, stored("13700000002").length());
	}
}
