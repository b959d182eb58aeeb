package service.jujutec.shangfankuai.tablemanager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.math.BigDecimal;

/**
 * Shows the received position, cut to three decimals, in the longitude and latitude views.
 */
class LocationReceiver implements BDLocationListener {
    LocationReceiver(RestaurantActivity activity) {
        this.activity = activity;
    }
    final RestaurantActivity activity;

    public void onReceiveLocation(BDLocation location) {
        // A null location leaves both views unchanged.
        if (location == null) {
            return;
        } else {
            activity.pendingValue = String
                    .valueOf(location.getLongitude());
            activity.draftValue = String
                    .valueOf(location.getLatitude());
            new BigDecimal(
                    activity.pendingValue)
                    .setScale(3, BigDecimal.ROUND_HALF_UP);
            double s1 = location.getLongitude();
            double s2 = location.getLatitude();
            // truncate to three decimal places
            s1 = Math.floor(s1 * 1000) / 1000;
            s2 = Math.floor(s2 * 1000) / 1000;
            // Example: 116.40789 gives 116.407. floor moves negative values away from zero, so
            // -73.98561 gives -73.986.
            activity.longitudeView.setText(s1 + "");
            activity.latitudeView.setText(s2 + "");
        }
    }
}
