/*
 * Drives the dish-management screen end to end under Robolectric against StubServer. Each test
 * builds a shop through ApiService, logs in through the LoginActivityTest helpers, waits for
 * Home's sync toast and then opens DishesManageActivity from Home's tile. Checks read the same
 * data in three ways: the rows the dish adapter draws, what the server returns through
 * getDishDetail, and the device copy through DishesDao. Loads and saves finish on later messages,
 * so every wait is an idleUntil on a condition rather than a fixed idle. AppConfig's static user
 * fields are shared across tests, so teardown puts them back to 0.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

/** Dish management: the dish list, its filters, delete, batch move, add and edit. */
@RunWith(RobolectricTestRunner.class)
public class DishesManageActivityTest {

	/**
	 * Runs before each test, calling start before reset. Each test also uses its own phone number,
	 * so its shop cannot clash with another test's.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * userInfo and userType are static, and one test sets userType to 3 to act as an employee.
	 * Resetting both after every test keeps that value from leaking into the next test, even when
	 * a test fails before restoring it.
	 */
	@After
	public void owner() {
		AppConfig.userInfo = 0;
		AppConfig.userType = 0;
	}

	private static String id(String reply) throws Exception {
		return new JSONObject(reply).getJSONObject("Response").getString("id");
	}

	/**
	 * Opens a shop with the menu 热菜 (宫保鸡丁, 鱼香肉丝) and 凉菜 (拍黄瓜, 皮蛋豆腐), logs in through the login screen, waits
	 * for Home's sync and opens 菜品管理 from Home; returns the dish screen once its list shows.
	 */
	public static DishesManageActivity openDishes(String phone) throws Exception {
		// openShop's array holds the user id at 0 and the restaurant id at 1. Every ApiService
		// seeding call below needs both.
		String[] shop = LoginActivityTest.openShop(phone, "pw");
		String u = shop[0];
		String r = shop[1];
		ApiService api = ApiService.getService();
		// Categories get top orders 1 and 2, and the dishes are seeded through the API before
		// login. The test relies on Home's sync to bring them to the device, which is why it waits
		// for 同步成功 before opening the dish screen.
		api.addDishesTypeWithTopOrder("热菜", r, u, 1);
		api.addDishesTypeWithTopOrder("凉菜", r, u, 2);
		// The sixth argument is what the detail dialog later shows as the VIP price (10 for 拍黄瓜).
		// The dishes are added in the order the first test expects them listed, with 宫保鸡丁 at row
		// 0.
		api.addDishes("宫保鸡丁", "28", r, "热菜", "", "25", "1", "1", "", "1", "1", 1);
		api.addDishes("鱼香肉丝", "22", r, "热菜", "", "20", "1", "0", "", "2", "1", 1);
		api.addDishes("拍黄瓜", "12", r, "凉菜", "", "10", "1", "1", "", "3", "2", 1);
		api.addDishes("皮蛋豆腐", "14", r, "凉菜", "", "12", "0", "0", "", "4", "2", 1);
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw");
		// idleUntil returns whether the condition came true, so asserting it makes a sync that
		// never reports success fail here rather than in a later, less telling check.
		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		home.findViewById(R.id.layout_dish_manage).performClick();
		// A tile click only records the Intent; Robolectric does not start the screen. The test
		// therefore takes that Intent and builds the activity from it, keeping the extras Home put
		// on it.
		DishesManageActivity dishes = Robolectric
				.buildActivity(DishesManageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The list loads asynchronously. The adapter is null-checked before its count, so polling
		// does not throw while the screen is still fetching; the wait ends when all four seeded
		// dishes are there.
		assertTrue(idleUntil(() -> dishes.dishAdapter != null && dishes.dishAdapter.getCount() == 4));
		return dishes;
	}

	/** The row at position i of the list, as its adapter draws it. */
	private static View row(DishesManageActivity dishes, int i) {
		// The adapter is asked for a fresh view with no convertView, so each call builds the row
		// from scratch. Tests click these detached rows, so they depend on getView wiring the
		// row's own click listeners.
		return dishes.dishAdapter.getView(i, null, (ListView) dishes.findViewById(R.id.dishes_listview));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theListShowsTheMenuAndFiltersByCategoryAndSearch() throws Exception {
		DishesManageActivity dishes = openDishes("13824000001");
		// With the filter on 全部, all four dishes are listed, and row 0 is 宫保鸡丁 under 热菜 at 28.
		assertEquals("全部", dishes.classifyText.getText().toString());
		View first = row(dishes, 0);
		assertEquals("热菜", text(first, R.id.cp_text));
		assertEquals("宫保鸡丁", text(first, R.id.name_text));
		assertEquals("28", text(first, R.id.price_text));

		// the category popup lists 全部 and the two categories; 凉菜 reloads its two dishes
		dishes.findViewById(R.id.dishesclassify).performClick();
		// onItemClick is called directly with index 2, which picks 凉菜 when 全部 sits at 0 and 热菜 at
		// 1. The reload then leaves two rows.
		dishes.onItemClick(2);
		assertTrue(idleUntil(() -> dishes.dishAdapter.getCount() == 2));
		assertEquals("凉菜", dishes.classifyText.getText().toString());
		assertEquals("拍黄瓜", text(row(dishes, 0), R.id.name_text));

		// the search filters the local copy
		((EditText) dishes.findViewById(R.id.dish_search)).setText("黄瓜");
		// The search runs on the text change itself. The test checks straight after setText with
		// no idle: dishes shrinks from 2 to 1, since only 拍黄瓜 contains 黄瓜.
		assertEquals(1, dishes.dishes.size());
		assertEquals("拍黄瓜", dishes.dishes.get(0).getDish_name());

		// a row opens its detail; its photo opens large
		row(dishes, 0).performClick();
		// The detail is the latest dialog shown. Its VIP price of 10 and the 推荐 and 已上架 labels
		// come from the values seeded for 拍黄瓜 in openDishes.
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("拍黄瓜", ((TextView) detail.findViewById(R.id.dishes_detail)).getText().toString());
		assertEquals("10", ((TextView) detail.findViewById(R.id.VIPprice_detail)).getText().toString());
		assertEquals("推荐", ((TextView) detail.findViewById(R.id.istuijian)).getText().toString());
		assertEquals("已上架", ((TextView) detail.findViewById(R.id.upordown)).getText().toString());
	}

	@Test
	public void seatFeesAreLeftOffTheList() throws Exception {
		// Two 餐位费 entries, priced 2 and 5, are added on the server after the screen is open.
		// Picking 凉菜 again makes the screen fetch them along with the two real cold dishes.
		DishesManageActivity dishes = openDishes("13824000008");
		// the hall's and the rooms' seat fee, side by side in 凉菜
		for (String price : new String[] { "2", "5" }) {
			ApiService.getService().addDishes("餐位费", price, dishes.restId, "凉菜", "", price, "0", "0", "", "9", "2", 1);
		}
		dishes.findViewById(R.id.dishesclassify).performClick();
		dishes.onItemClick(2);
		// If both fees were listed the count would be 4, so waiting for fewer than 4 detects that
		// the reload happened. The exact check for 2 then proves both fees were left out.
		assertTrue(idleUntil(() -> dishes.dishAdapter.getCount() < 4));
		assertEquals(2, dishes.dishAdapter.getCount());
	}

	/** The dish the stand-in stores under this id. */
	private static JSONObject stored(String id) throws Exception {
		// getJSONObject(0) throws when can_menuinfo_list is empty, so this helper only suits
		// dishes that still exist.
		return new JSONObject(ApiService.getService().getDishDetail(id)).getJSONObject("Response")
				.getJSONArray("can_menuinfo_list").getJSONObject(0);
	}

	@Test
	public void aDishIsDeletedOnTheServerAndOnTheDevice() throws Exception {
		DishesManageActivity dishes = openDishes("13824000002");
		// dishes holds the list in display order, so index 1 is 鱼香肉丝, the second 热菜 dish. Its
		// server id is kept for the check after the delete.
		String id = String.valueOf(dishes.dishes.get(1).getId());
		row(dishes, 1).findViewById(R.id.delete_text).performClick();
		// The dialog is read from the adapter's deleteDialog field, not from ShadowDialog, so the
		// test gets exactly the confirmation this row opened. Its message names the dish, and
		// button1 confirms.
		Dialog confirm = dishes.dishAdapter.deleteDialog;
		assertEquals("鱼香肉丝", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
		confirm.findViewById(R.id.button1).performClick();
		// The toast and the shrinking of the list arrive on separate messages, so each gets its
		// own wait.
		assertTrue(idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(idleUntil(() -> dishes.dishes.size() == 3));
		// The server's answer for a deleted dish is an empty list, not an error, which is why this
		// reads the list length instead of calling stored.
		assertEquals(0, new JSONObject(ApiService.getService().getDishDetail(id)).getJSONObject("Response")
				.getJSONArray("can_menuinfo_list").length());
		// The device copy went from 4 to 3 as well, so the delete reaches both stores.
		assertEquals(3, new DishesDao().getAllDishes(dishes, dishes.restId).size());
	}

	@Test
	public void severalDishesMoveToAnotherCategoryAtOnce() throws Exception {
		DishesManageActivity dishes = openDishes("13824000003");
		String hot1 = String.valueOf(dishes.dishes.get(0).getId());
		String hot2 = String.valueOf(dishes.dishes.get(1).getId());
		// A long press switches the screen into multi-select mode, shown by the relative bar. The
		// clicks that follow toggle selection instead of opening the detail dialog, and countText
		// reports how many are picked.
		row(dishes, 0).performLongClick();
		assertEquals(View.VISIBLE, dishes.findViewById(R.id.relative).getVisibility());
		row(dishes, 0).performClick();
		row(dishes, 1).performClick();
		assertEquals("选择2", dishes.countText.getText().toString());

		dishes.findViewById(R.id.activity_choose).performClick();
		// Position 2 of the chooser list is the entry that maps to 凉菜, as the dish_btype checked
		// on the server below confirms.
		ListView categories = dishes.chooseDialog.findViewById(R.id.pop_lstview);
		categories.performItemClick(null, 2, 2);
		dishes.chooseDialog.findViewById(R.id.pop_btn_ok).performClick();
		assertTrue(idleUntil(() -> "修改分类成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("凉菜", stored(hot1).getString("dish_btype"));
		assertEquals("凉菜", stored(hot2).getString("dish_btype"));
		// Once both 热菜 dishes are moved, every dish is 凉菜, so the first dish of the reloaded list
		// shows it. The selection bar is hidden again afterwards.
		assertTrue(idleUntil(() -> "凉菜".equals(dishes.dishes.get(0).getDish_btype())));
		assertEquals(View.GONE, dishes.findViewById(R.id.relative).getVisibility());
	}

	@Test
	public void aNewDishIsSavedAndTheListReturnsWithItsCategory() throws Exception {
		DishesManageActivity dishes = openDishes("13824000004");
		dishes.findViewById(R.id.new_dishes).performClick();
		Intent add = shadowOf(dishes).getNextStartedActivity();
		// The same ChangeDishesActivity also serves edits. Here the isadd extra "save" marks it as
		// adding, while an edit is opened from a row's change_text with the dish's fields as
		// extras.
		assertEquals("save", add.getStringExtra("isadd"));
		ChangeDishesActivity form = Robolectric.buildActivity(ChangeDishesActivity.class, add).setup().get();
		form.nameEdit.setText("酸辣汤");
		form.priceEdit.setText("18");
		form.vipPriceEdit.setText("16");
		form.topOrderEdit.setText("5");
		form.introduceEdit.setText("开胃");
		// onItemClick(0) picks the form's first category, 热菜. Unlike the manage screen's popup,
		// this list has no 全部 at index 0.
		form.onItemClick(0);
		assertEquals("热菜", form.typeText.getText().toString());
		form.recommendYes.performClick();
		form.findViewById(R.id.save).performClick();

		assertTrue(idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
		Intent back = nextScreen(form);
		assertEquals(DishesManageActivity.class.getName(), back.getComponent().getClassName());
		// form.dishId holds the new dish's id after the save, so the server record can be fetched
		// by it. recommend is "1" because recommendYes was clicked.
		JSONObject dish = stored(form.dishId);
		assertEquals("酸辣汤", dish.getString("dish_name"));
		assertEquals("18", dish.getString("dish_price"));
		assertEquals("16", dish.getString("discount_price"));
		assertEquals("热菜", dish.getString("dish_btype"));
		assertEquals("1", dish.getString("recommend"));
		// The four seeded dishes plus the new one make 5 on the device.
		assertEquals(5, new DishesDao().getAllDishes(form, form.restId).size());
	}

	@Test
	public void anEditedDishIsStoredAndItsChecksSpeak() throws Exception {
		DishesManageActivity dishes = openDishes("13824000005");
		String id = String.valueOf(dishes.dishes.get(2).getId());
		row(dishes, 2).findViewById(R.id.change_text).performClick();
		Intent edit = shadowOf(dishes).getNextStartedActivity();
		assertEquals("拍黄瓜", edit.getStringExtra("name"));
		ChangeDishesActivity form = Robolectric.buildActivity(ChangeDishesActivity.class, edit).setup().get();
		assertEquals("12", form.priceEdit.getText().toString());
		assertEquals("凉菜", form.typeText.getText().toString());

		View save = form.findViewById(R.id.save);
		// Fields are emptied from the last-checked rule to the first. Each save shows only the
		// first failing rule's toast: clearing topOrder alone gives 请输入排序号, then clearing the type
		// as well reveals the type message, which is checked earlier, and so on until the empty
		// name.
		form.topOrderEdit.setText("");
		save.performClick();
		assertEquals("请输入排序号", ShadowToast.getTextOfLatestToast());
		form.typeText.setText("");
		save.performClick();
		assertEquals("请选择菜品分类", ShadowToast.getTextOfLatestToast());
		form.priceEdit.setText("");
		save.performClick();
		assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
		// This name is three runs of 一 to 十 plus one more 一, so 31 characters, one past the
		// 30-character limit the toast states.
		form.nameEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		save.performClick();
		assertEquals("菜品名字不能多于30个字符，请重新输入", ShadowToast.getTextOfLatestToast());
		form.nameEdit.setText("");
		save.performClick();
		assertEquals("菜名不能为空", ShadowToast.getTextOfLatestToast());

		form.nameEdit.setText("老醋黄瓜");
		form.priceEdit.setText("15");
		// onItemClick(1) picks the form's second category, 凉菜, the dish's original type.
		form.onItemClick(1);
		form.topOrderEdit.setText("3");
		save.performClick();
		assertTrue(idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
		Intent back = nextScreen(form);
		assertEquals(DishesManageActivity.class.getName(), back.getComponent().getClassName());
		JSONObject dish = stored(id);
		assertEquals("老醋黄瓜", dish.getString("dish_name"));
		assertEquals("15", dish.getString("dish_price"));
		assertEquals("凉菜", dish.getString("dish_btype"));
		// The device copy carries the new name too, found by a search for 老醋. The restaurant id is
		// parsed to an int because this DAO method takes one.
		assertEquals("老醋黄瓜", new DishesDao().getDishesByIdOrName(form, "老醋", -1, Integer.parseInt(form.restId)).get(0)
				.getDish_name());
	}

	@Test
	public void aDishPhotoIsUploadedAndShownAgainFromItsDownload() throws Exception {
		DishesManageActivity dishes = openDishes("13824000006");
		String id = String.valueOf(dishes.dishes.get(0).getId());
		row(dishes, 0).findViewById(R.id.change_text).performClick();
		ChangeDishesActivity form = Robolectric
				.buildActivity(ChangeDishesActivity.class, shadowOf(dishes).getNextStartedActivity()).setup().get();
		// The album pick and the crop are both faked with receiveResult. The album answers with a
		// content Uri, which makes the form start the crop action, and the crop answers with a 300
		// by 300 red bitmap in the data extra, which the form then uploads.
		form.findViewById(R.id.addimage_detail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_take_picture_by_album).performClick();
		Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(idleUntil(() -> form.uploadedIcon != null && !form.uploadedIcon.isEmpty()));
		form.findViewById(R.id.save).performClick();
		assertTrue(idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
		// The icon name returned by the upload is what the edit's save writes to dish_icon on the
		// server.
		assertEquals(form.uploadedIcon, stored(id).getString("dish_icon"));

		// the list opened again shows the photo from the stand-in's download
		DishesManageActivity again = Robolectric.buildActivity(DishesManageActivity.class, nextScreen(form)).setup().get();
		assertTrue(idleUntil(() -> again.dishAdapter != null && again.dishAdapter.getCount() == 4));
		row(again, 0).performClick();
		ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.addimage_detail);
		// The detail image loads asynchronously. Its tag records the address it was fetched from:
		// downloadUrlPrefix followed by the stored icon name.
		assertTrue(idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable));
		assertEquals(ApiService.downloadUrlPrefix + form.uploadedIcon, icon.getTag());
	}

	@Test
	public void withoutANetworkTheListComesFromTheDeviceAndChangesAreRefused() throws Exception {
		DishesManageActivity online = openDishes("13824000007");
		// userType 3 is refused at the new-dish button. It is set back to 0 straight away so the
		// offline part runs as the owner, and teardown resets it again if an assertion fails in
		// between.
		AppConfig.userType = 3;
		online.findViewById(R.id.new_dishes).performClick();
		assertEquals("员工无法新建菜品", ShadowToast.getTextOfLatestToast());
		AppConfig.userType = 0;

		ConnectivityManager network = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a list screen built without an Intent still shows all 4 dishes
		// from the device database filled by the earlier sync.
		shadowOf(network).setActiveNetworkInfo(null);
		DishesManageActivity offline = Robolectric.buildActivity(DishesManageActivity.class).setup().get();
		assertEquals(4, offline.dishAdapter.getCount());
		offline.findViewById(R.id.new_dishes).performClick();
		assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts drops the earlier 请先连接网络, so the next check proves the delete itself
		// produced it.
		ShadowToast.reset();
		row(offline, 0).findViewById(R.id.delete_text).performClick();
		offline.dishAdapter.deleteDialog.findViewById(R.id.button1).performClick();
		assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
		// The device still holds all 4 dishes, so the refused delete changed nothing locally.
		assertEquals(4, new DishesDao().getAllDishes(offline, offline.restId).size());
	}
}
