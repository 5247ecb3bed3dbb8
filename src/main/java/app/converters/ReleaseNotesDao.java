/*
 * Empty interface, declaring no methods, that ReleaseNotesDaoImpl implements.
 */
package app.converters;

public interface ReleaseNotesDao {
}
