/*
 * Relay variant of the version query. It sends relay id 0x1c07 inside race id 0x0D01 to the peer
 * destination and records the parsed version as the partner's, not the local device's.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_00_GetVersion;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_00_GetVersionRelay extends FotaStage_00_GetVersion {

    public FotaStage_00_GetVersionRelay(OtaMgr otaMgr, byte[] end){
        super(otaMgr, end);
        mRaceId =  0x0D01;

        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x1c07;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }
    @Override
    public void passToMgr(byte[] d) {
        // Overriding this hook is what routes the version bytes to setPartnerVersion instead of
        // the parent's target.
        mOtaMgr.setPartnerVersion(d);
    }

    @Override
    public void placeCmd(Packet cmd) {
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
