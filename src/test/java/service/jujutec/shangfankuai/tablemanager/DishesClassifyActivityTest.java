/*
 * Tests the dish category screen against the stub server, reached as a user would reach it.
 * DishesManageActivityTest.openDishes opens dish management for a fresh phone, new_dishes opens
 * ChangeDishesActivity, and that screen's manage button starts DishesClassifyActivity for a
 * result. Each test reads the outcome in up to three places: the screen's adapter and dishTypes,
 * the server's category list through stored(), and the local DishTypeDao or DishesDao tables. The
 * last test builds DishesChangeClassActivity directly and checks that a rename also moves the
 * category's dishes.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

/** Dish categories: the list reached from the dish form, add, edit, delete, and the rename that moves their dishes. */
@RunWith(RobolectricTestRunner.class)
public class DishesClassifyActivityTest {

	/**
	 * Set by openForm. openCategories clicks on this form, so openForm must run first in each
	 * test.
	 */
	private ChangeDishesActivity form;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	@After
	public void noReload() {
		// application.payMchId is static, so it is cleared after each test to keep its value from
		// reaching the next test.
		application.payMchId = "";
	}

	/** Home → 菜品管理 → 新建: the dish form, with the categories 热菜 and 凉菜. */
	private void openForm(String phone) throws Exception {
		DishesManageActivity dishes = DishesManageActivityTest.openDishes(phone);
		dishes.findViewById(R.id.new_dishes).performClick();
		// The form is built from the intent that dish management actually started, so it gets that
		// screen's extras.
		form = Robolectric.buildActivity(ChangeDishesActivity.class, shadowOf(dishes).getNextStartedActivity()).setup()
				.get();
	}

	/** The form's 管理: the category screen, once its list of the given size shows. */
	private DishesClassifyActivity openCategories(int count) throws Exception {
		form.findViewById(R.id.manage).performClick();
		ShadowActivity.IntentForResult manage = shadowOf(form).getNextStartedActivityForResult();
		// The form must start the category screen with request code 10005. The same intent is then
		// replayed to build that screen.
		assertEquals(10005, manage.requestCode);
		DishesClassifyActivity categories = Robolectric.buildActivity(DishesClassifyActivity.class, manage.intent)
				.setup().get();
		// The categories load in the background, so the helper waits until the adapter exists and
		// reaches the expected count.
		assertTrue(idleUntil(() -> categories.adapter != null && categories.adapter.getCount() == count));
		return categories;
	}

