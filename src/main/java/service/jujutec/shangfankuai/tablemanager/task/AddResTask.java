/*
 * Submits a new restaurant on its own thread: the constructor only stores the form values, and
 * start() runs run(), where the blocking ApiService.addRest call happens. Success is posted to the
 * caller's Handler, so the result is handled on that handler's thread.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 新增餐厅
 * 
 *
 */
public class AddResTask extends Thread {
	private Handler handler;
	private int what;

	private String userId;
	private String latitude;
	private String longitude;
	private String resBtype;
	private String avgPrice;
	private String resName;
	private String address;
	private String icon;
	private String districtId;
	private String phone;
	private String resDrpt;
	private String channelId;
	private String result;

	public AddResTask(Handler handler, int what, String userId, String latitude, String longitude,
			String resBtype, String avgPrice, String resName, String address, String icon,
			String districtId, String phone, String resDrpt, String channelId) {
		this.handler = handler;
		this.what = what;
		this.userId = userId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.resBtype = resBtype;
		this.avgPrice = avgPrice;
		this.resName = resName;
		this.address = address;
		this.icon = icon;
		this.districtId = districtId;
		this.phone = phone;
		this.resDrpt = resDrpt;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		// Thread.run without a Runnable target does nothing, so this call has no effect.
		super.run();
		try {
			// The form has no province or city of its own, so both go out empty.
			result = ApiService.getService().addRest(userId, latitude, longitude, resBtype, avgPrice,
					resName, address, icon, districtId, phone, resDrpt, "", "", channelId);
			Map<String, String> flagAndMessage = OrderDataParser.getResponseFlagandMessage(result);
			// Only a result_flag of 0 is reported, as what with the reply text in obj; a failure
			// sends nothing.
			if ("0".equals(flagAndMessage.get("result_flag"))) {
				// obtainMessage takes a pooled Message, and sendMessage queues it for the
				// handler's looper.
				Message msg = handler.obtainMessage(what, result);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any failure in the request or in parsing is only printed, so the handler gets no
			// message in that case either.
			e.printStackTrace();
		}
	}
}
