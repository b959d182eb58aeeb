/*
 * Fetches user info for userId_ in the background and parses it into bookActivity.cartItems. It
 * then posts 10003 so the UI handler can use the result. Any exception is printed and no message
 * is sent.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class UserInfoThread extends Thread {

	final BookActivity bookActivity;

	UserInfoThread(BookActivity bookActivity) {
		this.bookActivity = bookActivity;
	}

	@Override
	public void run() {
		ApiService apiService = ApiService.getService();
		try {
			String s = apiService.getUserInfo(bookActivity.userId_);
			// cartItems is assigned before the message is sent, so the handler sees the parsed
			// data.
			bookActivity.cartItems = OrderDataParser.getUserInfo(s);
			Message uiMsg = Message.obtain();
			uiMsg.what = 10003;
			bookActivity.uiHandler.sendMessage(uiMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
