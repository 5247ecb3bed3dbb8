// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: an icon on the map at a point,
// made from MarkerOptions by BaiduMap.addOverlay; a tap on its icon goes to the marker listener.
package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final MarkerOptions options;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options.visible);
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }

    /** Where the icon stands on a view of the given size. */
    RectF bounds(MapStatus status, int width, int height) {
        PointF point = status.toScreen(options.position, width, height);
        float w = options.icon.bitmap.getWidth(), h = options.icon.bitmap.getHeight();
        float left = point.x - options.anchorX * w, top = point.y - options.anchorY * h;
        return new RectF(left, top, left + w, top + h);
    }
}
