/*
 * Call-next handler for the queue counters: when at least one party is waiting it moves one from
 * the remaining count to the current number, then saves the mode and all three counters to
 * queueinfo.xml.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

// 叫号按钮事件的方法：剩余减一，当前号加一
	class QueueDecrementClickListener implements View.OnClickListener {
		final QueueActivity activity;
		QueueDecrementClickListener(QueueActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Nothing happens when remaining is 0; with remaining 3 and current 5 the fields
			// become 2 and 6.
			if(Integer.parseInt(activity.queueLeftText.getText().toString()) - 1 >= 0)
			{
				int trueNow = (Integer.parseInt(activity.queueLeftText.getText().toString()) -1);
				activity.queueLeftText.setText(String.valueOf(trueNow));
				trueNow = Integer.parseInt(activity.queueNowText.getText().toString());
				activity.queueNowText.setText(String.valueOf(trueNow+1));
				QueueXmlHelper helper = new QueueXmlHelper(activity);
				try {
				// The saved values are read back from the text fields just updated, with the
				// current queueState.
				helper.queueXml(activity.queueState,
						Integer.parseInt(activity.queueNowText.getText().toString()),
						Integer.parseInt(activity.queueTotalText.getText().toString()),
						Integer.parseInt(activity.queueLeftText.getText().toString()));
			} catch (IOException e) {
				// A failed write only shows a toast; the screen keeps the new numbers.
				Toast.makeText(activity, "排队信息保存失败", Toast.LENGTH_SHORT).show();
			}
			}
			
		}
	}
