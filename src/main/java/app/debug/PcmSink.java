/*
 * Receives byte chunks, each with a valid length, plus start and stop signals.
 */
package app.debug;

import org.jetbrains.annotations.NotNull;

public interface PcmSink {
  void onStart();

  void onData(@NotNull byte[] data, int len);

  void onStop();
}
