/*
 * Click handler that closes the queue screen by finishing its activity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

//////////////////点击 关闭和制空电话按钮事件的方法////////////////////
	class FinishClickListener2 implements View.OnClickListener {
		final QueueActivity activity;
		FinishClickListener2(QueueActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
