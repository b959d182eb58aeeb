/*
 * Receives location fixes and shows the longitude and latitude on the restaurant screen. The
 * full-precision values are kept as strings on the activity, and only the shown text is cut to
 * three decimals.
 */
package service.jujutec.shangfankuai.tablemanager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.math.BigDecimal;

class LocationReceiver implements BDLocationListener {
    LocationReceiver(RestaurantActivity activity) {
        this.activity = activity;
    }
    final RestaurantActivity activity;

    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, so the fields keep their earlier values.
        if (location == null) {
            return;
        } else {
            // These strings keep every digit of the fix, unlike the text views below.
            activity.longitudeValue = String
                    .valueOf(location.getLongitude());
            activity.latitudeValue = String
                    .valueOf(location.getLatitude());
            new BigDecimal(
                    activity.longitudeValue)
                    .setScale(3, BigDecimal.ROUND_HALF_UP);
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // truncate to three decimal places
            longitude = Math.floor(longitude * 1000) / 1000;
            latitude = Math.floor(latitude * 1000) / 1000;
            activity.longitudeView.setText(longitude + "");
            activity.latitudeView.setText(latitude + "");
        }
    }
}
