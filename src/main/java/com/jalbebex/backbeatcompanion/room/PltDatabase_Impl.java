/*
 * Defines the SQLite schema for seven tables and hooks it into Room's open, migrate and validate
 * cycle. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and checks those
 * tables and forwards lifecycle events to any registered callbacks, then hands that delegate to
 * the configured open-helper factory. createInvalidationTracker names the same seven tables so
 * observers hear about writes to them, and clearAllTables empties them in one transaction. Seven
 * getters each lazily build one DAO implementation over this database and cache it in a volatile
 * field, so every caller gets the same instance. Table names, column definitions and the identity
 * hash must stay in step across createAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables.
 */
package com.jalbebex.backbeatcompanion.room;

import android.content.Context;
import android.database.Cursor;

import app.converters.AppVersionDao;
import app.converters.AppVersionDaoImpl;
import app.converters.BdaIdentifierDao;
import app.converters.BdaIdentifierDaoImpl;
import app.converters.DaoMarker;
import app.converters.FirmwareDao;
import app.converters.FirmwareDaoImpl;
import app.converters.FmhEventDao;
import app.converters.FmhEventDaoImpl;
import app.converters.HeadsetDaoImpl;
import app.converters.MusicServiceDao;
import app.converters.MusicServiceDaoImpl;
import app.converters.ReleaseNotesDao;
import app.converters.ReleaseNotesDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each DAO field below starts null and is assigned at most once, inside synchronized(this), by the
 * getter that owns it; the fields are public, so code outside the getters could also replace them.
 */
public final class PltDatabase_Impl extends PltDatabase {
	/**
	 * Cache for headsetDao(); holds a HeadsetDaoImpl after the first call.
	 */
	public volatile DaoMarker headsetDao;

	/**
	 * Cache for locationDao(); holds a FirmwareDaoImpl after the first call.
	 */
	public volatile FirmwareDao fmhEventDao;

	/**
	 * Cache for pairingDao(); holds an FmhEventDaoImpl after the first call.
	 */
	public volatile FmhEventDao firmwareDao;

	/**
	 * Cache for profileDao(); holds a MusicServiceDaoImpl after the first call.
	 */
	public volatile MusicServiceDao appVersionDao;

	/**
	 * Cache for settingsDao(); holds an AppVersionDaoImpl after the first call.
	 */
	public volatile AppVersionDao releaseNotesDao;

	/**
	 * Cache for eventDao(); holds a ReleaseNotesDaoImpl after the first call.
	 */
	public volatile ReleaseNotesDao musicServiceDao;

	/**
	 * Cache for deviceDao(); holds a BdaIdentifierDaoImpl after the first call.
	 */
	public volatile BdaIdentifierDao bdaIdentifierDao;



