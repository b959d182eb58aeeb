/*
 * Background loader that fetches the city data, keeps only the cities of the activity's selected
 * province and posts message 9535, which RegisterHandler handles by showing the first city.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class CityLoadThread extends Thread {
		final CityItemClickListener owner;
		CityLoadThread(CityItemClickListener self) {
			owner = self;
		}
		@Override
		public void run() {
			ApiService apiService = ApiService.getService();
			try {
				String cityString = apiService.getCity();
				owner.activity.cityList.clear();
				// selectedProvince is read here, after the network call returns, so the value
				// current at that moment is the one used.
				owner.activity.cityList = OrderDataParser.getCity(cityString, owner.activity.selectedProvince);
				Message message = new Message();
				message.what = 9535;
				owner.activity.handler.sendMessage(message);
			} catch (Exception e) {
				// A failure only prints the trace; no message is posted, so the city field keeps
				// its previous text.
				e.printStackTrace();
			}
		}
	}
