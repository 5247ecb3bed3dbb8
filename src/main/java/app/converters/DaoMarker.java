/*
 * Room DAO marker interface with no declared methods.
 */
package app.converters;

import androidx.room.Dao;

@Dao
public interface DaoMarker {
}
