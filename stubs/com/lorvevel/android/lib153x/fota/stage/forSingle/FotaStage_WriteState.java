// Stand-in for a v2 (153x) FOTA library stage (the library can't be had): sends race command
// 0x1C08 and waits for its answer.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_WriteState extends FotaStage {
    public FotaStage_WriteState(OtaMgr otaMgr, int state) {
        super(otaMgr);
        mRaceId = 0x1C08;
        mRaceRespType = 0x5D;
    }
}
