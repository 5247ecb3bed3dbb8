/*
 * Keeps a shared list of map points. A point that exactly matches a stored one is nudged until it
 * no longer matches, and then it is recorded.
 */
package app.ui.headset;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Hack function to avoid two points having the same latitude & longitude.
 */
public class PointRegistry {
    public static List<LatLng> points = new ArrayList<>();

    public static LatLng uniquePoint(LatLng point) {
        int idx = 0;
        while (idx < points.size()) {
            LatLng p = points.get(idx);
            if (p.latitude == point.latitude && p.longitude == point.longitude) {
                // Example: with (30.0, 120.0) stored, the same point becomes (29.999996,
                // 120.000004), and the recursive call nudges it again if that spot is taken too.
                point = uniquePoint(new LatLng(point.latitude - 0.000004, point.longitude + 0.000004));
                break;
            } else {
                idx++;
            }
        }
        points.add(point);
        return point;
    }
}
