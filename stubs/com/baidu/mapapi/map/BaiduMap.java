// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: the map behind a MapView. It
// keeps its markers, info window, own-position dot, status and zoom limits. Setting a status (or
// limits the status no longer fits) moves the map at once (getMapStatus answers the new one); the
// status listener hears of the move on the main looper's next turn (start, change, finish), as a
// map that moves after its call returns; the view then lays itself out again and calls the render
// callback once for each new status (see MapView). A tap on a shown marker's icon goes to the marker listener.
package com.baidu.mapapi.map;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    final MapView view;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status;
    private float minZoom = 3;
    private float maxZoom = 21;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    OnMapRenderCallback renderCallback;
    boolean myLocationEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
        status = new MapStatus(new LatLng(0, 0), minZoom);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update.from(status));
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        if (status.zoom > max || status.zoom < min) {
            move(status);
        }
    }

    private void move(MapStatus to) {
        final MapStatus moved = new MapStatus(to.target, Math.max(minZoom, Math.min(maxZoom, to.zoom)));
        status = moved;
        view.statusChanged();
        handler.post(() -> {
            OnMapStatusChangeListener listener = statusListener;
            if (listener != null) {
                listener.onMapStatusChangeStart(moved);
                listener.onMapStatusChange(moved);
                listener.onMapStatusChangeFinish(moved);
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        renderCallback = callback;
    }

    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        redraw();
        return marker;
    }

    /** Takes every overlay and the info window off the map. */
    public void clear() {
        overlays.clear();
        view.showInfoWindow(null);
        redraw();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        view.showInfoWindow(infoWindow);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        redraw();
    }

    void redraw() {
        view.invalidate();
    }

    /** A tap at a point of the view: the top shown marker whose icon holds it gets the tap. */
    boolean tap(float x, float y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay.visible && overlay instanceof Marker) {
                RectF bounds = ((Marker) overlay).bounds(status, view.getWidth(), view.getHeight());
                if (bounds.contains(x, y)) {
                    return markerListener != null && markerListener.onMarkerClick((Marker) overlay);
                }
            }
        }
        return false;
    }
}
