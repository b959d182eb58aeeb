/*
 * Robolectric tests for the single-dish components screens: the dish list, one dish's components
 * and adding a component. openSingles creates a shop with two categories, three raw materials and
 * two dishes with components. It then logs in through the login screen and waits until the
 * categories and dishes are in the local cache. From there it opens the screen from the stock
 * menu. The tests check results in the screens' adapters and toasts. They also read a dish's
 * stored subdishes string, made of id,count; entries, back from the server.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.tablemanager.StockManagerActivityTest.addStock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivity;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

/**
 * 单品成分管理 (J32 to J34): from the stock menu (started by the host) after a login through the login
 * screen, which brings the shop's categories and dishes into the local cache.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleManagerActivityTest {

	/**
	 * Set by openSingles for the test that is running, and used by the assertions to build
	 * expected subdishes strings.
	 */
	private String restId;
	private String riceId, eggId, onionId, porkId;

	/**
	 * Each test starts from a freshly reset server, so the ids recorded here belong to that test's
	 * shop.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * A shop with raw materials 大米, 鸡蛋, 葱 and two single dishes with components: 红烧肉 (热菜: 大米 2, 鸡蛋 1)
	 * and 拍黄瓜 (凉菜: 鸡蛋 3); logs in to Home and opens 单品成分管理 from the stock menu.
	 */
	private SingleManagerActivity openSingles(String phone) throws Exception {
		// openShop returns an array. Element 0 is passed to addDishesType as the third argument,
		// and element 1 is the restaurant id.
		String[] shop = LoginActivityTest.openShop(phone, "secret");
		restId = shop[1];
		ApiService.getService().addDishesType("热菜", restId, shop[0]);
		ApiService.getService().addDishesType("凉菜", restId, shop[0]);
		// Items added with type 2 are raw materials and items with type 0 are dishes, which is why
		// only 红烧肉 and 拍黄瓜 appear in the list.
		riceId = addStock(restId, "大米", "1001", "2", 50, "斤", "3", "主食");
		eggId = addStock(restId, "鸡蛋", "1002", "2", 30, "个", "0.5", "蛋类");
		onionId = addStock(restId, "葱", "1003", "2", 10, "把", "1", "蔬菜");
		porkId = addStock(restId, "红烧肉", "2001", "0", 8, "份", "15", "热菜");
		String cucumberId = addStock(restId, "拍黄瓜", "2002", "0", 6, "份", "4", "凉菜");
		// Each component is written as id,count and ends with a semicolon, including the last one.
		// 红烧肉 therefore starts as rice 2 and egg 1.
		setSubdishes(porkId, riceId + ",2;" + eggId + ",1;");
		setSubdishes(cucumberId, eggId + ",3;");

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Activity home = Robolectric.buildActivity(HomeActivity.class, LoginActivityTest.signIn(login, phone, "secret"))
				.setup().get();
		// The wait ends when both categories are in the local DishTypeDao cache, which the spinner
		// on the screen reads.
		assertTrue(idleUntil(() -> new DishTypeDao().getAll(home, Integer.parseInt(restId)).size() == 2));
		// the components' names come from the dishes that the first login's sync copies
		assertTrue(idleUntil(() -> ShadowToast.showedToast("同步成功")));
		// The stock menu is built without an Intent, and its row starts the components screen.
		Activity menu = Robolectric.buildActivity(StockManagerActivity.class).setup().get();
		menu.findViewById(R.id.tr_single_manager).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		SingleManagerActivity a = Robolectric.buildActivity(SingleManagerActivity.class, next).setup().get();
		// The list loads asynchronously. It must show exactly the two dishes, since the three raw
		// materials are not counted.
		assertTrue(idleUntil(() -> a.adapter != null && a.adapter.getCount() == 2));
		return a;
	}

	/**
	 * Writes a dish's subdishes directly on the server with an update GET, bypassing the screens.
	 */
	private static void setSubdishes(String id, String subdishes) {
		new HttpUtil().httpGet("http://api.example:8082/app_api/api", "Action=canmenuinfo&cmd=update&id=" + id
				+ "&subdishes=" + subdishes + "&test=sampleco&copyRightId=2");
	}

	private static String subdishesOf(String id) throws Exception {
		// Reads the subdishes field of the first entry in Response.can_menuinfo_list.
		String reply = new HttpUtil().httpGet("http://api.example:8082/app_api/api", "Action=canmenuinfo&cmd=get&id=" + id);
		return new JSONObject(reply).getJSONObject("Response").getJSONArray("can_menuinfo_list").getJSONObject(0)
				.getString("subdishes");
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the row of 红烧肉 and opens its components. */
	private SingleDetailActivity openPork(SingleManagerActivity a) throws Exception {
		// Row 0 must be 红烧肉, which the assertion checks before the click. The row starts the
		// detail screen for a result, and that Intent is used to build it.
		ListView list = a.findViewById(R.id.lv_look_stock);
		View row = a.adapter.getView(0, null, list);
		assertEquals("红烧肉", text(row, R.id.stock_item_name));
		row.performClick();
		ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
		return Robolectric.buildActivity(SingleDetailActivity.class, next.intent).setup().get();
	}

	/** Opens the add screen from the components of 红烧肉. */
	private AddSingleActivity openAdd(SingleDetailActivity detail) throws Exception {
		// The add button starts AddSingleActivity for a result, and that Intent is used to build
		// the add screen.
		detail.findViewById(R.id.tv_single_add).performClick();
		ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
		return Robolectric.buildActivity(AddSingleActivity.class, next.intent).setup().get();
	}

	private static void typeCode(AddSingleActivity a, String code) throws Exception {
		// setText alone does not look the code up. Calling the focus listener with hasFocus false
		// acts like leaving the field, which makes the screen fetch the material's name and unit.
		a.codeEdit.setText(code);
		a.codeEdit.getOnFocusChangeListener().onFocusChange(a.codeEdit, false);
	}

	@Test
	public void singleDishesByCategoryAndSearch() throws Exception {
		SingleManagerActivity a = openSingles("13800002321");
		Spinner categories = a.findViewById(R.id.sp_look_stock_item);
		// The spinner holds 全部 followed by the two categories, three entries in all.
		assertEquals(3, categories.getAdapter().getCount());
		assertEquals("全部", categories.getAdapter().getItem(0));
		ListView list = a.findViewById(R.id.lv_look_stock);
		assertEquals("拍黄瓜", text(a.adapter.getView(1, null, list), R.id.stock_item_name));

		// the category label 凉菜
		int cold = categories.getAdapter().getItem(1).equals("凉菜") ? 1 : 2;
		// The order of the two categories is not fixed, so the test picks whichever position holds
		// 凉菜.
		categories.setSelection(cold);
		assertTrue(idleUntil(() -> a.adapter.getCount() == 1));
		assertEquals("拍黄瓜", a.adapter.dataList.get(0).dish_name);

		categories.setSelection(0);
		assertTrue(idleUntil(() -> a.adapter.getCount() == 2));
		((EditText) a.findViewById(R.id.et_dish_name)).setText("2001");
		a.findViewById(R.id.btn_search_dish).performClick();
		assertEquals(1, a.adapter.getCount());
		assertEquals("红烧肉", a.adapter.dataList.get(0).dish_name);
	}

	@Test
	public void singleSearchChecks() throws Exception {
		SingleManagerActivity a = openSingles("13800002322");
		// An empty search box gives the empty-input toast, and an unknown code gives the no-dish
		// toast.
		a.findViewById(R.id.btn_search_dish).performClick();
		assertEquals("菜品或代码不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_dish_name)).setText("9999");
		a.findViewById(R.id.btn_search_dish).performClick();
		assertEquals("没有此菜品!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void componentsOfADish() throws Exception {
		// The components are listed in their stored order, rice then egg, each with the count
		// written in its subdishes entry.
		SingleDetailActivity detail = openPork(openSingles("13800002323"));
		ListView list = detail.findViewById(R.id.lv_single_detail);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("大米", text(first, R.id.sub_item_name));
		assertEquals("2", text(first, R.id.sub_item_num));
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("鸡蛋", text(second, R.id.sub_item_name));
		assertEquals("1", text(second, R.id.sub_item_num));
	}

	@Test
	public void addingAComponentStoresItOnTheDish() throws Exception {
		SingleManagerActivity manager = openSingles("13800002324");
		SingleDetailActivity detail = openPork(manager);
		AddSingleActivity add = openAdd(detail);
		// Code 1003 fills in 葱 with unit 把 once the lookup returns.
		typeCode(add, "1003");
		assertTrue(idleUntil(() -> "葱".equals(add.nameEdit.getText().toString())));
		assertEquals("把", add.unitEdit.getText().toString());
		EditText num = add.findViewById(R.id.et_add_single_num);
		num.setText("1");
		// The plus button raises the count by one, here from 1 to 2.
		add.findViewById(R.id.iv_add_single).performClick();
		assertEquals("2", num.getText().toString());
		add.findViewById(R.id.btn_add_single).performClick();
		assertTrue(idleUntil(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast())));
		// The add screen returns result code 1000. The new component is appended to the end of the
		// stored string, here onion with count 2.
		assertEquals(1000, shadowOf(add).getResultCode());
		assertEquals(riceId + ",2;" + eggId + ",1;" + onionId + ",2;", subdishesOf(porkId));

		// the components screen closes with RESULT_OK and the list reloads
		shadowOf(detail).receiveResult(new Intent(detail, AddSingleActivity.class), 1000, null);
		// The detail screen receives the 1000 result and is expected to finish with RESULT_OK.
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void addComponentChecks() throws Exception {
		// The checks run in this order. An empty code or name is refused first. Then a typed code
		// and name that were never looked up report 未查询到原料. Then egg, already a component of 红烧肉,
		// is refused as a duplicate.
		AddSingleActivity add = openAdd(openPork(openSingles("13800002325")));
		add.findViewById(R.id.btn_add_single).performClick();
		assertEquals("原料或编码不能为空!", ShadowToast.getTextOfLatestToast());
		add.codeEdit.setText("1009");
		add.nameEdit.setText("香菜");
		add.findViewById(R.id.btn_add_single).performClick();
		assertEquals("未查询到原料!", ShadowToast.getTextOfLatestToast());
		typeCode(add, "1002");
		assertTrue(idleUntil(() -> "鸡蛋".equals(add.nameEdit.getText().toString())));
		((EditText) add.findViewById(R.id.et_add_single_num)).setText("1");
		add.findViewById(R.id.btn_add_single).performClick();
		assertEquals("此原料已添加过!", ShadowToast.getTextOfLatestToast());
	}
}
