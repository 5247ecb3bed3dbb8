// Stand-in for the v2 (153x) FOTA library's stop stage (the library can't be had): FOTA stop 0x1C03
// with the FOTA id and the reason.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_06_Stop extends FotaStage {
    public FotaStage_06_Stop(OtaMgr otaMgr, byte[] fotaID, byte reason) {
        super(otaMgr);
        mRaceId = 0x1C03;
        mRaceRespType = 0x5D;
        mPayload = new byte[fotaID.length + 1];
        System.arraycopy(fotaID, 0, mPayload, 0, fotaID.length);
        mPayload[fotaID.length] = reason;
    }
}
