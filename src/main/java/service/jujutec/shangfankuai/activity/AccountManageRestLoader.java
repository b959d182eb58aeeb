/*
 * Loads the merchant list for the rest_id saved in the "user" preferences and hands its first
 * entry to the AccountManage handler. It posts that entry as message 291, so the work can run off
 * the main thread while the handler does any UI updates.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.query.OrderQuery;

class AccountManageRestLoader implements Runnable {
	AccountManageRestLoader(AccountManage accountManage){
		this.accountManage = accountManage;
	}
	final AccountManage accountManage;
	public void run() {
		// If "rest_id" was never saved, getString returns null and that null is passed on to the
		// query.
		List<RestInfo> restList = OrderQuery.getRestList(accountManage.getSharedPreferences("user", Context.MODE_PRIVATE).getString("rest_id", null));// 加载商户
		
		// An empty or null result sends nothing, so the handler never sees message 291 and the
		// screen keeps its current state.
		if (null != restList && restList.size() > 0) {
			Message message=accountManage.handler.obtainMessage(291, restList.get(0));
			accountManage.handler.sendMessage(message);
		}
	}
}
