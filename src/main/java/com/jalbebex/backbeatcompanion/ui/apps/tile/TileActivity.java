/*
 * Shows the tile screen, which is started from AppsActivity through createIntent. Most of its
 * overrides just delegate to BaseHeadsetActivity. Its own behaviour is limited to setting the
 * title, finishing on back press and returning a two-element label array.
 */
package com.jalbebex.backbeatcompanion.ui.apps.tile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalbebex.backbeatcompanion.R;

import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.bluetooth.device.Headset;

public class TileActivity extends BaseHeadsetActivity {

    @Override
    public void onDeviceChanged(Headset deviceHeadset) {
        super.onDeviceChanged(deviceHeadset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly, without calling super.onBackPressed.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.apps_tile);
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        // Returns a two-element label array, with the parent screen's label first and this
        // screen's label second.
        return new String[]{"Apps", "Tile"};
    }

    @Override
    public void onConnectionChanged() {
        super.onConnectionChanged();
    }

    /**
     * Builds an explicit intent for this activity. Callers pass it to startActivity.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, TileActivity.class);
    }
}
