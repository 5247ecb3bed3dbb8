/*
 * Marker interface over ApiModel that adds no members.
 */
package app.model2;

public interface Entity extends ApiModel {
}
