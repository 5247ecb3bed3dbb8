/*
 * Hosts the user guide screens in a navigation drawer layout, starting from the headset selection
 * fragment placed in fragment_container at creation. The back stack depth drives the toolbar:
 * onBackStackChanged swaps the menu and back icons and locks the start drawer away from the root.
 * The toolbar click listener reads the same depth to either toggle the drawer or go back.
 */
package com.jalbebex.backbeatcompanion.ui.userguide;

import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.NavigationDrawerBinding;
import app.support.DrawableUtils;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.guide.SelectHeadsetFragment;

import androidx.databinding.DataBindingUtil;

public class UserGuideActivity extends BaseHeadsetActivity {

    /**
     * Assigned in onCreate and dereferenced without null checks by the other methods that use it,
     * so they must not run before onCreate.
     */
    public NavigationDrawerBinding binding;
    /**
     * Attached as a drawer listener in onCreate and synced in onPostCreate so the toolbar
     * indicator follows the drawer state.
     */
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public void onBackStackChanged() {
        // Only an empty back stack shows the menu icon. Any other count shows the back icon,
        // matching the root test in the click listener.
        boolean atRoot = getSupportFragmentManager().getBackStackEntryCount() == 0;

        binding.toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(this,
                atRoot ? R.drawable.ic_menu : R.drawable.ic_back,
                R.attr.colorContentPrimary));
        // 8388611 is Gravity.START; the drawer is only unlocked on the root screen
        binding.drawerLayout.setDrawerLockMode(atRoot ? 0 : 1, 8388611);
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return SelectHeadsetFragment.class;
    }

    @Override
    public String[] getRequiredPermissions() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = (NavigationDrawerBinding) DataBindingUtil.setContentView(this, R.layout.activity_user_guide);
        setSupportActionBar(this.binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.drawerToggle = new ActionBarDrawerToggle(this, this.binding.drawerLayout, this.binding.toolbar,
                R.string.app_name, R.string.app_name);
        getSupportActionBar().setHomeAsUpIndicator(DrawableUtils.getTintedDrawable(this,
                R.drawable.ic_menu, R.attr.colorContentPrimary));
        this.binding.toolbar.setNavigationOnClickListener(view -> {
            // Uses the same root test as onBackStackChanged. At the root the click acts on the start
            // drawer according to its lock mode; elsewhere it behaves as Back.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                int drawerLockMode = this.binding.drawerLayout.getDrawerLockMode(8388611);
                // Lock mode 2 holds the drawer open, so a visible drawer is closed only when it is
                // not locked open; otherwise the click opens it unless it is locked closed.
                if (this.binding.drawerLayout.isDrawerVisible(8388611) && drawerLockMode != 2) {
                    this.binding.drawerLayout.closeDrawer(8388611);
                } else if (drawerLockMode != 1) {
                    this.binding.drawerLayout.openDrawer(8388611);
                }
            } else {
                onBackPressed();
            }
        });
        this.binding.drawerLayout.addDrawerListener(drawerToggle);

        // Insert home fragment
        try {
            // newInstance needs a public no-argument constructor on the home fragment class; if
            // instantiation fails, the stack trace is printed and no fragment is inserted.
            replaceFragment(getHomeFragmentClass().newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState,
                             PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        drawerToggle.syncState();
    }

    @Override
    public void setTitle(int title) {
        super.setTitle(title);
        // Keeps the toolbar title in step with the activity title.
        binding.toolbar.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        binding.toolbar.setTitle(title);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public void runIfPresent(Runnable runnable) {
        // With the start drawer open, the close is started first and the runnable is posted 250 ms
        // later on a Handler bound to the calling thread's looper; otherwise it runs at once on
        // the calling thread.
        if (binding.drawerLayout.isDrawerOpen(8388611)) {
            binding.drawerLayout.closeDrawer(8388611);
            Handler handler = new Handler();
            handler.postDelayed(runnable, 250);
        } else {
            runnable.run();
        }
    }

}
