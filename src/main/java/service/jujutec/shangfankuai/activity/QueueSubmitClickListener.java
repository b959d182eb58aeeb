/*
 * Submit handler for taking a queue number. It requires a phone number and a party size first. In
 * online mode (state 0) it posts a reservation stamped with the current time, asks for the queue
 * number of the order and shows that number as the total; in any other state it counts locally.
 * Both paths add one to the remaining count and save the mode and all counters through
 * QueueXmlHelper.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/////////////用来提交的方法/////////////
	class QueueSubmitClickListener implements View.OnClickListener {
		final QueueActivity activity;
		QueueSubmitClickListener(QueueActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if(activity.phoneEdit.getText().length()==0)
			{
				Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else if(activity.personNumEdit.getText().length()==0){
				Toast.makeText(activity, "请输入人数", Toast.LENGTH_SHORT).show();
			}else if(activity.queueState == 0){
				// The timestamp has the form yyyy-MM-dd HH:mm:ss in the device's default time
				// zone.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String date = formatter.format(curDate);
				int ret = activity.sendPreOrder(activity.userId, activity.restId, date, activity.personNumEdit.getText().toString(), "0", activity.phoneEdit.getText().toString(), "取号预订,先生", "", "0", "0");
				// A non-zero result from either request leaves the counters and the file
				// unchanged.
				if(ret == 0)
				{
					ret = activity.getQueueNumber(activity.orderId);
					if(ret == 0)
					{
							// The total shows the queue number from the request as text; only the
							// remaining count is incremented locally.
							activity.queueTotalText.setText(activity.queueNum);
							int now = Integer.parseInt(activity.queueLeftText.getText().toString());
							activity.queueLeftText.setText(String.valueOf(now+1));
							QueueXmlHelper helper = new QueueXmlHelper(activity);
							try {
							helper.queueXml(activity.queueState,
									Integer.parseInt(activity.queueNowText.getText().toString()),
									Integer.parseInt(activity.queueTotalText.getText().toString()),
									Integer.parseInt(activity.queueLeftText.getText().toString()));
						} catch (IOException e) {
							// A failed write shows a toast; the counters on screen keep their new
							// values.
							Toast.makeText(activity, "排队信息保存失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}else{
				// Offline: total 7 and remaining 2 become 8 and 3, while the current number stays.
				int now = Integer.parseInt(activity.queueLeftText.getText().toString());
				activity.queueLeftText.setText(String.valueOf(now+1));
				now = Integer.parseInt(activity.queueTotalText.getText().toString());
				activity.queueTotalText.setText(String.valueOf(now+1));
				QueueXmlHelper helper = new QueueXmlHelper(activity);
				try {
				helper.queueXml(activity.queueState,
						Integer.parseInt(activity.queueNowText.getText().toString()),
						Integer.parseInt(activity.queueTotalText.getText().toString()),
						Integer.parseInt(activity.queueLeftText.getText().toString()));
			} catch (IOException e) {
				// As above, a failed write only shows a toast.
				Toast.makeText(activity, "排队信息保存失败", Toast.LENGTH_SHORT).show();
			}
			}
		}
	}
