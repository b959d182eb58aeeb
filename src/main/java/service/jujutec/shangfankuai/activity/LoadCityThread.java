/*
 * Fetches the city list from the server on a background thread. It stores the list parsed with
 * selectedId in the activity's cityList, then sends message 10015 to the activity's handler to
 * show it.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class LoadCityThread extends Thread {
    final AddCardItemClickListener owner;

    LoadCityThread(AddCardItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiService apiService = ApiService
                .getService();
        try {
            String result = apiService.getCity();
            owner.activity.cityList.clear();

            owner.activity.cityList = OrderDataParser.getCity(result,
                    owner.activity.selectedId);

            Message message = new Message();
            message.what = 10015;
            owner.activity.handler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
