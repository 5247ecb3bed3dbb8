/*
 * Relay variant of the partition-info query. The same partition list goes through race id 0x0D01
 * with relay id 0x1c00, and each command is wrapped for the peer destination.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_00_QueryPartitionInfo;

import app.core.lib.proto.fota.OtaMgr;
import app.core.lib.proto.fota.data.info.PartitionInfo;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_00_QueryPartitionInfoRelay extends FotaStage_00_QueryPartitionInfo {

    public FotaStage_00_QueryPartitionInfoRelay(OtaMgr otaMgr, PartitionInfo[] partition_to_be_query){
        super(otaMgr, partition_to_be_query);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x1c00;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
        // TAG is reassigned only after the parent constructor returns, so later map entries use
        // this name as their key.
        TAG = "FotaStage_00_QueryPartitionInfoRelay";
    }

    @Override
    public void placeCmd(Packet cmd) {
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
