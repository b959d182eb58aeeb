/*
 * Handler for the city lookup result: on message 10015 it copies the first entry of the activity's
 * cityList into its city text view and its cityId field.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.bean.City;

class CityResultHandler extends Handler {

    final AddCardActivity activity;

    CityResultHandler(AddCardActivity addcardactivity) {
        activity = addcardactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // An empty cityList leaves both the text and cityId unchanged.
        if (message.what == 10015 && activity.cityList.size() > 0) {
            activity.cityText.setText(((City) activity.cityList.get(0)).getCity_name());
            activity.cityId = ((City) activity.cityList.get(0)).getId();
        }
    }
}
