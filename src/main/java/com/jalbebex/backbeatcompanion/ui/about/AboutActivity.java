/*
 * Shows the about screen inside a navigation drawer and carries out its actions: opening web pages
 * for the terms and the privacy policy, opening a store listing for reviews, and writing a support
 * email. onCreate inflates the data-bound layout, installs its toolbar as the action bar and
 * registers an ActionBarDrawerToggle as the drawer listener, and onPostCreate then syncs that
 * toggle. The binding receives this activity so that layout expressions can call its public action
 * methods. Each action also reports a two-element screen path to Tracker.
 */
package com.jalbebex.backbeatcompanion.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.web.WebsiteActivity;

import app.converters.HeadsetDaoImpl;
import app.ui.binding.AboutBinding;
import app.model.DeviceSession;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.bluetooth.device.Headset;

public class AboutActivity extends BaseHeadsetActivity {

    public AboutBinding binding;
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public void runIfPresent(Runnable consumer) {
        // When the start drawer is open, the drawer is closed first and the runnable is posted 250
        // ms later instead of running at once. When the drawer is closed, the runnable runs
        // synchronously on the calling thread.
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        // Gives the layout's binding expressions a reference to this activity, so they can reach
        // showEula, reviewApp and the other action methods.
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The same string resource serves as both the open and the close description. The toggle
        // is bound to the toolbar as well as to the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.app_name, R.string.app_name);
        // Replaces the default up arrow with the menu icon, tinted with the theme's
        // colorContentPrimary attribute.
        getSupportActionBar().setHomeAsUpIndicator(
                DrawableUtils.getTintedDrawable(this, R.drawable.ic_menu, R.attr.colorContentPrimary));
        binding.drawerLayout.addDrawerListener(drawerToggle);
        setTitle(R.string.menu_about);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Brings the toggle's indicator in line with the drawer's current open or closed state
        // after creation.
        drawerToggle.syncState();
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        // Returns null, so this screen supplies no home fragment class.
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        // Returns the same label that the Tracker calls below use as the first element of their
        // screen paths.
        return new String[]{"About This App"};
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    public void showEula() {
        startActivity(WebsiteActivity.newIntent(this, getString(R.string.weblink_eula)));
        Tracker.trackScreen(new String[]{"About This App", "Terms And Conditions"});
    }

    public void showPrivacyPolicy() {
        startActivity(WebsiteActivity.newIntent(this, getString(R.string.weblink_privacy_policy)));
        Tracker.trackScreen(new String[]{"About This App", "Privacy Policy"});
    }

    public void reviewApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.audioapp"));
        // The store intent is started only if some app can resolve it. The Tracker call below runs
        // either way.
        if(intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

        Tracker.trackScreen(new String[]{"About This App", "Review This App"});
    }

    /**
     * The email subject and body both depend on whether a headset is connected. The body starts
     * with blank lines and then lists the app version, the phone's manufacturer and model, and the
     * Android release. When a headset is connected, it also lists the headset's model name, first
     * address, serial, tattoo and firmware version.
     */
    public void contactUs() {
        Tracker.trackScreen(new String[]{"About This App", "Contact Us"});

        String email = getString(R.string.email_support);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // With no connected headset, the general subject is used. Otherwise the subject is
        // formatted with the headset's model name.
        if(headset == null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_email_subject_general));
        } else {
            // The stored session is looked up by the headset's first address. Its model-name
            // resource id is resolved to text for the subject.
            DeviceSession deviceSession = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.support_email_subject,
                            getString(deviceSession.getModelNameId())));
        }

        // The connected device is read again here. The headset lines in the body depend on this
        // second read, not on the one used for the subject.
        headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // The three leading newlines leave empty lines at the top of the body, above the
        // diagnostic lines.
        String emailBody = "\n\n\n" + getString(R.string.support_email_app_version, "2.1") + "\n";
        emailBody = new StringBuilder(emailBody).append(getString(R.string.support_email_device, Build.MANUFACTURER + " " + Build.MODEL) + "\n").toString();
        emailBody = new StringBuilder(emailBody).append(getString(R.string.support_email_platform, "Android " + Build.VERSION.RELEASE) + "\n").toString();
        if(headset != null) {
            DeviceSession deviceSession = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));
            emailBody = new StringBuilder(emailBody).append(getString(R.string.support_email_headset, getString(deviceSession.getModelNameId())) + "\n").toString();
            emailBody = new StringBuilder(emailBody).append(getString(R.string.support_email_bda, headset.addresses.get(0)) + "\n").toString();
            emailBody = new StringBuilder(emailBody).append(getString(R.string.settings_info_serial, headset.serial) + "\n").toString();
            emailBody = new StringBuilder(emailBody).append(getString(R.string.settings_info_build, headset.tattoo) + "\n").toString();
            emailBody = new StringBuilder(emailBody).append(getString(R.string.support_fw, headset.firmwareVersion) + "\n").toString();
        }
        intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        // The recipient is passed as a one-element array, in addition to the address already
        // carried in the mailto URI.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // Nothing is launched if no installed app handles ACTION_SENDTO. The Tracker call has
        // already been made at the top of the method.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
