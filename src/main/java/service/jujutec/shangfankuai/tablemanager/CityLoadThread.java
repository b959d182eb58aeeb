/*
 * Loads the city list for the chosen province on a background thread and signals the restaurant
 * screen to show it. It fetches the raw city data through ApiService and filters it with the
 * activity's provinceCode via OrderDataParser. It replaces the activity's cityBeans and posts
 * message 10015, which makes RestaurantMessageHandler show the first city. Any failure is only
 * printed, so no message is sent and the city field keeps its old value.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class CityLoadThread extends Thread {

    final CityItemClickListener task;

    CityLoadThread(CityItemClickListener cityItemClickListener) {
        this.task = cityItemClickListener;
    }

    public void run() {
        ApiService service = ApiService.getService();
        try {
            String value = service.getCity();
            this.task.activity.cityBeans.clear();
            // The list is cleared and then replaced by a new one, so holders of the old list
            // object see it empty.
            this.task.activity.cityBeans = OrderDataParser.getCity(value, task.activity.provinceCode);
            Message msg1 = new Message();
            msg1.what = 10015;
            this.task.activity.updateHandler.sendMessage(msg1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
