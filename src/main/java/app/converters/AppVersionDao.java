/*
 * Room DAO interface, with no declared methods, that AppVersionDaoImpl implements.
 */
package app.converters;

import androidx.room.Dao;

@Dao
public interface AppVersionDao {
}
