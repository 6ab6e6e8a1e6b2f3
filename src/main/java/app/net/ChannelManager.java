/*
 * Declares control over playback sources named by SourceId: acquiring and releasing a channel,
 * querying play, mute and pause state and position, and setting volume. Three nested interfaces
 * carry callbacks: state changes with errors, position reports, and channel acquire and release.
 * The setters take one state and one position listener, while channel observers are added.
 */
package app.net;

import org.jetbrains.annotations.NotNull;

public interface ChannelManager {
  interface StateListener {

    void onStarted(@NotNull SourceId source);

    void onStopped(@NotNull SourceId source);

    void onPaused(@NotNull SourceId source);

    void onResumed(@NotNull SourceId source);

    void onFinished(@NotNull SourceId source);

    void onError(@NotNull SourceId source, @NotNull MediaErrorType type, String message);
  }

  interface PositionListener {
    void onPosition(@NotNull SourceId source, @NotNull Long epochTime);
  }

  interface ChannelObserver {
    void onAcquired(SourceId source);

    void onReleased(SourceId source);
  }

  /**
   * Acquire and release each report success only as a boolean; the source must be non-null.
   */
  boolean acquireChannel(@NotNull SourceId source, long duration);

  boolean releaseChannel(@NotNull SourceId source);

  boolean isPlaying(@NotNull SourceId source);

  boolean isMuted(@NotNull SourceId source);

  boolean isPaused(@NotNull SourceId source);

  long getPosition(@NotNull SourceId source);

  void setVolume(float volume);

  void setStateListener(StateListener listener);

  void setPositionListener(PositionListener listener);

  void addObserver(ChannelObserver observer);
}
