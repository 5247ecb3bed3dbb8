// Stand-in for the Matomo tracker library (not served by the registries): custom dimension values.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;

public class CustomDimension {
    public static boolean setDimension(TrackMe trackMe, int dimensionId, String value) {
        if (dimensionId < 1) {
            return false;
        }
        trackMe.set("dimension" + dimensionId, value);
        return true;
    }
}
