// Stand-in for the Baidu location SDK (com.baidu.location), which can't be had here: what a LocationClient is asked
// for (kept; the stand-in reports the setting as it stands, in whatever coordinate type is asked).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode locationMode;
    String coorType;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
