/*
 * Relay variant of the V2 partition comparison. It shares relay id 0x0431 with the file-system
 * comparison stage. Unlike that stage, it labels each wrapped command and keys it by partition
 * name, so replies for different partitions stay apart.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_14_ComparePartitionV2Storage;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_14_ComparePartitionV2StorageRelay extends FotaStage_14_ComparePartitionV2Storage {
    public FotaStage_14_ComparePartitionV2StorageRelay(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x0431;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd, String partitionName) {
        Packet wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        // Keying by partitionName instead of TAG keeps one entry per compared partition.
        wc.label = partitionName;
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(partitionName, wc);
    }
}
