// Stand-in for a v2 (153x) FOTA library stage (the library can't be had): sends race command
// 0x0404 and waits for its answer.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_11_DiffFlashPartitionEraseStorage extends FotaStage {
    public FotaStage_11_DiffFlashPartitionEraseStorage(OtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x0404;
        mRaceRespType = 0x5D;
    }
}
