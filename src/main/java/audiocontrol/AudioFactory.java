package audiocontrol;

import app.audio2.AudioFocusInteractorProvider;
import app.beep.PlaybackStateSource;
import audio.micgain.DeviceProcessorFactory;
import com.skt.aidev.nugustb.device.model.DeviceType;
import javax.inject.Provider;

/**
 * Kind 0 builds the audio focus interactor over the system audio focus controller; kind 1 the
 * microphone's processor factory for the box's device type.
 */
public final class AudioFactory implements xh.a_2 {
  private final Provider<?> source;
  private final int kind;

  public AudioFactory(Provider<?> source, int kind) {
    this.source = source;
    this.kind = kind;
  }

  @Override
  public Object get() {
    if (kind == 0) {
      return new AudioFocusInteractorProvider((PlaybackStateSource) source.get());
    }
    return new DeviceProcessorFactory((DeviceType) source.get());
  }
}
