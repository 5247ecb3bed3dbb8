/*
 * Runs two detach-reset stages one after the other on the same OtaMgr. Each call builds new stages
 * and starts the relay variant before the single-device one.
 */
package com.lorvevel.android.lib153x.fota.stage.for153xMCE;

import com.lorvevel.android.lib153x.fota.stage.FotaStage;
import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_05_DetachReset;

import app.core.lib.proto.fota.OtaMgr;

public class FotaStageDualReset extends FotaStage {

    public FotaStageDualReset(OtaMgr otaMgr){
        super(otaMgr);
    }

    @Override
    public void start() {
        FotaStage s1 = new FotaStage_05_DetachResetRelay(mOtaMgr);
        FotaStage s2 = new FotaStage_05_DetachReset(mOtaMgr);
        s1.start();
        s2.start();
    }
}
