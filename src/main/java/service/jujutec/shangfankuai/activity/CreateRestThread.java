/*
 * Background step of registration that creates the new user's restaurant on the server and reports
 * the outcome to the registration handler. It reads the name, address and phone fields, the
 * selected province and city and the app channel id. On result_flag "0" it saves the returned id
 * as rest_id and posts 9555 with that id; a non-zero flag, a null reply or an exception all post
 * 9557.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.net.URLEncoder;
import java.util.Map;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class CreateRestThread extends Thread
	{     final RegisterHandler owner;
		CreateRestThread( RegisterHandler owner)
		{
			this.owner = owner;
		}
		/**
		 * Creates the restaurant for the user id in newUserId. Name, address and the
		 * fixed description are URL-encoded as UTF-8.
		 */
		@Override
		public void run()
		{
			ApiService apiService = ApiService.getService();
			String restAddress=owner.activity.addressEdit.getText().toString();
			try
			{
				String channel_id=owner.activity.getResources().getString(R.string.app_channel_id);
				String addrestString = apiService.addRest(owner.activity.newUserId,
						"0.00", "0.00", "0", "0", URLEncoder.encode(owner.activity.nameEdit.getText().toString(),"utf-8"),
						URLEncoder.encode(restAddress,"utf-8"), "", "0",
						owner.activity.phoneEdit.getText().toString(), URLEncoder.encode("无","utf-8"),owner.activity.selectedProvince,owner.activity.selectedCity,channel_id);
				if (addrestString!=null){
					Map<String, String> addrestMap = OrderDataParser
							.getResponseFlagandMessage(addrestString);
					if (addrestMap.get("result_flag").equals("0"))
					{
						// userPrefs is assigned by RegisterHandler when registration succeeds,
						// before it posts the 9556 message that starts this thread.
						owner.activity.userPrefs.edit()
								.putString("rest_id", addrestMap.get("id"))
								.commit();
						Message msg = new Message();
						msg.what = 9555;
						// RegisterHandler passes this id on to ChangeUserTypeTask.
						msg.obj = addrestMap.get("id");
						owner.activity.handler.sendMessage(msg);
					}else {
						owner.activity.handler.sendEmptyMessage(9557);
					}
				}else {
					owner.activity.handler.sendEmptyMessage(9557);
				}
			}
			catch (Exception e1)
			{
				// An exception posts 9557, the same failure message as a failed request.
				e1.printStackTrace();
				owner.activity.handler.sendEmptyMessage(9557);
			}
		}
	}
