/*
 * Updates one state record on a worker thread and posts the parsed reply as message 7 when the
 * request type is 6. An empty stateValue selects the two-argument updateState, which sends no
 * value.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class UpdateStateThread extends Thread {
	private List<ResultFlag> reduceList;
	private String result;
	private Handler handler;
	private String stateValue;
	private int messageType;
	private String token;
	private String stateId;

	public UpdateStateThread(Handler handler, int messageType, String stateId,
			String stateValue, String token) {
		this.handler = handler;
		this.messageType = messageType;
		this.stateId = stateId;
		this.stateValue = stateValue;
		this.token = token;
	}

	@Override
	public void run() {
		super.run();
		try {
			ApiService service = ApiService.getService();
			// A null stateValue throws here; the catch only prints the trace, so no message is
			// sent.
			if (stateValue.equals("")) {
				result = service.updateState(stateId, token);
			} else {
				result = service.updateState(stateId,
						new StringBuilder(String.valueOf(stateValue)).toString(),
						token);
			}
			reduceList = OrderDataParser.getRedueceList(result, 0);
			if (messageType == 6) {
				Message msg = handler.obtainMessage(7, reduceList);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
