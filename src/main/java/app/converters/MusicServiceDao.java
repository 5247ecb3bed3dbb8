/*
 * Empty interface, declaring no methods, that MusicServiceDaoImpl implements.
 */
package app.converters;

public interface MusicServiceDao {
}
