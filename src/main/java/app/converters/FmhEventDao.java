/*
 * Room DAO interface, with no declared methods, that FmhEventDaoImpl implements.
 */
package app.converters;

import androidx.room.Dao;

@Dao
public interface FmhEventDao {
}
