// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: what the map shows (its
// centre and zoom), and where a point of the map then stands on the view (Web Mercator, 256 pixels
// to the world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    static final int TILE = 256;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    PointF toScreen(LatLng point, int width, int height) {
        double scale = TILE * Math.pow(2, zoom);
        return new PointF((float) ((worldX(point.longitude) - worldX(target.longitude)) * scale + width / 2.0),
                (float) ((worldY(point.latitude) - worldY(target.latitude)) * scale + height / 2.0));
    }
}
