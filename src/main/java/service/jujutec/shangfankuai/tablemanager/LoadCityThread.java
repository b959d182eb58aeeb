package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * Runs off the UI thread. It fetches cities, keeps those for provinceCode, then posts what=10014
 * to updateHandler.
 */
class LoadCityThread extends Thread {
    final RestaurantActivity activity;

    LoadCityThread(RestaurantActivity restaurantactivity) {
        activity = restaurantactivity;
    }

    @Override
    public void run() {
        ApiService apiservice = ApiService.getService();
        try {
            String cityResult = apiservice.getCity();
            activity.cityBeans.clear();
            // The field is reassigned, so anyone holding the old list sees it emptied by clear().
            // On any exception a failure toast is shown instead.
            activity.cityBeans=OrderDataParser.getCity(cityResult,activity.provinceCode);
            Message message = new Message();
            message.what = 10014;
            activity.updateHandler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "城市加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
