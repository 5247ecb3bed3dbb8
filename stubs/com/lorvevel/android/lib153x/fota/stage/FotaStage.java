// Stand-in for the v2 (153x) FOTA library's stage base (the library can't be had): a stage sends
// its race command (mRaceId, or wrapped for the partner when mIsRelay) and waits for the answer of
// mRaceRespType.
package com.lorvevel.android.lib153x.fota.stage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.core.lib.proto.fota.OtaMgr;
import app.packet.Packet;
import app.core.lib.proto.fota.data.info.StateInfo;

public class FotaStage {
    protected String TAG = getClass().getSimpleName();
    protected final OtaMgr mOtaMgr;
    protected int mRaceId;
    protected int mRaceRespType;
    protected int mRelayRaceId;
    protected int mRelayRaceRespType;
    protected boolean mIsRelay;
    protected boolean mIsRespSuccess;
    protected byte[] mPayload = new byte[0];
    protected final ConcurrentLinkedQueue<Packet> mCmdPacketQueue = new ConcurrentLinkedQueue<>();
    protected final Map<String, Packet> mCmdPacketMap = new HashMap<>();
    private boolean stopped;

    public FotaStage(OtaMgr otaMgr) {
        mOtaMgr = otaMgr;
    }

    public void placeCmd(Packet cmd) {
        mCmdPacketQueue.offer(cmd);
        mCmdPacketMap.put(TAG, cmd);
    }

    /** Queues this stage's command. */
    public void genRacePackets() {
        placeCmd(new Packet((byte) 0x5A, mIsRelay ? mRelayRaceId : mRaceId, mPayload));
    }

    public void placeCmd(Packet cmd, String partitionName) {
        placeCmd(cmd);
    }

    /** The headset's answer to this stage (race type, payload, status, race id). */
    public void parsePayloadAndCheckCompeted(int raceType, byte[] data, byte status, int id) {
        mIsRespSuccess = status == 0;
    }

    public void passInfoToMgr(StateInfo[] info) {
    }

    public void passToMgr(byte[] data) {
    }

    public void start() {
        genRacePackets();
        Packet cmd;
        while (!stopped && (cmd = mCmdPacketQueue.poll()) != null) {
            if (mOtaMgr.mLink != null) mOtaMgr.mLink.c(cmd.raw());
        }
    }

    public void stop() {
        stopped = true;
        mCmdPacketQueue.clear();
    }
}
