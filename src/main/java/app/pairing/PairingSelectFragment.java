/*
 * Headset-selection step of pairing: onStateEvent stores the chosen model and opens the pair-mode
 * instructions for a result. On success the stored model picks the next step: one model goes on to
 * a separate pairing activity, whose own success swaps in the home screen, and every other model
 * swaps in the default pairing fragment. The stored field is what carries the choice across the
 * instructions round trip.
 */
package app.pairing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.pairing.PairModeInstructionsActivity;
import com.jalbebex.backbeatcompanion.ui.pairing.PairingActivity;

import app.bluetooth.device.Headset;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.headset.ui.widget.StateListener;
import app.ui.binding.PairSelectHeadsetBinding;
import app.ui.home.HomeFragment;

public class PairingSelectFragment extends BaseHeadsetFragment implements StateListener {

	public PairSelectHeadsetBinding binding;
	public Headset.DeviceModel headsetType;

	@Override
	public String[] getFragmentPermissions() {
		return new String[] { "Pairing", "Select Your Headset" };
	}

	@Override
	public void onStateEvent(Headset.DeviceModel headsetType) {
		// Kept in a field because the instructions screen's result is not read for the model.
		this.headsetType = headsetType;
		Intent intent = new Intent(getContext(), PairModeInstructionsActivity.class);
		intent.putExtra("com.jalbebex.backbeatcompanion.pairing.args.HEADSET_TYPE", headsetType);
		startActivityForResult(intent, 4920);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4920) {
			if (resultCode == Activity.RESULT_OK){
				if (headsetType != null){
					// Branches on the enum position, so reordering DeviceModel constants changes
					// which model takes this route.
					if (headsetType.ordinal() == 8) {
						Intent intent = new Intent(getContext(), PairingActivity.class);
						intent.putExtra("com.jalbebex.backbeatcompanion.pairing.args.HEADSET_TYPE", headsetType);
						startActivityForResult(intent, 4921);
					} else {
						PairingFragment f = PairingFragment.newInstance(headsetType, PairingFragment.PairingFlow.DefaultFlow);
						((BaseHeadsetActivity)getActivity()).replaceFragment(f);
					}
				}
			}
		} else if (requestCode == 4921) {
			if (resultCode == Activity.RESULT_OK){
				HomeFragment f = new HomeFragment();
				((BaseHeadsetActivity)getActivity()).replaceFragment(f);
			}
		}


	}
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = PairSelectHeadsetBinding.inflate(inflater, container, false);
		binding.setSelectedHeadset(this);
		Toolbar t = getToolbar2();
		// The toolbar may be absent, and then no title is set.
		if (t != null) {
			t.setTitle(R.string.pairing_select_your_headset);
		}
		
		return binding.getRoot();
	}
}
