/*
 * Relay-wrapped detach-reset stage with id 0x1c05 and response type 0x5B. Unlike the other stages
 * here, it sets mIsRelay to false. Its placeCmd only queues the wrapped command and stores nothing
 * in mCmdPacketMap.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_05_DetachReset;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_05_DetachResetRelay extends FotaStage_05_DetachReset {

    public FotaStage_05_DetachResetRelay(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5B;

        mRelayRaceId = 0x1c05;
        mRelayRaceRespType = 0x5B;
        mIsRelay = false;
    }


    @Override
    public void placeCmd(Packet cmd) {
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
    }
}
