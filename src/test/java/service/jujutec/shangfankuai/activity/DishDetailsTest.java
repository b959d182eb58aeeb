/*
 * Exercises the dish details screen and the screens it opens against the stub server. A helper
 * logs in with a seeded menu, opens dish 2 with an empty selection and waits until its name
 * appears. The tests then check the price and comments, comment paging, posting a rated comment
 * with two photos, and an order search reached from the search button. Comments are seeded and
 * read back through ApiService, so what the screen shows is compared with what the server stores.
 * The restId field is set by the helper and later names the saved selection file.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivityTest;
import stubserver.StubServer;

/** A dish's details and comments (X3, host-started) and commenting on it with photos (X4). */
@RunWith(RobolectricTestRunner.class)
public class DishDetailsTest {

	/**
	 * Set by details() from the user preferences; the selection file checked after the add click
	 * is named after it.
	 */
	private String restId;

	@Before
	public void startServer() {
		StubServer.start();
		// Reset clears comments and orders left by earlier tests, so counts such as exactly one or
		// four comments hold.
		StubServer.reset();
	}

	/** Logs in with a menu and starts the details of 宫保鸡丁 (dish 2) with an empty saved selection. */
	private DishDetails details(String phone) throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu(phone);
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		// An empty selection is passed so the first add click succeeds and the second is refused
		// as a duplicate.
		Intent intent = new Intent(home, DishDetails.class).putExtra("dish_id", "2").putExtra("rest_id", restId)
				.putParcelableArrayListExtra("selectedlist", new ArrayList<BooK>());
		DishDetails details = Robolectric.buildActivity(DishDetails.class, intent).setup().get();
		TextView name = details.findViewById(R.id.dishdetail_name);
		// Waiting on the name only shows the dish lookup has returned; comments may still be
		// loading, so tests wait on them separately.
		LoginActivityTest.idleUntil(() -> "宫保鸡丁".equals(name.getText().toString()));
		return details;
	}

	/** The comments the stand-in holds for dish 2. */
	private JSONArray comments() throws Exception {
		// Reads page 1 of dish 2's comments straight from the server; in the photo test the new
		// comment is the only one, so index 0 is it.
		return new JSONObject(ApiService.getService().getDishCom("2", 1)).getJSONObject("Response").getJSONArray("dish_comment_list");
	}

	@Test
	public void showsTheDishAndItsCommentsAndSavesTheSelection() throws Exception {
		// Seeded before the screen opens so its first comment load finds it.
		ApiService.getService().sendDishCom("0", "2", "1", "很好吃", 5f, "");
		DishDetails details = details("13800001991");
		// replace drops a trailing .0, so the check holds whether the price text reads ￥32 or
		// ￥32.0.
		assertEquals("￥32", ((TextView) details.findViewById(R.id.dishdetail_price)).getText().toString().replace(".0", ""));
		assertTrue(LoginActivityTest.idleUntil(() -> details.comments.size() == 1));
		assertEquals("很好吃", details.comments.get(0).getComment());

		// The first click writes the selection to restId.xml in the app's files directory; the
		// second finds the dish already there and only shows a toast.
		details.findViewById(R.id.addtoselectedlist).performClick();
		assertTrue(new File(details.getFilesDir(), restId + ".xml").exists());
		details.findViewById(R.id.addtoselectedlist).performClick();
		assertTrue(ShadowToast.showedToast("您已添加该菜品"));
	}

	@Test
	public void moreCommentsAreTheDishsOwn() throws Exception {
		// Comments on dishes 1 and 2 are interleaved, so the counts below also check that only
		// dish 2's comments are loaded.
		for (int n = 1; n <= 4; n++) {
			ApiService.getService().sendDishCom("0", "1", "1", "鱼香" + n, 4f, "");
			ApiService.getService().sendDishCom("0", "2", "1", "宫保" + n, 5f, "");
		}
		DishDetails details = details("13800001994");
		assertEquals(3, details.comments.size());
		// 查看更多 under the comments loads the next page of 宫保鸡丁's comments (three a page, newest first)
		ListView list = details.findViewById(R.id.dishcomlistview);
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// Four dish-2 comments at three a page: the second page adds one, giving four, and 宫保1,
		// the oldest, lands at index 3.
		assertTrue(LoginActivityTest.idleUntil(() -> details.comments.size() > 3));
		assertEquals(4, details.comments.size());
		View row = details.commentAdapter.getView(3, null, list);
		assertEquals("宫保1", ((TextView) row.findViewById(R.id.restcomment_comment)).getText().toString());
	}

	@Test
	public void commentsOnTheDishWithPhotos() throws Exception {
		DishDetails details = details("13800001992");
		details.findViewById(R.id.mydishcom).performClick();
		// The click only records the start of MyDishCom; the test builds that activity from the
		// recorded Intent so it gets the same extras.
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(MyDishCom.class.getName(), intent.getComponent().getClassName());
		MyDishCom comment = Robolectric.buildActivity(MyDishCom.class, intent).setup().get();
		// two photos, as the camera leaves them in temp1.jpg and temp2.jpg
		for (int n = 1; n <= 2; n++) {
			// The files go to external storage, where the comment screen takes the camera's
			// output; a small 40×30 JPEG is enough to upload.
			try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp" + n + ".jpg"))) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
		}
		((RatingBar) comment.findViewById(R.id.dishcom_ratingBar_total)).setRating(4f);
		((EditText) comment.findViewById(R.id.dishcom_comment)).setText("辣得正好");
		// Submitting sends the rating, text and both photos; the success toast shows the server
		// has answered.
		comment.findViewById(R.id.dishcom_button).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("评论成功")));
		JSONObject stored = comments().getJSONObject(0);
		assertEquals("辣得正好", stored.getString("comment"));
		// picture holds the uploaded names joined by commas, so two parts means both photos were
		// sent.
		assertEquals(2, stored.getString("picture").split(",").length);
		// After a successful post the screen deletes the temporary camera file.
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "temp1.jpg").exists());
	}

	@Test
	public void theSearchFromTheDishFindsOrdersByNumber() throws Exception {
		DishDetails details = details("13800001993");
		// A separate HomeActivity is built only to place orders through the ordering helper;
		// placeOrder returns the first order's id.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		String first = service.jujutec.shangfankuai.tablemanager.NextOrderDishesActivityTest.placeOrder(home, "鱼香肉丝", 1);
		service.jujutec.shangfankuai.tablemanager.NextOrderDishesActivityTest.placeOrder(home, "拍黄瓜", 2);
		details.findViewById(R.id.btn_search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		EditText text = search.findViewById(R.id.search_content);
		// With the field empty, the search is refused with a toast before any result is shown.
		search.findViewById(R.id.order_search).performClick();
		assertTrue(ShadowToast.showedToast("请输入搜索内容"));
		// A number that matches no order ends in the no-orders toast once the search returns.
		text.setText("999999");
		search.findViewById(R.id.order_search).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("没有订单")));

		// Searching by the first order's stored order_cid must list exactly one row, so the second
		// order is not matched.
		text.setText(service.jujutec.shangfankuai.tablemanager.NextOrderDishesActivityTest.stored(first, false).getString("order_cid"));
		search.findViewById(R.id.order_search).performClick();
		android.widget.ListView list = search.findViewById(R.id.search_listview);
		assertTrue(LoginActivityTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(OrderConfirm.class.getName(), open.getComponent().getClassName());
		// The row click opens OrderConfirm with the order id, not the order_cid that was searched.
		assertEquals(first, open.getStringExtra("order_id"));
	}
}
