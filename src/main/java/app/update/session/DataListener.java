/*
 * Callback that hands raw received bytes onward, here to the active update step.
 */
package app.update.session;

public interface DataListener {

  /**
   * update data
   */
  void onDataReceived(byte[] update);
}
