/*
 * Decodes four version numbers from the first six bytes of a buffer and formats them as
 * major.minor.build.revision. Major and minor are single unsigned bytes; build and revision are
 * 16-bit values whose byte order depends on the constructor flag.
 */
package app.update.header;

import app.util.ByteUtils;

/**
 * firmware version
 */
public class FirmwareVersion {

  public int major;
  public int minor;
  public int build;
  public int revision;

  /**
   * firmware version
   */
  public FirmwareVersion(byte[] bytes, boolean isRefCounted) {
    // Needs at least six bytes or indexing throws; masking with 0xFF turns (byte) 0xFF into 255.
    major = bytes[0] & 0xFF;
    minor = bytes[1] & 0xFF;
    // When true, each byte pair is passed to toUnsignedShort in swapped order.
    if (isRefCounted) {
      build = ByteUtils.toUnsignedShort(bytes[3], bytes[2]);
      revision = ByteUtils.toUnsignedShort(bytes[5], bytes[4]);
    } else {
      build = ByteUtils.toUnsignedShort(bytes[2], bytes[3]);
      revision = ByteUtils.toUnsignedShort(bytes[4], bytes[5]);
    }


  }

  @Override
  public String toString() {
    Object[] bodyMetrics = new Object[]{Integer.valueOf(this.major), Integer.valueOf(this.minor), Integer.valueOf(this.build), Integer.valueOf(this.revision)};
    String transactionDate = String.format("%d.%d.%d.%d", bodyMetrics);
    return transactionDate;
  }
}
