/*
 * Relay variant of the resume-DSP stage. It sends relay id 0x0E02, which expects response type
 * 0x5B, inside race id 0x0D01, which expects 0x5D. Each command is wrapped for the peer
 * destination.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_ResumeDsp;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_ResumeDspRelay extends FotaStage_ResumeDsp {

    public FotaStage_ResumeDspRelay (OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;

        mRelayRaceId = 0x0E02;
        mRelayRaceRespType = 0x5B;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd) {
        // The peer destination must already be set by FotaStage_00_GetAvaDst when this runs.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
