/*
 * One downloadable file: its url plus crc and sha256 strings, all kept as text.
 */
package app.firmware.response;

public class FirmwareFile {
    public String url;
    public String crc;
    public String sha256;
}
