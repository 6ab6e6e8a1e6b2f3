package app.di;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.view.LayoutInflater;

import com.skt.aidev.nugu.connect.NuguDelegationControllerImpl;
import com.skt.aidev.nugu.connect.NuguDelegationControllerImpl_Factory;
import com.skt.aidev.nugu.connect.NuguSession;
import com.skt.aidev.nugu.connect.NuguSessionService;
import com.skt.aidev.nugu.connect.NuguSession_Factory;
import com.skt.aidev.nugu.connect.NuguStateObserverImpl;
import com.skt.aidev.nugu.connect.NuguStateObserverImpl_Factory;
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver;
import com.skt.aidev.nugustb.business.auth.NuguProvider;
import com.skt.aidev.nugustb.device.StbDeviceStateHandler;
import com.skt.aidev.nugustb.device.model.DeviceType;
import com.skt.aidev.nugustb.nugusdk.audio.model.AudioStreamInfo;
import com.skt.aidev.nugustb.persistance.NuguStbDatabase;
import com.skt.aidev.nugustb.receiver.NuguGlobalReceiver;
import com.skt.aidev.nugustb.receiver.SystemBroadcastReceiver;
import com.skt.aidev.nugustb.service.DebugCommandService;
import com.skt.aidev.nugustb.setup.OtpSetupActivity;
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService;
import com.skt.nugu.devicecommon.config.NuguReleaseManager;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import io.reactivex.rxjava3.core.Observable;

/**
 * Application-wide injector: builds the provider graph once and hands out member injectors by class.
 * Scoped bindings are wrapped in a double check; delegate providers break dependency cycles.
 */
