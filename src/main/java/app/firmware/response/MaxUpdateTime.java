/*
 * Holds the android time limit from a maxUpdateTime object; ios values are read and dropped.
 */
package app.firmware.response;

public class MaxUpdateTime {
    public int android;
}
