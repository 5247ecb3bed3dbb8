/*
 * Relay variant of the start-transaction stage. It uses race id 0x0D01 with relay id 0x1c0A and
 * response type 0x5D for both. Each command is wrapped for the peer destination, queued and
 * recorded under TAG.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_01_StartTranscation;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_01_StartTranscationRelay extends FotaStage_01_StartTranscation {

    public FotaStage_01_StartTranscationRelay(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x1c0A;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd) {
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
