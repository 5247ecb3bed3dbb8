/*
 * Relay variant of the NV key reclaim. The outer race id 0x0D01 uses response type 0x5D, while
 * relay id 0x0A03 expects 0x5B. Each command is wrapped for mOtaMgr.mAwsPeerdst and recorded under
 * TAG.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_ReclaimNvkey;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_ReclaimNvkeyRelay extends FotaStage_ReclaimNvkey {


    public FotaStage_ReclaimNvkeyRelay(OtaMgr otaMgr, short nvkeyId) {
        // The nvkeyId is handled by the parent; this constructor only overrides the ids that route
        // the request.
        super(otaMgr, nvkeyId);
        mRaceId = 0x0D01;
        mRaceRespType = 0x5D;

        mRelayRaceId = 0x0A03;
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
