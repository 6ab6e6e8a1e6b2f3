package app.beep;

import app.audio3.AudioController;
import app.audio3.Player2;
import app.audio3.SoundPlayer;
import app.call.CallService;
import app.call2.NuguCallSession;
import app.clientmanager.NuguClient;
import app.events2.NetworkStateSubject;
import app.events2.ScheduledEvent;
import app.prefs.PreferenceManager;

import com.skt.aidev.nugustb.device.model.DeviceType;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Builds a new BeepController on every get call; this factory caches none of the dependencies.
 */
public final class SessionFactory implements Provider {
    public final Provider<DeviceType> deviceTypeProvider;
    public final Provider<SoundPlayer> audioRouteProvider;
    public final Provider<PreferenceManager> settingsProvider;
    public final Provider<NuguClient> recognizerProvider;
    public final Provider<CallService> endpointProvider;
    public final Provider<AudioController> sourceProvider;
    public final Provider<ScheduledEvent> deviceProvider;
    public final Provider<NetworkStateSubject> sessionProvider;
    public final Provider<NuguCallSession> clockProvider;
    public final Provider<Player2> playerProvider;

    /**
     * Field names do not follow the provider types, for example clockProvider holds
     * NuguCallSession. Go by the type when wiring.
     */
    public SessionFactory(Provider<DeviceType> deviceType,
                          Provider<SoundPlayer> audioRoute,
                          Provider<PreferenceManager> settings,
                          Provider<NuguClient> recognizer,
                          Provider<CallService> endpoint,
                          Provider<AudioController> source,
                          Provider<ScheduledEvent> device,
                          Provider<NetworkStateSubject> session,
                          Provider<NuguCallSession> clock,
                          Provider<Player2> player) {
        this.deviceTypeProvider = deviceType;
        this.audioRouteProvider = audioRoute;
        this.settingsProvider = settings;
        this.recognizerProvider = recognizer;
        this.endpointProvider = endpoint;
        this.sourceProvider = source;
        this.deviceProvider = device;
        this.sessionProvider = session;
        this.clockProvider = clock;
        this.playerProvider = player;
    }

    @Override
    public final Object get() {
        // Arguments are positional and must match the BeepController constructor order.
        // endpointProvider and clockProvider are not resolved with get here; they are handed to
        // DoubleCheck.lazy instead. All other providers are resolved now, left to right.
        return new BeepController(
                this.deviceTypeProvider.get(),
                this.audioRouteProvider.get(),
                this.settingsProvider.get(),
                this.recognizerProvider.get(),
                DoubleCheck.lazy(this.endpointProvider),
                this.sourceProvider.get(),
                this.deviceProvider.get(),
                this.sessionProvider.get(),
                DoubleCheck.lazy(this.clockProvider),
                this.playerProvider.get());
    }
}
