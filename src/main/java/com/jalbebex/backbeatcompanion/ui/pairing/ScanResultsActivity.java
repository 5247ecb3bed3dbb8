/*
 * Lists found headsets from SessionStateDispatcher's observable headset list in a RecyclerView and
 * returns the tapped one's address to the caller. Each new list is diffed against the adapter's
 * current one, so only the changed rows update. getBondableDevice turns a result intent back into
 * the matching BondRequest from the current list. The result starts as canceled, and back or the
 * navigation icon finish with that result.
 */
package com.jalbebex.backbeatcompanion.ui.pairing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.scan.BondRequest;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.pairing.HeadsetAdapter;
import app.pairing.ListDiffCallback;
import app.pairing.SessionStateDispatcher;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.ui.binding.ToolbarRecyclerFragmentBinding;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;

public class ScanResultsActivity extends BaseHeadsetActivity {

    public ToolbarRecyclerFragmentBinding binding;
    /**
     * True only if a device was connected when the screen opened. onPause clears it, and from then
     * on any device change closes the screen.
     */
    public boolean isForeground;

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{"Pairing", "BLE Scan", "Select Your Headset"};
    }

    @Override
    public void onDeviceChanged(Headset newHeadset) {
        super.onDeviceChanged(newHeadset);
        if (!isForeground) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setResult(RESULT_CANCELED);
        // Reads the connection state before the base onCreate runs.
        isForeground = ServiceLocator.getInstance().deviceManager.getConnectedDevice() != null;
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_results);

        binding.toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_back, R.attr.colorContentPrimary));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        HeadsetAdapter adapter = new HeadsetAdapter();

        // A tap sends back only the address as a string, not the BondRequest itself.
        adapter.listener = bondRequest -> {
            Intent intent = new Intent();
            intent.putExtra("com.jalbebex.backbeatcompanion.extra.BONDABLE_DEVICE", bondRequest.address);
            setResult(RESULT_OK, intent);
            finish();
        };
        // The observer is bound to this activity's lifecycle, and a null list is ignored.
        SessionStateDispatcher.getInstance().headsetList.observe(this, (headsets) -> {
            if (headsets != null) {
                // The diff must be computed against the old list before adapter.devices is
                // replaced, so that the dispatched changes describe the step from old to new.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(adapter.devices, headsets));
                adapter.devices = headsets;
                diffResult.dispatchUpdatesTo(adapter);
            }
        });

        binding.recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recycler.setAdapter(adapter);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ScanResultsActivity.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    public static BondRequest getBondableDevice(Intent intent) {
        // The address was stored as a String, so reading it as Serializable and casting back
        // works.
        String address = (String) intent.getSerializableExtra("com.jalbebex.backbeatcompanion.extra.BONDABLE_DEVICE");
        // Returns the first request whose address matches. If none matches, including when the
        // extra is absent, the method returns null.
        for (BondRequest request : SessionStateDispatcher.getInstance().headsetList.getValue()) {
            if (request.address.equals(address)) {
                return request;
            }
        }
        return null;

    }
}
