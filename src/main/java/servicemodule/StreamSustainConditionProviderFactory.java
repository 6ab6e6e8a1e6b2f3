package servicemodule;

import app.beep.AudioFocusStateSource;
import app.beep.FlagSource;
import app.beep.PlaybackStateSource;
import app.clientmanager.NuguClient;
import com.skt.aidev.nugustb.device.model.DeviceType;
import javax.inject.Provider;

/**
 * Builds the condition that keeps the audio chip's stream open (the SDK model hands it to the chip
 * controller), from the client, the device type and the playback state source.
 */
public final class StreamSustainConditionProviderFactory implements xh.a_2<FlagSource> {
  private final Provider<?> clientManager;
  private final Provider<?> deviceType;
  private final Provider<?> playbackStateSource;

  public StreamSustainConditionProviderFactory(Provider<?> clientManager, Provider<?> deviceType,
      Provider<?> playbackStateSource) {
    this.clientManager = clientManager;
    this.deviceType = deviceType;
    this.playbackStateSource = playbackStateSource;
  }

  @Override
  public AudioFocusStateSource get() {
    return new AudioFocusStateSource((NuguClient) clientManager.get(), (DeviceType) deviceType.get(),
        (PlaybackStateSource) playbackStateSource.get());
  }
}
