/*
 * Relay variant of the erase-status query. It sends relay id 0x0433 inside race id 0x0D01, both
 * with response type 0x5D, to the peer destination and parses replies exactly as the parent does.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_13_GetPartitionEraseStatusStorage;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_13_GetPartitionEraseStatusStorageRelay extends FotaStage_13_GetPartitionEraseStatusStorage {

    public FotaStage_13_GetPartitionEraseStatusStorageRelay(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x0433;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceType, byte[] data, byte status, int id) {
        // Only delegates, so the parent's completion rules apply unchanged to the relayed reply.
        super.parsePayloadAndCheckCompeted(raceType,data,status,id);
    }

    @Override
    public void placeCmd(Packet cmd) {
        // One command per stage is keyed by TAG, and the parent's parsing looks it up there.
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
