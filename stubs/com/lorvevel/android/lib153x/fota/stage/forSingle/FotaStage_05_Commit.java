// Stand-in for a v2 (153x) FOTA library stage (the library can't be had): sends race command
// 0x1C02 and waits for its answer.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_05_Commit extends FotaStage {
    public FotaStage_05_Commit(OtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C02;
        mRaceRespType = 0x5D;
    }
}
