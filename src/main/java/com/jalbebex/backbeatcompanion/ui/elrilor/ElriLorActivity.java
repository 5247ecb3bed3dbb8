/*
 * Shows a selected headset's recent location events as markers on a map, with a sliding panel that
 * lists the known headsets and controls for playing a loud tone on a connected headset. The first
 * map render creates the device-location client when permission is held and subscribes to the
 * headset list. Picking a headset, either automatically or from the list, swaps the LiveData
 * observer that rebuilds the markers. Headset connect and disconnect callbacks update
 * binding.state and show or hide a gradient overlay that hides the markers. The tone path plays a
 * looping sound, saves and raises the music volume, and restores it in stopTone.
 */
package com.jalbebex.backbeatcompanion.ui.elrilor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.converters.HeadsetDaoImpl;
import app.ui.binding.ElriLorBinding;
import app.ui.binding.PopupMarkerBinding;
import app.model.DeviceEvent;
import app.model.DeviceSession;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.ui.headset.HeadsetAdapter;
import app.ui.headset.HeadsetDialogFragment;
import app.ui.headset.PointRegistry;
import app.ui.headset.VolumeRamper;
import app.ui.headset.ZoomLimitListener;
import app.ui.headset.ZoomLockListener;
import app.log.DebugLog;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.support.Tracker;
import app.bluetooth.device.Headset;
import app.bluetooth.device.PltListener;
import app.firmware.update.DeviceController;
import app.firmware.update.ResultCallback;

