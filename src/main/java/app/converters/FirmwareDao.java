/*
 * Room DAO interface, with no declared methods, that FirmwareDaoImpl implements.
 */
package app.converters;

import androidx.room.Dao;

@Dao
public interface FirmwareDao {
}