public final class AppComponent implements AndroidInjector<DaggerApplication> {
  public final AppComponent self = this;
  public final Application application;
  public final app.alert2.CommonUtils appModule;
  public Provider<Object> callConnectFactory;
  public Provider<Object> globalReceiverFactory;
  public Provider<Object> debugCommandFactory;
  public Provider<Object> sessionServiceFactory;
  public Provider<Object> chromeServiceFactory;
  public Provider<Object> otpSetupFactory;
  public Provider<Object> nuguProviderFactory;
  public Provider<Object> systemReceiverFactory;
  public Provider<Application> applicationProvider;
  /**
   * Several field names do not match their declared types, so go by the type argument.
   * clockProvider supplies the PreferenceManager, tokenStoreProvider a LogClient, tokenRefresherProvider an
   * EventLogger and tokenProvider an ApiConfig. prefsProvider supplies an SdkConfig,
   * deviceInfoProvider a DuxActivityObserver and settingsProvider an AlertRescheduleStateSubject.
   * httpClientProvider supplies a DeviceControlConnector, clientProvider a DeviceControlProxy,
   * dependencyProvider RequestHeaders and serviceHandleProvider a TvFrameworkHelper.
   */
  public Provider<app.prefs.PreferenceManager> clockProvider;
  public Provider<NuguReleaseManager> releaseManagerProvider;
  public Provider<app.logging2.LogClient> tokenStoreProvider;
  public Provider<app.logging2.EventLogger> tokenRefresherProvider;
  public Provider<config.ApiConfig> tokenProvider;
  public Provider<sdk.SdkConfig> prefsProvider;
  public Provider<app.dux.DuxActivityObserver> deviceInfoProvider;
  public Provider<DeviceType> deviceTypeProvider;
  public Provider<app.events2.AlertRescheduleStateSubject> settingsProvider;
  public Provider<device.control.receiver.DeviceControlConnector> httpClientProvider;
  public Provider<device.control.receiver.DeviceControlProxy> clientProvider;
  public Provider<app.remote.keys.StbKeyCodeProvider> stbKeyCodeProviderFactory;
  public Provider<AudioStreamInfo> audioStreamInfoProvider;
  public Provider<com.google.gson.Gson> gsonProvider;
  public Provider<fj.f.a_2> gsonConverterProvider;
  public Provider<fj.c.a_2> callAdapterFactoryProvider;
  public Provider<app.controller.RequestHeaders> dependencyProvider;
  public Provider<fi.x_2> serviceProvider;
  public Provider<si.a_2> okHttpProvider;
  public Provider<fi.p_2> dispatcherProvider;
  public Provider<fi.a0_2> httpClientFactoryProvider;
  public Provider<String> stringProvider;
  public Provider<fj.y_2> retrofitProvider;
  public Provider<api.DeviceApi> deviceApiProvider;
  public Provider<authapi.AuthApi> authApiProvider;
  public Provider<auth.api.AuthApiHolder> authApiHolderProvider;
  public Provider<auth.AuthManagerImpl> authManagerImplProvider;
  public Provider<app.alert.sync3.AuthManager> authManagerProvider;
  public Provider<call.CallConfig> callConfigProvider;
  public Provider<call.CallEnvironment> callEnvironmentProvider;
  public Provider<app.audio3.AudioController> audioControllerProvider;
  public Provider<call.NuguCallManager> callManagerProvider;
  public Provider<callsound.CallSoundConfig> callSoundProvider;
  public Provider<callaudio.CallAudio> callAudioProvider;
  public Provider<app.sound.BeepPlayer> beepPlayerProvider;
  public Provider<volume.VolumeController> volumeControllerProvider;
  public Provider<speaker.SpeakerController> speakerControllerProvider;
  public Provider<app.beep.LocalTtsFocusController> localTtsFocusProvider;
  public Provider<app.call.CallService> callServiceProvider;
  public Provider<speaker.SpeakerState> speakerStateProvider;
  public Provider<app.beep.PlaybackController> playbackControllerProvider;
  public Provider<app.audio2.AudioFocusInteractorProvider> audioFocusProvider;
  public Provider<Executor> executorProvider;
  public Provider<app.location.LocationSource> locationSourceProvider;
  public Provider<app.speech2.SpeechDetector> speechDetectorProvider;
  public Provider<app.events2.TtsStateSubject> ttsStateSubjectProvider;
  public Provider<app.events2.ConnectionStatusSubject> connectionStatusSubjectProvider;
  public Provider<app.events2.SpeechRecogStateSubject> speechRecogStateSubjectProvider;
  public Provider<app.events2.AsrResultSubject> asrResultSubjectProvider;
  public Provider<app.events2.ActivityStateSubject> activityStateSubjectProvider;
  public Provider<app.events2.RecognitionStateSubject> recognitionStateSubjectProvider;
  public Provider<app.events2.ContextTimeSubject> contextTimeSubjectProvider;
  public Provider<app.events2.DialogRequestPublisher> dialogRequestPublisherProvider;
  public Provider<app.events2.DirectiveEventPublisher> directiveEventPublisherProvider;
  public Provider<app.events2.DialogUxStateSubject> dialogUxStateSubjectProvider;
  public Provider<app.events2.DirectiveListPublisher> directiveListPublisherProvider;
  public Provider<app.events2.MessageEventPublisher> messageEventPublisherProvider;
  public Provider<app.events2.RenderStatePublisher> renderStatePublisherProvider;
  public Provider<app.events2.SendMessageSubject> sendMessageSubjectProvider;
  public Provider<app.events2.SystemEventSubject> systemEventSubjectProvider;
  public Provider<app.beep.AudioSourceFactory> channelFactoryProvider;
  public Provider<app.rf.GattServiceDelegate> gattServiceProvider;
  public Provider<app.beep.RemoteEventSink> remoteEventSinkProvider;
  public Provider<gatt.GattServer> gattServerProvider;
  public Provider<BluetoothGattCallback> gattCallbackProvider;
  public Provider<gatt.RfRemoteManager> rfRemoteProvider;
  public Provider<app.beep.AudioSourceFactory> bluetoothAudioSourceFactoryProvider;
  public Provider<audio.AudioSourceManager> audioProviderProvider;
  public Provider<callscreen.CallUiController> callUiControllerProvider;
  public Provider<audiocontrol.CallAudioRouter> callAudioRouterProvider;
  public Provider<device.connect.DeviceControl> deviceControlProvider;
  public Provider<NuguServiceLifecycleObserver> lifecycleObserverProvider;
  public Provider<BluetoothAdapter> bluetoothAdapterProvider;
  public Provider<app.events2.BluetoothStateSubject> bluetoothStateSubjectProvider;
  public Provider<bluetooth.BluetoothManager> bluetoothManagerProvider;
  public Provider<tts.TtsCache> ttsCacheProvider;
  public Provider<external.broadcast.ExternalBroadcastSender> externalBroadcastSenderProvider;
  public Provider<beepsource.BeepSource> beepSourceProvider;
  public Provider<app.beep.BeepController> beepControllerProvider;
  public Provider<app.clientmanager.ClientManagerImpl> clientManagerProvider;
  public Provider<app.btv.state.NuguBtvAgent> nuguBtvAgentProvider;
  public Provider<app.provider.BtvNudgedUtteranceClient> btvNudgedUtteranceClientProvider;
  public Provider<app.provider.DeviceSettingClient> deviceSettingClientProvider;
  public Provider<app.provider.DeviceV2Client> deviceV2ClientProvider;
  public Provider<app.provider.UpdateDeviceCommonInfoClient> updateDeviceCommonInfoClientProvider;
  public Provider<app.provider.UserDevicePreferenceClient> userDevicePreferenceClientProvider;
  public Provider<app.provider.WakeUpPcmClient> wakeUpPcmClientProvider;
  public Provider<controller.DeviceSettingRepository> deviceSettingRepositoryProvider;
  public Provider<app.stb.devicesync.DeviceFeatureSync> deviceFeatureSyncProvider;
  public Provider<app.events2.NetworkStateSubject> networkStateSubjectProvider;
  public Provider<app.beep.AudioFocusController> audioFocusControllerProvider;
  public Provider<app.stb.devicesync.DeviceSettings> deviceSettingsProvider;
  public Provider<settings.DeviceSettingsManager> deviceSettingsManagerProvider;
  public Provider<keysound.KeySoundPlayer> keySoundPlayerProvider;
  public Provider<NuguDelegationControllerImpl> delegationControllerProvider;
  public Provider<delegation.DelegationController> delegationProvider;
  public Provider<remoteconfig.RemoteConfig> remoteConfigProvider;
  public Provider<command.CommandParser> commandParserProvider;
  public Provider<tv.TvFrameworkHelper> serviceHandleProvider;
  public Provider<NuguStbDatabase> databaseProvider;
  public Provider<app.utterance.UtteranceDao> utteranceDaoProvider;
  public Provider<Observable<Intent>> nuguAiBroadcastProvider;
  public Provider<Observable<Intent>> externalBroadcastProvider;
  public Provider<app.globalkey.ForegroundPackageTracker> broadcastHubProvider;
  public Provider<app.screen.ScreenIdProvider> screenIdProvider;
  public Provider<app.screen.UtterancesManager> utterancesManagerProvider;
  public Provider<power.PowerStateHandler> powerStateHandlerProvider;
  public Provider<StbDeviceStateHandler> stbDeviceStateHandlerProvider;
  public Provider<app.btv.state.BtvContextStateProvider> btvContextStateProvider;
  public Provider<com.skt.nugu.agent.nugucall.agent.g_2> callAgentProvider;
  public Provider<app.clientmanager.NuguClientProvider> nuguClientProvider;
  public Provider<asr.AsrConfig> asrConfigProvider;
  public Provider<asr.AsrConfig> localAsrConfigProvider;
  public Provider<app.util.IdleChecker> idleCheckerProvider;
  public Provider<pcm.WakeupPcmCollectorImpl> wakeupPcmCollectorImplProvider;
  public Provider<wakeup.WakeupPcmCollector> wakeupPcmCollectorProvider;
  public Provider<app.wakeup.WakeUpPcmUploader> wakeUpPcmUploaderProvider;
  public Provider<app.net.ChannelController> channelControllerProvider;
  public Provider<btspeaker.SpeakerClient> speakerClientProvider;
  public Provider<btspeaker.SpeakerManager> speakerManagerProvider;
  public Provider<app.extension.ExtensionClient> extensionClientProvider;
  public Provider<extension.ExtensionManager> extensionManagerProvider;
  public Provider<agent.ExtensionAgent> extensionAgentProvider;
  public Provider<player.AudioPlayerAgent> audioPlayerAgentProvider;
  public Provider<app.clientmanager.WakeupCallbackManager> wakeupCallbackManagerProvider;
  public Provider<resources.SoundResources> soundResourcesProvider;
  public Provider<app.util.ObjectRegistry> objectRegistryProvider;
  public Provider<status.StatusReporter> statusReporterProvider;
  public Provider<remote.RemoteControlReceiver> remoteControlReceiverProvider;
  public Provider<app.ota.OtaUpdateManager> otaUpdateManagerProvider;
  public Provider<app.ota.OtaUpdateListener> otaUpdateListenerProvider;
  public Provider<provider.SettingApi> settingApiProvider;
  public Provider<setting.SettingManager> settingManagerProvider;
  public Provider<alert.AlertRepository> alertRepositoryProvider;
  public Provider<app.alert.sync2.AlertSyncState> alertSyncStateProvider;
  public Provider<app.events2.SyncServerStateSubject> syncServerStateSubjectProvider;
  public Provider<app.list.DisplayOptions> displayOptionsProvider;
  public Provider<app.events2.IntegerPublisher> integerPublisherProvider;
  public Provider<LayoutInflater> layoutInflaterProvider;
  public Provider<app.audio2.UriAudioSourceFactory> uriAudioSourceFactoryProvider;
  public Provider<ActivityManager> activityManagerProvider;
  public Provider<NuguStateObserverImpl> nuguStateObserverProvider;
  public Provider<NuguSession> nuguSessionFactoryProvider;
  public Provider<NuguSession> nuguSessionProvider;

