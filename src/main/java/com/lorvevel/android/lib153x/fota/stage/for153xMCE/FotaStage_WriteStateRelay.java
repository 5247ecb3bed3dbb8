package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_WriteState;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_WriteStateRelay extends FotaStage_WriteState {
    /**
     * Relay variant of the state write. It passes the state to the parent and routes the command
     * as relay id 0x1c06 inside race id 0x0D01, both with response type 0x5D, to the peer
     * destination.
     */
    public FotaStage_WriteStateRelay(OtaMgr otaMgr, int state) {
        super(otaMgr, state);
        mRaceId = 0x0D01;
        mRaceRespType = 0x5D;

        mRelayRaceId = 0x1c06;
        mRelayRaceRespType = 0x5D;
        mIsRelay = true;
    }




    @Override
    public void placeCmd(Packet cmd) {
        // The destination wrapper is built per call, so the current mAwsPeerdst is used.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
