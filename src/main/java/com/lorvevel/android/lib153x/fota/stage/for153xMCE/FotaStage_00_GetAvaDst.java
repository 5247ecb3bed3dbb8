/*
 * Finds the destination that every relay stage wraps its commands for. genRacePackets queues a
 * ping after the parent's packets. The reply is scanned for the first type 0x05 entry, which is
 * stored in mOtaMgr.mAwsPeerdst. The ping is marked done and mIsRespSuccess is set only when such
 * an entry is found.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.FotaStage;

import app.core.lib.proto.fota.OtaMgr;
import app.core.lib.proto.fota.data.info.TlvEntry;
import app.packet.cmd.reply.PingCommand;

import java.util.ArrayList;
import java.util.List;

public class FotaStage_00_GetAvaDst extends FotaStage {

    public FotaStage_00_GetAvaDst(OtaMgr otaMgr){
        super(otaMgr);
        mRaceId =  0x0D00;
    }

    @Override
    public void genRacePackets() {
        super.genRacePackets();
        PingCommand pingCommand = new PingCommand();
        this.mCmdPacketQueue.offer(pingCommand);
        this.mCmdPacketMap.put(TAG, pingCommand);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceType, byte[] data, byte status, int id) {
        // collect the destination entries that follow the header
        List<TlvEntry> tlvList = new ArrayList<TlvEntry>();
        // Pairs start at index 6, and the bound data.length-1 keeps data[i+1] in range. A 10-byte
        // reply gives pairs at 6 and 8. A 9-byte reply gives one pair and drops its last byte. A
        // reply of 7 bytes or fewer gives none, so the stage stays incomplete.
        for (int i = 6; i < data.length-1; i+=2){
            TlvEntry tlv = new TlvEntry();
            tlv.type = data[i];
            tlv.value = data[i+1];
            tlvList.add(tlv);
        }

        // the AWS peer destination is the entry of type 0x05
        TlvEntry rtn = null;
        for (TlvEntry e : tlvList){
            if (e.type == 0x05){
                rtn = e;
                break;
            }
        }

        if (rtn != null){
            mOtaMgr.mAwsPeerdst = rtn;
            mCmdPacketMap.get(TAG).markDone();
            mIsRespSuccess = true;
        }
    }
}
