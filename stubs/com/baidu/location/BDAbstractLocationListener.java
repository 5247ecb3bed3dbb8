// Stand-in for the Baidu location SDK (com.baidu.location), which can't be had here: hears a LocationClient's fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
