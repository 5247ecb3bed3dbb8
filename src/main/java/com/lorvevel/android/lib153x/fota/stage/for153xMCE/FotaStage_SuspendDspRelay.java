/*
 * Relay variant of the suspend-DSP stage. It uses relay id 0x0E01 with response type 0x5B inside
 * race id 0x0D01 with 0x5D. Each command is wrapped for mOtaMgr.mAwsPeerdst, queued and recorded
 * under TAG.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_SuspendDsp;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_SuspendDspRelay extends FotaStage_SuspendDsp {


    public FotaStage_SuspendDspRelay(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;

        mRelayRaceId = 0x0E01;
        mRelayRaceRespType = 0x5B;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd) {
        // The inner command is built by the parent; only its destination wrapper is added here.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
