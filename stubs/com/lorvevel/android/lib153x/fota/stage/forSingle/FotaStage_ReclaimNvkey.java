// Stand-in for a v2 (153x) FOTA library stage (the library can't be had): sends race command
// 0x0A03 and waits for its answer.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_ReclaimNvkey extends FotaStage {
    public FotaStage_ReclaimNvkey(OtaMgr otaMgr, short nvkeyId) {
        super(otaMgr);
        mRaceId = 0x0A03;
        mRaceRespType = 0x5D;
    }
}
