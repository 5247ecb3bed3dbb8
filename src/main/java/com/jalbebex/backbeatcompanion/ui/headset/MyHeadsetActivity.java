/*
 * Hosts the headset home screen inside a start navigation drawer, with a toolbar button that
 * either toggles the drawer or goes back depending on the fragment back stack. onCreate builds the
 * layout and drawer toggle, shows HomeFragment, and pushes PairingFragment when launched with the
 * pair-mode extra that start() sets. Each back stack change picks the icon, drawer lock mode and
 * click handler again from the top fragment: the home screen gets a menu icon and a usable drawer,
 * and other screens get close or back with the drawer locked.
 */
package com.jalbebex.backbeatcompanion.ui.headset;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Gravity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.DrawerBinding;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.ui.home.HomeFragment;
import app.pairing.PairingFragment;
import app.services.availability.ServiceAvailability;
import app.support.DrawableUtils;

import androidx.databinding.DataBindingUtil;

import java.util.List;

public class MyHeadsetActivity extends BaseHeadsetActivity {

    /**
     * The key is prefixed with the canonical class name, and onCreate checks only that it is
     * present, so the boolean stored by start() is never read.
     */
    public static final String EXTRA_PAIR_MODE = MyHeadsetActivity.class.getCanonicalName() + ".extra.PAIR_MODE";
    public DrawerBinding binding;
    /**
     * Replaced by each setupDrawerToggle call; onPostCreate syncs whichever instance is current.
     */
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast layout must expose toolbar and drawerLayout, which the rest of the class
        // reaches through this binding.
        binding = (DrawerBinding) DataBindingUtil.setContentView(this, R.layout.activity_my_headset);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Set our custom drawer toggle icon
        Drawable navDrawable = DrawableUtils.getTintedDrawable(this,
                R.drawable.ic_menu, R.attr.colorContentPrimary);
        // The same colorContentPrimary tint is used for every navigation icon that
        // onBackStackChanged swaps in.
        getSupportActionBar().setHomeAsUpIndicator(navDrawable);

        // The toggle is built before the listener below because a toggle built with a toolbar
        // installs its own navigation click listener, and the later call replaces it.
        setupDrawerToggle();

        // When the back stack is empty, the navigation button toggles the start drawer; otherwise
        // it acts as back.
        binding.toolbar.setNavigationOnClickListener(v -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                int drawerState = binding.drawerLayout.getDrawerLockMode(Gravity.START);
                // A drawer locked open is never closed here, and one locked closed is never
                // opened.
                if (binding.drawerLayout.isDrawerVisible(Gravity.START) && drawerState != DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                    binding.drawerLayout.closeDrawer(Gravity.START);
                else if (drawerState != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    binding.drawerLayout.openDrawer(Gravity.START);
            } else
                onBackPressed();
        });
        setTitle("");
        try {
            // newInstance needs a public no-argument constructor; if reflection fails, the stack
            // trace is printed and no home fragment is shown.
            replaceFragment(getHomeFragmentClass().newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Repeated in onResume so the availability check runs again each time the activity returns
        // to the foreground.
        if (ServiceAvailability.getStatus(this) != 9)
            ServiceAvailability.with(this);

        if (getIntent().hasExtra(EXTRA_PAIR_MODE)) {
            // Removing the extra keeps later reads of this activity's intent from seeing pair mode
            // again.
            getIntent().removeExtra(EXTRA_PAIR_MODE);
            showFragment(PairingFragment.newInstance(), true);
        }
    }

    /**
     * Syncs the drawer toggle state.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Aligns the toggle's indicator with whether the drawer is currently open.
        drawerToggle.syncState();
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return HomeFragment.class;
    }

    @Override
    public String[] getRequiredPermissions() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ServiceAvailability.getStatus(this) != 9)
            ServiceAvailability.with(this);
    }

    @Override
    public void onBackPressed() {
        // When the back stack is empty, back finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    public void onBackStackChanged() {
        // change the toolbar icon and handle the drawer
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The last entry of getFragments is taken as the visible fragment.
        Fragment topFragment = fragments.get(fragments.size() - 1);
        boolean isHome = topFragment instanceof HomeFragment;
        boolean isPair = topFragment instanceof PairingFragment;

        // HomeFragment on top gives the menu icon, PairingFragment gives the close icon, and any
        // other fragment gives the back arrow.
        Drawable backArrowDrawable = DrawableUtils.getTintedDrawable(this,
                (isHome ? R.drawable.ic_menu : isPair ? R.drawable.ic_close : R.drawable.ic_back), R.attr.colorContentPrimary);

        binding.toolbar.setNavigationIcon(backArrowDrawable);
        // Only the home screen leaves the start drawer unlocked; every other screen locks it
        // closed so it cannot be swiped open.
        binding.drawerLayout.setDrawerLockMode(isHome ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        if (isHome) {
            // Rebuilding the toggle restores its drawer-toggling click listener in place of the
            // back listener set by the else branch.
            setupDrawerToggle();  // the back button has to open the drawer
        } else
            binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public final void setupDrawerToggle() {
        // Create the drawer toggle
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.app_name, R.string.app_name);

        binding.drawerLayout.addDrawerListener(drawerToggle);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The superclass keeps the activity title while the toolbar text is always blanked, here
        // and in the CharSequence overload.
        binding.toolbar.setTitle("");
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        binding.toolbar.setTitle("");
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public void runIfPresent(Runnable codeToRun) {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            // Close the drawer, then run the code a 1/4 of a second later
            binding.drawerLayout.closeDrawer(Gravity.START);
            // Handler() binds to the calling thread's looper, so this must run on a looper thread
            // such as the main thread; when the drawer is not open, the code runs at once.
            new Handler().postDelayed(codeToRun, 250);
        } else
            codeToRun.run();
    }

    public static void start(Context ctx) {
        Intent startMain = new Intent(ctx, MyHeadsetActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and clears the activities above
        // it; onCreate sees the extra only when a new instance is created.
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startMain.putExtra(EXTRA_PAIR_MODE, true);
        ctx.startActivity(startMain);
    }
}
