// Stand-in for a v2 (153x) FOTA library stage (the library can't be had): sends race command
// 0x1C0A and waits for its answer.
package com.lorvevel.android.lib153x.fota.stage.forSingle;

import app.core.lib.proto.fota.OtaMgr;
import app.core.lib.proto.fota.data.info.PartitionInfo;
import com.lorvevel.android.lib153x.fota.stage.FotaStage;

public class FotaStage_00_QueryPartitionInfo extends FotaStage {
    public FotaStage_00_QueryPartitionInfo(OtaMgr otaMgr, PartitionInfo[] partitions) {
        super(otaMgr);
        mRaceId = 0x1C0A;
        mRaceRespType = 0x5D;
    }
}
