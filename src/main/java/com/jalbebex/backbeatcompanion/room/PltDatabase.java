/*
 * Room database declaration whose abstract methods each return one DAO, implemented by a
 * Room-generated subclass. The method names do not follow the returned types (locationDao returns
 * FirmwareDao, headsetDao returns DaoMarker), so callers should choose by return type.
 */
package com.jalbebex.backbeatcompanion.room;

import androidx.room.RoomDatabase;

import app.converters.AppVersionDao;
import app.converters.BdaIdentifierDao;
import app.converters.DaoMarker;
import app.converters.FirmwareDao;
import app.converters.FmhEventDao;
import app.converters.MusicServiceDao;
import app.converters.ReleaseNotesDao;

public abstract class PltDatabase extends RoomDatabase
{
    public abstract BdaIdentifierDao deviceDao();

    public abstract FirmwareDao locationDao();

    public abstract DaoMarker headsetDao();

    public abstract FmhEventDao pairingDao();

    public abstract MusicServiceDao profileDao();

    public abstract ReleaseNotesDao eventDao();

    public abstract AppVersionDao settingsDao();
}
