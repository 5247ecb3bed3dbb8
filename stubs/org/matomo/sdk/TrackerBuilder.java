// Stand-in for the Matomo tracker library (not served by the registries): where a tracker sends to.
package org.matomo.sdk;

public class TrackerBuilder {
    public final String apiUrl;
    public final int siteId;
    public final String trackerName;

    public TrackerBuilder(String apiUrl, int siteId, String trackerName) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.trackerName = trackerName;
    }
}
