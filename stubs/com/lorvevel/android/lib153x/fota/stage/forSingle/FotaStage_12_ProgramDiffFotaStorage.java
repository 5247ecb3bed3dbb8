// Stand-in for a v2 (153x) FOTA library stage (the library can't be had): sends race command
// 0x0402 and waits for its answer.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_12_ProgramDiffFotaStorage extends FotaStage {
    public FotaStage_12_ProgramDiffFotaStorage(OtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x0402;
        mRaceRespType = 0x5D;
    }
}
