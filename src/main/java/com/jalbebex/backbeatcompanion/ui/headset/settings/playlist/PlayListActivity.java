/*
 * Hosts playlist browsing for one music service, picked by a serializable MusicService extra that
 * createSpotifyIntent or createDeezerIntent sets. onCreate reads the extra and asks SettingsStore
 * whether that service is connected. If it is, onCreate shows MusicServiceFragment; if not, it
 * creates the fragment class from getHomeFragmentClass by reflection. The toolbar icon tracks the
 * fragment back stack, showing close at the root and back when fragments are stacked. Activity
 * results are passed on to whichever fragment fills the container.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.playlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.ActivityPlaylistBinding;
import app.support.DrawableUtils;
import app.support.SettingsStore;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import musicservice.MusicService;
import musicservice.MusicServiceFragment;
import app.music.deezer.DeezerFragment;
import app.music.spotify.SpotifyPlaylist;

public class PlayListActivity extends BaseHeadsetActivity {

  public ActivityPlaylistBinding binding;
  public MusicService service;

  public static Intent createSpotifyIntent(Context context) {
    final Intent intent = new Intent(context, PlayListActivity.class);
    intent.putExtra("com.jalbebex.backbeatcompanion.intent.extra.MUSIC_SERVICE", MusicService.Spotify);
    return intent;
  }

  public static Intent createDeezerIntent(Context context) {
    final Intent intent = new Intent(context, PlayListActivity.class);
    intent.putExtra("com.jalbebex.backbeatcompanion.intent.extra.MUSIC_SERVICE", MusicService.Deezer);
    return intent;
  }

  @Override
  public String[] getRequiredPermissions() {
    return null;
  }

  @Override
  public int getContainerId() {
    return R.id.fragment_container;
  }

  @Override
  public Toolbar getToolbar() {
    return binding.toolbar;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded by hand to the fragment in the container. The cast assumes that fragment is a
    // BaseHeadsetFragment.
    final BaseHeadsetFragment fragment = (BaseHeadsetFragment) getSupportFragmentManager().findFragmentById(getContainerId());
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackStackChanged() {
    // Called on each back stack change. This sets the plain resource, not the tinted drawable that
    // onCreate installs.
    binding.toolbar.setNavigationIcon(getSupportFragmentManager().getBackStackEntryCount() == 0 ? R.drawable.ic_close : R.drawable.ic_back);
  }

  @Override
  public void onBackPressed() {
    // With no stacked fragments the activity finishes; otherwise super pops the top fragment.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_play_list);
    binding.setActivity(this);
    setSupportActionBar(getToolbar());
    getToolbar().setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));
    getToolbar().setNavigationOnClickListener(view -> onBackPressed());

    // Must be set before getHomeFragmentClass runs, because that method switches on this field.
    service = (MusicService) getIntent().getSerializableExtra("com.jalbebex.backbeatcompanion.intent.extra.MUSIC_SERVICE");
    if (SettingsStore.getInstance(this).isConnected(service)) {
      replaceFragment(MusicServiceFragment.newInstance(service));
    } else {
      try {
        final Class fragmentClass = getHomeFragmentClass();
        // Reflective creation needs a public no-argument constructor. If it fails, the error is
        // printed and no fragment is added.
        final BaseHeadsetFragment fragment = (BaseHeadsetFragment) fragmentClass.newInstance();
        replaceFragment(fragment);

      } catch (InstantiationException | IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
    // Depends on MusicService declaration order: ordinal 2 maps to Spotify's fragment and 3 to
    // Deezer's; any other ordinal gives null.
    switch (service.ordinal()) {
      case 2:
        return SpotifyPlaylist.class;
      case 3:
        return DeezerFragment.class;
    }
    return null;
  }
}
