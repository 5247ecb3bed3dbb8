// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: something the map draws over
// itself; it keeps whether it is shown.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;
    boolean visible;

    Overlay(BaiduMap map, boolean visible) {
        this.map = map;
        this.visible = visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.redraw();
    }
}
