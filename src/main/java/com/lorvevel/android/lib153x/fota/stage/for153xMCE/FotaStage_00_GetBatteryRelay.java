/*
 * Relay variant of the battery query. It uses race id 0x0D01 carrying relay id 0x0CD6, both with
 * response type 0x5D. Each command is wrapped for mOtaMgr.mAwsPeerdst, queued and keyed by TAG in
 * mCmdPacketMap.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_00_GetBattery;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_00_GetBatteryRelay extends FotaStage_00_GetBattery {

    public FotaStage_00_GetBatteryRelay(OtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x0CD6;
        mRelayRaceRespType        = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceType, byte[] data, byte status, int id) {

        // Adds nothing to the parent, so a relayed reply is parsed the same way as a local one.
        super.parsePayloadAndCheckCompeted(raceType, data, status, id);

    }
    @Override
    public void placeCmd(Packet cmd) {
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
