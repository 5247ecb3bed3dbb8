// Stand-in for the v2 (153x) FOTA library's manager base (the library can't be had): the link it
// drives, the partner's relay destination (mAwsPeerdst) and the queue of stages it runs in turn.
package app.core.lib.proto.fota;

import java.util.concurrent.ConcurrentLinkedQueue;

import com.lorvevel.android.lib153x.fota.stage.FotaStage;
import app.core.lib.proto.fota.data.info.TlvEntry;

public class OtaMgr {
    public final d.c.a.b.d.a mLink;
    public TlvEntry mAwsPeerdst;
    public FotaStage mCurrentStage;
    public final ConcurrentLinkedQueue<FotaStage> mStagesQueue = new ConcurrentLinkedQueue<>();

    public OtaMgr(d.c.a.b.d.a link) {
        mLink = link;
    }

    /** Runs the queued stages one after another, each sending its commands over the link. */
    public void startPollStagetQueue() {
        mCurrentStage = mStagesQueue.poll();
        while (mCurrentStage != null) {
            mCurrentStage.start();
            mCurrentStage = mStagesQueue.poll();
        }
    }

    public void setClientFotaState(int state) {
    }

    public void setPartnerVersion(byte[] version) {
    }
}
