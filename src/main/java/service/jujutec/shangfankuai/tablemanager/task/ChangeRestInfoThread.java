/*
 * Sends edited restaurant details to the server on a worker thread and reports back to a Handler.
 * run calls changeRestInfo and parses the reply with getRedueceList(result, 0). For request type
 * 10000 it posts that list as 10001. The catch also posts 10001, so a 10000 caller gets exactly
 * one reply whether the call succeeds or throws. Other request types never send a message.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class ChangeRestInfoThread extends Thread {
	/**
	 * Has package-private access, unlike the other fields, and holds the list parsed from the
	 * latest reply.
	 */
	List<ResultFlag> slices;
	private String result;
	private int messageType;
	private Handler handler;
	private String restId;
	private String restName;
	private String address;
	private String contact;
	private String remark;
	private String openTime;
	private String closeTime;
	private String logo = null;
	private String banner = null;
	private String notice;
	private String status;
	private String ownerName;
	private String longitude;
	private String latitude;

	private String region;

	private String city;

	private String district;

	private String street;

	private String category;

	private String tag;

	private String photo;

	private String phone;

	private String email;

	/**
	 * Arguments are taken by position: status comes before notice, and ownerName, latitude and
	 * longitude come last. changeRestInfo receives these values in the same order, with restId
	 * first.
	 */
	public ChangeRestInfoThread(Handler handler, int messageType, String restId,
			String restName, String address, String contact, String remark,
			String openTime, String closeTime, String logo, String banner,
			String status, String notice, String ownerName, String latitude,
			String longitude) {
		this.handler = handler;
		this.messageType = messageType;
		this.ownerName = ownerName;
		this.latitude = latitude;
		this.longitude = longitude;
		this.restId = restId;
		this.restName = restName;
		this.address = address;
		this.contact = contact;
		this.remark = remark;
		this.openTime = openTime;
		this.closeTime = closeTime;
		this.logo = logo;
		this.banner = banner;
		this.status = status;
		this.notice = notice;
		this.region = region;
		this.city = city;
		this.district = district;
		this.street = street;
		this.category = category;
		this.tag = tag;
		this.photo = photo;
		this.phone = phone;
		this.email = email;
	}

	@Override
	public void run() {
		super.run();
		try {
			// Name, address and owner name are URL-encoded as UTF-8, and the other strings are
			// passed as given, including a null logo or banner. A null name, address or owner name
			// makes encode throw; as on a failed request, 10001 then carries an empty list.
			result = ApiService.getService().changeRestInfo(restId,
					URLEncoder.encode(restName, "utf-8"),
					URLEncoder.encode(address, "utf-8"), contact, remark,
					openTime, closeTime, logo, banner, status, notice,URLEncoder.encode(ownerName, "utf-8"),latitude,longitude);   
			System.out.println("hhhhhh" + result);
			slices = OrderDataParser.getRedueceList(result, 0);
			if (messageType == 10000) {
				// obtainMessage(what, obj) leaves arg1 and arg2 at 0, so the parsed list in obj is
				// the whole payload.
				Message msg = handler.obtainMessage(10001, slices);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (messageType == 10000) {
				handler.sendMessage(handler.obtainMessage(10001, new ArrayList<ResultFlag>()));
			}
		}
	}
}
