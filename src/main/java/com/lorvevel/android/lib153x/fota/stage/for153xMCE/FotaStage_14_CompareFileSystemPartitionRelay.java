/*
 * Relay variant of the file-system partition comparison. It uses race id 0x0D01 with relay id
 * 0x0431 and response type 0x5D. Each command is wrapped for the peer destination, queued and
 * recorded under TAG.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_14_CompareFileSystemPartition;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_14_CompareFileSystemPartitionRelay extends FotaStage_14_CompareFileSystemPartition {
    public FotaStage_14_CompareFileSystemPartitionRelay(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x0431;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd) {
        // Wrapping is the only change from the parent's placement; the inner command is passed
        // through as built.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
