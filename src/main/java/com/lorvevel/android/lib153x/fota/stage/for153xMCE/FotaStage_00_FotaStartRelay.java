/*
 * Relay variant of the FOTA start stage. It keeps the parent's data argument but switches to race
 * id 0x0D01 carrying relay id 0x1c08, both with response type 0x5D. Each command is wrapped for
 * the peer destination before it is queued.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_00_FotaStart;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_00_FotaStartRelay extends FotaStage_00_FotaStart {


    public FotaStage_00_FotaStartRelay(OtaMgr otaMgr, byte[] data){
        super(otaMgr, data);
        mRaceId = 0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x1c08;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd) {
        // mAwsPeerdst is read when the command is placed, so FotaStage_00_GetAvaDst must already
        // have stored it.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }

}
