/*
 * A dotted numeric version string with a schema number and a creation time, ordered part by part
 * as integers, so that 1.10 sorts after 1.9. equals and hashCode both follow compareTo, so 1.2 and
 * 1.2.0 are equal and hash alike.
 */
package app.model;

import java.util.Calendar;

public class Version implements Comparable<Version> {

    public int schema = 1;

    /**
     * Set to the current time when the object is created; it plays no part in ordering or
     * equality.
     */
    public long timestamp = Calendar.getInstance().getTimeInMillis();

    public long getTimestamp() {
        return timestamp;
    }

    public String version;

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (Version.class != o.getClass()) {
            return false;
        }

        return compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {

        // Hashes the numeric parts without trailing zero parts, so versions equal by compareTo
        // hash alike.
        if (version == null) {
            return 0;
        }

        int hash = 0;
        try {
            String[] parts = version.split("\\.");
            int end = parts.length;
            // For 1.2.0 the trailing 0 is dropped, giving 31 * 1 + 2 = 33, the same hash as for
            // 1.2.
            while (end > 0 && Integer.parseInt(parts[end - 1]) == 0) {
                end--;
            }
            for (int i = 0; i < end; i++) {
                hash = 31 * hash + Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return hash;
    }

    @Override
    public int compareTo(Version that) {

        if (that == null) {
            return 1;
        }

        // Both versions must be non-null and numeric in every part, otherwise split or parseInt
        // throws; a null argument sorts below this one.
        String[] thisParts = version.split("\\.");
        String[] thatParts = that.version.split("\\.");

        int i, length = Math.max(thisParts.length, thatParts.length);

        // missing parts count as 0
        for (i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }

        return 0;
    }
}
