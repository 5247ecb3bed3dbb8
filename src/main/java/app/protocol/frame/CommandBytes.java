package app.protocol.frame;

/**
 * command bytes
 */
public final class CommandBytes {
  /**
   * command verify
   */
  public static final byte[] verifyCommand = {0x01, 0x00, (byte) 0xFC, 0x04, (byte) 0xF7, 0x48};
  public static final byte[] ackCommand = {0x01, 0x00, (byte) 0xFC, 0x02, 0x11, 0x48};
  /**
   * Builds a command frame for the 0xF0 or 0xF9 type; returns null for any other type.
   */
  public static byte[] buildCommand(byte type, byte command) {
    // Both accepted types give the same six-byte frame ending in type and command. Callers must
    // handle null.
    switch (type) {
      case (byte) 0xF0:
        return new byte[]{0x01, 0x00, (byte) 0xFC, 0x02, type, command};
      case (byte) 0xF9:
        return new byte[]{0x01, 0x00, (byte) 0xFC, 0x02, type, command};
    }
    return null;
  }

  public static byte nakByte;
  public static byte ackByte;
  /**
   * These are 0 until assigned, and CodeValidator compares against endMarker.
   */
  public static byte endMarker;
}
