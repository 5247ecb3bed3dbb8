/*
 * Relay variant of the state query. It sends relay id 0x1c04 to the peer destination and copies
 * only the client FOTA state from the reply into the manager.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_00_QueryState;

import app.core.lib.proto.fota.OtaMgr;
import app.core.lib.proto.fota.data.info.StateInfo;
import app.packet.Packet;
import app.packet.cmd.reply.WrappedCommand;

public class FotaStage_00_QueryStateRelay extends FotaStage_00_QueryState {

    public FotaStage_00_QueryStateRelay(OtaMgr otaMgr, byte[] stateIdToBeQuery) {
        super(otaMgr, stateIdToBeQuery);
        mRaceId = 0x0D01;
        mRaceRespType = 0x5D;
        mRelayRaceId = 0x1c04;
        mRelayRaceRespType = 0x5D;
        mIsRelay = true;
    }

    @Override
    public void passInfoToMgr(StateInfo[] rtn) {
        // Every entry is checked. If several carry id 0xFF the last one wins. If none does, the
        // manager is left unchanged. A null array throws in this loop.
        for (StateInfo i : rtn){
            // The cast turns 0xFF into the byte value -1, so the test matches an id byte holding
            // 0xFF.
            if (i.id == (byte)0xFF){
                mOtaMgr.setClientFotaState(i.state);
            }
        }
    }
    @Override
    public void placeCmd(Packet cmd) {
        WrappedCommand wc = new WrappedCommand(mOtaMgr.mAwsPeerdst, cmd);
        this.mCmdPacketQueue.offer(wc);
        this.mCmdPacketMap.put(TAG, wc);
    }
}
