/*
 * Relay variant of the NV write. It keeps the parent's key and data but sends relay id 0x0A01,
 * which expects response type 0x5B, inside race id 0x0D01, which expects 0x5D. Each command is
 * wrapped for the peer destination.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.FotaStage_WriteNV;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_WriteNVRelay extends FotaStage_WriteNV {

    public FotaStage_WriteNVRelay (OtaMgr otaMgr, int nvkeyToBeWritten, byte[] writtenData)
    {
        super(otaMgr, nvkeyToBeWritten, writtenData);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;

        mRelayRaceId = 0x0A01;
        mRelayRaceRespType = 0x5B;
        mIsRelay = true;
    }

    @Override
    public void genRacePackets() {
        // Delegates entirely, so the parent's packets reach the peer through this class's placeCmd
        // override.
        super.genRacePackets();
    }

    @Override
    public void placeCmd(Packet cmd) {
        WrappedCommand wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
