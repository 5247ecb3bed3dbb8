/*
 * Relay variant of the stop stage. It passes the FOTA id and reason to the parent, then sends
 * relay id 0x1c03 inside race id 0x0D01, both with response type 0x5D, to the peer destination.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_06_Stop;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_06_StopRelay extends FotaStage_06_Stop {

    public FotaStage_06_StopRelay(OtaMgr otaMgr, byte[] fotaID, byte reason) {
        super(otaMgr, fotaID, reason);
        mRaceId = 0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId = 0x1c03;
        mRelayRaceRespType = 0x5D;
        mIsRelay = true;
    }


    @Override
    public void placeCmd(Packet cmd) {
        // The destination is taken from the manager when the command is placed, not when the stage
        // is built.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
