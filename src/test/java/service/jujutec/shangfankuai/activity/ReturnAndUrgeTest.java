package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.placeOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.restId;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.stored;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.texts;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

import android.app.Activity;
import android.content.Intent;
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
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** Returns (退菜) and urges (催菜) from the order detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ReturnAndUrgeTest {

	private HomeActivity home;
	private String order;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in, stores an order in the kitchen and opens its detail screen from the list; then presses the button. */
	private Intent fromDetail(String phone, int button) throws Exception {
		home = PreOrderActivityTest.logIn(phone);
		order = placeOrder(restId(home), userId(home), twoDishes(restId(home)), "order_type=3&check_type=1&table_num=5");
		home.findViewById(R.id.layout_order).performClick();
		PreOrderActivity orders = Robolectric.buildActivity(PreOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		Intent open = new Intent(orders, OrderConfirmActivity.class).putExtra("order_id", order).putExtra("pay_status", "0")
				.putExtra("order_cid", PreOrderActivityTest.storedOrder(order).getString("order_cid"));
		OrderConfirmActivity detail = Robolectric.buildActivity(OrderConfirmActivity.class, open).setup().get();
		TextView sum = detail.findViewById(R.id.tv_resviden_sum);
		assertTrue(idleUntil(() -> sum.getText().length() > 0));
		detail.findViewById(button).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	private static JSONArray notices(String content) throws Exception {
		return new JSONObject(new HttpUtil().httpGet(PreOrderActivityTest.API, "Action=userNotice&cmd=search&name=催菜成功"))
				.getJSONObject("Response").getJSONArray("user_notice_list");
	}

	@Test
	public void aDishIsUrged() throws Exception {
		Intent next = fromDetail("13821000041", R.id.btn_orderconfirm_cuicai);
		ReminderActivity urge = Robolectric.buildActivity(ReminderActivity.class, next).setup().get();
		ListView list = urge.findViewById(R.id.reminder_lv);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("米饭 2.0 3 6.0 催 菜 ", texts(list.getAdapter().getView(2, null, list)));
		list.getAdapter().getView(2, null, list).findViewById(R.id.reminder_menu).performClick();
		assertTrue(idleUntil(() -> "催菜成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject notice = notices("催菜成功").getJSONObject(0);
		assertEquals("桌号:5  订单号：" + order + "催菜：菜名：米饭数量：3", notice.getString("content"));
		assertEquals(userId(home), notice.getString("create_user_id"));
	}

	@Test
	public void dishesAreReturned() throws Exception {
		Intent next = fromDetail("13821000042", R.id.btn_orderconfirm_tuicai);
		MenuLessActivity pick = Robolectric.buildActivity(MenuLessActivity.class, next).setup().get();
		pick.findViewById(R.id.btn_next).performClick();
		assertEquals("请选择退菜数量", ShadowToast.getTextOfLatestToast());
		ListView list = pick.findViewById(R.id.Lvlist);
		list.getAdapter().getView(0, null, list).findViewById(R.id.Add).performClick();
		pick.findViewById(R.id.btn_next).performClick();
		Activity confirm = Robolectric.buildActivity(MenuLessconfirm.class, shadowOf(pick).getNextStartedActivity()).setup().get();
		confirm.findViewById(R.id.btn_next).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("退菜成功")));
		assertEquals(OrderConfirmActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		assertEquals("34.0", stored(order, "total_money")); // 62 less 宫保鸡丁 28, as the app sends it
	}
}