	private static View row(DishesClassifyActivity categories, int i) {
		// Builds a fresh row view from the adapter with no view to recycle, so each call reads the
		// current data.
		return categories.adapter.getView(i, null, (ListView) categories.findViewById(R.id.dishes_listview));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static JSONArray stored(String restId) throws Exception {
		// Returns the server's categories for the restaurant, in the order the server gives them.
		return new JSONObject(ApiService.getService().getDishtypeById(restId)).getJSONObject("Response")
				.getJSONArray("can_menu_type_list");
	}

	@Test
	public void theCategoriesAreListedAndTheDishFormReloadsThem() throws Exception {
		openForm("13824000011");
		assertEquals(2, form.typeNames.size());
		// a category added elsewhere shows in the list, reaches the device, and back hands it to the form
		ApiService.getService().addDishesTypeWithTopOrder("汤类", form.restId,
				form.getSharedPreferences("user", 0).getString("userid", ""), 3);
		DishesClassifyActivity categories = openCategories(3);
		assertEquals("热菜", text(row(categories, 0), R.id.caiping));
		assertEquals("1", text(row(categories, 0), R.id.id));
		assertEquals("凉菜", text(row(categories, 1), R.id.caiping));
		assertEquals("汤类", text(row(categories, 2), R.id.caiping));
		assertEquals("3", text(row(categories, 2), R.id.id));
		// The local category table for this restaurant must also reach three rows.
		assertTrue(idleUntil(() -> new DishTypeDao().getAll(categories, Integer.parseInt(categories.restId)).size() == 3));
		categories.findViewById(R.id.service_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
		// Robolectric does not pass a result between separately built activities, so the test
		// hands RESULT_OK to the form itself. The form then reloads its categories and lists 汤类
		// last.
		shadowOf(form).receiveResult(new Intent(form, DishesClassifyActivity.class), Activity.RESULT_OK, new Intent());
		assertEquals(3, form.typeNames.size());
		assertEquals("汤类", form.typeNames.get(2));
	}

	@Test
	public void aCategoryIsAddedAfterItsChecks() throws Exception {
		openForm("13824000012");
		DishesClassifyActivity categories = openCategories(2);
		categories.findViewById(R.id.new_diehes).performClick();
		View sure = categories.dialog.findViewById(R.id.button_sure);
		EditText name = categories.dialog.findViewById(R.id.classify);
		EditText order = categories.dialog.findViewById(R.id.dish_toporder);
		// The checks run in this order: empty name, then a name of 16 characters (the limit is
		// 15), then a missing sort number. Each click shows only the first failure.
		sure.performClick();
		assertEquals("请输入菜品名称", ShadowToast.getTextOfLatestToast());
		name.setText("一二三四五六七八九十一二三四五六");
		sure.performClick();
		assertEquals("菜品名字不得多于15个字符，请重新输入", ShadowToast.getTextOfLatestToast());
		name.setText("主食");
		sure.performClick();
		assertEquals("请输入排序号", ShadowToast.getTextOfLatestToast());
		order.setText("4");
		sure.performClick();
		assertTrue(idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(idleUntil(() -> categories.dishTypes.size() == 3));
		assertEquals("主食", text(row(categories, 2), R.id.caiping));
		// The new category is third both on screen and on the server, and it keeps the sort number
		// that was typed in.
		JSONObject added = stored(categories.restId).getJSONObject(2);
		assertEquals("主食", added.getString("btype_name"));
		assertEquals("4", added.getString("toporder"));
	}

	@Test
	public void aCategoryIsRenamedAndReordered() throws Exception {
		openForm("13824000013");
		DishesClassifyActivity categories = openCategories(2);
		// The edit dialog opens filled with the row's current name.
		row(categories, 1).findViewById(R.id.change_text).performClick();
		EditText name = categories.dialog.findViewById(R.id.classify);
		assertEquals("凉菜", name.getText().toString());
		name.setText("冷盘");
		((EditText) categories.dialog.findViewById(R.id.dish_toporder)).setText("0");
		categories.dialog.findViewById(R.id.button_sure).performClick();
		assertTrue(idleUntil(() -> "更改分类成功".equals(ShadowToast.getTextOfLatestToast())));
		// Sort number 0 moves the renamed category to the front, both in dishTypes and on the
		// server.
		assertTrue(idleUntil(() -> "冷盘".equals(categories.dishTypes.get(0).getBtype_name())));
		JSONObject first = stored(categories.restId).getJSONObject(0);
		assertEquals("冷盘", first.getString("btype_name"));
		assertEquals("0", first.getString("toporder"));
	}

	@Test
	public void aCategoryIsDeletedAfterTheQuestion() throws Exception {
		openForm("13824000014");
		DishesClassifyActivity categories = openCategories(2);
		row(categories, 0).findViewById(R.id.delete_text).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要删除吗？", shadowOf(ask).getTitle().toString());
		// The category is removed only after the dialog's positive button is tapped. Deleting 热菜
		// leaves 凉菜 alone, locally and on the server.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(idleUntil(() -> categories.dishTypes.size() == 1));
		assertEquals("凉菜", categories.dishTypes.get(0).getBtype_name());
		assertEquals(1, stored(categories.restId).length());
	}

	@Test
	public void aRenamedCategoryTakesItsDishesAlong() throws Exception {
		openForm("13824000015");
		DishesClassifyActivity categories = openCategories(2);
		// The id of 热菜, the first category, which the rename screen receives as its id extra.
		String hotId = String.valueOf(categories.dishTypes.get(0).getId());
		// nothing in the program opens this screen: the host starts it with the extras its code reads
		Intent rename = new Intent(categories, DishesChangeClassActivity.class).putExtra("name", "热菜")
				.putExtra("res_id", categories.restId).putExtra("id", hotId);
		DishesChangeClassActivity screen = Robolectric.buildActivity(DishesChangeClassActivity.class, rename).setup().get();
		EditText name = screen.findViewById(R.id.classify);
		assertEquals("热菜", name.getText().toString());
		View sure = screen.findViewById(R.id.button_sure);
		// The checks follow the same order as the add dialog: empty, then 16 characters, then a
		// valid name.
		name.setText("");
		sure.performClick();
		assertEquals("请输入分类", ShadowToast.getTextOfLatestToast());
		name.setText("一二三四五六七八九十一二三四五六");
		sure.performClick();
		assertEquals("菜品分类名称不得多于15个字符，请重新输入", ShadowToast.getTextOfLatestToast());
		// The string holds one backslash between the two words. What is stored shows a slash in
		// its place.
		name.setText("炒菜\\小炒");
		sure.performClick();
		assertTrue(idleUntil(() -> "修改分类成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(screen.isFinishing());
		assertEquals("炒菜/小炒", stored(screen.restId).getJSONObject(0).getString("btype_name"));
		ApiService api = ApiService.getService();
		// The restaurant's first two dishes on the server now carry the new category name, and the
		// local dish table holds both of them under it.
		JSONArray moved = new JSONObject(api.getDishes(screen.restId, 15, 1, "")).getJSONObject("Response")
				.getJSONArray("can_menuinfo_list");
		assertEquals("炒菜/小炒", moved.getJSONObject(0).getString("dish_btype"));
		assertEquals("炒菜/小炒", moved.getJSONObject(1).getString("dish_btype"));
		assertEquals(2, new DishesDao().getDishesByTypeName(screen, "炒菜/小炒", Integer.parseInt(screen.restId)).size());
	}
}
