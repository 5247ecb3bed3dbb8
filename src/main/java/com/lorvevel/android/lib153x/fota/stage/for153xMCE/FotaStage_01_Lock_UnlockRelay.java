/*
 * Relay variant of the lock/unlock stage. It keeps the parent's isLock choice but sends relay id
 * 0x0430 inside race id 0x0D01, both with response type 0x5D, to mOtaMgr.mAwsPeerdst.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_01_Lock_Unlock;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_01_Lock_UnlockRelay extends FotaStage_01_Lock_Unlock {

    public FotaStage_01_Lock_UnlockRelay(OtaMgr otaMgr, boolean isLock){
        super(otaMgr, isLock);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x0430;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd) {
        // The wrapper takes the destination at placement time, so the destination lookup has to
        // finish first.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }

}
