// Stand-in for a v2 (153x) FOTA library stage (the library can't be had): sends race command
// 0x0A01 and waits for its answer.
package com.lorvevel.android.lib153x.fota.stage;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_WriteNV extends FotaStage {
    public FotaStage_WriteNV(OtaMgr otaMgr, int nvkey, byte[] data) {
        super(otaMgr);
        mRaceId = 0x0A01;
        mRaceRespType = 0x5D;
    }
}
