/*
 * Room DAO interface, with no declared methods, that BdaIdentifierDaoImpl implements.
 */
package app.converters;

import androidx.room.Dao;

@Dao
public interface BdaIdentifierDao {
}
