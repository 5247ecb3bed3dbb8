// Stand-in for a v2 (153x) FOTA library stage (the library can't be had): sends race command
// 0x0E01 and waits for its answer.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_SuspendDsp extends FotaStage {
    public FotaStage_SuspendDsp(OtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x0E01;
        mRaceRespType = 0x5D;
    }
}
