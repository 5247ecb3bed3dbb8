// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a view that shows a BaiduMap
// (no tiles: its markers' icons and the own-position icon on a blank ground) and holds the shown
// info window as its child. Once laid out for a new status (between onResume and onPause), it
// has rendered that status: the render callback is called on the main looper's next turn.
// onDestroy drops the map's pending calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private InfoWindow infoWindow;
    private boolean zoomControlsShown = true;
    private boolean paused;
    private boolean rendered;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom controls; it keeps whether they are wanted. */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
        paused = false;
        requestLayout();
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.handler.removeCallbacksAndMessages(null);
    }

    void statusChanged() {
        rendered = false;
        requestLayout();
        invalidate();
    }

    void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            removeView(infoWindow.view);
        }
        infoWindow = window;
        if (window != null) {
            addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            View view = infoWindow.view;
            PointF point = map.getMapStatus().toScreen(infoWindow.position, getWidth(), getHeight());
            int x = (int) point.x - view.getMeasuredWidth() / 2, y = (int) point.y + infoWindow.yOffset;
            view.layout(x, y - view.getMeasuredHeight(), x + view.getMeasuredWidth(), y);
        }
        if (!rendered && !paused && map.renderCallback != null) {
            rendered = true;
            map.handler.post(() -> map.renderCallback.onMapRenderFinished());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paused) {
            return;
        }
        MapStatus status = map.getMapStatus();
        for (Overlay overlay : map.overlays) {
            if (overlay.visible && overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                RectF bounds = marker.bounds(status, getWidth(), getHeight());
                canvas.drawBitmap(marker.options.icon.bitmap, bounds.left, bounds.top, null);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null && map.myLocationConfiguration != null) {
            Bitmap icon = map.myLocationConfiguration.customMarker.bitmap;
            PointF point = status.toScreen(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude), getWidth(), getHeight());
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }
}
