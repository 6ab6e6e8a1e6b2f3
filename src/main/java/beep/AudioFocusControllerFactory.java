/*
 * Builds a new BeepController on every get call from ten injected a_2 providers held in final
 * fields. Eight of them are resolved with get at that moment. The endpoint and clock providers are
 * passed to lg.b_2.a instead of being resolved here. The constructor only stores the providers, so
 * no dependency is touched until get runs.
 */
package beep;

import app.beep.BeepController;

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

import xh.a_2;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AudioFocusControllerFactory implements a_2 {
    /**
     * Each field yields the type in its generic argument, e.g. audioRouteProvider gives a
     * SoundPlayer and clockProvider a NuguCallSession.
     */
    public final a_2<DeviceType> deviceTypeProvider;
    public final a_2<SoundPlayer> audioRouteProvider;
    public final a_2<PreferenceManager> settingsProvider;
    public final a_2<NuguClient> recognizerProvider;
    public final a_2<CallService> endpointProvider;
    public final a_2<AudioController> sourceProvider;
    public final a_2<ScheduledEvent> deviceProvider;
    public final a_2<NetworkStateSubject> sessionProvider;
    public final a_2<NuguCallSession> clockProvider;
    public final a_2<Player2> playerProvider;

    public AudioFocusControllerFactory(a_2<DeviceType> deviceType,
                          a_2<SoundPlayer> audioRoute,
                          a_2<PreferenceManager> settings,
                          a_2<NuguClient> recognizer,
                          a_2<CallService> endpoint,
                          a_2<AudioController> source,
                          a_2<ScheduledEvent> device,
                          a_2<NetworkStateSubject> session,
                          a_2<NuguCallSession> clock,
                          a_2<Player2> player) {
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
        // Arguments are positional and must keep this order to match BeepController's constructor.
        // Each call asks every provider again, so whether instances are shared depends on the
        // providers.
        return new BeepController(
                this.deviceTypeProvider.get(),
                this.audioRouteProvider.get(),
                this.settingsProvider.get(),
                this.recognizerProvider.get(),
                lg.b_2.a(this.endpointProvider),
                this.sourceProvider.get(),
                this.deviceProvider.get(),
                this.sessionProvider.get(),
                lg.b_2.a(this.clockProvider),
                this.playerProvider.get());
    }
}
