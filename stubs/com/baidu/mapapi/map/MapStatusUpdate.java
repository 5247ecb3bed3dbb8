// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a move of the map, to a point
// at a zoom or to the status that fits a box into a size in pixels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status this move leads to from the current one (before the map's zoom limits). */
    MapStatus from(MapStatus current) {
        if (bounds == null) {
            return new MapStatus(target, zoom);
        }
        if (bounds.northeast == null) {
            return current;
        }
        double west = MapStatus.worldX(bounds.southwest.longitude), east = MapStatus.worldX(bounds.northeast.longitude);
        double north = MapStatus.worldY(bounds.northeast.latitude), south = MapStatus.worldY(bounds.southwest.latitude);
        // The largest zoom at which the box still fits; a box of one point fits at any zoom.
        double fitX = east > west ? Math.log(width / ((east - west) * MapStatus.TILE)) / Math.log(2) : Double.MAX_VALUE;
        double fitY = south > north ? Math.log(height / ((south - north) * MapStatus.TILE)) / Math.log(2) : Double.MAX_VALUE;
        LatLng centre = new LatLng(MapStatus.latitude((north + south) / 2),
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new MapStatus(centre, (float) Math.min(fitX, fitY));
    }
}
