/*
 * Tells whether a byte equals one of five fixed codes or the current CommandBytes.endMarker.
 */
package app.protocol.frame;

public class CodeValidator {

  public static boolean isAcceptedCode(byte b) {
    boolean accepted;
    if (73 != b && 79 != b
        && 98 != b && CommandBytes.endMarker != b
        && 83 != b && 69 != b) {
      accepted = false;
    } else {
      accepted = true;
    }

    return accepted;
  }
}
