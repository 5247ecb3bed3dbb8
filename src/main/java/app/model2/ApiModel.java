/*
 * Marker interface with no members; Country, Offer, Options and Permissions implement it.
 */
package app.model2;

public interface ApiModel {
    // empty
}
