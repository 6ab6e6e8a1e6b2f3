/*
 * Gives the dependency graph its client manager. The constructor only stores thirty providers, and
 * no dependency is asked for until get() runs. get() then feeds them by position into the
 * ClientManagerImpl constructor. Most arguments are values taken from their providers on that
 * call, nine go through lg.b_2.a, and one is the endpoint detector provider itself, cast to
 * xh.a_2. Because the class implements the raw Provider, get() returns Object and the caller must
 * cast it to ClientManagerImpl.
 */
package clientmanager;

import app.clientmanager.AgentAccessor;
import app.clientmanager.ClientManagerImpl;
import app.clientmanager.ListeningController;

import android.content.Context;

import com.skt.aidev.nugustb.device.model.DeviceType;

import app.asr.EndPointDetectorParam;
import app.beep.PlayerHost;
import app.events2.ActivityStateSubject;
import app.events2.AsrResultSubject;
import app.events2.ConnectionStatusSubject;
import app.events2.ContextTimeSubject;
import app.events2.DialogRequestPublisher;
import app.events2.DialogUxStateSubject;
import app.events2.DirectiveEventPublisher;
import app.events2.DirectiveListPublisher;
import app.events2.MessageEventPublisher;
import app.events2.NetworkStateSubject;
import app.events2.RecognitionStateSubject;
import app.events2.RenderStatePublisher;
import app.events2.SendMessageSubject;
import app.events2.SpeechRecogStateSubject;
import app.events2.SystemEventSubject;
import app.events2.TtsStateSubject;
import javax.inject.Provider;
import app.alert3.SetupWizardChecker;
import app.keyword.KeywordDetector;
import app.prefs.PreferenceManager;
import dagger.internal.DoubleCheck;
import app.speech2.SpeechDetector;
import app.state.ContextSource;
import wakeup.pcm.PcmUploader;
import wakeup.pcm.WakeupPCMCollector;

/**
 * Builds a new ClientManagerImpl on every get(). Nothing is cached here, so any sharing depends on
 * how this provider is scoped.
 */
public final class ClientManagerImplFactory implements Provider {
    /**
     * Field names do not follow their types; asrSource, for example, holds RecognitionStateSubject
     * providers. Go by the type parameter.
     */
    public final Provider<RecognitionStateSubject> asrSource;
    /**
     * Resolved on each get() call and passed as the eighth argument, right after the value from
     * asrSource.
     */
    public final Provider<AsrResultSubject> asrStateSource;
    public final Provider<TtsStateSubject> audioSource;
    public final Provider<ConnectionStatusSubject> audioSettings;
    /**
     * Not resolved with get(): it goes through lg.b_2.a as the twentieth argument, as do
     * listenerSource, metricSource, contextSource, sourceCache, speechSource, displaySource,
     * ttsSource and wakeupSource.
     */
    public final Provider<AgentAccessor> autoScrollDelaySource;
    public final Provider<ListeningController> listenerSource;
    /**
     * Goes last in the ClientManagerImpl call, after policySource's value.
     */
    public final Provider<SetupWizardChecker> metricSource;
    public final Provider<PlayerHost> settings;
    public final Provider<MessageEventPublisher> networkSource;
    /**
     * After configSource, this is the only provider that get() resolves directly; its value is the
     * twenty-ninth argument, between the wrapped listenerSource and metricSource.
     */
    public final Provider<NetworkStateSubject> policySource;
    public final Provider<RenderStatePublisher> configSource;
    /**
     * Its SendMessageSubject is the ninth argument, taken with get() just before
     * permissionSource's value.
     */
    public final Provider<SendMessageSubject> stateSource;
    public final Provider<WakeupPCMCollector> contextSource;
    /**
     * Passed neither resolved nor wrapped: get() casts the provider itself to xh.a_2 for the
     * twenty-fifth argument, so an injected provider that is not an xh.a_2 makes every get() throw
     * ClassCastException.
     */
    public final Provider<EndPointDetectorParam> renderCtrlSource;
    public final Provider<ActivityStateSubject> deviceStore;
    public final Provider<SpeechDetector> sourceCache;
    public final Provider<PcmUploader> speechSource;
    public final Provider<SpeechRecogStateSubject> sessionStore;
    public final Provider<ContextTimeSubject> sourceStore;
    public final Provider<KeywordDetector> displaySource;
    public final Provider<DialogUxStateSubject> capabilitySource;
    public final Provider<SystemEventSubject> sessionSource;
    public final Provider<DeviceType> deviceType;
    public final Provider<Context> context;
    public final Provider<PreferenceManager> dataStore;
    /**
     * Resolved for the eighteenth argument, after sessionSource and before configSource.
     */
    public final Provider<DialogRequestPublisher> pathSource;
    public final Provider<DirectiveListPublisher> permissionSource;
    public final Provider<DirectiveEventPublisher> focusSource;
    /**
     * ttsSource and wakeupSource share one type. Swapping them still compiles, but each value then
     * lands in the other's slot.
     */
    public final Provider<ContextSource> ttsSource;
    /**
     * Goes to the twenty-second argument and ttsSource to the twenty-first, each through lg.b_2.a.
     */
    public final Provider<ContextSource> wakeupSource;

