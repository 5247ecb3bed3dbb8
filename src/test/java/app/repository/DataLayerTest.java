/*
 * Exercises the data layer on a real SQLite database. Before each test the service locator is
 * initialized on this test's application and each bound service class gets a Robolectric-built
 * binder; after each test the locator's database is closed. Tests go through the locator's DAOs
 * and repositories, and a few reset its singletons to mimic a new process start. Asynchronous
 * writes are awaited by polling with short sleeps while draining the main looper.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.MatomoApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.bluetooth.device.Headset;
import app.converters.FirmwareDaoImpl;
import app.converters.HeadsetDaoImpl;
import app.databinding.MainApplication;
import app.firmware.ApiClient;
import app.firmware.server.FirmwareServer;
import app.model.DeviceConfig;
import app.model.DeviceEvent;
import app.model.DeviceSession;
import app.support.ServiceLocator;
import app.support.Tracker;

import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;
import com.jalbebex.backbeatcompanion.ui.settings.AppSettingsActivity;
import com.jalbebex.services.sdk.JalbebexService;

/** The data layer on a real SQLite database, reached through the service locator as the app's start fills it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataLayerTest.App.class)
public class DataLayerTest {
    /**
     * The app's tracker without the app's own start: that start binds the device service before a
     * test can give Robolectric its binder.
     */
    public static class App extends MatomoApplication {
        /**
         * Supplies the settings the MatomoApplication base uses to build its tracker; the values
         * are fixed for tests, which read what the tracker kept.
         */
        @Override
        public TrackerBuilder onCreateTrackerConfig() {
            return new TrackerBuilder("https://tracker.example/piwik.php", 3, "Test");
        }
    }

    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * The locator is initialized first, as the app's start does, then the binders are registered;
     * without them a bind would get no service.
     */
    @Before
    public void start() {
        // As MainApplication.onCreate does.
        ServiceLocator.getInstance().initialize(app);
        // Robolectric does not create the services the app binds (as in HeadsetConnectionTest).
        for (Class<? extends Service> type : Arrays.asList(JalbebexService.class, CustomButtonEventService.class)) {
            Intent intent = new Intent(app, type);
            // Each service is created with the same intent it is registered under, and its onBind
            // result is what the app's bind receives.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.buildService(type, intent).create().get().onBind(intent));
        }
        // Points the app's tracker holder at this App, so anything tracked goes through the
        // tracker built above.
        Tracker.tracker = app;
    }

    @After
    public void close() {
        // Closing lets the next test open the database file afresh; the migration test also closes
        // it before rebuilding the file.
        ServiceLocator.getInstance().database.close();
    }

    @Test
    public void anOptedOutUserIsNotTrackedAndSeesTheChoiceAgain() {
        // Tapping the first switch opts out; the tracker reports it at once.
        Robolectric.buildActivity(AppSettingsActivity.class).setup().get().binding.firstSwitch.performClick();
        assertTrue(app.getTracker().isOptOut());

        // A second settings screen must read the opt-out back from storage.
        AppSettingsActivity again = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();

        assertTrue(again.binding.firstSwitch.isChecked());
        // Empty even though opening the first screen recorded a view, so opting out also dropped
        // what was kept.
        assertTrue(app.getTracker().dispatched.isEmpty());
    }

    @Test
    public void migrationsFromVersionOneKeepTheData() {
        // The locator's open connection is closed before its file is deleted and rebuilt by hand.
        ServiceLocator.getInstance().database.close();
        app.deleteDatabase("plt-database");
        // Builds the version-one tables and rows with plain SQLite, so the app's own code meets an
        // old file on its next open.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("plt-database"), null);
        v1.execSQL("CREATE TABLE `Headset` (`mBda` TEXT NOT NULL, `mName` TEXT, `mPid` BLOB, `mColorCode` INTEGER NOT NULL, `mLanguage` TEXT, `mTimerSetting` INTEGER NOT NULL, `mBatteryMode` TEXT, `mTimeAdded` INTEGER NOT NULL, `mCurrentVersion` TEXT, `mBuildCode` TEXT, `mSerialNumber` TEXT, `mLastSingleTapSetting` TEXT, `mLastDoubleTapSetting` TEXT, PRIMARY KEY(`mBda`))");
        v1.execSQL("CREATE TABLE `Firmware` (`mType` BLOB NOT NULL, `mMaster` INTEGER NOT NULL, `mLanguage` TEXT NOT NULL, `mVersion` TEXT, `mDetailJson` TEXT, PRIMARY KEY(`mType`, `mMaster`, `mLanguage`))");
        v1.execSQL("CREATE TABLE `FmhEvent` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mHeadsetBda` TEXT, `mType` TEXT, `mTime` INTEGER NOT NULL, `mLatitude` REAL NOT NULL, `mLongitude` REAL NOT NULL, `mAccuracy` REAL NOT NULL)");
        v1.execSQL("CREATE TABLE `MusicService` (`mType` INTEGER NOT NULL, `mPlayListUri` TEXT, `mPlayListName` TEXT, PRIMARY KEY(`mType`))");
        v1.execSQL("INSERT INTO Headset VALUES ('00:11:22:33:44:55', 'Fit', X'0101', 0, 'English_US', 60000, 'ListenTime', 5, '1.2', 'b', 's', 'Timer', 'None')");
        v1.execSQL("INSERT INTO Firmware VALUES (X'0101', 2, 'English_US', '1.3', '{}')");
        // The user version marks the file as version one; a file left at version 0 is treated as
        // new rather than migrated.
        v1.setVersion(1);
        v1.close();

        // The next start of the app's process.
        ServiceLocator.instance = null;
        // Clearing the static instance makes getInstance build a new locator, as a new process
        // would; initialize then opens the old file.
        ServiceLocator.getInstance().initialize(app);

        ServiceLocator locator = ServiceLocator.getInstance();
        DeviceSession session = ((HeadsetDaoImpl) locator.headsetDao()).getHeadset("00:11:22:33:44:55");
        assertEquals("Fit", session.name);
        // 'Timer' from the old single-tap column comes back as the primary action.
        assertEquals(Headset.ButtonAction.Timer, session.primaryAction);
        // Fields that version one lacks read back as 15 and null.
        assertEquals(15, session.maxVolume);
        assertNull(session.date);
        List<DeviceConfig> firmware = ((FirmwareDaoImpl) locator.firmwareDao()).findByType(Headset.DeviceModel.BbFit3100);
        // The firmware row is found by BbFit3100, and its master value 2 reads back as the Right
        // side.
        assertEquals(Headset.ButtonSide.Right, firmware.get(0).side);
    }

    @Test
    public void aHeadsetWithTwoAddressesIsFoundByEither() {
        ServiceLocator locator = ServiceLocator.getInstance();
        Headset headset = new Headset();
        headset.addresses.addAll(Arrays.asList("00:11:22:33:44:55", "00:11:22:33:44:66"));
        headset.model = Headset.DeviceModel.BbPro5100;
        headset.name = "Pro";

        // One registration stores the headset under both addresses.
        locator.headsetRepository.registerHeadset(headset);

        HeadsetDaoImpl dao = (HeadsetDaoImpl) locator.headsetDao();
        // A lookup by the second address returns the first address, so the first in the list is
        // the session's own address.
        assertEquals("00:11:22:33:44:55", dao.getHeadset("00:11:22:33:44:66").address);
        assertEquals("Pro", dao.getHeadset("00:11:22:33:44:55").name);
    }

    @Test
    public void theHeadsetListRefreshesAfterASaveFromAnotherScreen() throws InterruptedException {
        LiveData<List<DeviceSession>> headsets = ServiceLocator.getInstance().headsetRepository.getAllHeadsets();
        // An empty observer keeps the LiveData active; without one it never loads and getValue
        // stays null.
        headsets.observeForever(list -> { });
        awaitSize(headsets, 0);
        // Each screen's start runs the app's start again (BaseHeadsetActivity.onCreate).
        MainApplication.initialize(app);
        DeviceSession session = new DeviceSession();
        session.address = "00:11:22:33:44:55";

        ServiceLocator.getInstance().headsetRepository.saveHeadset(session);

        assertEquals(1, awaitSize(headsets, 1));
    }

    /**
     * Polls at most 100 times, 20 ms apart (about 2 s), draining the main looper each time so
     * posted values arrive. It returns the size reached, or -1 if no value came, so a timeout
     * shows as a readable mismatch.
     */
    private static int awaitSize(LiveData<List<DeviceSession>> data, int size) throws InterruptedException {
        for (int i = 0; i < 100 && (data.getValue() == null || data.getValue().size() != size); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue() == null ? -1 : data.getValue().size();
    }

    @Test
    public void findMyHeadsetKeepsTheThreeNewestEvents() {
        ServiceLocator locator = ServiceLocator.getInstance();
        for (long time = 1; time <= 5; time++) {
            DeviceEvent event = new DeviceEvent();
            event.deviceName = "00:11:22:33:44:55";
            event.type = DeviceEvent.EventType.Disconnected;
            event.timestamp = time;
            // Five events with times 1 to 5 go through the same entry path one by one.
            locator.entryRepository.replaceEntry(event);
        }

        // Reads the table directly, ordered by time; times 3, 4 and 5 concatenate to "345", so 1
        // and 2 were dropped.
        Cursor cursor = locator.database.query("SELECT mTime FROM FmhEvent ORDER BY mTime", null);
        StringBuilder times = new StringBuilder();
        while (cursor.moveToNext()) {
            times.append(cursor.getLong(0));
        }
        cursor.close();
        assertEquals("345", times.toString());
    }

    /** A firmware check reply carrying a field the app does not know still offers its firmware. */
    @Test
    public void aFirmwareOfferWithAnUnknownFieldIsKept() throws Exception {
        File folder = Files.createTempDirectory("fw").toFile();
        // The reply is served from a temporary folder; the test's comment calls one of its fields
        // unknown to the app.
        Files.write(new File(folder, "firmware-0107.json").toPath(), ("{\"type\":\"0107\",\"version\":\"2.1.0.0\",\"date\":\"2020-05-04\","
                + "\"languages\":[{\"language\":\"0409\",\"all\":{\"bin\":{\"url\":\"fw.bin\",\"crc\":\"0\",\"sha256\":\"0\"},"
                + "\"maxUpdateTime\":{\"android\":600}}}],\"releaseNotes\":[{\"language\":\"en\",\"content\":\"Better sound\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        FirmwareServer server = new FirmwareServer(folder);
        server.start();
        try {
            // Cleared so the fetch builds a new client instead of reusing one from an earlier
            // test; the finally block clears it again for the tests after.
            ApiClient.instance = null;
            ServiceLocator locator = ServiceLocator.getInstance();
            // commit writes the UUID before the fetch starts, unlike apply.
            locator.settingsStore.preferences.edit().putString("com.jalbebex.backbeatcompanion.pref.UUID", "u").commit();
            DeviceSession session = new DeviceSession();
            session.address = "00:11:22:33:44:55";
            session.modelCode = Headset.DeviceModel.BbFit2100.toBytes();
            session.label = "1.0";

            locator.firmwareRepository.fetchFirmware(session);

            FirmwareDaoImpl firmware = (FirmwareDaoImpl) locator.firmwareDao();
            // The fetch finishes on another thread: this polls up to 250 times, 20 ms apart (about
            // 5 s), until a BbFit2100 offer is stored.
            for (int i = 0; i < 250 && firmware.findByType(Headset.DeviceModel.BbFit2100).isEmpty(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            List<DeviceConfig> offered = firmware.findByType(Headset.DeviceModel.BbFit2100);
            assertEquals(1, offered.size());
            // The offered version is stored in deviceName.
            assertEquals("2.1.0.0", offered.get(0).deviceName);
        } finally {
            // Stopped even when an assertion fails, so the server never outlives the test.
            server.stop();
            ApiClient.instance = null;
        }
    }
}
