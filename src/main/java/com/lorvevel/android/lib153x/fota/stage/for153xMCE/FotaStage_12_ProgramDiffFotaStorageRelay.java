/*
 * Relay variant of the diff-storage programming stage. Commands go through race id 0x0D01 with
 * response type 0x5D, but relay id 0x0402 expects response type 0x5B. Each command is labelled and
 * keyed by partition name.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_12_ProgramDiffFotaStorage;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_12_ProgramDiffFotaStorageRelay extends FotaStage_12_ProgramDiffFotaStorage {
    public FotaStage_12_ProgramDiffFotaStorageRelay(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId            = 0x0402;
        mRelayRaceRespType        = 0x5B;
        mIsRelay = true;
    }

    @Override
    public void placeCmd(Packet cmd, String partitionName) {
        // Partition-keyed entries let several program commands be outstanding at once without
        // clashing under TAG.
        Packet wc  = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        wc.label = partitionName;
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(partitionName, wc);
    }
}
