/*
 * Checks the local order cache on Robolectric's application context, with no server. An order
 * added through CanOrderDao can be found by its order id and appears as the only unsynced order.
 * Once setSynStatus marks it 1, the unsynced list is empty.
 */
package service.jujutec.shangfankuai.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.jujutec.shangfankuai.daobean.CanOrder2;

/** The local order cache: an order taken offline waits for upload until it is marked synced. */
@RunWith(RobolectricTestRunner.class)
public class CanOrderDaoTest {

	@Test
	public void offlineOrderWaitsForUploadUntilSynced() {
		Context context = RuntimeEnvironment.getApplication();
		CanOrderDao dao = new CanOrderDao();
		String time = "2026-12-17 12:00:00";
		// addOrder returns the local id, which getLidById must give back for order id 9001.
		int lid = dao.addOrder(context, "9001", 7, 3, time, time, 4, "0", 12, "", "服务员3", "", 4, 1,
				time, time, 0, 0, 0, 0, "店");

		assertEquals(lid, dao.getLidById(context, "9001"));
		List<CanOrder2> waiting = dao.getCanOrderNotSyned(context);
		assertEquals(1, waiting.size());
		assertEquals("9001", waiting.get(0).getOrder_id());
		assertEquals("12", waiting.get(0).getTable_num());
		assertEquals(4, waiting.get(0).getPerson_num());

		// setSynStatus takes the order id as the int 9001, matching the string id used at insert.
		assertTrue(dao.setSynStatus(context, 9001, 1));
		assertTrue(dao.getCanOrderNotSyned(context).isEmpty());
	}
}
