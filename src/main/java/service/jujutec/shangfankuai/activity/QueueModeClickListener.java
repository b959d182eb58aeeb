/*
 * Click handler that toggles queueState between 1, labelled offline queueing, and 0, labelled
 * online queueing.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

//切换排队模式按钮事件的方法
	class QueueModeClickListener implements View.OnClickListener {
		final QueueActivity activity;
		QueueModeClickListener(QueueActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Any state other than 0 is switched to 0.
			if(activity.queueState == 0)
			{
				activity.queueState = 1;
				activity.tableNameText.setText("当前排队模式为离线排队。");
			}else{
				activity.queueState = 0;
				activity.tableNameText.setText("当前排队模式为联网排队。");
			}
			
		}
	}
