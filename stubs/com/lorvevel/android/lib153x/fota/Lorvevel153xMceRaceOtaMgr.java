// Stand-in for the v2 (153x) FOTA library's two-earbud manager (the library can't be had):
// mAppLayerListeners hear of its progress; queryDualFotaInfo asks both earbuds for their FOTA
// state (0x1C04). Compile-level: the update itself is finished by issue 12.
package com.lorvevel.android.lib153x.fota;

import java.util.concurrent.ConcurrentHashMap;

import app.core.lib.proto.fota.OtaMgr;
import com.chipset.bluetooth.sdk.fota.OtaCallback;

public class Lorvevel153xMceRaceOtaMgr extends OtaMgr {
    public final ConcurrentHashMap<String, OtaCallback> mAppLayerListeners = new ConcurrentHashMap<>();

    public Lorvevel153xMceRaceOtaMgr(d.c.a.b.d.a link) {
        super(link);
    }

    public void queryDualFotaInfo() {
        if (mLink != null) mLink.c(new d.c.a.b.a.a.a((byte) 0x5A, 0x1C04, new byte[]{1, (byte) 0xFF}).a());
    }
}
