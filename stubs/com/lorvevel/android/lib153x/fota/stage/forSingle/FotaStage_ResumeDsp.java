// Stand-in for the v2 (153x) FOTA library's DSP resume stage (the library can't be had): 0x0E02.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_ResumeDsp extends FotaStage {
    public FotaStage_ResumeDsp(OtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x0E02;
        mRaceRespType = 0x5B;
    }
}
