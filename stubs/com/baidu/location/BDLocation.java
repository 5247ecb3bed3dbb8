// Stand-in for the Baidu location SDK (com.baidu.location), which can't be had here: one position fix. A fix from the
// setting (see LocationClient) has no accuracy, bearing, speed or satellites: those read 0
// (getGpsAccuracyStatus 0: not a GPS fix).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }
}
