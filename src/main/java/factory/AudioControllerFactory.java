package factory;

import android.content.Context;
import app.alert.sync3.AuthManager;
import app.audio2.AndroidAudioController;
import app.migration2.MigrationDependencies;
import app.prefs.PreferenceManager;
import app.provider.DeviceV2Client;
import com.google.gson.Gson;
import com.skt.aidev.nugustb.device.model.DeviceType;
import javax.inject.Provider;
import network.retrofit.ConfigRepository;

/**
 * Kind 1 builds the token migration's collaborators (auth manager, device settings API,
 * preferences, request headers, JSON); kind 2 the box's audio controller over the audio manager,
 * with the stream info and the call service, which it reaches lazily.
 */
public final class AudioControllerFactory implements xh.a_2 {
  private final Provider<?> first;
  private final Provider<?> second;
  private final Provider<?> third;
  private final Provider<?> fourth;
  private final Provider<?> fifth;
  private final int kind;

  public AudioControllerFactory(Provider<?> first, Provider<?> second, Provider<?> third, Provider<?> fourth,
      Provider<?> fifth, int kind) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.kind = kind;
  }

  @Override
  public Object get() {
    if (kind == 1) {
      return new MigrationDependencies((AuthManager) first.get(), (DeviceV2Client) second.get(),
          (PreferenceManager) third.get(), (ConfigRepository) fourth.get(), (Gson) fifth.get());
    }
    return new AndroidAudioController((Context) first.get(), (DeviceType) second.get(),
        (PreferenceManager) third.get(), (xh.a_2) fourth, (dagger.Lazy) lg.b_2.a(fifth));
  }
}
