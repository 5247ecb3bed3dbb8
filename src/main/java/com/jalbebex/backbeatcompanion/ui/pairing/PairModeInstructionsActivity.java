/*
 * Shows pairing instructions for one headset model passed in as a serializable extra. The title,
 * subtitle, description, button text and image are chosen per model and set on the binding. The
 * screen finishes at once if no model arrives. While it is open, a PairingCallback in the shared
 * SessionListenerGroup list closes it when the bond state becomes none or unbonded, and onDestroy
 * removes that callback. Only finishWithSuccess returns RESULT_OK; closeScreen and the other exits
 * return the platform's default canceled result.
 */
package com.jalbebex.backbeatcompanion.ui.pairing;

import android.content.Intent;
import android.os.Bundle;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.scan.BondRequest;
import app.bluetooth.scan.PairingCallback;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.pairing.SessionListenerGroup;
import app.support.DrawableUtils;
import app.ui.binding.PairModeBinding;

import androidx.databinding.DataBindingUtil;

public class PairModeInstructionsActivity extends BaseHeadsetActivity {

    public PairModeBinding binding;
    public Headset.DeviceModel headsetType;
    private PairingCallback pairingCallback;

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{"Pairing", "Set In Pair Mode"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pair_mode_instructions);
        binding.setActivity(this);

        Intent intent = getIntent();
        if (intent != null) {
            headsetType = (Headset.DeviceModel) intent.getSerializableExtra("com.jalbebex.backbeatcompanion.pairing.args.HEADSET_TYPE");
        }

        // Without a model nothing can be shown. The return also skips registering the callback,
        // which is why onDestroy checks for null.
        if (headsetType == null) {
            finish();
            return;
        }

        // The cases follow the enum's declaration order, so reordering the DeviceModel constants
        // changes which texts appear. An ordinal above 8 matches no case and leaves the binding
        // values unset.
        switch (headsetType.ordinal()) {
            case 8:
                binding.setTitleRes(R.string.pairing_instructions_bbfit350_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbfit350_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbfit350_3);
                binding.setButtonRes(R.string.type_fit_350);
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions350));
                break;
            case 6:
                binding.setTitleRes(R.string.pairing_instructions_bbfit2000_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbfit2000_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbfit2000_3);
                binding.setButtonRes(R.string.type_fit_2100);
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions2100));
                break;
            case 0:
                binding.setTitleRes(R.string.pairing_instructions_bbfit3000_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbfit3000_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbfit3000_3);
                binding.setButtonRes(R.string.type_fit_3100);
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions3100));
                break;
            case 4:
                binding.setTitleRes(R.string.pairing_instructions_bbfit3150_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbfit3150_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbfit3150_3);
                binding.setButtonRes(R.string.type_fit_3150);
                // Ordinal 4 reuses the same image attribute as ordinal 0 and differs only in its
                // strings.
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions3100));
                break;
            case 5:
                binding.setTitleRes(R.string.pairing_instructions_bbfit3200_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbfit3200_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbfit3200_3);
                binding.setButtonRes(R.string.type_fit_3200);
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions3200));
                break;
            case 3:
                binding.setTitleRes(R.string.pairing_instructions_bbfit6100_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbfit6100_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbfit6100_3);
                binding.setButtonRes(R.string.type_fit_6100);
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions6100));
                break;
            case 1:
                binding.setTitleRes(R.string.pairing_instructions_bbgo400_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbgo400_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbgo400_3);
                binding.setButtonRes(R.string.type_go_400);
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions410));
                break;
            case 2:
                binding.setTitleRes(R.string.pairing_instructions_bbgo800_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbgo800_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbgo800_3);
                binding.setButtonRes(R.string.type_go_800);
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions810));
                break;
            case 7:
                binding.setTitleRes(R.string.pairing_instructions_bbpro5100_1);
                binding.setSubtitleRes(R.string.pairing_instructions_bbpro5100_2);
                binding.setDescriptionRes(R.string.pairing_instructions_bbpro5100_3);
                binding.setButtonRes(R.string.type_pro_5100);
                binding.setImage(DrawableUtils.getThemedDrawable(this, R.attr.iconPairInstructions5100));
                break;
        }

        // Only onBondNone and onUnbonded act, each by closing the screen. Started, failed and
        // bonded events are ignored here.
        pairingCallback = new PairingCallback() {
            @Override
            public void onBondingStarted() {

            }

            @Override
            public void onBondFailed() {

            }

            @Override
            public void onBonded(BondRequest bondable) {

            }

            @Override
            public void onBondNone() {
                finish();
            }

            @Override
            public void onUnbonded() {
                finish();
            }
        };
        // Adding the callback to a process-wide list keeps a reference to this activity until
        // onDestroy removes it.
        SessionListenerGroup.getInstance().listeners.add(pairingCallback);
    }

    @Override
    public void onDestroy() {
        if (pairingCallback != null) {
            SessionListenerGroup.getInstance().listeners.remove(pairingCallback);
            // Clearing the reference means a second onDestroy pass won't try to remove the
            // callback again.
            pairingCallback = null;
        }
        super.onDestroy();
    }

    public void closeScreen() {
        finish();
    }

    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
