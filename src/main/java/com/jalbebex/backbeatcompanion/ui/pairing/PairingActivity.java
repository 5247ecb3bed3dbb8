/*
 * Hosts the PairingFragment in its separate flow for a headset model read from a serializable
 * extra, using the same key as the instructions screen. If the extra is missing, the activity
 * finishes before setting up the toolbar or the fragment. The toolbar serves as the action bar,
 * and its close icon acts as the up button that finishes the screen. getToolbar and getContainerId
 * give the base class the binding's toolbar and the fragment container id.
 */
package com.jalbebex.backbeatcompanion.ui.pairing;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.pairing.PairingFragment;
import app.support.DrawableUtils;
import app.ui.binding.PairingActivityBinding;

import androidx.databinding.DataBindingUtil;

public class PairingActivity extends BaseHeadsetActivity {

    public Headset.DeviceModel headsetType;
    public PairingActivityBinding binding;

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return PairingFragment.class;
    }

    @Override
    public String[] getRequiredPermissions() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the headset check, because getToolbar reads
        // binding.toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pairing);
        binding.setActivity(this);

        Intent intent = getIntent();
        if (intent != null) {
            headsetType = (Headset.DeviceModel) intent.getSerializableExtra("com.jalbebex.backbeatcompanion.pairing.args.HEADSET_TYPE");
        }

        if (headsetType == null) {
            finish();
            return;
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));

        // An empty title keeps the action bar from showing the activity label.
        setTitle("");

        replaceFragment(PairingFragment.newInstance(headsetType, PairingFragment.PairingFlow.SeparateFlow));

    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the up button and still passes the event to the superclass, whose return
            // value is used.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
