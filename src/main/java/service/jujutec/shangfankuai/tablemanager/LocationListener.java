/*
 * Takes a location fix, stores its longitude and latitude on the fragment truncated to three
 * decimals, and shows them in the two text views. It then stops the location client, so only the
 * first non-null fix is used.
 */
package service.jujutec.shangfankuai.tablemanager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.math.BigDecimal;

class LocationListener implements BDLocationListener {
    final AddFragment fragment;

    LocationListener(AddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // provinceName receives the longitude string and cityName the latitude string.
            fragment.provinceName = String.valueOf(location.getLongitude());
            fragment.cityName = String.valueOf(location.getLatitude());
            BigDecimal longitudeBD = new BigDecimal(fragment.provinceName);
            // 四舍五入
            longitudeBD = longitudeBD.setScale(3, BigDecimal.ROUND_HALF_UP);

            fragment.longitude = location.getLongitude();
            fragment.latitude = location.getLatitude();

            // Math.floor truncates toward negative infinity. For example, 116.40789 becomes
            // 116407.89, floors to 116407 and gives 116.407, while -33.8676 gives -33.868.
            fragment.longitude = Math.floor(fragment.longitude * 1000) / 1000;
            fragment.latitude = Math.floor(fragment.latitude * 1000) / 1000;

            fragment.longitudeView.setText("" + fragment.longitude);
            fragment.latitudeView.setText("" + fragment.latitude);

            fragment.locationClient.stop();
        }
    }
}