  /**
   * Every provider field is read at the moment it is passed to a later factory, so a field must be
   * assigned before any line that passes it. Passing a field that is still null hands null to that
   * factory, and nothing in this constructor reports it. stbModule and bluetoothModule share the
   * type stb.StbModule, and bluetoothModule feeds only the GATT, RF remote and Bluetooth audio
   * source chain. Swapping the two arguments still compiles.
   */
  public AppComponent(stb.StbModule stbModule, app.alert2.CommonUtils appModule, app.device.DeviceTypeSwitchMaps serviceModule,
      CallModule mediaModule, stb.StbModule bluetoothModule, app.util2.CrashlyticsHelper inputModule,
      database.DatabaseModule databaseModule, app.network.NetworkModule networkModule, Application application,
      CallConnectInjectorFactoryProvider unused) {
    this.application = application;
    this.appModule = appModule;
    // Each of these takes this component while it is still being constructed. They are read only
    // by the dispatchingAndroidInjector methods, which key them by target class. A target class
    // added there needs its factory assigned here first.
    callConnectFactory = new CallConnectInjectorFactoryProvider(this);
    globalReceiverFactory = new NuguGlobalReceiverInjectorFactoryProvider(this);
    debugCommandFactory = new DebugCommandServiceInjectorFactoryProvider(this);
    sessionServiceFactory = new NuguSessionServiceInjectorFactoryProvider(this);
    chromeServiceFactory = new RenlaNiaUIServiceInjectorFactoryProvider(this);
    otpSetupFactory = new OtpSetupActivityInjectorFactoryProvider(this);
    nuguProviderFactory = new NuguProviderInjectorFactoryProvider(this);
    systemReceiverFactory = new SystemBroadcastReceiverInjectorFactoryProvider(this);
    // Rejects a null application before applicationProvider is built from it. The injector factory
    // providers above take only this component.
    Objects.requireNonNull(application, "instance cannot be null");
    applicationProvider = InstanceFactory.create(application);
    clockProvider = DoubleCheck.provider(new api.ApiHolderFactory(applicationProvider, 2));
    releaseManagerProvider = DoubleCheck.provider(new app.device.ReleaseManagerProvider(stbModule, clockProvider, 0));
    tokenStoreProvider = DoubleCheck.provider(new app.screen.ProviderFactory(stbModule, applicationProvider, clockProvider,
        releaseManagerProvider));
    tokenRefresherProvider = DoubleCheck.provider(new app.device.ManagerProvider(stbModule, tokenStoreProvider, clockProvider,
        releaseManagerProvider, 0));
    // The same factory class is reused with different trailing ints and lands in fields of
    // different types. api.ApiProviderFactory goes with 3 into an ApiConfig field, 5 into
    // DeviceControlProxy, 0 into DeviceApi, 2 into CommandParser and 1 into SettingApi. When
    // reusing such a class, copy the int already paired with the type wanted.
    tokenProvider = DoubleCheck.provider(new api.ApiProviderFactory(releaseManagerProvider, 3));
    prefsProvider = DoubleCheck.provider(new module.ServiceProvider(stbModule, 0));
    deviceInfoProvider = DoubleCheck.provider(dux.DuxActivityObserverFactory.InstanceHolder.INSTANCE);
    deviceTypeProvider = DoubleCheck.provider(new app.device.DeviceTypeProvider(appModule, 0));
    settingsProvider = DoubleCheck.provider(display.AlertRescheduleStateSubjectFactory.InstanceHolder.INSTANCE);
    httpClientProvider = DoubleCheck.provider(new provider.ClientModuleFactory(applicationProvider, 4));
    clientProvider = DoubleCheck.provider(new api.ApiProviderFactory(httpClientProvider, 5));
    stbKeyCodeProviderFactory = DoubleCheck.provider(new app.remote.keys.StbKeyCodeProviderFactory(clockProvider, deviceTypeProvider,
        clientProvider));
    // Not passed through DoubleCheck.provider. Its only consumer here is the AudioController binding.
    audioStreamInfoProvider = new app.device.AudioStreamInfoFactory(serviceModule, deviceTypeProvider, clockProvider, 0);
    gsonProvider = DoubleCheck.provider(new module.ServiceProvider(appModule, 1));
    gsonConverterProvider = DoubleCheck.provider(new app.device.GsonConverterProvider(appModule, gsonProvider));
    callAdapterFactoryProvider = DoubleCheck.provider(new app.device.ConverterFactoryProvider(appModule));
    // This object is created empty and passed on now, then handed to DelegateFactory.setDelegate with the
    // RequestHeaders binding once authManagerProvider exists. The loop it closes: serviceProvider
    // takes this object, httpClientFactoryProvider takes serviceProvider, and retrofitProvider
    // takes that. The auth APIs take retrofitProvider, and the RequestHeaders binding takes
    // authManagerProvider. callConfigProvider and settingManagerProvider receive the same object.
    dependencyProvider = new DelegateFactory<>();
    serviceProvider = DoubleCheck.provider(new network.NetworkProvider(networkModule, dependencyProvider, 0));
    okHttpProvider = DoubleCheck.provider(new network.LoggingProvider(networkModule, 0));
    dispatcherProvider = DoubleCheck.provider(new network.LoggingProvider(appModule, 1));
    httpClientFactoryProvider = DoubleCheck.provider(new app.network.ClientProvider(networkModule, serviceProvider, okHttpProvider,
        dispatcherProvider, 0));
    stringProvider = new module.ContextProvider(stbModule, releaseManagerProvider, 0);
    retrofitProvider = DoubleCheck.provider(new app.network.RetrofitProvider(networkModule, gsonConverterProvider,
        callAdapterFactoryProvider, httpClientFactoryProvider, stringProvider));
    deviceApiProvider = new api.ApiProviderFactory(retrofitProvider, 0);
    authApiProvider = new authapi.ApiModuleFactory(retrofitProvider, 0);
    authApiHolderProvider = new api.ApiHolderFactory(retrofitProvider, 0);
    authManagerImplProvider = new auth.AuthManagerImplFactory(clockProvider, deviceApiProvider, authApiProvider,
        authApiHolderProvider, gsonProvider, tokenProvider, deviceTypeProvider);
    // authManagerImplProvider is passed nowhere except here. Every consumer in this class,
    // injectors included, reads authManagerProvider.
    authManagerProvider = DoubleCheck.provider(authManagerImplProvider);
    // Must stay after authManagerProvider. The object given here is the same one serviceProvider
    // already holds, so moving this line above the auth chain leaves that chain without the value
    // it needs.
    DelegateFactory.setDelegate(dependencyProvider, DoubleCheck.provider(new controller.RequestHeadersFactory(clockProvider, deviceTypeProvider,
        authManagerProvider, 0)));
    callConfigProvider = DoubleCheck.provider(new app.device.ModuleProvider(serviceModule, clockProvider, dependencyProvider,
        releaseManagerProvider, 1));
    callEnvironmentProvider = DoubleCheck.provider(new module.CallModuleProvider(mediaModule, applicationProvider,
        releaseManagerProvider, 1));
    // Created empty for the same reason as dependencyProvider. callManagerProvider,
    // beepPlayerProvider, speakerControllerProvider and callServiceProvider all take it before it
    // is given its binding. That binding, the AudioController factory, takes callServiceProvider.
    audioControllerProvider = new DelegateFactory<>();
    callManagerProvider = DoubleCheck.provider(new app.device.ModuleProvider(mediaModule, callConfigProvider, callEnvironmentProvider,
        audioControllerProvider, 0));
    callSoundProvider = DoubleCheck.provider(new module.ServiceFactory(serviceModule, deviceTypeProvider, clockProvider, 0));
    callAudioProvider = DoubleCheck.provider(new controller.RequestHeadersFactory(mediaModule, callEnvironmentProvider,
        callSoundProvider));
    beepPlayerProvider = DoubleCheck.provider(new module.CallModuleProvider(mediaModule, applicationProvider,
        audioControllerProvider, 0));
    volumeControllerProvider = DoubleCheck.provider(new app.device.DependencyProvider(applicationProvider, clockProvider,
        deviceTypeProvider));
    speakerControllerProvider = DoubleCheck.provider(new app.device.UtilityProvider(mediaModule, applicationProvider,
        deviceTypeProvider, audioControllerProvider, beepPlayerProvider, volumeControllerProvider, 0));
    // Created empty because callServiceProvider needs it immediately. The binding given to it
    // later takes speakerStateProvider and speechDetectorProvider, both of which take
    // audioControllerProvider, and through its binding reach callServiceProvider.
    localTtsFocusProvider = new DelegateFactory<>();
    callServiceProvider = DoubleCheck.provider(new module.CallServiceFactory(mediaModule, applicationProvider, callManagerProvider,
        callConfigProvider, callAudioProvider, speakerControllerProvider, audioControllerProvider,
        localTtsFocusProvider));
    // Needs callServiceProvider assigned, which is why audioControllerProvider was created empty
    // and passed to the call chain first.
    DelegateFactory.setDelegate(audioControllerProvider, DoubleCheck.provider(new factory.AudioControllerFactory(applicationProvider,
        deviceTypeProvider, clockProvider, audioStreamInfoProvider, callServiceProvider, 2)));
    speakerStateProvider = new app.device.SearchLayoutProvider(applicationProvider, audioControllerProvider);
    playbackControllerProvider = DoubleCheck.provider(new authapi.ApiModuleFactory(applicationProvider, 3));
    audioFocusProvider = DoubleCheck.provider(new audiocontrol.AudioFactory(playbackControllerProvider, 0));
    executorProvider = DoubleCheck.provider(new btvapi.BtvApiFactory(serviceModule, 2));
    locationSourceProvider = DoubleCheck.provider(new module.LocationSourceProvider(serviceModule, applicationProvider, 0));
    speechDetectorProvider = DoubleCheck.provider(new module.ManagerFactory(serviceModule, applicationProvider, executorProvider,
        audioControllerProvider, locationSourceProvider, deviceTypeProvider, 0));
    ttsStateSubjectProvider = DoubleCheck.provider(display.TtsStateSubjectFactory.InstanceHolder.INSTANCE);
    // Closes the loop opened when localTtsFocusProvider was passed, still empty, to
    // callServiceProvider.
    DelegateFactory.setDelegate(localTtsFocusProvider, DoubleCheck.provider(new app.beep.SingletonFactory(speakerStateProvider, audioFocusProvider,
        speechDetectorProvider, ttsStateSubjectProvider)));
    connectionStatusSubjectProvider = DoubleCheck.provider(display.ConnectionStatusSubjectFactory.InstanceHolder.INSTANCE);
    speechRecogStateSubjectProvider = DoubleCheck.provider(display.SpeechRecogStateSubjectFactory.InstanceHolder.INSTANCE);
    asrResultSubjectProvider = DoubleCheck.provider(display.AsrResultSubjectFactory.InstanceHolder.INSTANCE);
    activityStateSubjectProvider = DoubleCheck.provider(display.ActivityStateSubjectFactory.InstanceHolder.INSTANCE);
    recognitionStateSubjectProvider = DoubleCheck.provider(display.RecognitionStateSubjectFactory.InstanceHolder.INSTANCE);
    contextTimeSubjectProvider = DoubleCheck.provider(display.ContextTimeSubjectFactory.InstanceHolder.INSTANCE);
    dialogRequestPublisherProvider = DoubleCheck.provider(display.DialogRequestPublisherFactory.InstanceHolder.INSTANCE);
    directiveEventPublisherProvider = DoubleCheck.provider(display.DirectiveEventPublisherFactory.InstanceHolder.INSTANCE);
    dialogUxStateSubjectProvider = DoubleCheck.provider(display.DialogUxStateSubjectFactory.InstanceHolder.INSTANCE);
    directiveListPublisherProvider = DoubleCheck.provider(display.DirectiveListPublisherFactory.InstanceHolder.INSTANCE);
    messageEventPublisherProvider = DoubleCheck.provider(display.MessageEventPublisherFactory.InstanceHolder.INSTANCE);
    renderStatePublisherProvider = DoubleCheck.provider(display.RenderStatePublisherFactory.InstanceHolder.INSTANCE);
    sendMessageSubjectProvider = DoubleCheck.provider(display.SendMessageSubjectFactory.InstanceHolder.INSTANCE);
    systemEventSubjectProvider = DoubleCheck.provider(display.SystemEventSubjectFactory.InstanceHolder.INSTANCE);
    channelFactoryProvider = DoubleCheck.provider(new app.device.DelegationProvider(mediaModule, callAudioProvider, 0));
    // Not passed through DoubleCheck.provider. It is passed only to bluetoothAudioSourceFactoryProvider.
    gattServiceProvider = new network.NetworkProvider(bluetoothModule, deviceTypeProvider, 3);
    remoteEventSinkProvider = DoubleCheck.provider(beep.RemoteEventSinkFactory.InstanceHolder.INSTANCE);
    gattServerProvider = DoubleCheck.provider(new app.beep.SingletonFactory(bluetoothModule, deviceTypeProvider,
        remoteEventSinkProvider, clockProvider, 2));
    gattCallbackProvider = DoubleCheck.provider(new app.device.DependencyProvider(bluetoothModule, deviceTypeProvider,
        gattServerProvider, 1));
    rfRemoteProvider = DoubleCheck.provider(new app.network.ClientProvider(bluetoothModule, deviceTypeProvider, gattCallbackProvider,
        gattServerProvider, 1));
    bluetoothAudioSourceFactoryProvider = new app.device.UtilityProvider(bluetoothModule, applicationProvider,
        deviceTypeProvider, gattServiceProvider, gattServerProvider, rfRemoteProvider, 1);
    audioProviderProvider = DoubleCheck.provider(new app.device.AudioSourceProvider(serviceModule, deviceTypeProvider, clockProvider,
        channelFactoryProvider, bluetoothAudioSourceFactoryProvider));
    callUiControllerProvider = DoubleCheck.provider(new module.RepositoryProvider(mediaModule, audioControllerProvider, 0));
    callAudioRouterProvider = DoubleCheck.provider(new app.device.CallSoundProvider(mediaModule, deviceTypeProvider, clockProvider,
        callUiControllerProvider, beepPlayerProvider, applicationProvider, audioControllerProvider));
    deviceControlProvider = DoubleCheck.provider(new app.beep.SingletonFactory(serviceModule, deviceTypeProvider, clientProvider,
        clockProvider, 1));
    lifecycleObserverProvider = DoubleCheck.provider(dux.NuguServiceLifecycleObserverFactory.InstanceHolder.INSTANCE);
    bluetoothAdapterProvider = DoubleCheck.provider(new app.device.BluetoothAdapterProvider(serviceModule, 0));
    bluetoothStateSubjectProvider = DoubleCheck.provider(display.BluetoothStateSubjectFactory.InstanceHolder.INSTANCE);
    bluetoothManagerProvider = DoubleCheck.provider(new app.device.BluetoothSpeakerProvider(serviceModule, lifecycleObserverProvider,
        deviceTypeProvider, clientProvider, bluetoothAdapterProvider, bluetoothStateSubjectProvider));
    ttsCacheProvider = DoubleCheck.provider(tts.TtsCacheFactory.InstanceHolder.INSTANCE);
    externalBroadcastSenderProvider = DoubleCheck.provider(new broadcast.BroadcastFactory(applicationProvider,
        lifecycleObserverProvider, clockProvider, deviceTypeProvider, 0));
    beepSourceProvider = DoubleCheck.provider(new provider.ClientModuleFactory(audioControllerProvider, 1));
    beepControllerProvider = DoubleCheck.provider(new beep.BeepControllerFactory(beepSourceProvider));
    // Created empty and only given its binding near the end of the constructor.
    // nuguBtvAgentProvider, audioFocusControllerProvider and powerStateHandlerProvider take it
    // first. The ClientManagerImpl binding takes nuguClientProvider, which takes
    // nuguBtvAgentProvider.
    clientManagerProvider = new DelegateFactory<>();
    nuguBtvAgentProvider = DoubleCheck.provider(new btv.NuguBtvAgentFactory(applicationProvider, deviceTypeProvider,
        externalBroadcastSenderProvider, gsonProvider, beepControllerProvider, clientManagerProvider, clockProvider));
    btvNudgedUtteranceClientProvider = new btvapi.BtvApiFactory(retrofitProvider, 0);
    deviceSettingClientProvider = new btvapi.BtvApiFactory(retrofitProvider, 1);
    deviceV2ClientProvider = new provider.ClientInstanceFactory(retrofitProvider, 0);
    updateDeviceCommonInfoClientProvider = new api.ApiHolderFactory(retrofitProvider, 1);
    userDevicePreferenceClientProvider = new authapi.ApiModuleFactory(retrofitProvider, 1);
    wakeUpPcmClientProvider = new provider.ClientModuleFactory(retrofitProvider, 0);
    deviceSettingRepositoryProvider = DoubleCheck.provider(new factory.StbDeviceStateHandlerFactory(
        btvNudgedUtteranceClientProvider, deviceSettingClientProvider, deviceTypeProvider, deviceV2ClientProvider,
        clockProvider, updateDeviceCommonInfoClientProvider, userDevicePreferenceClientProvider,
        wakeUpPcmClientProvider, 1));
    deviceFeatureSyncProvider = DoubleCheck.provider(new devicesync.DeviceFeatureSyncFactory(applicationProvider, clockProvider,
        deviceSettingRepositoryProvider, lifecycleObserverProvider, deviceTypeProvider));
    networkStateSubjectProvider = DoubleCheck.provider(new provider.ClientModuleFactory(applicationProvider, 2));
    audioFocusControllerProvider = new beep.AudioFocusControllerFactory(deviceTypeProvider, speakerControllerProvider,
        clockProvider, clientManagerProvider, callServiceProvider, audioControllerProvider, asrResultSubjectProvider,
        networkStateSubjectProvider, callManagerProvider, localTtsFocusProvider);
    deviceSettingsProvider = new devicesync.DeviceSettingsFactory(clockProvider, deviceTypeProvider, tokenProvider,
        deviceFeatureSyncProvider, audioFocusControllerProvider);
    // deviceSettingsProvider is passed nowhere except here, and nuguClientProvider takes the
    // wrapped field.
    deviceSettingsManagerProvider = DoubleCheck.provider(deviceSettingsProvider);
    keySoundPlayerProvider = DoubleCheck.provider(new module.CallModuleProvider(applicationProvider, gsonProvider,
        beepControllerProvider));
    delegationControllerProvider = DoubleCheck.provider(new NuguDelegationControllerImpl_Factory(applicationProvider));
    delegationProvider = DoubleCheck.provider(new app.device.DelegationProvider(serviceModule, delegationControllerProvider, 1));
    remoteConfigProvider = DoubleCheck.provider(new module.RemoteConfigProvider(serviceModule, gsonProvider, clockProvider, 0));
    commandParserProvider = DoubleCheck.provider(new api.ApiProviderFactory(gsonProvider, 2));
    serviceHandleProvider = DoubleCheck.provider(new broadcast.BroadcastFactory(stbModule, applicationProvider, deviceTypeProvider,
        clockProvider));
    databaseProvider = DoubleCheck.provider(new network.NetworkProvider(databaseModule, applicationProvider, 2));
    utteranceDaoProvider = DoubleCheck.provider(new module.RepositoryProvider(databaseModule, databaseProvider, 2));
    nuguAiBroadcastProvider = new app.device.BluetoothAdapterProvider(appModule, 1);
    externalBroadcastProvider = new app.device.AppBroadcastProvider(appModule, 0);
    broadcastHubProvider = DoubleCheck.provider(new broadcast.BroadcastFactory(applicationProvider, nuguAiBroadcastProvider,
        externalBroadcastProvider, gsonProvider, 1));
    screenIdProvider = DoubleCheck.provider(new app.screen.ProviderFactory(commandParserProvider, broadcastHubProvider,
        deviceInfoProvider, lifecycleObserverProvider));
    utterancesManagerProvider = DoubleCheck.provider(new screen.UtterancesManagerFactory(deviceSettingRepositoryProvider,
        clockProvider, utteranceDaoProvider, screenIdProvider, lifecycleObserverProvider,
        screen.UtteranceSourceFactory.InstanceHolder.INSTANCE, gsonProvider));
    powerStateHandlerProvider = DoubleCheck.provider(new power.PowerStateHandlerFactory(speakerControllerProvider,
        localTtsFocusProvider, clientManagerProvider, clientProvider, lifecycleObserverProvider));
    stbDeviceStateHandlerProvider = DoubleCheck.provider(new factory.StbDeviceStateHandlerFactory(gsonProvider,
        serviceHandleProvider, clockProvider, bluetoothStateSubjectProvider, networkStateSubjectProvider,
        utterancesManagerProvider, powerStateHandlerProvider, speechDetectorProvider, 0));
    // Not passed through DoubleCheck.provider. nuguClientProvider is its only consumer, and all thirteen
    // providers it takes are assigned above.
    btvContextStateProvider = new btv.BtvContextStateProviderFactory(applicationProvider, commandParserProvider,
        stbDeviceStateHandlerProvider, clockProvider, serviceHandleProvider, broadcastHubProvider, deviceInfoProvider,
        clientProvider, audioControllerProvider, externalBroadcastSenderProvider, gsonProvider, screenIdProvider,
        lifecycleObserverProvider);
    callAgentProvider = DoubleCheck.provider(new provider.ClientInstanceFactory(mediaModule, 3));
    // Every provider named here must already be assigned. The ClientManagerImpl binding below
    // takes this field, which is why clientManagerProvider had to exist before it as an empty
    // object.
    nuguClientProvider = DoubleCheck.provider(new module.NuguClientProviderFactory(serviceModule, applicationProvider,
        deviceTypeProvider, authManagerProvider, audioControllerProvider, clockProvider, tokenProvider,
        clientProvider, audioProviderProvider, volumeControllerProvider, callAudioRouterProvider,
        speakerControllerProvider, audioFocusProvider, deviceControlProvider, bluetoothManagerProvider,
        ttsCacheProvider, nuguBtvAgentProvider, deviceSettingsManagerProvider, keySoundPlayerProvider,
        delegationProvider, executorProvider, speechDetectorProvider, callServiceProvider, remoteConfigProvider,
        btvContextStateProvider, callAgentProvider));
    asrConfigProvider = new network.NetworkProvider(serviceModule, clockProvider, 1);
    localAsrConfigProvider = DoubleCheck.provider(new app.device.DependencyProvider(serviceModule, applicationProvider, clockProvider,
        0));
    idleCheckerProvider = DoubleCheck.provider(new app.device.ModuleProvider(asrResultSubjectProvider, ttsStateSubjectProvider,
        directiveListPublisherProvider, deviceInfoProvider));
    // The assignment inside the argument leaves wakeupPcmCollectorImplProvider holding the
    // unwrapped factory and wakeupPcmCollectorProvider the wrapped one. Only the wrapped field is
    // passed on.
    wakeupPcmCollectorProvider = DoubleCheck.provider(wakeupPcmCollectorImplProvider = new app.device.DelegationProvider(
        deviceSettingRepositoryProvider, idleCheckerProvider));
    wakeUpPcmUploaderProvider = DoubleCheck.provider(new module.ServiceFactory(serviceModule, clockProvider,
        wakeupPcmCollectorProvider, 2));
    channelControllerProvider = new app.device.SearchLayoutProvider(serviceModule, clockProvider, 0);
    speakerClientProvider = new provider.ClientInstanceFactory(applicationProvider, 2);
    speakerManagerProvider = DoubleCheck.provider(new app.remote.keys.StbKeyCodeProviderFactory(serviceModule, deviceTypeProvider,
        speakerClientProvider));
    extensionClientProvider = new audiocontrol.AudioFactory(deviceTypeProvider, 1);
    extensionManagerProvider = DoubleCheck.provider(new app.device.AudioStreamInfoFactory(serviceModule, deviceTypeProvider,
        extensionClientProvider, 1));
    extensionAgentProvider = DoubleCheck.provider(new module.ManagerFactory(serviceModule, applicationProvider, deviceTypeProvider,
        clockProvider, speakerManagerProvider, extensionManagerProvider, 1));
    audioPlayerAgentProvider = DoubleCheck.provider(new app.device.ManagerProvider(serviceModule, nuguClientProvider,
        audioProviderProvider, extensionAgentProvider, 1));
    wakeupCallbackManagerProvider = DoubleCheck.provider(clientmanager.WakeupCallbackManagerFactory.InstanceHolder.INSTANCE);
    soundResourcesProvider = DoubleCheck.provider(new authapi.ApiModuleFactory(applicationProvider, 2));
    // This call has to stay below every provider it names, including nuguClientProvider, the
    // wake-up PCM chain, extensionAgentProvider and audioPlayerAgentProvider. Consumers built
    // earlier already hold the clientManagerProvider object passed here.
    DelegateFactory.setDelegate(clientManagerProvider, DoubleCheck.provider(new clientmanager.ClientManagerImplFactory(applicationProvider,
        deviceTypeProvider, clockProvider, localTtsFocusProvider, connectionStatusSubjectProvider,
        speechRecogStateSubjectProvider, asrResultSubjectProvider, activityStateSubjectProvider,
        recognitionStateSubjectProvider, contextTimeSubjectProvider, dialogRequestPublisherProvider,
        directiveEventPublisherProvider, dialogUxStateSubjectProvider, directiveListPublisherProvider,
        messageEventPublisherProvider, ttsStateSubjectProvider, renderStatePublisherProvider,
        sendMessageSubjectProvider, systemEventSubjectProvider, nuguClientProvider, asrConfigProvider,
        localAsrConfigProvider, wakeupPcmCollectorProvider, wakeUpPcmUploaderProvider, channelControllerProvider,
        extensionAgentProvider, audioPlayerAgentProvider, wakeupCallbackManagerProvider, networkStateSubjectProvider,
        soundResourcesProvider)));
    objectRegistryProvider = DoubleCheck.provider(util.ObjectRegistryFactory.InstanceHolder.INSTANCE);
    statusReporterProvider = DoubleCheck.provider(new status.StatusReporterFactory(applicationProvider, clientManagerProvider,
        tokenStoreProvider, tokenRefresherProvider, clockProvider, audioControllerProvider,
        networkStateSubjectProvider, gsonProvider));
    remoteControlReceiverProvider = DoubleCheck.provider(new app.device.SearchLayoutProvider(inputModule, httpClientProvider, 2));
    // Same inline pattern as the wake-up collector. otaUpdateManagerProvider keeps the unwrapped
    // factory, while NuguGlobalReceiver reads otaUpdateListenerProvider.
    otaUpdateListenerProvider = DoubleCheck.provider(otaUpdateManagerProvider = new module.ManagerFactory(applicationProvider,
        clientManagerProvider, localTtsFocusProvider, clientProvider, deviceTypeProvider, clockProvider));
    settingApiProvider = new api.ApiProviderFactory(retrofitProvider, 1);
    settingManagerProvider = DoubleCheck.provider(new factory.AudioControllerFactory(authManagerProvider, settingApiProvider,
        clockProvider, dependencyProvider, gsonProvider, 1));
    alertRepositoryProvider = DoubleCheck.provider(new module.RepositoryProvider(serviceModule,
        updateDeviceCommonInfoClientProvider, 1));
    alertSyncStateProvider = DoubleCheck.provider(new module.ServiceFactory(serviceModule, alertRepositoryProvider,
        speechDetectorProvider, 1));
    syncServerStateSubjectProvider = DoubleCheck.provider(display.SyncServerStateSubjectFactory.InstanceHolder.INSTANCE);
    displayOptionsProvider = DoubleCheck.provider(new module.DisplayOptionsProvider(stbModule, deviceTypeProvider,
        broadcastHubProvider, delegationControllerProvider, callManagerProvider));
    integerPublisherProvider = DoubleCheck.provider(display.IntegerPublisherFactory.InstanceHolder.INSTANCE);
    layoutInflaterProvider = DoubleCheck.provider(new app.device.SearchLayoutProvider(appModule, applicationProvider, 1));
    uriAudioSourceFactoryProvider = DoubleCheck.provider(new provider.ClientInstanceFactory(applicationProvider, 1));
    activityManagerProvider = DoubleCheck.provider(new module.ContextProvider(appModule, applicationProvider, 2));
    nuguStateObserverProvider = DoubleCheck.provider(new NuguStateObserverImpl_Factory(asrResultSubjectProvider,
        ttsStateSubjectProvider, speechRecogStateSubjectProvider, integerPublisherProvider));
    // Same inline pattern. nuguSessionFactoryProvider keeps the unwrapped factory, while
    // NuguSessionService reads nuguSessionProvider.
    nuguSessionProvider = DoubleCheck.provider(nuguSessionFactoryProvider = new NuguSession_Factory(activityManagerProvider,
        clientManagerProvider, clockProvider, delegationControllerProvider, ttsStateSubjectProvider,
        nuguStateObserverProvider, broadcastHubProvider));
  }

