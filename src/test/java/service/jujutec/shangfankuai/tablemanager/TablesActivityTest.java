/*
 * Drives the table-picking grid against the stub server. It logs in, creates five tables with set
 * types and statuses through ApiService, and opens TablesActivity the way a host would. It then
 * checks which tables the grid shows after a typed search, after an empty search and under two
 * radio filters. Last, it checks that tapping a cell finishes the screen. Every wait polls
 * shown(), which reads the grid's adapter as it stands at that moment.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TablesActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Returns the table ids in adapter order. A grid with no adapter yet, before its first load,
	 * gives an empty list instead of throwing, so the idleUntil polls just keep waiting.
	 */
	private static List<String> shown(TablesActivity activity) {
		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.table_grid)).getRefreshableView();
		ListAdapter a = grid.getAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			ids.add(((TableManage) a.getItem(i)).getTable_id());
		}
		return ids;
	}

	@Test
	public void waiterBrowsesTheGridByTypeAndStatusAndPicksATable() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13900000301", "pw301");
		String userId = home.getSharedPreferences("user", 0).getString("userid", "");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		// Each row is {table id, type, status}: the type goes to addTable and the status to
		// modTableStatus. For example, table 4 is type "0" with status 1, and table 5 is type "2"
		// with status 1.
		String[][] tables = { { "1", "1", "0" }, { "2", "1", "1" }, { "3", "0", "0" }, { "4", "0", "1" }, { "5", "2", "1" } };
		for (String[] t : tables) {
			ApiService.getService().addTable("4", userId, t[0], "table" + t[0], t[1], restId);
			ApiService.getService().modTableStatus(restId, t[0], userId, Integer.parseInt(t[2]));
		}
		// nothing opens this screen: the host starts it with the title extra and mode it reads
		application.tableMode = "选择桌台";
		Intent intent = new Intent(home, TablesActivity.class).putExtra("title", "选择桌台");
		TablesActivity grid = Robolectric.buildActivity(TablesActivity.class, intent).setup().get();
		assertTrue(idleUntil(() -> shown(grid).size() == 5));
		LocalCacheDbHelper cache = new LocalCacheDbHelper(grid);
		// Waits until the load has also reached the local cache, with exactly one cached entry for
		// table 5 under this restaurant, before the search below is tried.
		assertTrue(idleUntil(() -> cache.getLocalCacheNoList("5", restId) == 1));
		EditText search = grid.findViewById(R.id.table_edit_search);
		search.setText("5");
		// Typing alone narrows the grid, with no search action needed: only table 5 matches "5".
		assertEquals(Arrays.asList("5"), shown(grid));
		search.setText("");
		// An empty search action shows the toast "内容为空", and the grid goes back to all five
		// tables.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
		assertTrue(idleUntil(() -> shown(grid).size() == 5));

		grid.findViewById(R.id.radio2).performClick();
		// radio2 keeps tables 3 and 4, the two created with type "0". Adding radio02 keeps only 4,
		// the type-0 table whose status was set to 1.
		assertTrue(idleUntil(() -> shown(grid).equals(Arrays.asList("3", "4"))));
		grid.findViewById(R.id.radio02).performClick();
		assertTrue(idleUntil(() -> shown(grid).equals(Arrays.asList("4"))));

		GridView cells = ((PullToRefreshGridView) grid.findViewById(R.id.table_grid)).getRefreshableView();
		// Position 0 is table 4 under the current filters; picking it in 选择桌台 mode is expected to
		// finish the screen.
		cells.performItemClick(null, 0, 0);
		assertTrue(grid.isFinishing());
	}
}
