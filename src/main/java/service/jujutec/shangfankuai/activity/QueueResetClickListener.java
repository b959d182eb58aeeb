/*
 * Reset handler that zeroes the three queue counters only in offline mode (state 1); in online
 * mode it shows a toast instead.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

//重置排队按钮事件的方法
	class QueueResetClickListener implements View.OnClickListener {
		final QueueActivity activity;
		QueueResetClickListener(QueueActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if(activity.queueState == 1)
			{
				// Only the text fields change; queueinfo.xml is not written here, so the zeros are
				// stored on the next save from another handler.
				activity.queueLeftText.setText("0");
				activity.queueNowText.setText("0");
				activity.queueTotalText.setText("0");
			}else{
				Toast.makeText(activity, "联网模式自动排队，不能重排！", Toast.LENGTH_SHORT).show();
			}
		}
	}
