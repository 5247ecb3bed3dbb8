/*
 * Opens a web link in an external viewer and finishes itself once it returns to the foreground.
 * onCreate sends an ACTION_VIEW intent with custom tab extras, using the URL extra set by
 * newIntent or else a default string resource. The first onStart only marks the activity as
 * started, and any later onStart finishes it.
 */
package com.jalbebex.backbeatcompanion.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.jalbebex.backbeatcompanion.R;

import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;

public class WebsiteActivity extends BaseHeadsetActivity {

    /**
     * False until the first onStart; true on a later onStart means the activity is coming back to
     * the foreground, which finishes it.
     */
    public boolean wasStarted;

    public static Intent newIntent(Context context, String link) {
        Intent intent = new Intent(context, WebsiteActivity.class);
        intent.putExtra("com.jalbebex.backbeatcompanion.intent.extra.URL", link);
        return intent;
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        return null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String link;
        if (getIntent().hasExtra("com.jalbebex.backbeatcompanion.intent.extra.URL")) {
            link = getIntent().getStringExtra("com.jalbebex.backbeatcompanion.intent.extra.URL");
        } else {
            link = getString(R.string.weblink_plt_main);
        }

        // Open the link as a custom tab
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        // A null session binder still adds the session key, which marks the intent as a custom tab
        // request without a bound session.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.setData(Uri.parse(link));
        ContextCompat.startActivity(this, intent, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (wasStarted) {
            onBackPressed();
        }
        wasStarted = true;
    }

}
