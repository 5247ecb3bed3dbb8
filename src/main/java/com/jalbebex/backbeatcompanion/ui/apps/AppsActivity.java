/*
 * Shows the apps screen inside a navigation drawer with a data-bound layout. onCreate installs the
 * toolbar as the action bar and attaches an ActionBarDrawerToggle that uses a tinted menu icon,
 * and onPostCreate syncs that toggle. The layout's bindings receive this activity and call
 * openTiles, which starts TileActivity, or noOp.
 */
package com.jalbebex.backbeatcompanion.ui.apps;

import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.apps.tile.TileActivity;

import app.ui.binding.AppsBinding;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.support.DrawableUtils;

public class AppsActivity extends BaseHeadsetActivity {

    public AppsBinding binding;
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public void runIfPresent(Runnable consumer) {
        // Closes an open start drawer and runs the runnable 250 ms later. When the drawer is
        // already closed, the runnable runs immediately.
        if(binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            new Handler().postDelayed(consumer, 250);
        } else {
            consumer.run();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apps);
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);

        // getSupportActionBar() is non-null here because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.app_name, R.string.app_name);
        getSupportActionBar().setHomeAsUpIndicator(DrawableUtils.getTintedDrawable(this, R.drawable.ic_menu, R.attr.colorContentPrimary));
        binding.drawerLayout.addDrawerListener(drawerToggle);
        setTitle(R.string.apps_title);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Aligns the drawer toggle's indicator with the drawer's state once creation is complete.
        drawerToggle.syncState();
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        // Returns a one-element array holding this screen's label.
        return new String[]{"Apps"};
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    public void openTiles() {
        // Opens the tile screen through the intent factory that TileActivity provides.
        startActivity(TileActivity.createIntent(this));
    }

    /**
     * An empty action, available to layout bindings that need a handler which does nothing.
     */
    public void noOp() {}

}
