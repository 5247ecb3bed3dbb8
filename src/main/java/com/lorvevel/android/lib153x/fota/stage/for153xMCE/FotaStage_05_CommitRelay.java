/*
 * Relay variant of the commit stage. Unlike most relay stages here, it expects response type 0x5B
 * for both the outer id 0x0D01 and the relay id 0x1c02. Each command is wrapped for the peer
 * destination.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_05_Commit;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_05_CommitRelay extends FotaStage_05_Commit {

    public FotaStage_05_CommitRelay (OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5B;

        mRelayRaceId = 0x1c02;
        mRelayRaceRespType = 0x5B;
        mIsRelay = true;
    }



    @Override
    public void placeCmd(Packet cmd) {
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
