package app.support;

import android.content.Context;

import androidx.room.Room;

import com.jalbebex.backbeatcompanion.room.PltDatabase;

import app.bluetooth.device.PltDeviceManager;
import app.converters.AppVersionDao;
import app.converters.BdaIdentifierDao;
import app.converters.DaoMarker;
import app.converters.DatabaseMigrations;
import app.converters.FirmwareDao;
import app.converters.FmhEventDao;
import app.converters.MusicServiceDao;
import app.converters.ReleaseNotesDao;
import app.repository.ConfigRepository;
import app.repository.EntryRepository;
import app.repository.FirmwareRepository;
import app.repository.HeadsetRepository;

/**
 * The one place the app's services are reached from. initialize must run first, at application
 * start: it opens the database and the device manager.
 */
public class ServiceLocator {
    public static ServiceLocator instance;

    public PltDatabase database;
    public PltDeviceManager deviceManager;
    public SettingsStore settingsStore;

    public final HeadsetRepository headsetRepository = new HeadsetRepository();
    public final EntryRepository entryRepository = new EntryRepository();
    public final FirmwareRepository firmwareRepository = new FirmwareRepository();
    public final ConfigRepository configRepository = new ConfigRepository();

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    private Context context;

    public void initialize(Context context) {
        // Every screen's start runs the app's start again (BaseHeadsetActivity.onCreate): the
        // database is built once for the application, so the lists observed hear of every write.
        if (context == this.context) {
            return;
        }
        this.context = context;
        settingsStore = SettingsStore.getInstance(context);
        // The screens read the database on the main thread.
        database = Room.databaseBuilder(context, PltDatabase.class, "plt-database")
                .addMigrations(DatabaseMigrations.MIGRATIONS)
                .allowMainThreadQueries()
                .build();
        deviceManager = PltDeviceManager.Companion.getInstance(context);
    }

    // The database's accessor names do not follow their types; these go by type.
    public DaoMarker headsetDao() {
        return database.headsetDao();
    }

    public FirmwareDao firmwareDao() {
        return database.locationDao();
    }

    public FmhEventDao fmhEventDao() {
        return database.pairingDao();
    }

    public MusicServiceDao musicServiceDao() {
        return database.profileDao();
    }

    public ReleaseNotesDao releaseNotesDao() {
        return database.eventDao();
    }

    public AppVersionDao getAppVersionDao() {
        return database.settingsDao();
    }

    public BdaIdentifierDao bdaIdentifierDao() {
        return database.deviceDao();
    }
}
