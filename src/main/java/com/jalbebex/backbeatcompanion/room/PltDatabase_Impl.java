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

import f.u.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Concrete database: creates, drops and validates seven tables, and hands out one lazily built DAO
 * per type.
 */
public final class PltDatabase_Impl extends PltDatabase {
	/**
	 * Field names do not follow their declared types; each getter below reads and writes the field
	 * whose type it returns, so pair them by type when editing.
	 */
	public volatile DaoMarker headsetDao;

	public volatile FirmwareDao fmhEventDao;

	public volatile FmhEventDao firmwareDao;

	public volatile MusicServiceDao appVersionDao;

	public volatile AppVersionDao releaseNotesDao;

	public volatile ReleaseNotesDao musicServiceDao;

	public volatile BdaIdentifierDao bdaIdentifierDao;



	@Override
	public f.w.a.c a(f.u.a configuration) {
		// The first hash passed below must equal the identity_hash written into room_master_table
		// in a(); a schema edit that changes one but not the other makes the two disagree.
		final j_2 _openCallback = new j_2(configuration, new j_2.a(4) {
			// Creates every table. IF NOT EXISTS lets this run against a file where some tables
			// already exist. INSERT OR REPLACE on a fixed id keeps room_master_table at a single
			// row.
			@Override
			@SuppressWarnings("ALL")
			public void a(final f.w.a.b _db) {
				((f.w.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `Headset` (`mBda` TEXT NOT NULL, `mName` TEXT, `mPid` BLOB, `mColorCode` INTEGER NOT NULL, `mLanguage` TEXT, `mTimerSetting` INTEGER NOT NULL, `mBatteryMode` TEXT, `mTimeAdded` INTEGER NOT NULL, `mCurrentVersion` TEXT, `mBuildCode` TEXT, `mSerialNumber` TEXT, `mLastSingleTapSetting` TEXT, `mLastDoubleTapSetting` TEXT, `mUpdateDismissedUntil` INTEGER, `mLastTouchControlTimeout` INTEGER NOT NULL, PRIMARY KEY(`mBda`))");
				((f.w.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `Firmware` (`mType` BLOB NOT NULL, `mMaster` INTEGER NOT NULL, `mLanguage` TEXT NOT NULL, `mVersion` TEXT, `mDetailJson` TEXT, PRIMARY KEY(`mType`, `mMaster`, `mLanguage`))");
				((f.w.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `FmhEvent` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mHeadsetBda` TEXT, `mType` TEXT, `mTime` INTEGER NOT NULL, `mLatitude` REAL NOT NULL, `mLongitude` REAL NOT NULL, `mAccuracy` REAL NOT NULL)");
				((f.w.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `MusicService` (`mType` INTEGER NOT NULL, `mPlayListUri` TEXT, `mPlayListName` TEXT, PRIMARY KEY(`mType`))");
				((f.w.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `AppVersion` (`mId` INTEGER NOT NULL, `mMinAppVersion` TEXT, `mLastChecked` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
				((f.w.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `ReleaseNotes` (`mType` BLOB NOT NULL, `mLanguageCode` TEXT NOT NULL, `mReleaseNotes` TEXT, PRIMARY KEY(`mType`, `mLanguageCode`))");
				((f.w.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `BdaIdentifier` (`mMainBda` TEXT NOT NULL, `mOtherBda` TEXT NOT NULL, PRIMARY KEY(`mMainBda`))");
				((f.w.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				((f.w.a.g.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e934657ca4fd4af580ad968b9e8e159')");
			}

			// Drops all seven tables, then calls b() on each entry of h when h is set. The size is
			// read once, so entries added during the loop are not visited.
			@Override
			@SuppressWarnings("ALL")
			public void b(final f.w.a.b _db) {
				((f.w.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `Headset`");
				((f.w.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `Firmware`");
				((f.w.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `FmhEvent`");
				((f.w.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `MusicService`");
				((f.w.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `AppVersion`");
				((f.w.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `ReleaseNotes`");
				((f.w.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `BdaIdentifier`");
				// A null h is skipped rather than treated as an error.
				if (PltDatabase_Impl.this.h != null) {
					int _size = PltDatabase_Impl.this.h.size();
					for (int _i = 0; _i < _size; _i++) {
						PltDatabase_Impl.this.h.get(_i).b();
					}
				}
			}

			@Override
			@SuppressWarnings("ALL")
			public void d(final f.w.a.b _db) {
				// Trigger names are collected and the cursor closed before any DROP runs, so the
				// table read does not overlap the schema changes.
				final List<String> _dropSql = new ArrayList<String>();
				final Cursor _cursor = ((f.w.a.g.a) _db).a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
				//noinspection TryFinallyCanBeTryWithResources
				try {
					while(_cursor.moveToNext()) {
						_dropSql.add(_cursor.getString(0));
					}
				} finally {
					_cursor.close();
				}
				for (String _drop : _dropSql) {
					// Only triggers with this prefix are dropped; every other trigger is left in
					// place. An empty result drops nothing.
					if (_drop.startsWith("room_fts_content_sync_")) {
						((f.w.a.g.a) _db).a.execSQL("DROP TRIGGER IF EXISTS " + _drop);
					}
				}
			}

			// Intentionally empty; nothing runs at this point.
			@Override
			public void c(final f.w.a.b _db) {
			}

			// Builds the expected shape of each table and compares it with what the open database
			// reports. The first mismatch returns false with both shapes in the message; later
			// tables are not checked. Only a full pass reaches the final return true.
			@Override
			@SuppressWarnings("ALL")
			public j_2.b e(final f.w.a.b _db) {
				// Initial capacity equals the column count, 15 here.
				final HashMap<String, f.u.q.c.a> _columnsHeadset = new HashMap<String, f.u.q.c.a>(15);
				// The third argument tracks NOT NULL in the CREATE statement; the fourth is the
				// column's position in the PRIMARY KEY clause, 0 for columns outside it.
				_columnsHeadset.put("mBda", new f.u.q.c.a("mBda", "TEXT", true, 1, null, 1));
				_columnsHeadset.put("mName", new f.u.q.c.a("mName", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mPid", new f.u.q.c.a("mPid", "BLOB", false, 0, null, 1));
				_columnsHeadset.put("mColorCode", new f.u.q.c.a("mColorCode", "INTEGER", true, 0, null, 1));
				_columnsHeadset.put("mLanguage", new f.u.q.c.a("mLanguage", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mTimerSetting", new f.u.q.c.a("mTimerSetting", "INTEGER", true, 0, null, 1));
				_columnsHeadset.put("mBatteryMode", new f.u.q.c.a("mBatteryMode", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mTimeAdded", new f.u.q.c.a("mTimeAdded", "INTEGER", true, 0, null, 1));
				_columnsHeadset.put("mCurrentVersion", new f.u.q.c.a("mCurrentVersion", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mBuildCode", new f.u.q.c.a("mBuildCode", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mSerialNumber", new f.u.q.c.a("mSerialNumber", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mLastSingleTapSetting", new f.u.q.c.a("mLastSingleTapSetting", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mLastDoubleTapSetting", new f.u.q.c.a("mLastDoubleTapSetting", "TEXT", false, 0, null, 1));
				_columnsHeadset.put("mUpdateDismissedUntil", new f.u.q.c.a("mUpdateDismissedUntil", "INTEGER", false, 0, null, 1));
				_columnsHeadset.put("mLastTouchControlTimeout", new f.u.q.c.a("mLastTouchControlTimeout", "INTEGER", true, 0, null, 1));
				// No foreign keys or indices are expected for this table, and the same holds for
				// the other six.
				final HashSet<f.u.q.c.b> _foreignKeysHeadset = new HashSet<f.u.q.c.b>(0);
				final HashSet<f.u.q.c.d_2> _indicesHeadset = new HashSet<f.u.q.c.d_2>(0);
				final f.u.q.c _infoHeadset = new f.u.q.c("Headset", _columnsHeadset, _foreignKeysHeadset, _indicesHeadset);
				final f.u.q.c _existingHeadset = f.u.q.c.a(_db, "Headset");
				if (! _infoHeadset.equals(_existingHeadset)) {
					// The message names the table and its model class so a failure can be traced
					// to the entity.
					return new j_2.b(false, "Headset(com.jalbebex.backbeatcompanion.model.Headset).\n"
							+ " Expected:\n" + _infoHeadset + "\n"
							+ " Found:\n" + _existingHeadset);
				}
				final HashMap<String, f.u.q.c.a> _columnsFirmware = new HashMap<String, f.u.q.c.a>(5);
				// Positions 1, 2 and 3 follow the order in PRIMARY KEY(mType, mMaster, mLanguage);
				// reordering the clause means renumbering here.
				_columnsFirmware.put("mType", new f.u.q.c.a("mType", "BLOB", true, 1, null, 1));
				_columnsFirmware.put("mMaster", new f.u.q.c.a("mMaster", "INTEGER", true, 2, null, 1));
				_columnsFirmware.put("mLanguage", new f.u.q.c.a("mLanguage", "TEXT", true, 3, null, 1));
				_columnsFirmware.put("mVersion", new f.u.q.c.a("mVersion", "TEXT", false, 0, null, 1));
				_columnsFirmware.put("mDetailJson", new f.u.q.c.a("mDetailJson", "TEXT", false, 0, null, 1));
				final HashSet<f.u.q.c.b> _foreignKeysFirmware = new HashSet<f.u.q.c.b>(0);
				final HashSet<f.u.q.c.d_2> _indicesFirmware = new HashSet<f.u.q.c.d_2>(0);
				final f.u.q.c _infoFirmware = new f.u.q.c("Firmware", _columnsFirmware, _foreignKeysFirmware, _indicesFirmware);
				final f.u.q.c _existingFirmware = f.u.q.c.a(_db, "Firmware");
				if (! _infoFirmware.equals(_existingFirmware)) {
					return new j_2.b(false, "Firmware(com.jalbebex.backbeatcompanion.model.Firmware).\n"
							+ " Expected:\n" + _infoFirmware + "\n"
							+ " Found:\n" + _existingFirmware);
				}
				final HashMap<String, f.u.q.c.a> _columnsFmhEvent = new HashMap<String, f.u.q.c.a>(7);
				// mId is the AUTOINCREMENT key, so it is required and holds key position 1.
				_columnsFmhEvent.put("mId", new f.u.q.c.a("mId", "INTEGER", true, 1, null, 1));
				_columnsFmhEvent.put("mHeadsetBda", new f.u.q.c.a("mHeadsetBda", "TEXT", false, 0, null, 1));
				_columnsFmhEvent.put("mType", new f.u.q.c.a("mType", "TEXT", false, 0, null, 1));
				_columnsFmhEvent.put("mTime", new f.u.q.c.a("mTime", "INTEGER", true, 0, null, 1));
				_columnsFmhEvent.put("mLatitude", new f.u.q.c.a("mLatitude", "REAL", true, 0, null, 1));
				_columnsFmhEvent.put("mLongitude", new f.u.q.c.a("mLongitude", "REAL", true, 0, null, 1));
				_columnsFmhEvent.put("mAccuracy", new f.u.q.c.a("mAccuracy", "REAL", true, 0, null, 1));
				final HashSet<f.u.q.c.b> _foreignKeysFmhEvent = new HashSet<f.u.q.c.b>(0);
				final HashSet<f.u.q.c.d_2> _indicesFmhEvent = new HashSet<f.u.q.c.d_2>(0);
				final f.u.q.c _infoFmhEvent = new f.u.q.c("FmhEvent", _columnsFmhEvent, _foreignKeysFmhEvent, _indicesFmhEvent);
				final f.u.q.c _existingFmhEvent = f.u.q.c.a(_db, "FmhEvent");
				if (! _infoFmhEvent.equals(_existingFmhEvent)) {
					return new j_2.b(false, "FmhEvent(com.jalbebex.backbeatcompanion.model.FmhEvent).\n"
							+ " Expected:\n" + _infoFmhEvent + "\n"
							+ " Found:\n" + _existingFmhEvent);
				}
				final HashMap<String, f.u.q.c.a> _columnsMusicService = new HashMap<String, f.u.q.c.a>(3);
				_columnsMusicService.put("mType", new f.u.q.c.a("mType", "INTEGER", true, 1, null, 1));
				_columnsMusicService.put("mPlayListUri", new f.u.q.c.a("mPlayListUri", "TEXT", false, 0, null, 1));
				_columnsMusicService.put("mPlayListName", new f.u.q.c.a("mPlayListName", "TEXT", false, 0, null, 1));
				final HashSet<f.u.q.c.b> _foreignKeysMusicService = new HashSet<f.u.q.c.b>(0);
				final HashSet<f.u.q.c.d_2> _indicesMusicService = new HashSet<f.u.q.c.d_2>(0);
				final f.u.q.c _infoMusicService = new f.u.q.c("MusicService", _columnsMusicService, _foreignKeysMusicService, _indicesMusicService);
				final f.u.q.c _existingMusicService = f.u.q.c.a(_db, "MusicService");
				if (! _infoMusicService.equals(_existingMusicService)) {
					return new j_2.b(false, "MusicService(com.jalbebex.backbeatcompanion.model.MusicService).\n"
							+ " Expected:\n" + _infoMusicService + "\n"
							+ " Found:\n" + _existingMusicService);
				}
				final HashMap<String, f.u.q.c.a> _columnsAppVersion = new HashMap<String, f.u.q.c.a>(3);
				_columnsAppVersion.put("mId", new f.u.q.c.a("mId", "INTEGER", true, 1, null, 1));
				_columnsAppVersion.put("mMinAppVersion", new f.u.q.c.a("mMinAppVersion", "TEXT", false, 0, null, 1));
				_columnsAppVersion.put("mLastChecked", new f.u.q.c.a("mLastChecked", "INTEGER", true, 0, null, 1));
				final HashSet<f.u.q.c.b> _foreignKeysAppVersion = new HashSet<f.u.q.c.b>(0);
				final HashSet<f.u.q.c.d_2> _indicesAppVersion = new HashSet<f.u.q.c.d_2>(0);
				final f.u.q.c _infoAppVersion = new f.u.q.c("AppVersion", _columnsAppVersion, _foreignKeysAppVersion, _indicesAppVersion);
				final f.u.q.c _existingAppVersion = f.u.q.c.a(_db, "AppVersion");
				if (! _infoAppVersion.equals(_existingAppVersion)) {
					return new j_2.b(false, "AppVersion(com.jalbebex.backbeatcompanion.model.AppVersion).\n"
							+ " Expected:\n" + _infoAppVersion + "\n"
							+ " Found:\n" + _existingAppVersion);
				}
				final HashMap<String, f.u.q.c.a> _columnsReleaseNotes = new HashMap<String, f.u.q.c.a>(3);
				_columnsReleaseNotes.put("mType", new f.u.q.c.a("mType", "BLOB", true, 1, null, 1));
				// Second part of the composite key (mType, mLanguageCode).
				_columnsReleaseNotes.put("mLanguageCode", new f.u.q.c.a("mLanguageCode", "TEXT", true, 2, null, 1));
				_columnsReleaseNotes.put("mReleaseNotes", new f.u.q.c.a("mReleaseNotes", "TEXT", false, 0, null, 1));
				final HashSet<f.u.q.c.b> _foreignKeysReleaseNotes = new HashSet<f.u.q.c.b>(0);
				final HashSet<f.u.q.c.d_2> _indicesReleaseNotes = new HashSet<f.u.q.c.d_2>(0);
				final f.u.q.c _infoReleaseNotes = new f.u.q.c("ReleaseNotes", _columnsReleaseNotes, _foreignKeysReleaseNotes, _indicesReleaseNotes);
				final f.u.q.c _existingReleaseNotes = f.u.q.c.a(_db, "ReleaseNotes");
				if (! _infoReleaseNotes.equals(_existingReleaseNotes)) {
					return new j_2.b(false, "ReleaseNotes(com.jalbebex.backbeatcompanion.model.ReleaseNotes).\n"
							+ " Expected:\n" + _infoReleaseNotes + "\n"
							+ " Found:\n" + _existingReleaseNotes);
				}
				final HashMap<String, f.u.q.c.a> _columnsBdaIdentifier = new HashMap<String, f.u.q.c.a>(2);
				_columnsBdaIdentifier.put("mMainBda", new f.u.q.c.a("mMainBda", "TEXT", true, 1, null, 1));
				// Not part of the key, yet still required, matching its NOT NULL column.
				_columnsBdaIdentifier.put("mOtherBda", new f.u.q.c.a("mOtherBda", "TEXT", true, 0, null, 1));
				final HashSet<f.u.q.c.b> _foreignKeysBdaIdentifier = new HashSet<f.u.q.c.b>(0);
				final HashSet<f.u.q.c.d_2> _indicesBdaIdentifier = new HashSet<f.u.q.c.d_2>(0);
				final f.u.q.c _infoBdaIdentifier = new f.u.q.c("BdaIdentifier", _columnsBdaIdentifier, _foreignKeysBdaIdentifier, _indicesBdaIdentifier);
				final f.u.q.c _existingBdaIdentifier = f.u.q.c.a(_db, "BdaIdentifier");
				if (! _infoBdaIdentifier.equals(_existingBdaIdentifier)) {
					return new j_2.b(false, "BdaIdentifier(com.jalbebex.backbeatcompanion.model.BdaIdentifier).\n"
							+ " Expected:\n" + _infoBdaIdentifier + "\n"
							+ " Found:\n" + _existingBdaIdentifier);
				}
				// Reached only when all seven tables matched.
				return new j_2.b(true, null);
			}
		}, "6e934657ca4fd4af580ad968b9e8e159", "928192724c9a1c02ee12522fe2d0fbd4");
		// The callback is built before the context check, so a null context still fails here,
		// before anything is opened.
		final Context _context = configuration.b;
		final String _name = configuration.c;
		if (_context == null) {
			// A null name is passed on unchecked; only the context is required.
			throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
		}
		final f.w.a.c.b _sqliteConfig = new f.w.a.c.b(_context, _name, _openCallback);
		// The helper itself comes from configuration.a; this method only supplies the name,
		// context and callback.
		return configuration.a.a(_sqliteConfig);
	}

	@Override
	public f.u.g_2 d() {
		// No shadow tables and no views are declared. The table list must name every table created
		// in a(), all seven.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new f.u.g_2(this, _shadowTablesMap, _viewTables, "Headset","Firmware","FmhEvent","MusicService","AppVersion","ReleaseNotes","BdaIdentifier");
	}

    @Override
	public AppVersionDao settingsDao() {
		// Double-checked locking. The volatile read lets later calls skip the lock once the DAO
		// exists. The second check inside the lock stops two racing threads from each building an
		// instance.
		if (releaseNotesDao != null) {
			return releaseNotesDao;
		} else {
			synchronized(this) {
				if(releaseNotesDao == null) {
					releaseNotesDao = new AppVersionDaoImpl(this);
				}
				return releaseNotesDao;
			}
		}
	}

    @Override
	public BdaIdentifierDao deviceDao() {
		// Same lazy, once-only creation as settingsDao.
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

    @Override
	public FirmwareDao locationDao() {
		// Returns the FirmwareDao held in fmhEventDao; built once, as above.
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

    @Override
	public FmhEventDao pairingDao() {
		// Returns the FmhEventDao held in firmwareDao; built once, as above.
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

    @Override
	public DaoMarker headsetDao() {
		// Same lazy, once-only creation as settingsDao.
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

    @Override
	public MusicServiceDao profileDao() {
		// Returns the MusicServiceDao held in appVersionDao; built once, as above.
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

    @Override
	public ReleaseNotesDao eventDao() {
		// Returns the ReleaseNotesDao held in musicServiceDao; built once, as above.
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
