/*
 * Relay variant of the per-partition erase. It uses race id 0x0D01 with relay id 0x0404, both with
 * response type 0x5D. Each partition's command is wrapped for the peer destination and tracked
 * under that partition's name.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_11_DiffFlashPartitionEraseStorage;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_11_DiffFlashPartitionEraseStorageRelay extends FotaStage_11_DiffFlashPartitionEraseStorage {

    public FotaStage_11_DiffFlashPartitionEraseStorageRelay(OtaMgr otaMgr){
        super(otaMgr);

        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x0404;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd, String partitionName) {
        Packet wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        // The label and the map key are both the partition name, so each partition's reply is
        // tracked on its own. A repeated name would share one key.
        wc.label = partitionName;
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(partitionName, wc);
    }
}
