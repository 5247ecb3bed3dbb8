/*
 * Relay variant of the storage integrity check. It sends relay id 0x1C01 inside race id 0x0D01,
 * both with response type 0x5D, so the check runs on the device at mOtaMgr.mAwsPeerdst.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_04_CheckIntegrityStorage;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_04_CheckIntegrityStorageRelay extends FotaStage_04_CheckIntegrityStorage {

    public FotaStage_04_CheckIntegrityStorageRelay(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5d;
        mRelayRaceId            = 0x1C01;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd) {
        // Each wrapped command goes into the queue and into mCmdPacketMap under TAG, where its
        // reply is matched.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
