/*
 * One-shot map listener: once a map status change finishes, it fixes the maximum zoom at the given
 * level and keeps the current minimum.
 */
package app.ui.headset;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity;

public class ZoomLockListener implements BaiduMap.OnMapStatusChangeListener {
    public final ElriLorActivity activity;
    public final float zoomLevel;

    public ZoomLockListener(final ElriLorActivity activity, final float zoomLevel) {
        this.activity = activity;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        activity.baiduMap.setMaxAndMinZoomLevel(zoomLevel, activity.baiduMap.getMinZoomLevel());
        // Clearing the map's status listener makes this run only once.
        activity.baiduMap.setOnMapStatusChangeListener(null);
    }
}
