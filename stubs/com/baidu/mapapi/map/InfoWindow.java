// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a view the map shows above a
// point (its bottom centre at the point, moved down by yOffset pixels).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