	/**
	 * RoomOpenHelper checks the hash stored in room_master_table against both hash strings passed
	 * after the delegate and accepts a match with either one, so a file written under either hash
	 * passes the identity check.
	 */
	@Override
	public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// The first hash passed below must equal the identity_hash written into room_master_table
		// in createAllTables(); a schema edit that changes one but not the other makes the two disagree.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
			// RoomOpenHelper runs this only when the database file is first created, before the
			// delegate's onCreate, so callbacks see the tables already in place.
			@Override
			@SuppressWarnings("ALL")
			public void createAllTables(final SupportSQLiteDatabase _db) {
				// IF NOT EXISTS leaves a table that already exists untouched, so column changes
				// made here never reach an existing file; that only happens through migration or
				// dropAllTables.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `Headset` (`mBda` TEXT NOT NULL, `mName` TEXT, `mPid` BLOB, `mColorCode` INTEGER NOT NULL, `mLanguage` TEXT, `mTimerSetting` INTEGER NOT NULL, `mBatteryMode` TEXT, `mTimeAdded` INTEGER NOT NULL, `mCurrentVersion` TEXT, `mBuildCode` TEXT, `mSerialNumber` TEXT, `mLastSingleTapSetting` TEXT, `mLastDoubleTapSetting` TEXT, `mUpdateDismissedUntil` INTEGER, `mLastTouchControlTimeout` INTEGER NOT NULL, PRIMARY KEY(`mBda`))");
				// Composite key, with the columns in this order; onValidateSchema expects mType,
				// mMaster and mLanguage at key positions 1, 2 and 3, so reordering this clause
				// would break validation.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `Firmware` (`mType` BLOB NOT NULL, `mMaster` INTEGER NOT NULL, `mLanguage` TEXT NOT NULL, `mVersion` TEXT, `mDetailJson` TEXT, PRIMARY KEY(`mType`, `mMaster`, `mLanguage`))");
				// AUTOINCREMENT makes SQLite hand out ids that are never reused within this table,
				// even after rows are deleted.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `FmhEvent` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mHeadsetBda` TEXT, `mType` TEXT, `mTime` INTEGER NOT NULL, `mLatitude` REAL NOT NULL, `mLongitude` REAL NOT NULL, `mAccuracy` REAL NOT NULL)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `MusicService` (`mType` INTEGER NOT NULL, `mPlayListUri` TEXT, `mPlayListName` TEXT, PRIMARY KEY(`mType`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `AppVersion` (`mId` INTEGER NOT NULL, `mMinAppVersion` TEXT, `mLastChecked` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `ReleaseNotes` (`mType` BLOB NOT NULL, `mLanguageCode` TEXT NOT NULL, `mReleaseNotes` TEXT, PRIMARY KEY(`mType`, `mLanguageCode`))");
				// Each mMainBda value can appear only once, since it is the primary key, while
				// mOtherBda values may repeat.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `BdaIdentifier` (`mMainBda` TEXT NOT NULL, `mOtherBda` TEXT NOT NULL, PRIMARY KEY(`mMainBda`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE keeps a single row under the fixed id, so running this again
				// overwrites the stored hash instead of adding a second row.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e934657ca4fd4af580ad968b9e8e159')");
			}

