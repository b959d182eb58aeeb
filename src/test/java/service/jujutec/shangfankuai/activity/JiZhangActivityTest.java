/*
 * Tests the expense book against the stub server. Each test clears the shared shopId and userId
 * and logs an owner in, so Home's restaurant load sets shopId again. It then builds
 * JiZhangActivity and checks creating, listing and deleting bills and loading more pages,
 * including loads made while requests go to an unreachable port. createBill drives the form dialog
 * and its item popup and waits for the success toast. accountList is read directly to count and
 * compare the loaded bills.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

/** The expense book (X2): nothing opens it, the host starts it after a login. */
@RunWith(RobolectricTestRunner.class)
public class JiZhangActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		// Reset clears bills from earlier tests, so list sizes start from what each test seeds.
		StubServer.reset();
	}

	/** Opens the bill form, picks the item at index item, types the amount and remark and saves. */
	private void createBill(JiZhangActivity book, int item, String money, String remark) throws Exception {
		// The form is a dialog, while the item popup belongs to the activity, so the item is
		// chosen through book.popupWindow by its position.
		book.findViewById(R.id.create_zhangdan).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.select_protect_create_jizhng).performClick();
		((ListView) book.popupWindow.getContentView()).performItemClick(null, item, item);
		((EditText) form.findViewById(R.id.input_money_create_jizhng)).setText(money);
		((EditText) form.findViewById(R.id.input_remark_create_jizhng)).setText(remark);
		form.findViewById(R.id.save_create_jizhng).performClick();
		// Waiting for the toast keeps the next step from running before the save has answered.
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("新帐单创建成功！")));
	}

	@Test
	public void billsAreCreatedListedAndDeleted() throws Exception {
		// as on a fresh start: Home's restaurant load sets the shop id anew, and no print has left text in userId
		application.shopId = null;
		application.userId = null;
		LoginActivityTest.logInToHome("13800001981", "pw19");
		// Waiting for shopId ties the bills below to the shop this login set.
		LoginActivityTest.idleUntil(() -> application.shopId != null);
		JiZhangActivity book = Robolectric.buildActivity(JiZhangActivity.class).setup().get();
		createBill(book, 0, "35.5", "三月水费");
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() == 1));
		createBill(book, 3, "3000", "房租");
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() == 2));

		// the code's create call carries the filters, not the form's item, amount or remark: the stand-in keeps what arrives
		int second = book.accountList.get(0).getId() > book.accountList.get(1).getId() ? 0 : 1;
		int kept = book.accountList.get(1 - second).getId();
		ListView list = book.findViewById(R.id.jizhang_listview);
		list.performItemClick(null, second + 1, second + 1);
		Dialog detail = ShadowDialog.getLatestDialog();
		// The item name is checked as the server stored it.
		assertEquals("水费", ((TextView) detail.findViewById(R.id.show_jizhang_item_name)).getText().toString());
		detail.findViewById(R.id.detail_delete).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("删除帐单成功！")));
		// Deleting reloads the list to one bill, and the one left must be the first bill.
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() == 1));
		assertEquals(kept, book.accountList.get(0).getId());
	}

	@Test
	public void aLoadMoreTheServerNeverAnsweredStopsItsIndicator() throws Exception {
		application.shopId = null;
		application.userId = null;
		LoginActivityTest.logInToHome("13800001982", "pw19");
		LoginActivityTest.idleUntil(() -> application.shopId != null);
		for (int i = 0; i < 12; i++) { // a full page, so the list offers 查看更多; sent as the screen's create call sends it
			ApiService.getService().getAccount(application.shopId, "0", application.userId, 999, null, null, "", "", 1, 12, 4, "");
		}
		JiZhangActivity book = Robolectric.buildActivity(JiZhangActivity.class).setup().get();
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() == 12));
		ListView list = book.findViewById(R.id.jizhang_listview);
		// The last adapter row is the 查看更多 footer; its first child is the text the load-more click
		// changes while loading.
		TextView more = (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		// With requests blocked, the failed load is expected to put 查看更多 back instead of leaving a
		// loading label.
		LoginActivityTest.serverDown();
		try {
			more.performClick();
			assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("获取账单信息失败！")));
			assertEquals("查看更多", more.getText().toString());
		} finally {
			// Proxy properties are JVM-wide, so they are cleared in finally to keep later tests
			// off the dead port even if an assertion fails.
			LoginActivityTest.serverUp();
		}
	}

	@Test
	public void aBillSavedAfterLoadingMoreIsListedWithoutDuplicates() throws Exception {
		application.shopId = null;
		application.userId = null;
		LoginActivityTest.logInToHome("13800001983", "pw19");
		LoginActivityTest.idleUntil(() -> application.shopId != null);
		for (int i = 0; i < 13; i++) { // one more than a page
			ApiService.getService().getAccount(application.shopId, "0", application.userId, 999, null, null, "", "", 1, 12, 4, "");
		}
		JiZhangActivity book = Robolectric.buildActivity(JiZhangActivity.class).setup().get();
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() == 12));
		// onLoadMore is called directly instead of through the footer, loading page two with the
		// thirteenth bill.
		book.onLoadMore();
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() == 13));
		createBill(book, 1, "80", "电费");
		// Saving reloads the list, so its size moves off thirteen; after that, each id must appear
		// only once.
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() != 13)); // the list is loaded again
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < book.accountList.size(); i++) {
			assertTrue("twice: " + book.accountList.get(i).getId(), ids.add(book.accountList.get(i).getId()));
		}
	}

	@Test
	public void aLoadMoreTriedAgainAfterAFailureShowsTheNextPage() throws Exception {
		application.shopId = null;
		application.userId = null;
		LoginActivityTest.logInToHome("13800001984", "pw19");
		LoginActivityTest.idleUntil(() -> application.shopId != null);
		for (int i = 0; i < 13; i++) { // one more than a page
			ApiService.getService().getAccount(application.shopId, "0", application.userId, 999, null, null, "", "", 1, 12, 4, "");
		}
		JiZhangActivity book = Robolectric.buildActivity(JiZhangActivity.class).setup().get();
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() == 12));
		LoginActivityTest.serverDown();
		try {
			// The failed attempt must not advance the page, so the retry after serverUp still
			// loads page two and reaches thirteen bills.
			book.onLoadMore();
			assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("获取账单信息失败！")));
		} finally {
			LoginActivityTest.serverUp();
		}
		book.onLoadMore();
		assertTrue(LoginActivityTest.idleUntil(() -> book.accountList.size() == 13));
	}
}
