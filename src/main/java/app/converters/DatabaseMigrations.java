package app.converters;

public class DatabaseMigrations {

    /**
     * One entry per version step: 1 to 2, 2 to 3 and 3 to 4. A version-1 database needs all three
     * in order.
     */
    public static final f.u.p.a[] MIGRATIONS = new f.u.p.a[]{
            new f.u.p.a(1, 2) {
                @Override
                public void a(f.w.a.b database) {
                    ((f.w.a.g.a)database).a.execSQL("CREATE TABLE IF NOT EXISTS `AppVersion` (`mId` INTEGER NOT NULL, `mMinAppVersion` TEXT, `mLastChecked` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
                }
            },
            new f.u.p.a(2, 3) {
                @Override
                public void a(f.w.a.b database) {
                    ((f.w.a.g.a)database).a.execSQL("CREATE TABLE IF NOT EXISTS `ReleaseNotes` (`mType` BLOB NOT NULL, `mLanguageCode` TEXT NOT NULL, `mReleaseNotes` TEXT, PRIMARY KEY(`mType`, `mLanguageCode`))");
                    final f.w.a.g.a db = (f.w.a.g.a)database;
                    // Existing rows get NULL, which the Headset reads pass to toDate as null.
                    db.a.execSQL("ALTER TABLE `Headset` ADD COLUMN `mUpdateDismissedUntil` INTEGER");
                    // Order matters: 1 becomes 0 before 2 becomes 1. Swapped, rows at 2 would
                    // become 1 and then 0. Values 1 and 2 end as 0 and 1.
                    db.a.execSQL("UPDATE `Firmware` SET `mMaster` = 0 WHERE `mMaster`= 1");
                    db.a.execSQL("UPDATE `Firmware` SET `mMaster` = 1 WHERE `mMaster`= 2");
                }
            },
            new f.u.p.a(3, 4) {
                // DEFAULT 15 is required because SQLite only adds a NOT NULL column that has a
                // non-null default. Existing rows take 15.
                @Override
                public void a(f.w.a.b database) {
                    ((f.w.a.g.a)database).a.execSQL("CREATE TABLE IF NOT EXISTS `BdaIdentifier` (`mMainBda` TEXT NOT NULL, `mOtherBda` TEXT NOT NULL, PRIMARY KEY(`mMainBda`))");

                    ((f.w.a.g.a)database).a.execSQL("ALTER TABLE `Headset` ADD COLUMN `mLastTouchControlTimeout` INTEGER DEFAULT 15 NOT NULL");
                }
            },
    };

}
