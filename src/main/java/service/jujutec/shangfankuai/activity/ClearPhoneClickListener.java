/*
 * Click handler that empties the queue screen's phone field; no counter or other field is changed.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

//////////////////点击 关闭和制空电话按钮事件的方法////////////////////
	class ClearPhoneClickListener implements View.OnClickListener {
		final QueueActivity activity;
		ClearPhoneClickListener(QueueActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.phoneEdit.setText("");
			
		}
	}
