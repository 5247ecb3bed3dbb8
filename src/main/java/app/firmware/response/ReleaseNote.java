/*
 * One release note: a language string and its content text, as read from releaseNotes.
 */
package app.firmware.response;

public class ReleaseNote {
    public String language;
    public String content;
}
