/*
 * Callbacks for update start, progress, messages, per-step results, success and failure.
 */
package app.update.session;

/**
 * listener
 */
public interface UpdateListener  {

  void onBegin();

  void onProgress(int level);

  void onMessage(String what);

  void onResult(boolean success, String mesage);

  void onSuccess();

  void onFailure();
}