    /**
     * The parameter order here is the order get() uses for the positional ClientManagerImpl
     * arguments. Reordering one list means reordering the other.
     */
    public ClientManagerImplFactory(Provider<Context> context, Provider<DeviceType> deviceType, Provider<PreferenceManager> dataStore, Provider<PlayerHost> settings, Provider<SpeechRecogStateSubject> sessionStore, Provider<ConnectionStatusSubject> audioSettings, Provider<RecognitionStateSubject> asrSource, Provider<AsrResultSubject> asrStateSource, Provider<SendMessageSubject> stateSource, Provider<DirectiveListPublisher> permissionSource, Provider<MessageEventPublisher> networkSource, Provider<DirectiveEventPublisher> focusSource, Provider<DialogUxStateSubject> capabilitySource, Provider<ActivityStateSubject> deviceStore, Provider<ContextTimeSubject> sourceStore, Provider<TtsStateSubject> audioSource, Provider<SystemEventSubject> sessionSource, Provider<DialogRequestPublisher> pathSource, Provider<RenderStatePublisher> configSource, Provider<AgentAccessor> autoScrollDelaySource, Provider<ContextSource> ttsSource, Provider<ContextSource> wakeupSource, Provider<PcmUploader> speechSource, Provider<WakeupPCMCollector> contextSource, Provider<EndPointDetectorParam> renderCtrlSource, Provider<KeywordDetector> displaySource, Provider<SpeechDetector> sourceCache, Provider<ListeningController> listenerSource, Provider<NetworkStateSubject> policySource, Provider<SetupWizardChecker> metricSource) {
        // Only stores; nothing is resolved here, so a failing provider shows up only when get()
        // reaches it.
        this.context = context;
        this.deviceType = deviceType;
        this.dataStore = dataStore;
        this.settings = settings;
        this.sessionStore = sessionStore;
        this.audioSettings = audioSettings;
        this.asrSource = asrSource;
        this.asrStateSource = asrStateSource;
        this.stateSource = stateSource;
        this.permissionSource = permissionSource;
        this.networkSource = networkSource;
        this.focusSource = focusSource;
        this.capabilitySource = capabilitySource;
        this.deviceStore = deviceStore;
        this.sourceStore = sourceStore;
        this.audioSource = audioSource;
        this.sessionSource = sessionSource;
        this.pathSource = pathSource;
        this.configSource = configSource;
        this.autoScrollDelaySource = autoScrollDelaySource;
        this.ttsSource = ttsSource;
        this.wakeupSource = wakeupSource;
        this.speechSource = speechSource;
        this.contextSource = contextSource;
        this.renderCtrlSource = renderCtrlSource;
        this.displaySource = displaySource;
        this.sourceCache = sourceCache;
        this.listenerSource = listenerSource;
        this.policySource = policySource;
        this.metricSource = metricSource;
    }

    // The endpoint detector provider is handed over as is; most others are wrapped lazily.
    public Object get() {
        // Each call resolves twenty providers immediately, including policySource, and wraps nine
        // with DoubleCheck.lazy. renderCtrlSource is passed unwrapped. Moving a provider between
        // these groups changes the argument type ClientManagerImpl receives.
        return new ClientManagerImpl(this.context.get(), this.deviceType.get(), this.dataStore.get(), this.settings.get(), this.sessionStore.get(), this.audioSettings.get(), this.asrSource.get(), this.asrStateSource.get(), this.stateSource.get(), this.permissionSource.get(), this.networkSource.get(), this.focusSource.get(), this.capabilitySource.get(), this.deviceStore.get(), this.sourceStore.get(), this.audioSource.get(), this.sessionSource.get(), this.pathSource.get(), this.configSource.get(), lg.b_2.a(this.autoScrollDelaySource), lg.b_2.a(this.ttsSource), lg.b_2.a(this.wakeupSource), lg.b_2.a(this.speechSource), lg.b_2.a(this.contextSource), (xh.a_2) this.renderCtrlSource, lg.b_2.a(this.displaySource), lg.b_2.a(this.sourceCache), lg.b_2.a(this.listenerSource), this.policySource.get(), lg.b_2.a(this.metricSource));
    }
}
