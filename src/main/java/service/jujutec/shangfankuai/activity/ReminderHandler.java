/*
 * Handles messages on the looper of the thread that created it. Message what 1 becomes a long
 * "催菜成功" toast on the reminder activity, and every other code is ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 *  催菜结果消息处理
 */
class ReminderHandler extends Handler{
	
	private final ReminderActivity activity;
	
	ReminderHandler(ReminderActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Toast.makeText(activity, "催菜成功", Toast.LENGTH_LONG).show();
				break;
	
			default:
				break;
		}
	}
	
}