  /**
   * Throws ClassCastException for any instance that is not a DaggerApplication.
   */
  @Override
  public void inject(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector((DaggerApplication) instance, dispatchingAndroidInjector());
  }

  /**
   * Builds a new map and a new DispatchingAndroidInjector on every call, so nothing is shared between calls. This map
   * covers the eight application-level classes only.
   */
  public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    // The expected size matches the eight entries put below. Keep it in step when entries are
    // added.
    Map factories = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(8);
    factories.put(callui.CallConnectFragment.class, callConnectFactory);
    factories.put(NuguGlobalReceiver.class, globalReceiverFactory);
    factories.put(DebugCommandService.class, debugCommandFactory);
    factories.put(NuguSessionService.class, sessionServiceFactory);
    factories.put(VoiceChromeUIService.class, chromeServiceFactory);
    factories.put(OtpSetupActivity.class, otpSetupFactory);
    factories.put(NuguProvider.class, nuguProviderFactory);
    factories.put(SystemBroadcastReceiver.class, systemReceiverFactory);
    // After eight puts the map is never empty, so the unmodifiable branch always runs. The
    // name-keyed map is always empty.
    Map factoriesByClass = factories.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(factories);
    Map factoriesByName = Collections.emptyMap();
    return DispatchingAndroidInjector_Factory.newInstance(factoriesByClass, factoriesByName);
  }

  /**
   * The receiver passed to the constructor is not kept. inject(Object) fills whatever instance it is
   * given, from settingsProvider despite that field's name.
   */
  public static final class SystemBroadcastReceiverInjector implements AndroidInjector {
    public final AppComponent component;

    public SystemBroadcastReceiverInjector(AppComponent component, SystemBroadcastReceiver receiver) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      ((SystemBroadcastReceiver) instance).alertRescheduleStateSubject = component.settingsProvider.get();
    }
  }

  public static final class NuguProviderInjector implements AndroidInjector {
    public final AppComponent component;

    /**
     * The provider argument is not kept. Only the instance given to inject(Object) is filled.
     */
    public NuguProviderInjector(AppComponent component, NuguProvider nuguProvider) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      NuguProvider nuguProvider = (NuguProvider) instance;
      nuguProvider.preferenceManager = component.clockProvider.get();
      nuguProvider.authManager = component.authManagerProvider.get();
    }
  }

  /**
   * OtpSetupActivityInjectorFactory builds a new one of these for each activity it injects. The
   * five fragment factories and otpViewModelProvider here therefore belong to that one activity
   * injection.
   */
  public static final class OtpSetupActivityInjector implements AndroidInjector {
    public final OtpSetupActivityInjector self = this;
    public final AppComponent component;
    public Provider<Object> connectInfoFactory;
    public Provider<Object> connectProcessFactory;
    public Provider<Object> connectCompleteFactory;
    public Provider<Object> disconnectInfoFactory;
    public Provider<Object> disconnectProcessFactory;
    public Provider<app.otp.OtpViewModel> otpViewModelProvider;

    public OtpSetupActivityInjector(AppComponent component, OtpSetupActivity activity,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      connectInfoFactory = new OtpConnectInfoFragmentInjectorFactoryProvider(this);
      connectProcessFactory = new ConnectProcessFragmentInjectorFactoryProvider(this);
      connectCompleteFactory = new OtpConnectCompleteFragmentInjectorFactoryProvider(this);
      disconnectInfoFactory = new DisconnectInfoFragmentInjectorFactoryProvider(this);
      disconnectProcessFactory = new DisconnectProcessFragmentInjectorFactoryProvider(this);
      otpViewModelProvider = new app.device.UtilityProvider(component.authManagerProvider, component.clockProvider,
          component.clientManagerProvider, component.deviceFeatureSyncProvider, component.alertSyncStateProvider,
          component.syncServerStateSubjectProvider);
    }

    /**
     * Returns a new ViewModelFactory on each call, mapping only OtpViewModel. The five OTP
     * fragments use it.
     */
    public static viewmodel.ViewModelFactory viewModelFactory(OtpSetupActivityInjector injector) {
      return new viewmodel.ViewModelFactory(Collections.singletonMap(app.otp.OtpViewModel.class,
          injector.otpViewModelProvider));
    }

    @Override
    public void inject(Object instance) {
      OtpSetupActivity activity = (OtpSetupActivity) instance;
      activity.injectorMap = dispatchingAndroidInjector();
      activity.preferenceManager = component.clockProvider.get();
      DeviceType deviceType = component.deviceTypeProvider.get();
      activity.tracker = component.authManagerProvider.get();
      // Builds the same mapping that viewModelFactory returns. A change to one has to be copied to
      // the other.
      activity.viewModelProviders = new viewmodel.ViewModelFactory(
          Collections.singletonMap(app.otp.OtpViewModel.class, otpViewModelProvider));
      activity.stbKeyCodeProvider = component.stbKeyCodeProviderFactory.get();
      activity.localTTSManager = component.localTtsFocusProvider.get();
      activity.clientManager = component.clientManagerProvider.get();
      activity.externalBroadcastSender = component.externalBroadcastSenderProvider.get();
      activity.nuguBtvAgentSignalProvider = component.nuguBtvAgentProvider.get();
      activity.gson = component.gsonProvider.get();
    }

    /**
     * Maps the eight application-level classes plus the five OTP fragments, thirteen in all,
     * matching the expected size. A fragment injected under this activity can therefore resolve
     * both levels. An application-level class added to the component map must be added here too.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      Map factories = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(13);
      factories.put(callui.CallConnectFragment.class, component.callConnectFactory);
      factories.put(NuguGlobalReceiver.class, component.globalReceiverFactory);
      factories.put(DebugCommandService.class, component.debugCommandFactory);
      factories.put(NuguSessionService.class, component.sessionServiceFactory);
      factories.put(VoiceChromeUIService.class, component.chromeServiceFactory);
      factories.put(OtpSetupActivity.class, component.otpSetupFactory);
      factories.put(NuguProvider.class, component.nuguProviderFactory);
      factories.put(SystemBroadcastReceiver.class, component.systemReceiverFactory);
      factories.put(app.otp.OtpConnectInfoFragment.class, connectInfoFactory);
      factories.put(app.otp.ConnectProcessFragment.class, connectProcessFactory);
      factories.put(app.otp.OtpConnectCompleteFragment.class, connectCompleteFactory);
      factories.put(app.otp.DisconnectInfoFragment.class, disconnectInfoFactory);
      factories.put(app.otp.DisconnectProcessFragment.class, disconnectProcessFactory);
      Map factoriesByClass = factories.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(factories);
      Map factoriesByName = Collections.emptyMap();
      return DispatchingAndroidInjector_Factory.newInstance(factoriesByClass, factoriesByName);
    }
  }

  /**
   * Holds the activity-level injector rather than the component. Both fields it sets come from
   * that injector, so a fragment gets the OTP map and view model factory of the activity injection
   * that created its factory. The other four OTP fragment injectors follow the same pattern.
   */
  public static final class DisconnectProcessFragmentInjector implements AndroidInjector {
    public final OtpSetupActivityInjector otpSetup;

    public DisconnectProcessFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.DisconnectProcessFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void inject(Object instance) {
      app.otp.DisconnectProcessFragment fragment = (app.otp.DisconnectProcessFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  public static final class DisconnectInfoFragmentInjector implements AndroidInjector {
    public final OtpSetupActivityInjector otpSetup;

    public DisconnectInfoFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.DisconnectInfoFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void inject(Object instance) {
      app.otp.DisconnectInfoFragment fragment = (app.otp.DisconnectInfoFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  public static final class OtpConnectCompleteFragmentInjector implements AndroidInjector {
    public final OtpSetupActivityInjector otpSetup;

    public OtpConnectCompleteFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.OtpConnectCompleteFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void inject(Object instance) {
      app.otp.OtpConnectCompleteFragment fragment = (app.otp.OtpConnectCompleteFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  public static final class ConnectProcessFragmentInjector implements AndroidInjector {
    public final OtpSetupActivityInjector otpSetup;

    public ConnectProcessFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.ConnectProcessFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void inject(Object instance) {
      app.otp.ConnectProcessFragment fragment = (app.otp.ConnectProcessFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  public static final class OtpConnectInfoFragmentInjector implements AndroidInjector {
    public final OtpSetupActivityInjector otpSetup;

    public OtpConnectInfoFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.OtpConnectInfoFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void inject(Object instance) {
      app.otp.OtpConnectInfoFragment fragment = (app.otp.OtpConnectInfoFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  public static final class RenlaNiaUIServiceInjector implements AndroidInjector {
    public final AppComponent component;

    public RenlaNiaUIServiceInjector(AppComponent component, VoiceChromeUIService service) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      VoiceChromeUIService service = (VoiceChromeUIService) instance;
      service.clientManager = component.clientManagerProvider.get();
      DeviceType deviceType = component.deviceTypeProvider.get();
      service.audioController = component.audioControllerProvider.get();
      service.stbKeyCodeProvider = component.stbKeyCodeProviderFactory.get();
      service.utterancesManager = component.utterancesManagerProvider.get();
      service.gson = component.gsonProvider.get();
      service.externalBroadcastSender = component.externalBroadcastSenderProvider.get();
      // Built from appModule on each injection rather than read from nuguAiBroadcastProvider, the
      // field given to broadcastHubProvider.
      service.nuguAiBroadcastFromSystemObservable = app.device.BluetoothAdapterProvider.systemBroadcast(component.appModule);
      service.integerPublisher = component.integerPublisherProvider.get();
      service.dialogUxStateInfoSubject = component.dialogUxStateSubjectProvider.get();
      // whiteListAppManager takes the DisplayOptions binding.
      service.whiteListAppManager = component.displayOptionsProvider.get();
      service.layoutInflater = component.layoutInflaterProvider.get();
      service.nuguServiceLifecycleObserver = component.lifecycleObserverProvider.get();
      service.ttsStateSubject = component.ttsStateSubjectProvider.get();
      service.screenIdProvider = component.screenIdProvider.get();
    }
  }

  public static final class NuguSessionServiceInjector implements AndroidInjector {
    public final AppComponent component;

    public NuguSessionServiceInjector(AppComponent component, NuguSessionService service) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      ((NuguSessionService) instance).session = component.nuguSessionProvider.get();
    }
  }

  public static final class DebugCommandServiceInjector implements AndroidInjector {
    public final AppComponent component;

    public DebugCommandServiceInjector(AppComponent component, DebugCommandService service) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      DebugCommandService service = (DebugCommandService) instance;
      service.deviceType = component.deviceTypeProvider.get();
      service.clientManager = component.clientManagerProvider.get();
      service.preferenceManager = component.clockProvider.get();
      // A new MainThreadExecutor is built on each injection from the application, not from any
      // provider.
      service.mainHandlerExecutor = new app.util.MainThreadExecutor(component.application);
      service.gson = component.gsonProvider.get();
      service.audioSourceManager = component.audioProviderProvider.get();
      service.audioSourceFactory = component.channelFactoryProvider.get();
      // These two fields are filled by DoubleCheck.lazy on the provider rather than by a get() result like
      // the fields above.
      service.uriAudioSourceFactory = DoubleCheck.lazy(component.uriAudioSourceFactoryProvider);
      service.tvFrameworkHelper = DoubleCheck.lazy(component.serviceHandleProvider);
    }
  }

  public static final class NuguGlobalReceiverInjector implements AndroidInjector {
    public final AppComponent component;

    public NuguGlobalReceiverInjector(AppComponent component, NuguGlobalReceiver receiver) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      NuguGlobalReceiver receiver = (NuguGlobalReceiver) instance;
      receiver.nuguOTAManager = component.otaUpdateListenerProvider.get();
      // Filled by DoubleCheck.lazy on callManagerProvider rather than by get().
      receiver.nuguCallManager = DoubleCheck.lazy(component.callManagerProvider);
      receiver.deviceType = component.deviceTypeProvider.get();
    }
  }

  public static final class CallConnectFragmentInjector implements AndroidInjector {
    public final AppComponent component;

    public CallConnectFragmentInjector(AppComponent component, callui.CallConnectFragment fragment) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      callui.CallConnectFragment fragment = (callui.CallConnectFragment) instance;
      fragment.callDelegate = component.callServiceProvider.get();
      fragment.applicationContext = component.application;
      // A new ApiClient is built on each injection over retrofitProvider's result.
      fragment.imageDownloadApi = new app.api.ApiClient(component.retrofitProvider.get());
      fragment.configProvider = component.gsonProvider.get();
      fragment.client = component.clientManagerProvider.get();
      fragment.objectHolder = component.objectRegistryProvider.get();
      fragment.preference = component.clockProvider.get();
      // Both setter fields are filled from beepPlayerProvider.
      fragment.recognitionInCallSetter = DoubleCheck.lazy(component.beepPlayerProvider);
      fragment.recognitionSetter = DoubleCheck.lazy(component.beepPlayerProvider);
      fragment.audioRouter = component.audioControllerProvider.get();
      // clientManager and client both take clientManagerProvider.get().
      fragment.clientManager = component.clientManagerProvider.get();
      fragment.stbKeyCodeProvider = component.stbKeyCodeProviderFactory.get();
    }
  }

  public static final class SystemBroadcastReceiverInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public SystemBroadcastReceiverInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      SystemBroadcastReceiver receiver = (SystemBroadcastReceiver) instance;
      // A cast lets null through, so this check is what turns a null target into
      // NullPointerException before an injector is built. Every injector factory below does the
      // same.
      Objects.requireNonNull(receiver);
      return new SystemBroadcastReceiverInjector(component, receiver);
    }
  }

  public static final class NuguProviderInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public NuguProviderInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      NuguProvider nuguProvider = (NuguProvider) instance;
      Objects.requireNonNull(nuguProvider);
      return new NuguProviderInjector(component, nuguProvider);
    }
  }

  public static final class DisconnectProcessFragmentInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public DisconnectProcessFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public AndroidInjector create(Object instance) {
      app.otp.DisconnectProcessFragment fragment = (app.otp.DisconnectProcessFragment) instance;
      Objects.requireNonNull(fragment);
      return new DisconnectProcessFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class DisconnectInfoFragmentInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public DisconnectInfoFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public AndroidInjector create(Object instance) {
      app.otp.DisconnectInfoFragment fragment = (app.otp.DisconnectInfoFragment) instance;
      Objects.requireNonNull(fragment);
      return new DisconnectInfoFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class OtpConnectCompleteFragmentInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public OtpConnectCompleteFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public AndroidInjector create(Object instance) {
      app.otp.OtpConnectCompleteFragment fragment = (app.otp.OtpConnectCompleteFragment) instance;
      Objects.requireNonNull(fragment);
      return new OtpConnectCompleteFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class ConnectProcessFragmentInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public ConnectProcessFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public AndroidInjector create(Object instance) {
      app.otp.ConnectProcessFragment fragment = (app.otp.ConnectProcessFragment) instance;
      Objects.requireNonNull(fragment);
      return new ConnectProcessFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class OtpConnectInfoFragmentInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public OtpConnectInfoFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public AndroidInjector create(Object instance) {
      app.otp.OtpConnectInfoFragment fragment = (app.otp.OtpConnectInfoFragment) instance;
      Objects.requireNonNull(fragment);
      return new OtpConnectInfoFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class OtpSetupActivityInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public OtpSetupActivityInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      // Each call builds a fresh OtpSetupActivityInjector, so fragment factories are never shared
      // across activity instances.
      OtpSetupActivity activity = (OtpSetupActivity) instance;
      Objects.requireNonNull(activity);
      return new OtpSetupActivityInjector(component, activity, null);
    }
  }

  public static final class RenlaNiaUIServiceInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public RenlaNiaUIServiceInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      VoiceChromeUIService service = (VoiceChromeUIService) instance;
      Objects.requireNonNull(service);
      return new RenlaNiaUIServiceInjector(component, service);
    }
  }

  public static final class NuguSessionServiceInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public NuguSessionServiceInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      NuguSessionService service = (NuguSessionService) instance;
      Objects.requireNonNull(service);
      return new NuguSessionServiceInjector(component, service);
    }
  }

  public static final class DebugCommandServiceInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public DebugCommandServiceInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      DebugCommandService service = (DebugCommandService) instance;
      Objects.requireNonNull(service);
      return new DebugCommandServiceInjector(component, service);
    }
  }

  public static final class NuguGlobalReceiverInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public NuguGlobalReceiverInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      NuguGlobalReceiver receiver = (NuguGlobalReceiver) instance;
      Objects.requireNonNull(receiver);
      return new NuguGlobalReceiverInjector(component, receiver);
    }
  }

  public static final class CallConnectFragmentInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public CallConnectFragmentInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      callui.CallConnectFragment fragment = (callui.CallConnectFragment) instance;
      Objects.requireNonNull(fragment);
      return new CallConnectFragmentInjector(component, fragment);
    }
  }
}
