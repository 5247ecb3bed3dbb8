package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.MatomoApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.bluetooth.device.Headset;
import app.converters.FirmwareDaoImpl;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceConfig;
import app.model.DeviceEvent;
import app.model.DeviceSession;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.support.Tracker;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataLayerTest.App.class)
public class DataLayerTest {
    /** The tracker the repositories report to. */
    public static class App extends MatomoApplication {
        @Override
        public TrackerBuilder onCreateTrackerConfig() {
            return new TrackerBuilder("https://tracker.example/piwik.php", 3, "Test");
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private ServiceLocator start() {
        Tracker.tracker = (App) context;
        ServiceLocator.instance = null;
        ServiceLocator.getInstance().initialize(context);
        return ServiceLocator.getInstance();
    }

    @After
    public void close() {
        ServiceLocator.getInstance().database.close();
    }

    @Test
    public void anOptedOutUserIsNotTracked() {
        start();
        SettingsStore.getInstance(context).setOptOut(true);

        Tracker.setOptOut(context, SettingsStore.getInstance(context).isOptOut());
        Tracker.trackEvent("Headset", "Session", "Connected", null);

        assertTrue(((App) context).getTracker().dispatched.isEmpty());
    }

    @Test
    public void migrationsFromVersionOneKeepTheData() {
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("plt-database"), null);
        v1.execSQL("CREATE TABLE `Headset` (`mBda` TEXT NOT NULL, `mName` TEXT, `mPid` BLOB, `mColorCode` INTEGER NOT NULL, `mLanguage` TEXT, `mTimerSetting` INTEGER NOT NULL, `mBatteryMode` TEXT, `mTimeAdded` INTEGER NOT NULL, `mCurrentVersion` TEXT, `mBuildCode` TEXT, `mSerialNumber` TEXT, `mLastSingleTapSetting` TEXT, `mLastDoubleTapSetting` TEXT, PRIMARY KEY(`mBda`))");
        v1.execSQL("CREATE TABLE `Firmware` (`mType` BLOB NOT NULL, `mMaster` INTEGER NOT NULL, `mLanguage` TEXT NOT NULL, `mVersion` TEXT, `mDetailJson` TEXT, PRIMARY KEY(`mType`, `mMaster`, `mLanguage`))");
        v1.execSQL("CREATE TABLE `FmhEvent` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mHeadsetBda` TEXT, `mType` TEXT, `mTime` INTEGER NOT NULL, `mLatitude` REAL NOT NULL, `mLongitude` REAL NOT NULL, `mAccuracy` REAL NOT NULL)");
        v1.execSQL("CREATE TABLE `MusicService` (`mType` INTEGER NOT NULL, `mPlayListUri` TEXT, `mPlayListName` TEXT, PRIMARY KEY(`mType`))");
        v1.execSQL("INSERT INTO Headset VALUES ('00:11:22:33:44:55', 'Fit', X'0101', 0, 'English_US', 60000, 'ListenTime', 5, '1.2', 'b', 's', 'Timer', 'None')");
        v1.execSQL("INSERT INTO Firmware VALUES (X'0101', 2, 'English_US', '1.3', '{}')");
        v1.setVersion(1);
        v1.close();

        ServiceLocator locator = start();

        DeviceSession session = ((HeadsetDaoImpl) locator.headsetDao()).getHeadset("00:11:22:33:44:55");
        assertEquals("Fit", session.name);
        assertEquals(Headset.ButtonAction.Timer, session.primaryAction);
        assertEquals(15, session.maxVolume);
        assertNull(session.date);
        List<DeviceConfig> firmware = ((FirmwareDaoImpl) locator.firmwareDao()).findByType(Headset.DeviceModel.BbFit3100);
        assertEquals(Headset.ButtonSide.Right, firmware.get(0).side);
    }

    @Test
    public void aHeadsetWithTwoAddressesIsFoundByEither() {
        ServiceLocator locator = start();
        Headset headset = new Headset();
        headset.addresses.addAll(Arrays.asList("00:11:22:33:44:55", "00:11:22:33:44:66"));
        headset.model = Headset.DeviceModel.BbPro5100;
        headset.name = "Pro";

        locator.headsetRepository.registerHeadset(headset);

        HeadsetDaoImpl dao = (HeadsetDaoImpl) locator.headsetDao();
        assertEquals("00:11:22:33:44:55", dao.getHeadset("00:11:22:33:44:66").address);
        assertEquals("Pro", dao.getHeadset("00:11:22:33:44:55").name);
    }

    @Test
    public void theHeadsetListRefreshesAfterASave() throws InterruptedException {
        ServiceLocator locator = start();
        LiveData<List<DeviceSession>> headsets = locator.headsetRepository.getAllHeadsets();
        headsets.observeForever(list -> { });
        awaitSize(headsets, 0);
        DeviceSession session = new DeviceSession();
        session.address = "00:11:22:33:44:55";

        locator.headsetRepository.saveHeadset(session);

        assertEquals(1, awaitSize(headsets, 1));
    }

    private static int awaitSize(LiveData<List<DeviceSession>> data, int size) throws InterruptedException {
        for (int i = 0; i < 100 && (data.getValue() == null || data.getValue().size() != size); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue() == null ? -1 : data.getValue().size();
    }

    @Test
    public void findMyHeadsetKeepsTheThreeNewestEvents() {
        ServiceLocator locator = start();
        for (long time = 1; time <= 5; time++) {
            DeviceEvent event = new DeviceEvent();
            event.deviceName = "00:11:22:33:44:55";
            event.type = DeviceEvent.EventType.Disconnected;
            event.timestamp = time;
            locator.entryRepository.replaceEntry(event);
        }

        Cursor cursor = locator.database.query("SELECT mTime FROM FmhEvent ORDER BY mTime", null);
        StringBuilder times = new StringBuilder();
        while (cursor.moveToNext()) {
            times.append(cursor.getLong(0));
        }
        cursor.close();
        assertEquals("345", times.toString());
    }
}