			// Drops all seven tables, then calls onDestructiveMigration on each callback when mCallbacks is set. The size is
			// read once, so entries added during the loop are not visited.
			@Override
			@SuppressWarnings("ALL")
			public void dropAllTables(final SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `Headset`");
				_db.execSQL("DROP TABLE IF EXISTS `Firmware`");
				_db.execSQL("DROP TABLE IF EXISTS `FmhEvent`");
				_db.execSQL("DROP TABLE IF EXISTS `MusicService`");
				_db.execSQL("DROP TABLE IF EXISTS `AppVersion`");
				_db.execSQL("DROP TABLE IF EXISTS `ReleaseNotes`");
				_db.execSQL("DROP TABLE IF EXISTS `BdaIdentifier`");
				// A null mCallbacks is skipped rather than treated as an error.
				if (mCallbacks != null) {
					int _size = mCallbacks.size();
					for (int _i = 0; _i < _size; _i++) {
						mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			// Clears out any room_fts_content_sync_ triggers before a migration runs its SQL.
			@Override
			@SuppressWarnings("ALL")
			public void onPreMigrate(final SupportSQLiteDatabase _db) {
				final List<String> _dropSql = new ArrayList<String>();
				// All trigger names are read and the cursor is closed before anything is dropped,
				// so sqlite_master is never changed while the cursor is still reading it.
				final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
				//noinspection TryFinallyCanBeTryWithResources
				try {
					while(_cursor.moveToNext()) {
						_dropSql.add(_cursor.getString(0));
					}
				} finally {
					_cursor.close();
				}
				for (String _drop : _dropSql) {
					// Only triggers with this prefix are dropped; every other trigger name is
					// skipped, and an empty list does nothing.
					if (_drop.startsWith("room_fts_content_sync_")) {
						_db.execSQL("DROP TRIGGER IF EXISTS " + _drop);
					}
				}
			}

			// Nothing runs after a migration, so the triggers dropped in onPreMigrate are not
			// recreated here.
			@Override
			public void onPostMigrate(final SupportSQLiteDatabase _db) {
			}

			// Table creation happens in createAllTables; this step only forwards the event to
			// registered callbacks, if there are any.
			@Override
			public void onCreate(final SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			// Keeps the open database and starts the invalidation tracker, which refreshes the
			// LiveData queries after each write.
			@Override
			public void onOpen(final SupportSQLiteDatabase _db) {
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				// Callbacks run after mDatabase and the tracker are set, so any writes they make
				// are seen by the tracker.
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			// Rebuilds the expected TableInfo for each table, reads the actual one from the file
			// with TableInfo.read, and returns on the first table that differs; tables after it
			// are not checked. Success comes only once all seven match.
			@Override
			@SuppressWarnings("ALL")
			public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
				// The capacity matches the table's fifteen columns; the map must hold one entry
				// for every column in the CREATE statement, with the same name, type and NOT NULL
				// flag.
				final HashMap<String, TableInfo.Column> _columnsHeadset = new HashMap<String, TableInfo.Column>(15);
				// The fourth argument is the column's position in the primary key (0 for columns
				// outside it); mBda is the only key column, so it has 1.
				_columnsHeadset.put("mBda", new TableInfo.Column("mBda", "TEXT", true, 1, null, 1));
				_columnsHeadset.put("mName", new TableInfo.Column("mName", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mPid", new TableInfo.Column("mPid", "BLOB", false, 0, null, 1));
				_columnsHeadset.put("mColorCode", new TableInfo.Column("mColorCode", "INTEGER", true, 0, null, 1));
				_columnsHeadset.put("mLanguage", new TableInfo.Column("mLanguage", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mTimerSetting", new TableInfo.Column("mTimerSetting", "INTEGER", true, 0, null, 1));
				_columnsHeadset.put("mBatteryMode", new TableInfo.Column("mBatteryMode", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mTimeAdded", new TableInfo.Column("mTimeAdded", "INTEGER", true, 0, null, 1));
				_columnsHeadset.put("mCurrentVersion", new TableInfo.Column("mCurrentVersion", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mBuildCode", new TableInfo.Column("mBuildCode", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mSerialNumber", new TableInfo.Column("mSerialNumber", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mLastSingleTapSetting", new TableInfo.Column("mLastSingleTapSetting", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mLastDoubleTapSetting", new TableInfo.Column("mLastDoubleTapSetting", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mUpdateDismissedUntil", new TableInfo.Column("mUpdateDismissedUntil", "INTEGER", false, 0, null, 1));
				_columnsHeadset.put("mLastTouchControlTimeout", new TableInfo.Column("mLastTouchControlTimeout", "INTEGER", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysHeadset = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesHeadset = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoHeadset = new TableInfo("Headset", _columnsHeadset, _foreignKeysHeadset, _indicesHeadset);
				final TableInfo _existingHeadset = TableInfo.read(_db, "Headset");
				// Any difference in a column's type, nullability or key position, or an extra or
				// missing column, makes the two TableInfo objects unequal.
				if (! _infoHeadset.equals(_existingHeadset)) {
					// The failure message names the entity class and prints the expected and found
					// schemas, so a mismatch can be traced to a column.
					return new RoomOpenHelper.ValidationResult(false, "Headset(com.jalbebex.backbeatcompanion.model.Headset).\n"
							+ " Expected:\n" + _infoHeadset + "\n"
							+ " Found:\n" + _existingHeadset);
				}
				final HashMap<String, TableInfo.Column> _columnsFirmware = new HashMap<String, TableInfo.Column>(5);
				// mType, mMaster and mLanguage take key positions 1, 2 and 3, matching the order
				// of the PRIMARY KEY clause in createAllTables.
				_columnsFirmware.put("mType", new TableInfo.Column("mType", "BLOB", true, 1, null, 1));
				_columnsFirmware.put("mMaster", new TableInfo.Column("mMaster", "INTEGER", true, 2, null, 1));
				_columnsFirmware.put("mLanguage", new TableInfo.Column("mLanguage", "TEXT", true, 3, null, 1));
				_columnsFirmware.put("mVersion", new TableInfo.Column("mVersion", "TEXT", false, 0, null, 1));
				_columnsFirmware.put("mDetailJson", new TableInfo.Column("mDetailJson", "TEXT", false, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysFirmware = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesFirmware = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoFirmware = new TableInfo("Firmware", _columnsFirmware, _foreignKeysFirmware, _indicesFirmware);
				final TableInfo _existingFirmware = TableInfo.read(_db, "Firmware");
				if (! _infoFirmware.equals(_existingFirmware)) {
					return new RoomOpenHelper.ValidationResult(false, "Firmware(com.jalbebex.backbeatcompanion.model.Firmware).\n"
							+ " Expected:\n" + _infoFirmware + "\n"
							+ " Found:\n" + _existingFirmware);
				}
				final HashMap<String, TableInfo.Column> _columnsFmhEvent = new HashMap<String, TableInfo.Column>(7);
				// The primary key column is declared NOT NULL with key position 1, matching
				// "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL".
				_columnsFmhEvent.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, 1));
				_columnsFmhEvent.put("mHeadsetBda", new TableInfo.Column("mHeadsetBda", "TEXT", false, 0, null, 1));
				_columnsFmhEvent.put("mType", new TableInfo.Column("mType", "TEXT", false, 0, null, 1));
				_columnsFmhEvent.put("mTime", new TableInfo.Column("mTime", "INTEGER", true, 0, null, 1));
				_columnsFmhEvent.put("mLatitude", new TableInfo.Column("mLatitude", "REAL", true, 0, null, 1));
				_columnsFmhEvent.put("mLongitude", new TableInfo.Column("mLongitude", "REAL", true, 0, null, 1));
				_columnsFmhEvent.put("mAccuracy", new TableInfo.Column("mAccuracy", "REAL", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysFmhEvent = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesFmhEvent = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoFmhEvent = new TableInfo("FmhEvent", _columnsFmhEvent, _foreignKeysFmhEvent, _indicesFmhEvent);
				final TableInfo _existingFmhEvent = TableInfo.read(_db, "FmhEvent");
				if (! _infoFmhEvent.equals(_existingFmhEvent)) {
					return new RoomOpenHelper.ValidationResult(false, "FmhEvent(com.jalbebex.backbeatcompanion.model.FmhEvent).\n"
							+ " Expected:\n" + _infoFmhEvent + "\n"
							+ " Found:\n" + _existingFmhEvent);
				}
				final HashMap<String, TableInfo.Column> _columnsMusicService = new HashMap<String, TableInfo.Column>(3);
				_columnsMusicService.put("mType", new TableInfo.Column("mType", "INTEGER", true, 1, null, 1));
				_columnsMusicService.put("mPlayListUri", new TableInfo.Column("mPlayListUri", "TEXT", false, 0, null, 1));
				_columnsMusicService.put("mPlayListName", new TableInfo.Column("mPlayListName", "TEXT", false, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysMusicService = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesMusicService = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoMusicService = new TableInfo("MusicService", _columnsMusicService, _foreignKeysMusicService, _indicesMusicService);
				final TableInfo _existingMusicService = TableInfo.read(_db, "MusicService");
				if (! _infoMusicService.equals(_existingMusicService)) {
					return new RoomOpenHelper.ValidationResult(false, "MusicService(com.jalbebex.backbeatcompanion.model.MusicService).\n"
							+ " Expected:\n" + _infoMusicService + "\n"
							+ " Found:\n" + _existingMusicService);
				}
				final HashMap<String, TableInfo.Column> _columnsAppVersion = new HashMap<String, TableInfo.Column>(3);
				_columnsAppVersion.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, 1));
				_columnsAppVersion.put("mMinAppVersion", new TableInfo.Column("mMinAppVersion", "TEXT", false, 0, null, 1));
				_columnsAppVersion.put("mLastChecked", new TableInfo.Column("mLastChecked", "INTEGER", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysAppVersion = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesAppVersion = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoAppVersion = new TableInfo("AppVersion", _columnsAppVersion, _foreignKeysAppVersion, _indicesAppVersion);
				final TableInfo _existingAppVersion = TableInfo.read(_db, "AppVersion");
				if (! _infoAppVersion.equals(_existingAppVersion)) {
					return new RoomOpenHelper.ValidationResult(false, "AppVersion(com.jalbebex.backbeatcompanion.model.AppVersion).\n"
							+ " Expected:\n" + _infoAppVersion + "\n"
							+ " Found:\n" + _existingAppVersion);
				}
				final HashMap<String, TableInfo.Column> _columnsReleaseNotes = new HashMap<String, TableInfo.Column>(3);
				// Composite key of two columns: mType is at position 1 and mLanguageCode at
				// position 2.
				_columnsReleaseNotes.put("mType", new TableInfo.Column("mType", "BLOB", true, 1, null, 1));
				_columnsReleaseNotes.put("mLanguageCode", new TableInfo.Column("mLanguageCode", "TEXT", true, 2, null, 1));
				_columnsReleaseNotes.put("mReleaseNotes", new TableInfo.Column("mReleaseNotes", "TEXT", false, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysReleaseNotes = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesReleaseNotes = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoReleaseNotes = new TableInfo("ReleaseNotes", _columnsReleaseNotes, _foreignKeysReleaseNotes, _indicesReleaseNotes);
				final TableInfo _existingReleaseNotes = TableInfo.read(_db, "ReleaseNotes");
				if (! _infoReleaseNotes.equals(_existingReleaseNotes)) {
					return new RoomOpenHelper.ValidationResult(false, "ReleaseNotes(com.jalbebex.backbeatcompanion.model.ReleaseNotes).\n"
							+ " Expected:\n" + _infoReleaseNotes + "\n"
							+ " Found:\n" + _existingReleaseNotes);
				}
				final HashMap<String, TableInfo.Column> _columnsBdaIdentifier = new HashMap<String, TableInfo.Column>(2);
				_columnsBdaIdentifier.put("mMainBda", new TableInfo.Column("mMainBda", "TEXT", true, 1, null, 1));
				// mOtherBda is NOT NULL but outside the key, so its position is 0.
				_columnsBdaIdentifier.put("mOtherBda", new TableInfo.Column("mOtherBda", "TEXT", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysBdaIdentifier = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesBdaIdentifier = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoBdaIdentifier = new TableInfo("BdaIdentifier", _columnsBdaIdentifier, _foreignKeysBdaIdentifier, _indicesBdaIdentifier);
				final TableInfo _existingBdaIdentifier = TableInfo.read(_db, "BdaIdentifier");
				if (! _infoBdaIdentifier.equals(_existingBdaIdentifier)) {
					return new RoomOpenHelper.ValidationResult(false, "BdaIdentifier(com.jalbebex.backbeatcompanion.model.BdaIdentifier).\n"
							+ " Expected:\n" + _infoBdaIdentifier + "\n"
							+ " Found:\n" + _existingBdaIdentifier);
				}
				// Reached only after all seven tables have matched.
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "6e934657ca4fd4af580ad968b9e8e159", "928192724c9a1c02ee12522fe2d0fbd4");
		final Context _context = configuration.context;
		final String _name = configuration.name;
		// The context is checked only after the callback has been built; the name is passed on
		// unchanged, null included.
		if (_context == null) {
			throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
		}
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
				.name(_name)
				.callback(_openCallback)
				.build();
		// The helper itself comes from configuration.sqliteOpenHelperFactory; this method only supplies the name,
		// context and callback.
		return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
	}

	/**
	 * Supplies the table list RoomDatabase uses to notify observers; writes to a table missing
	 * from this list would trigger no refresh.
	 */
	@Override
	public InvalidationTracker createInvalidationTracker() {
		// No shadow tables and no views are declared. The table list must name every table created
		// in createAllTables(), all seven.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Headset","Firmware","FmhEvent","MusicService","AppVersion","ReleaseNotes","BdaIdentifier");
	}

	/**
	 * Deletes every row from the seven tables but keeps the tables themselves and
	 * room_master_table, so the identity hash survives.
	 */
	@Override
	public void clearAllTables() {
		// Throws when called on the main thread, unless the configuration allows main-thread
		// queries.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// All seven DELETEs share one transaction: if any of them throws,
			// setTransactionSuccessful is skipped and endTransaction in the finally block rolls
			// the others back.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `Headset`");
			_db.execSQL("DELETE FROM `Firmware`");
			_db.execSQL("DELETE FROM `FmhEvent`");
			_db.execSQL("DELETE FROM `MusicService`");
			_db.execSQL("DELETE FROM `AppVersion`");
			_db.execSQL("DELETE FROM `ReleaseNotes`");
			_db.execSQL("DELETE FROM `BdaIdentifier`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
		}
	}

    /**
     * Double-checked lazy creation. For example, two threads call this while releaseNotesDao is
     * null and both pass the first check; one enters the lock and builds an AppVersionDaoImpl, and
     * the second then finds the field set and returns the same object.
     */
    @Override
	public AppVersionDao settingsDao() {
		// This unsynchronized read is only reliable because the field is volatile, which publishes
		// the fully built instance to other threads.
		if (releaseNotesDao != null) {
			return releaseNotesDao;
		} else {
			synchronized(this) {
				// The second check inside the lock stops a thread that waited on the lock from
				// building a second instance.
				if(releaseNotesDao == null) {
					releaseNotesDao = new AppVersionDaoImpl(this);
				}
				return releaseNotesDao;
			}
		}
	}

    /**
     * Same double-checked pattern as settingsDao(), caching a BdaIdentifierDaoImpl in
     * bdaIdentifierDao.
     */
    @Override
	public BdaIdentifierDao deviceDao() {
		if (bdaIdentifierDao != null) {
			return bdaIdentifierDao;
		} else {
			synchronized(this) {
				if(bdaIdentifierDao == null) {
					bdaIdentifierDao = new BdaIdentifierDaoImpl(this);
				}
				return bdaIdentifierDao;
			}
		}
	}

    /**
     * Same double-checked pattern, caching a FirmwareDaoImpl in the fmhEventDao field.
     */
    @Override
	public FirmwareDao locationDao() {
		if (fmhEventDao != null) {
			return fmhEventDao;
		} else {
			synchronized(this) {
				if(fmhEventDao == null) {
					fmhEventDao = new FirmwareDaoImpl(this);
				}
				return fmhEventDao;
			}
		}
	}

    /**
     * Same double-checked pattern, caching an FmhEventDaoImpl in the firmwareDao field.
     */
    @Override
	public FmhEventDao pairingDao() {
		if (firmwareDao != null) {
			return firmwareDao;
		} else {
			synchronized(this) {
				if(firmwareDao == null) {
					firmwareDao = new FmhEventDaoImpl(this);
				}
				return firmwareDao;
			}
		}
	}

    /**
     * Same double-checked pattern, caching a HeadsetDaoImpl in the headsetDao field; all seven
     * getters lock on this, so first calls to different getters wait for one another.
     */
    @Override
	public DaoMarker headsetDao() {
		if (headsetDao != null) {
			return headsetDao;
		} else {
			synchronized(this) {
				if(headsetDao == null) {
					headsetDao = new HeadsetDaoImpl(this);
				}
				return headsetDao;
			}
		}
	}

    /**
     * Same double-checked pattern, caching a MusicServiceDaoImpl in the appVersionDao field.
     */
    @Override
	public MusicServiceDao profileDao() {
		if (appVersionDao != null) {
			return appVersionDao;
		} else {
			synchronized(this) {
				if(appVersionDao == null) {
					appVersionDao = new MusicServiceDaoImpl(this);
				}
				return appVersionDao;
			}
		}
	}

    /**
     * Same double-checked pattern, caching a ReleaseNotesDaoImpl in the musicServiceDao field.
     */
    @Override
	public ReleaseNotesDao eventDao() {
		if (musicServiceDao != null) {
			return musicServiceDao;
		} else {
			synchronized(this) {
				if(musicServiceDao == null) {
					musicServiceDao = new ReleaseNotesDaoImpl(this);
				}
				return musicServiceDao;
			}
		}
	}
}