import f.x.y;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ElriLorActivity extends BaseHeadsetActivity implements SlidingUpPanelLayout.PanelSlideListener, HeadsetAdapter.OnItemSelectedListener
{
    public ElriLorBinding binding;
    public ActionBarDrawerToggle drawerToggle;
    
    // headsets list
    public HeadsetAdapter headsetsAdapter;
    /**
     * Holds the marker overlays added by eventsObserver, in step with the map, so the send-tone
     * overlay can hide or show them as a group.
     */
    public List<Overlay> overlays;
    
    // digital trace
    public LiveData<List<DeviceEvent>> eventsLiveData;
    
    // baidu map
    public MapView mapView;
    /**
     * Null-checked in onLocationPermissionGranted, but assigned in onCreate before any UI event
     * can call that method.
     */
    public BaiduMap baiduMap;
    /**
     * When false, the next eventsObserver run positions the camera once and then sets this to
     * true. onItemSelected and onLocationPermissionGranted reset it so a new selection or a new
     * grant gets a fresh camera fit.
     */
    public boolean hasFetchedEvents;
    /**
     * Guards the headset-list subscription so it is made on the first map render only, not on
     * every render callback.
     */
    public boolean firstMapRendered;
    /**
     * Counts permission requests made during this activity instance. Zero means the system prompt
     * is shown; any later call shows the rationale dialog instead.
     */
    public int permissionRequestCount;
    public LocationClient locationClient;

    // tone
    public MediaPlayer tonePlayer;
    /**
     * Music stream volume captured before the tone starts, and written back in stopTone.
     */
    public int savedVolume;
    /**
     * Runs tone timing work (volume ramping, delayed state reset). stopTone empties its whole
     * queue.
     */
    public Handler postHandler;
    /**
     * Carries only the delayed empty refresh from onLocationPermissionGranted. eventsObserver
     * clears it first, so a real emission cancels a pending empty one.
     */
    public Handler uiHandler;

    // options
    public MenuItem optionsMenuItem;
    
    // ================================================
    // Listeners
    // ================================================
    
    @SuppressLint("MissingPermission")
    public Observer<List<DeviceEvent>> eventsObserver = locations -> {
        // Cancels any delayed empty refresh still queued, so it cannot wipe the markers this run
        // is about to draw.
        uiHandler.removeCallbacksAndMessages(null);
        // Markers are rebuilt from scratch on each emission. The map and the overlay list are
        // cleared together so they stay in step.
        baiduMap.clear();
        overlays.clear();
        
        // A null list leaves the map empty and skips the camera logic, so hasFetchedEvents stays
        // unchanged.
        if (locations == null)
        {
            DebugLog.log("FMHActivity - locations updated | no locations");
            return;
        }
        
        DebugLog.log("FMHActivity - locations updated | locations:" + locations.size());
        
        final LayerDrawable marker = (LayerDrawable) ContextCompat.getDrawable(ElriLorActivity.this, R.drawable.ic_marker);
        
        // True when the selected list entry matches the currently connected headset. In that case
        // the new markers start hidden, matching showSendToneOverlay.
        boolean previewing = binding.viewModel != null
            && binding.state != null
            && binding.viewModel.matches(binding.state);
        
        boolean locationEnabled = ContextCompat.checkSelfPermission(ElriLorActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        
        // Collects every marker position, and later possibly the user's position, for the camera
        // fit on the first fetch.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Clears the shared registry before every position in this batch is passed through
        // uniquePoint.
        PointRegistry.points.clear();
        
        for (DeviceEvent loc : locations)
        {
            LatLng bdCoordinate = PointRegistry.uniquePoint(new LatLng(loc.latitude, loc.longitude));
            
            String paramTitle = loc.getDescription(ElriLorActivity.this);
            
            // Skeleton letters: H is a 24-hour hour, h is a 12-hour hour, mm is minutes and z is
            // the time zone. getBestDateTimePattern lets the locale choose the order and
            // separators.
            String timePattern = DateFormat.is24HourFormat(ElriLorActivity.this) ? "Hmmz" : "hmmz";
            java.text.DateFormat timeFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), timePattern), Locale.getDefault());
            java.text.DateFormat dayFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMMyyyy"), Locale.getDefault());
            String paramDate = dayFormat.format(new Date(loc.getTimestamp()));
            String paramTime = timeFormat.format(new Date(loc.getTimestamp()));
            
            Bundle extraInfo = new Bundle();
            extraInfo.putString("title", paramTitle);
            // The popup message reads the time first, then a semicolon, then the day.
            extraInfo.putString("message", paramTime + "; " + paramDate);
            
            // Title and message travel in the marker's extraInfo bundle, where the marker click
            // listener reads them back to build the info window.
            MarkerOptions options = new MarkerOptions()
                .position(bdCoordinate)
                .title(loc.getDescription(ElriLorActivity.this))
                .icon(BitmapDescriptorFactory.fromBitmap(y.a(marker)))
                .anchor(0.5f, 0.45238096f)
                .visible(!previewing)
                .extraInfo(extraInfo);
            
            overlays.add(baiduMap.addOverlay(options));
            builder.include(bdCoordinate);
        }
        
        DebugLog.log("FMHActivity - hasperformedfetch:" + hasFetchedEvents);
        // The camera is moved only on the first emission after a reset. Later updates refresh the
        // markers but leave the user's pan and zoom alone.
        if (!hasFetchedEvents)
        {
            hasFetchedEvents = true;
            // With location permission and a client, the user's last known position is added to
            // the fit so both the user and the events end up in view.
            if (locationEnabled && locationClient != null)
            {
                DebugLog.log("FMHActivity - location available, client not null");
                
                BDLocation userLocation = locationClient.getLastKnownLocation();
                if (userLocation != null)
                {
                    DebugLog.log("FMHActivity - last location available");
                    builder.include(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
                }

                // A visible frame means the send-tone overlay is up. The camera then centres on a
                // single point at zoom 15 instead of fitting all points.
                if (binding.frame.getVisibility() == View.VISIBLE)
                {
                    // if in detail view, center on our location, else on the first event
                    if (userLocation != null)
                    {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), 15.0f));
                    }
                    else if (locations.size() > 0)
                    {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(locations.get(0).latitude, locations.get(0).longitude), 15.0f));
                    }
                }
                else
                {
                    // limit the zoom while previewing
                    float originalMaxZoom = baiduMap.getMaxZoomLevel();
                    // Caps the maximum zoom at 15 before the bounds fit, so a single marker or
                    // tightly clustered markers do not zoom in fully. The earlier maximum is
                    // handed to the listener installed below.
                    if (previewing)
                    {
                        baiduMap.setMaxAndMinZoomLevel(15.0f, baiduMap.getMinZoomLevel());
                    }
                    
                    // Fits the collected bounds to the size of the activity's root view.
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                        builder.build(),
                        binding.getRoot().getWidth(),
                        binding.getRoot().getHeight()));
                    // This branch installs ZoomLockListener. The branch without location installs
                    // ZoomLimitListener instead. Both receive the maximum zoom that was in force
                    // before the cap.
                    baiduMap.setOnMapStatusChangeListener(new ZoomLockListener(ElriLorActivity.this, originalMaxZoom));
                }
            }
            else if (locations.size() > 0)
            {
                // Without location data, the camera moves only when at least one event exists.
                // With an empty list it is left where it is.
                DebugLog.log("FMHActivity - location not available or client is null | events:" + locations.size());

                // show first location
                if (binding.frame.getVisibility() == View.VISIBLE)
                {
                    // if in detail view, center on the first event only
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(locations.get(0).latitude, locations.get(0).longitude), 15.0f));
                }
                else
                {
                    // else, show all
                    float originalMaxZoom = baiduMap.getMaxZoomLevel();
                    if (previewing)
                    {
                        baiduMap.setMaxAndMinZoomLevel(15.0f, baiduMap.getMinZoomLevel());
                    }
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                        builder.build(),
                        binding.getRoot().getWidth(),
                        binding.getRoot().getHeight()));
                    baiduMap.setOnMapStatusChangeListener(new ZoomLimitListener(ElriLorActivity.this, originalMaxZoom));
                }
            }
        }
    };
    
    /**
     * Forwards headset manager callbacks to the activity's overrides. It is registered in onResume
     * and removed in onPause.
     */
    public PltListener headsetListener = new PltListener()
    {
        @Override
        public void onDeviceChanged(Headset headset)
        {
            ElriLorActivity.this.onDeviceChanged(headset);
        }

        @Override
        public void onConnectionChanged()
        {
            ElriLorActivity.this.onConnectionChanged();
        }
    };
    
    /**
     * Feeds each position fix from the location client into the map's my-location layer. Accuracy,
     * heading, satellite count and speed are passed along as well as latitude and longitude.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener()
    {
        @Override
        public void onReceiveLocation(BDLocation bdLocation)
        {
            DebugLog.log("FMHActivity - own location update");
            baiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection())
                .satellitesNum(bdLocation.getSatelliteNumber())
                .speed(bdLocation.getSpeed()).build());
        }
    };

    // ================================================
    // UI Events
    // ================================================
    
    public void onActivateClicked()
    {
        // When the feature is already on, the button instead opens the screen for adding a first
        // headset.
        if (binding.connected)
        {
            DebugLog.log("FMHActivity - add first headset");
            MyHeadsetActivity.start((Context) this);
        }
        else
        {
            DebugLog.log("FMHActivity - activate FMH");
            // Runtime permission prompts exist only from API 23 (M). Older versions grant at
            // install, so the code goes straight to the granted path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                requestLocationPermission();
            }
            else
            {
                onLocationPermissionGranted();
            }
        }
    }
    
    /**
     * Persists the enabled setting, then prepares the map for events now that location access is
     * in place.
     */
    @SuppressLint("MissingPermission")
    public final void onLocationPermissionGranted()
    {
        DebugLog.log("FMHActivity - location permission granted");

        SettingsStore.getInstance(this).setFmhEnabled(true);
        binding.setConnected(true);
    
        // The options item appears only when the feature is on and at least one headset is known
        // (panelState holds the headset count).
        optionsMenuItem.setVisible(binding.connected && binding.panelState > 0);

        if (baiduMap != null)
        {
            baiduMap.setMyLocationEnabled(true);
            
            // The empty list posted after 500 ms clears the current markers. Because
            // hasFetchedEvents was reset, that run also centres or fits the camera on the user's
            // last known position if one is available.
            hasFetchedEvents = false;
            uiHandler.postDelayed(() -> eventsObserver.onChanged(new ArrayList<>()), 500);
        }
    }

    public void toggleTone()
    {
        // The branch is chosen by binding.mapReady. That flag is checked in the same way before
        // stopTone in onItemSelected, onConnectionChanged, onDestroy and the options dialog.
        if (binding.mapReady)
        {
            DebugLog.log("FMHActivity - stop tone");
            stopTone();
    
            // Posted after stopTone, because stopTone empties postHandler's queue. Posting first
            // would cancel this reset.
            postHandler.postDelayed(() -> binding.setMapReady(false), 200);
        }
        else
        {
            DebugLog.log("FMHActivity - start tone");
            // A tone can start only when a headset is connected (binding.state non-null).
            // Otherwise the tap does nothing.
            if (binding.state != null)
            {
                binding.setExpanded(true);
                
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                binding.ringView.startAnimation();
                binding.state.setTone(true, aBoolean -> {
                });
                // The current music volume is saved before VolumeRamper runs, so stopTone can
                // restore the user's level.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                
                postHandler.post(new VolumeRamper(this, audioManager));
    
                // The player is kept in tonePlayer so that stopTone and onDestroy can stop and
                // release it.
                tonePlayer = MediaPlayer.create(this, R.raw.fmh_loud_obnoxious_16khz_45sec);
                tonePlayer.setLooping(true);
                tonePlayer.start();
            
                // Uses the headset's first address as the event label, so it assumes addresses has
                // at least one entry.
                Tracker.trackEvent("Find My Headset", "Send Tone", "Play", binding.state.addresses.get(0));
            }
        }
    }
    
    /**
     * Static entry point used by the rationale dialog's confirm button.
     */
    public static void openSettingsFromRationale(ElriLorActivity activity)
    {
        activity.openAppSettings();
    }
    
    /**
     * Opens the system details page for this package. The request code is the same one used for
     * the permission request.
     */
    public final void openAppSettings()
    {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);

        // Starts the settings screen only if some activity can handle the intent. Otherwise
        // nothing happens.
        if (intent.resolveActivity(getPackageManager()) != null)
        {
            startActivityForResult(intent, 4919);
        }
    }
    
    /**
     * Static entry point used by the rationale dialog's cancel button.
     */
    public static void onRationaleCancelled(ElriLorActivity activity)
    {
        activity.onRationaleDismissed();
    }
    
    /**
     * Hides every event marker, and then moves the camera so the connected headset's tone controls
     * are shown over the map.
     */
    public final void showSendToneOverlay()
    {
        DebugLog.log("FMHActivity - show send tone overlay | markers:" + overlays.size());
        for (Overlay overlay : overlays)
        {
            overlay.setVisible(false);
        }

        // Shifts the target 0.005° south, for example from latitude 39.9000 to 39.8950, at zoom
        // 15.
        if (baiduMap.getMapStatus() != null)
        {
            LatLng center = baiduMap.getMapStatus().target;
            center = new LatLng(center.latitude - 0.005, center.longitude);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 15.0f));
        }
        
        // Builds a top-to-bottom gradient of the primary theme colour: fully transparent, then 90
        // % alpha, then opaque.
        int color = ColorUtils.getThemeColor(this, R.attr.colorPrimary);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
            ColorUtils.withAlpha(color, 0.0f), // starting
            ColorUtils.withAlpha(color, 0.9f), // middle
            color } // end
        );
        binding.frame.setBackground(shape);
        y.a(binding.frame, 200);
    }

    /**
     * Shows the markers again and hides the frame once the 200 ms call completes, so the frame's
     * visibility is reset for eventsObserver.
     */
    public final void hideSendToneOverlay()
    {
        DebugLog.log("FMHActivity - hide send tone overlay | markers:" + overlays.size());
        for (Overlay overlay : overlays)
        {
            overlay.setVisible(true);
        }
        
        y.a(binding.frame, 0.0f, 200, () -> binding.frame.setVisibility(View.GONE));
    }

    /**
     * Stops and releases the player and then returns the UI to its idle state. Errors from stop or
     * release are only printed, so the UI cleanup below still runs.
     */
    public final void stopTone()
    {
        if (tonePlayer != null)
        {
            try
            {
                tonePlayer.stop();
                tonePlayer.release();
                tonePlayer = null;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    
        binding.setExpanded(false);
        
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Drops all pending postHandler work, including any VolumeRamper steps still queued.
        postHandler.removeCallbacksAndMessages(null);
        
        binding.ringView.stopAnimation();
        Headset headset = binding.state;
        // With no connected headset, the method returns before the LED command and before
        // savedVolume is written back.
        if (headset == null)
        {
            return;
        }
        ResultCallback<Boolean> callback = success -> {};
        DeviceController controller = headset.controller;
        controller.setFmhLed(false, new Headset.ForwardResultCallback(headset, false, callback));
        // Restores the music volume saved in toggleTone. Flag 0 means no system volume UI is
        // shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        
        Tracker.trackEvent("Find My Headset", "Send Tone", "Stop", binding.state.addresses.get(0));
    }

    // ================================================
    // UI Utils
    // ================================================
    
    public final void setHeadsetList(List<DeviceSession> headsets)
    {
        // panelState stores the headset count. Zero is the "no headsets" state that other code
        // checks.
        binding.setPanelState(headsets.size());
        headsetsAdapter.items = headsets;
        headsetsAdapter.notifyDataSetChanged();
    
        // optionsMenuItem is set in onCreateOptionsMenu, so this relies on the menu already having
        // been created.
        optionsMenuItem.setVisible(binding.connected && binding.panelState > 0);
    }

    // ================================================
    // Activity Lifecycle
    // ================================================
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Sets up the toolbar, drawer, sliding panel, handlers and headset list, then wires the
        // map callbacks. Most of the remaining setup is deferred to the first map render.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_my_headset);
        binding.setActivity(this);
        
        setSupportActionBar(binding.toolbar);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        
        // Both content-description arguments reuse the app name string.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.app_name, R.string.app_name);
        getSupportActionBar().setHomeAsUpIndicator(DrawableUtils.getThemedDrawable(ElriLorActivity.this, R.attr.iconMenuTransparent));
        
        binding.drawerLayout.addDrawerListener(drawerToggle);
        binding.slidingPanel.addPanelSlideListener(this);
        
        // The handlers and overlays list must exist before any map or observer callback, because
        // those callbacks use them.
        overlays = new ArrayList<>();
        postHandler = new Handler();
        uiHandler = new Handler();
        
        headsetsAdapter = new HeadsetAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recycler.setAdapter(headsetsAdapter);
        binding.slidingPanel.setScrollableView(binding.recycler);

        headsetsAdapter.selectionListener = this;
        
        // Initial state comes from the stored enabled flag and from the count of saved headsets.
        binding.setConnected(SettingsStore.getInstance(this).isFmhEnabled());
        binding.setPanelState(((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadsets().size());
        DebugLog.log("FMHActivity - onCreate | enabled:" + binding.connected + " count:" + binding.panelState);
        // When the feature is off or no headsets exist, the animated image is asked to refresh its
        // display.
        if (!binding.connected || binding.panelState == 0)
        {
            binding.animatedImage.requestUpdate();
        }
        
        mapView = binding.mapView;
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        // This callback can run on every render. The location client null check and
        // firstMapRendered keep the work inside it to one run each.
        baiduMap.setOnMapRenderCallbadk(() -> {
        
            DebugLog.log("FMHActivity - onMapRenderCallback");
        
            // localization
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && locationClient == null)
            {
                DebugLog.log("FMHActivity - onMpaRenderCallback permissions granted");
            
                // The location client is created only once location permission is held. Its
                // listener pushes fixes into the map's my-location layer.
                locationClient = new LocationClient(getApplicationContext());
                locationClient.registerLocationListener(locationListener);
            
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setCoorType("bd09ll");
                locationClient.setLocOption(option);
    
                LayerDrawable markerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.ic_location_marker);
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(y.a(markerDrawable));
                // NORMAL mode with true enables direction display, and the custom location marker
                // replaces the default icon.
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
                baiduMap.setMyLocationEnabled(true);
            
                locationClient.start();
            }
        
            if (!firstMapRendered)
            {
                DebugLog.log("FMHActivity - firstMapRender");
                firstMapRendered = true;
                // Subscribes, bound to this activity's lifecycle, to every saved headset. Each
                // change refreshes the panel list.
                ServiceLocator.getInstance().headsetRepository.getAllHeadsets().observe(this, new Observer<List<DeviceSession>>() {
                    
                    @Override
                    public void onChanged(List<DeviceSession> headsets)
                    {
                        // No headsets gives an empty list and a panel count of zero. The current
                        // selection is left untouched.
                        if (headsets == null || headsets.size() == 0)
                        {
                            setHeadsetList(new ArrayList<>());
                            return;
                        }
                        
                        DebugLog.log("FMHActivity - Headsets updated | count:" + headsets.size());
                        
                        // The automatic selection happens only while nothing is selected yet, so
                        // later list updates do not override the user's choice.
                        if (binding.viewModel == null)
                        {
                            // Defaults to the first headset, but prefers the one matching the
                            // connected headset if it is in the list. For example, with [A, B] and
                            // B connected, B is selected.
                            DeviceSession selectedModel = headsets.get(0);
                            
                            if (binding.state != null)
                            {
                                for (DeviceSession model : headsets)
                                {
                                    if (model.matches(binding.state))
                                    {
                                        selectedModel = model;
                                        break;
                                    }
                                }
                            }
                            
                            onItemSelected(selectedModel);
                            headsetsAdapter.selectedItem = selectedModel;
                            headsetsAdapter.notifyDataSetChanged();
                        }
                        
                        setHeadsetList(headsets);
                    }
                });
            }
        });
        
        // Builds an info window from the title and message stored on the marker. Markers without
        // both values get an empty view.
        baiduMap.setOnMarkerClickListener(marker -> {
            
            View root = null;
            Bundle meta = marker.getExtraInfo();
            if (meta != null && meta.getString("message") != null && meta.getString("title") != null)
            {
                PopupMarkerBinding popup = PopupMarkerBinding.inflate(LayoutInflater.from(this), null, false);
                // The title is bold, with the time and date message on the next line.
                popup.setText(Html.fromHtml("<b>" + meta.getString("title") + "</b><br>" + meta.getString("message")));
                popup.executePendingBindings();
                root = popup.getRoot();
            }
            else
            {
                root = new View(ElriLorActivity.this);
            }
            
            LatLng point = marker.getPosition();
            InfoWindow infoWindow = new InfoWindow(root, point, -(int) y.a(21.0f, ElriLorActivity.this));
            baiduMap.showInfoWindow(infoWindow);
            // Returning true marks the click as handled by this listener.
            return true;
        });
    
        setTitle("");
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_options, menu);
        // The options item is looked up on the toolbar's menu and kept so other methods can toggle
        // its visibility.
        optionsMenuItem = getToolbar().getMenu().findItem(R.id.options);
        optionsMenuItem.setActionView(R.layout.menu_options);
        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so they
        // are forwarded here.
        optionsMenuItem.getActionView().setOnClickListener(v -> {
            onOptionsItemSelected(optionsMenuItem);
        });
        
        postHandler.postDelayed(() -> {}, 1000);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Releases the player, cleans up a running tone, destroys the map view, and detaches and stops
     * the location client before the base teardown.
     */
    @Override
    public void onDestroy()
    {
        if (tonePlayer != null)
        {
            try
            {
                tonePlayer.stop();
                tonePlayer.release();
                tonePlayer = null;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        
        // stopTone still runs here, even though the player was already released above, so the LED,
        // volume and UI state are reset too.
        if (binding != null && binding.mapReady)
        {
            stopTone();
        }
        
        if (mapView != null)
        {
            mapView.onDestroy();
        }
        
        if (locationClient != null)
        {
            // The listener is unregistered before the client is stopped, so no fix reaches the map
            // during teardown.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.options:
                HeadsetDialogFragment fragmentDialog = new HeadsetDialogFragment();
                fragmentDialog.show(getSupportFragmentManager(), fragmentDialog.getTag());

                // When the dialog closes, the stored enabled flag is read again, because the
                // dialog may have changed it.
                fragmentDialog.dismissListener = dialogInterface -> {
                    boolean switchValue = SettingsStore.getInstance(this).isFmhEnabled();
                    binding.setConnected(switchValue);
                    // Turning the feature off stops any tone and clears the stored entries, which
                    // empties the event data for every headset.
                    if (!switchValue)
                    {
                        if (binding.mapReady)
                        {
                            stopTone();
                        }
                        ServiceLocator.getInstance().entryRepository.clearEntries();
                        binding.animatedImage.requestUpdate();
                    }
                    optionsMenuItem.setVisible(binding.connected && binding.panelState > 0);
                };
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    
        // Paired with addListener in onResume, so headset callbacks arrive only while the activity
        // is in the foreground.
        ServiceLocator.getInstance().deviceManager.removeListener(headsetListener);
        
        // The map view needs the activity's pause and resume forwarded to it.
        if (mapView != null)
        {
            mapView.onPause();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onPostCreate(savedInstanceState, persistentState);
        // Brings the drawer toggle's indicator in line with the drawer's current open state.
        drawerToggle.syncState();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // After the system prompt returns, the check runs again. If access was granted,
        // onLocationPermissionGranted runs. If it was denied, permissionRequestCount is now 1, so
        // the rationale dialog appears.
        if (requestCode == 4919)
        {
            requestLocationPermission();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    
        // Registers the headset callbacks that onPause removes.
        ServiceLocator.getInstance().deviceManager.addListener(headsetListener);
        
        if (mapView != null)
        {
            mapView.onResume();
        }
    }

    @Override
    public String[] getRequiredPermissions()
    {
        return new String[] {"Find My Headset"};
    }
    
    @Override
    public int getContainerId()
    {
        return R.id.fragment_container;
    }
    
    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass()
    {
        return null;
    }
    
    @Override
    public Toolbar getToolbar()
    {
        return binding.toolbar;
    }
    
    /**
     * Uses a three-way decision: already granted goes to the granted path, the first request shows
     * the system prompt, and any later request explains the need and offers the app settings page.
     */
    @SuppressLint("NewApi")
    public final void requestLocationPermission()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // achieve the first shot to request permission
            if (permissionRequestCount == 0)
            {
                // Incremented before the prompt, so any later call skips straight to the rationale
                // dialog.
                permissionRequestCount += 1;

                // permission is not authorized, request for it to be granted at once
                DebugLog.log("FMHActivity - Request location permission");
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION}, 4919);
            }
            else
            {
                // user denied it previously, explain why and offer the app settings
                int themeColor = ColorUtils.getThemeColor(this, R.attr.colorContentPrimary);
                // Confirm opens the app's settings page. Cancel reaches onRationaleDismissed,
                // which has an empty body.
                DialogHelper.showDialog(this,
                    R.string.pairing_rationale_title,
                    R.string.pairing_rationale_text,
                    R.string.pairing_rationale_to_settings,
                    R.string.cancel,
                    themeColor,
                    new DialogHelper.DialogListener() {
                        @Override
                        public void onConfirm()
                        {
                            openSettingsFromRationale(ElriLorActivity.this);
                        }
    
                        @Override
                        public void onCancel()
                        {
                            ElriLorActivity.onRationaleCancelled(ElriLorActivity.this);
                        }
                    });
            }
        }
        else
        {
            // we have the permission granted
            onLocationPermissionGranted();
        }
    }

    @Override
    public void runIfPresent(Runnable runnable)
    {
        // If the drawer is open, it is closed first and the runnable runs 250 ms later. Otherwise
        // the runnable runs at once.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START))
        {
            binding.drawerLayout.closeDrawer(Gravity.START);
            new Handler().postDelayed(runnable, 250);
        }
        else
        {
            runnable.run();
        }
    }
    
    // ================================================
    // Async Handlers
    // ================================================
    
    public final void onRationaleDismissed()
    {
    }
    
    // ================================================
    // Listener implementation
    // ================================================

    @Override
    public void onDeviceChanged(Headset headset)
    {
        super.onDeviceChanged(headset);
    
        DebugLog.log("FMHActivity - hs connected | " + headset.model + " | " + headset.addresses.get(0));
        
        // Evaluated before setState, so it compares the newly connected headset with the selected
        // list entry.
        boolean previewing = binding.viewModel != null && binding.viewModel.matches(headset);
        binding.setState(headset);
        
        // check if we're tracking this headset, may need to hide overlays
        if (previewing)
        {
            // When the connected headset is the one being viewed, the markers are hidden and the
            // tone overlay appears.
            showSendToneOverlay();
        }
    }
    
    @Override
    public void onConnectionChanged()
    {
        super.onConnectionChanged();
        DebugLog.log("FMHActivity - hs disconnected");
        
        // A disconnect ends any tone first, because the tone needs binding.state for its headset
        // cleanup.
        if (binding.mapReady)
        {
            stopTone();
        }
        // Clearing state makes toggleTone do nothing until a headset connects again.
        binding.setState(null);
        
        hideSendToneOverlay();
    }
    
    /**
     * Passes the panel's slide fraction to the binding as it changes.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset)
    {
        binding.setSlideOffset(slideOffset);
    }
    
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState)
    {
    }

    /**
     * Switches the events source to the picked headset and then updates the panel and overlay.
     */
    @Override
    public void onItemSelected(DeviceSession model)
    {
        DebugLog.log("FMHActivity - HS selected | " + model.address);
        
        if (binding.mapReady)
        {
            stopTone();
        }
        
        // Reset so the first emission from the new source fits the camera to that headset's
        // events.
        hasFetchedEvents = false;
        binding.setViewModel(model);
        
        // The previous source is detached first, so its updates cannot redraw markers for the old
        // headset.
        if (eventsLiveData != null)
        {
            DebugLog.log("FMHActivity - remove events observer");
            eventsLiveData.removeObserver(eventsObserver);
        }
        
        eventsLiveData = ServiceLocator.getInstance().entryRepository.getRecentEntries(model);
        
        DebugLog.log("FMHActivity - add events observer");
        eventsLiveData.observe(this, eventsObserver);
        
        // collapse the panel
        new Handler().postDelayed(() -> {
            
            // Runs 200 ms later, after the selection has been applied, then collapses the panel.
            binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            
            // check if we're tracking this headset, may need to hide overlays
            if (binding.state != null && model.matches(binding.state))
            {
                // The tone overlay is shown only when the selection matches the connected headset.
                // Every other selection hides it and restores the markers.
                showSendToneOverlay();
            }
            else
            {
                hideSendToneOverlay();
            }
        }, 200);
    }
}
