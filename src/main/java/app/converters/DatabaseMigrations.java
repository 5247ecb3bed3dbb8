/*
 * Holds the schema steps that take the database from version 1 to version 4, one Migration per
 * step, each running raw SQL on the open database. When the array is handed to Room, Room chains
 * the steps by their start and end numbers, so a version 1 database runs all three in order.
 */
package app.converters;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class DatabaseMigrations {

    public static final Migration[] MIGRATIONS = new Migration[]{
            new Migration(1, 2) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `AppVersion` (`mId` INTEGER NOT NULL, `mMinAppVersion` TEXT, `mLastChecked` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
                }
            },
            new Migration(2, 3) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `ReleaseNotes` (`mType` BLOB NOT NULL, `mLanguageCode` TEXT NOT NULL, `mReleaseNotes` TEXT, PRIMARY KEY(`mType`, `mLanguageCode`))");
                    database.execSQL("ALTER TABLE `Headset` ADD COLUMN `mUpdateDismissedUntil` INTEGER");
                    // These two updates must stay in this order: a row with mMaster 2 becomes 1
                    // only after the old 1s have already become 0. Reversed, a 2 would turn into 1
                    // and then into 0, merging both groups.
                    database.execSQL("UPDATE `Firmware` SET `mMaster` = 0 WHERE `mMaster`= 1");
                    database.execSQL("UPDATE `Firmware` SET `mMaster` = 1 WHERE `mMaster`= 2");
                }
            },
            new Migration(3, 4) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `BdaIdentifier` (`mMainBda` TEXT NOT NULL, `mOtherBda` TEXT NOT NULL, PRIMARY KEY(`mMainBda`))");

                    // SQLite accepts a NOT NULL column in ALTER TABLE only when it has a non-null
                    // default, and existing Headset rows receive 15 through it.
                    database.execSQL("ALTER TABLE `Headset` ADD COLUMN `mLastTouchControlTimeout` INTEGER DEFAULT 15 NOT NULL");
                }
            },
    };

}
