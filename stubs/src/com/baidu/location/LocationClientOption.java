// Stand-in for the Baidu location SDK's request options. Only "use GPS" changes anything here;
// the mode and coordinate type are accepted, and fixes come in the platform's own coordinates.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }
}
