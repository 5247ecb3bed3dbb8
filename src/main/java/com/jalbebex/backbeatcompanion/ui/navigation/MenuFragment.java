/*
 * Builds the navigation menu as six HeadsetItemView rows. Each row is tied to an activity class
 * and starts selected when the host activity is an instance of that class. Rows are added in
 * order, and the final one is flagged as the last item. Picking a row moves the selection to it,
 * and unless it points at the current screen, opens its activity with no animation and finishes
 * the current one. The social methods log a tracker event and open a link only when some app can
 * handle it.
 */
package com.jalbebex.backbeatcompanion.ui.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.about.AboutActivity;
import com.jalbebex.backbeatcompanion.ui.apps.AppsActivity;
import com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;
import com.jalbebex.backbeatcompanion.ui.settings.AppSettingsActivity;
import com.jalbebex.backbeatcompanion.ui.userguide.UserGuideActivity;
import com.jalbebex.backbeatcompanion.ui.web.WebsiteActivity;

import app.headset.ui.BaseHeadsetActivity;
import app.support.Tracker;
import app.ui.binding.MenuFragmentBinding;
import app.widgets.HeadsetItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuFragment extends Fragment implements HeadsetItemView.OnItemSelectedListener {

    public MenuFragmentBinding binding;
    public List<HeadsetItemView> menuItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MenuFragmentBinding.inflate(inflater, container, false);
        binding.setFragment(this);

        menuItems = new ArrayList<>();
        // The third argument is true when the host activity is an instance of MyHeadsetActivity,
        // so the row for the current screen starts selected.
        menuItems.add(new HeadsetItemView(getContext(), R.string.menu_my_headset, getActivity() instanceof MyHeadsetActivity, MyHeadsetActivity.class, this));
        menuItems.add(new HeadsetItemView(getContext(), R.string.menu_fmh, getActivity() instanceof ElriLorActivity, ElriLorActivity.class, this));
        menuItems.add(new HeadsetItemView(getContext(), R.string.menu_gsg, getActivity() instanceof UserGuideActivity, UserGuideActivity.class, this));
        menuItems.add(new HeadsetItemView(getContext(), R.string.apps_title, getActivity() instanceof AppsActivity, AppsActivity.class, this));
        menuItems.add(new HeadsetItemView(getContext(), R.string.menu_settings, getActivity() instanceof AppSettingsActivity, AppSettingsActivity.class, this));
        menuItems.add(new HeadsetItemView(getContext(), R.string.menu_about, getActivity() instanceof AboutActivity, AboutActivity.class, this));

        Iterator<HeadsetItemView> i = menuItems.iterator();
        while (i.hasNext()) {
            HeadsetItemView item = i.next();
            binding.menuContainer.addView(item);

            // Only the row with no successor gets the last-item flag; with six rows that is the
            // last row added.
            if (!i.hasNext()) {
                item.setIsLastItem(true);
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onItemSelected(HeadsetItemView itemView) {
        for (int i = 0; i < menuItems.size(); i++) {
            HeadsetItemView item = menuItems.get(i);
            // Clears every flag first, then sets it again on the final index, so only one row
            // carries it after any selection.
            item.setIsLastItem(false);
            item.setSelected(false);

            if (i == menuItems.size()-1) {
                item.setIsLastItem(true);
            }
        }
        itemView.setSelected(true);

        if (itemView.getActivityClass() == WebsiteActivity.class) {
            Tracker.trackEvent("Menu", "Clicked", "Open Website", null);
        }

        // The cast requires the host to extend BaseHeadsetActivity. When the fragment is detached,
        // getActivity is null and only the selection change happens.
        BaseHeadsetActivity activity = (BaseHeadsetActivity) getActivity();
        if (activity != null) {
            activity.runIfPresent(() -> {
                // Picking the row of the screen already shown changes only the selection.
                if (itemView.getActivityClass() == activity.getClass()) {
                    return;
                }
                Intent i = new Intent(getContext(), itemView.getActivityClass());
                // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target and removes
                // activities above it. Together with finish and overridePendingTransition(0, 0),
                // the switch shows no animation.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                activity.finish();
                activity.overridePendingTransition(0, 0);
            });
        }
    }

    /**
     * Each social method logs its own label and then sends its string resource to openUrl.
     */
    public void openFacebook() {
        Tracker.trackEvent("Social", "Clicked", "Facebook", null);
        openUrl(getString(R.string.weblink_social_facebook));
    }

    public void openInstagram() {
        Tracker.trackEvent("Social", "Clicked", "Instagram", null);
        openUrl(getString(R.string.weblink_social_instagram));
    }

    public void openTwitter() {
        Tracker.trackEvent("Social", "Clicked", "Twitter", null);
        openUrl(getString(R.string.weblink_social_twitter));
    }

    public final void openUrl(String url) {
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // When no app resolves the link, nothing happens, which avoids ActivityNotFoundException
        // from startActivity.
        if (i.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(i);
        }
    }

}
