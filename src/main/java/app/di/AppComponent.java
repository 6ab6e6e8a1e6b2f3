/*
 * Builds one provider graph for the app in its constructor and fills fields of framework-created
 * objects from it. Providers are created in dependency order, with earlier fields going into later
 * factories. Four fields get an lg.a_2 first and are bound through lg.a_2.a only after the
 * factories on both sides of their cycle exist. dispatchingAndroidInjector maps eight entry-point
 * classes to injector-factory providers, whose injectors read this component's providers in
 * a(Object). The OTP setup activity's injector adds a view-model provider and five fragment
 * factories, which its fragments reach through that injector's own map; getters expose chosen
 * providers to the service graph.
 */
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
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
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
  /**
   * The Application given to the constructor. Besides feeding applicationProvider, it is read
   * directly by the debug-service and call-fragment injectors, which take the object itself rather
   * than a provider.
   */
  public final Application application;
  /**
   * Kept after construction, unlike the other module arguments, because the VoiceChromeUIService
   * injector passes it to BluetoothAdapterProvider.systemBroadcast on every injection.
   */
  public final app.alert2.CommonUtils appModule;
  /**
   * These eight fields are the values of the application-level dispatching map, and
   * OtpSetupActivityInjector copies all eight into its own map; each is built with this component
   * as its only input.
   */
  public xh.a_2<Object> callConnectFactory;
  public xh.a_2<Object> globalReceiverFactory;
  public xh.a_2<Object> debugCommandFactory;
  public xh.a_2<Object> sessionServiceFactory;
  public xh.a_2<Object> chromeServiceFactory;
  public xh.a_2<Object> otpSetupFactory;
  public xh.a_2<Object> nuguProviderFactory;
  public xh.a_2<Object> systemReceiverFactory;
  /**
   * Every factory that needs a Context takes this provider; it is only built after the application
   * null check in the constructor.
   */
  public xh.a_2<android.content.Context> applicationProvider;
  /**
   * Several field names do not match their declared types, so go by the type argument.
   * clockProvider supplies the PreferenceManager, tokenStoreProvider a LogClient, tokenRefresherProvider an
   * EventLogger and tokenProvider an ApiConfig. prefsProvider supplies an SdkConfig,
   * deviceInfoProvider a DuxActivityObserver and settingsProvider an AlertRescheduleStateSubject.
   * httpClientProvider supplies a DeviceControlConnector, clientProvider a DeviceControlProxy,
   * dependencyProvider RequestHeaders and serviceHandleProvider the box's property reader.
   */
  public xh.a_2<app.prefs.PreferenceManager> clockProvider;
  public xh.a_2<NuguReleaseManager> releaseManagerProvider;
  public xh.a_2<app.logging2.LogClient> tokenStoreProvider;
  public xh.a_2<app.logging2.EventLogger> tokenRefresherProvider;
  public xh.a_2<config.ApiConfig> tokenProvider;
  public xh.a_2<sdk.SdkConfig> prefsProvider;
  public xh.a_2<app.dux.DuxActivityObserver> deviceInfoProvider;
  /**
   * Built from appModule alone and read by many factories and by four of the injectors.
   */
  public xh.a_2<DeviceType> deviceTypeProvider;
  public xh.a_2<app.events2.AlertRescheduleStateSubject> settingsProvider;
  public xh.a_2<device.control.receiver.DeviceControlConnector> httpClientProvider;
  public xh.a_2<device.connect.DeviceController> clientProvider;
  public xh.a_2<app.remote.keys.StbKeyCodeProvider> stbKeyCodeProviderFactory;
  /**
   * Held without lg.b_2.b, unlike most of its neighbours; AudioControllerFactory is its only
   * reader in this file.
   */
  public xh.a_2<AudioStreamInfo> audioStreamInfoProvider;
  /**
   * Gson feeds the Retrofit converter, many factories and four injectors, so it is built early,
   * right after the device-control providers.
   */
  public xh.a_2<com.google.gson.Gson> gsonProvider;
  public xh.a_2<retrofit2.Converter.Factory> gsonConverterProvider;
  public xh.a_2<retrofit2.CallAdapter.Factory> callAdapterFactoryProvider;
  /**
   * serviceProvider needs this field before its own value can be built. That value needs
   * authManagerProvider, which leads back to serviceProvider through deviceApiProvider,
   * retrofitProvider and httpClientFactoryProvider, so the field gets an lg.a_2 first and is bound
   * later.
   */
  public xh.a_2<app.controller.RequestHeaders> dependencyProvider;
  public xh.a_2<okhttp3.Interceptor> serviceProvider;
  public xh.a_2<okhttp3.logging.HttpLoggingInterceptor> okHttpProvider;
  public xh.a_2<okhttp3.Authenticator> dispatcherProvider;
  public xh.a_2<okhttp3.OkHttpClient> httpClientFactoryProvider;
  public xh.a_2<String> stringProvider;
  public xh.a_2<retrofit2.Retrofit> retrofitProvider;
  public xh.a_2<auth.api.DeviceApiHolder> deviceApiProvider;
  public xh.a_2<auth2.AuthApiProvider> authApiProvider;
  public xh.a_2<auth.api.AuthApiHolder> authApiHolderProvider;
  public xh.a_2<app.alert.sync3.AuthRepositoryImpl> authManagerImplProvider;
  /**
   * Read by the NuguProvider and OTP activity injectors, the RequestHeaders binding,
   * nuguClientProvider, the MigrationDependencies and the OTP view model, and exposed through
   * getAppStateProvider.
   */
  public xh.a_2<app.alert.sync3.AuthManager> authManagerProvider;
  public xh.a_2<app.call2.CallInfoProvider> callConfigProvider;
  public xh.a_2<app.call2.NuguCallManager> callEnvironmentProvider;
  /**
   * The call manager, beep player, speaker controller and call service all take this field before
   * it is bound. AudioControllerFactory, whose result is bound into it, in turn needs
   * callServiceProvider.
   */
  public xh.a_2<app.audio3.AudioController> audioControllerProvider;
  public xh.a_2<app.call2.NuguCallSession> callManagerProvider;
  public xh.a_2<audio2.AudioSourceFactoryConfig> callSoundProvider;
  public xh.a_2<app.audio.source.AlertPlayer> callAudioProvider;
  public xh.a_2<app.sound.BeepPlayer> beepPlayerProvider;
  public xh.a_2<app.playback.UriResolver> volumeControllerProvider;
  public xh.a_2<app.audio3.SoundPlayer> speakerControllerProvider;
  // Holds the LocalTtsFocusController; its consumers take it as a Player2, a PlayerHost or a
  // provider of anything, so the field is raw.
  public xh.a_2 localTtsFocusProvider;
  /**
   * The CallService is read by the call fragment and getChannelProvider, and taken by
   * AudioControllerFactory, the BeepController factory and nuguClientProvider.
   */
  public xh.a_2<app.call.CallService> callServiceProvider;
  public xh.a_2<app.audio3.LocalTtsManager> speakerStateProvider;
  public xh.a_2<app.beep.AudioFocusController> cnxtControllerProvider;
  public xh.a_2<app.focus.FocusProvider> audioFocusProvider;
  public xh.a_2<Executor> executorProvider;
  public xh.a_2<app.location.LocationSource> locationSourceProvider;
  /**
   * Holds the AlertManager. The localTtsFocusProvider binding, stbDeviceStateHandlerProvider,
   * nuguClientProvider and alertSyncStateProvider all take it.
   */
  public xh.a_2<app.alert.AlertManager> speechDetectorProvider;
  public xh.a_2<app.events2.TtsStateSubject> ttsStateSubjectProvider;
  public xh.a_2<app.events2.ConnectionStatusSubject> connectionStatusSubjectProvider;
  public xh.a_2<app.events2.SpeechRecogStateSubject> speechRecogStateSubjectProvider;
  public xh.a_2<app.events2.AsrResultSubject> asrResultSubjectProvider;
  public xh.a_2<app.events2.ActivityStateSubject> activityStateSubjectProvider;
  // Holds the RecognitionStateSubject; the beep controller takes it as a ScheduledEvent, so the
  // field is raw.
  public xh.a_2 recognitionStateSubjectProvider;
  public xh.a_2<app.events2.ContextTimeSubject> contextTimeSubjectProvider;
  public xh.a_2<app.events2.DialogRequestPublisher> dialogRequestPublisherProvider;
  public xh.a_2<app.events2.DirectiveEventPublisher> directiveEventPublisherProvider;
  public xh.a_2<app.events2.DialogUxStateSubject> dialogUxStateSubjectProvider;
  public xh.a_2<app.events2.DirectiveListPublisher> directiveListPublisherProvider;
  public xh.a_2<app.events2.MessageEventPublisher> messageEventPublisherProvider;
  public xh.a_2<app.events2.RenderStatePublisher> renderStatePublisherProvider;
  public xh.a_2<app.events2.SendMessageSubject> sendMessageSubjectProvider;
  public xh.a_2<app.events2.SystemEventSubject> systemEventSubjectProvider;
  public xh.a_2<app.audio4.ChannelFactory> channelFactoryProvider;
  public xh.a_2<app.rf.GattServiceDelegate> gattServiceProvider;
  public xh.a_2<app.beep.RemoteEventSink> remoteEventSinkProvider;
  public xh.a_2<app.device.WakeUpGattCallback> gattServerProvider;
  public xh.a_2<BluetoothGattCallback> gattCallbackProvider;
  public xh.a_2<app.bluetooth.GattAudioSource> rfRemoteProvider;
  public xh.a_2<app.beep.AudioSourceFactory> bluetoothAudioSourceFactoryProvider;
  public xh.a_2<audio3.AudioProvider> audioProviderProvider;
  public xh.a_2<app.net.ChannelController> callUiControllerProvider;
  public xh.a_2<app.net.ChannelProvider> callAudioRouterProvider;
  public xh.a_2<device.connect.DeviceControl> deviceControlProvider;
  public xh.a_2<NuguServiceLifecycleObserver> lifecycleObserverProvider;
  public xh.a_2<BluetoothAdapter> bluetoothAdapterProvider;
  public xh.a_2<app.events2.BluetoothStateSubject> bluetoothStateSubjectProvider;
  public xh.a_2<app.bluetooth3.BluetoothStreamingProvider> bluetoothManagerProvider;
  public xh.a_2<app.bluetooth2.ScreenSource> ttsCacheProvider;
  public xh.a_2<external.broadcast.ExternalBroadcastSender> externalBroadcastSenderProvider;
  public xh.a_2<app.beep.AudioOutput.AudioOutputHandle> beepSourceProvider;
  public xh.a_2<app.beep.PlaybackController> beepControllerProvider;
  /**
   * Given to nuguBtvAgentProvider, audioFocusControllerProvider and powerStateHandlerProvider
   * before it is bound. Its bound value needs nuguClientProvider, which reaches back here through
   * nuguBtvAgentProvider, and through deviceSettingsManagerProvider via
   * audioFocusControllerProvider.
   */
  public xh.a_2<app.clientmanager.NuguClient> clientManagerProvider;
  public xh.a_2<app.btv.state.NuguBtvAgent> nuguBtvAgentProvider;
  public xh.a_2<app.provider.BtvNudgedUtteranceClient> btvNudgedUtteranceClientProvider;
  public xh.a_2<app.provider.DeviceSettingClient> deviceSettingClientProvider;
  public xh.a_2<app.provider.DeviceV2Client> deviceV2ClientProvider;
  public xh.a_2<app.provider.UpdateDeviceCommonInfoClient> updateDeviceCommonInfoClientProvider;
  public xh.a_2<app.provider.UserDevicePreferenceClient> userDevicePreferenceClientProvider;
  public xh.a_2<app.provider.WakeUpPcmClient> wakeUpPcmClientProvider;
  /**
   * Built from the six REST clients; deviceFeatureSyncProvider, utterancesManagerProvider, the
   * wakeup PCM collector and getSyncRepositoryProvider all read it.
   */
  public xh.a_2<app.controller.SettingApiBundle> deviceSettingRepositoryProvider;
  public xh.a_2<app.stb.devicesync.DeviceFeatureSync> deviceFeatureSyncProvider;
  public xh.a_2<app.events2.NetworkStateSubject> networkStateSubjectProvider;
  public xh.a_2<app.beep.BeepController> audioFocusControllerProvider;
  public xh.a_2<app.stb.devicesync.DeviceSettings> deviceSettingsProvider;
  /**
   * The lg.b_2.b result over deviceSettingsProvider, declared as a DeviceFeatureDelegate;
   * nuguClientProvider reads this field, not the plain factory.
   */
  public xh.a_2<devicefeature.DeviceFeatureDelegate> deviceSettingsManagerProvider;
  public xh.a_2<app.contract.ExtensionContract.ExtensionApi> keySoundPlayerProvider;
  public xh.a_2<NuguDelegationControllerImpl> delegationControllerProvider;
  public xh.a_2<delegation.ResultCallbacks> delegationProvider;
  /**
   * Same declared type as locationSourceProvider, but made by a different factory over
   * gsonProvider and clockProvider; nuguClientProvider is its only reader here.
   */
  public xh.a_2<app.location.LocationSource> remoteConfigProvider;
  public xh.a_2<app.watchstatus.PageHistory> commandParserProvider;
  public xh.a_2<readiness.ServiceHandle> serviceHandleProvider;
  public xh.a_2<NuguStbDatabase> databaseProvider;
  public xh.a_2<app.utterance.UtteranceDao> utteranceDaoProvider;
  public xh.a_2<Observable<Intent>> nuguAiBroadcastProvider;
  public xh.a_2<Observable<Intent>> externalBroadcastProvider;
  public xh.a_2<app.globalkey.ForegroundPackageTracker> broadcastHubProvider;
  public xh.a_2<app.screen.ScreenIdProvider> screenIdProvider;
  /**
   * Declared as a javax.inject.Provider rather than xh.a_2, so getSchedulerProvider adapts it with
   * a method reference instead of returning it.
   */
  public Provider<app.screen.UtterancesManager> utterancesManagerProvider;
  public xh.a_2<bluetooth.BluetoothStateHandler> powerStateHandlerProvider;
  public xh.a_2<StbDeviceStateHandler> stbDeviceStateHandlerProvider;
  public xh.a_2<app.btv.state.BtvContextStateProvider> btvContextStateProvider;
  public xh.a_2<com.skt.nugu.agent.nugucall.agent.g_2> callAgentProvider;
  public xh.a_2<app.clientmanager.AgentAccessor> nuguClientProvider;
  /**
   * asrConfigProvider and localAsrConfigProvider share one declared type, so the compiler cannot
   * tell them apart in ClientManagerImplFactory's argument list, where asrConfigProvider comes
   * first.
   */
  public xh.a_2<app.state.ContextSource> asrConfigProvider;
  public xh.a_2<app.state.ContextSource> localAsrConfigProvider;
  public xh.a_2<app.util.IdleChecker> idleCheckerProvider;
  public xh.a_2<app.wakeup.WakeUpPcmUploader> wakeupPcmCollectorImplProvider;
  public xh.a_2<wakeup.pcm.PcmUploader> wakeupPcmCollectorProvider;
  public xh.a_2<wakeup.pcm.WakeupPCMCollector> wakeUpPcmUploaderProvider;
  public xh.a_2<app.asr.EndPointDetectorParam> channelControllerProvider;
  public xh.a_2<app.trigger.TriggerSoundProvider> speakerClientProvider;
  public xh.a_2<app.trigger.TriggerSoundProvider> speakerManagerProvider;
  public xh.a_2<audio.micgain.DeviceProcessorFactory> extensionClientProvider;
  public xh.a_2<audio.micgain.DeviceProcessorFactory> extensionManagerProvider;
  public xh.a_2<app.keyword.KeywordDetector> extensionAgentProvider;
  public xh.a_2<app.speech2.SpeechDetector> audioPlayerAgentProvider;
  public xh.a_2<app.clientmanager.ListeningController> wakeupCallbackManagerProvider;
  public xh.a_2<app.alert3.SetupWizardChecker> soundResourcesProvider;
  public xh.a_2<app.util.ObjectRegistry> objectRegistryProvider;
  public xh.a_2<app.logging3.NogEventMonitor> statusReporterProvider;
  public xh.a_2<device.connect.DeviceConnectConfig> remoteControlReceiverProvider;
  public xh.a_2<app.ota.OtaUpdateManager> otaUpdateManagerProvider;
  public xh.a_2<app.ota.OtaUpdateListener> otaUpdateListenerProvider;
  public xh.a_2<app.provider.DeviceV2Client> settingApiProvider;
  public xh.a_2<app.migration2.MigrationDependencies> settingManagerProvider;
  public xh.a_2<app.alert.sync2.AlertBackupRepository> alertRepositoryProvider;
  public xh.a_2<app.alert.sync2.AlertSyncState> alertSyncStateProvider;
  public xh.a_2<app.events2.SyncServerStateSubject> syncServerStateSubjectProvider;
  public xh.a_2<app.list.DisplayOptions> displayOptionsProvider;
  public xh.a_2<app.events2.IntegerPublisher> integerPublisherProvider;
  public xh.a_2<LayoutInflater> layoutInflaterProvider;
  public xh.a_2<app.audio2.UriAudioSourceFactory> uriAudioSourceFactoryProvider;
  public xh.a_2<ActivityManager> activityManagerProvider;
  public Provider<NuguStateObserverImpl> nuguStateObserverProvider;
  public xh.a_2<NuguSession> nuguSessionFactoryProvider;
  public Provider<NuguSession> nuguSessionProvider;

  /**
   * Statement order matters here: each factory is handed the current value of the fields it reads,
   * so a field read before its assignment would be passed as null, except for the four given an
   * lg.a_2 early. Both stbModule and bluetoothModule have type stb.StbModule, and serviceModule
   * and inputModule carry names unlike their types, so go by which argument is passed where.
   */
  public AppComponent(stb.StbModule stbModule, app.alert2.CommonUtils appModule, app.device.DeviceTypeSwitchMaps serviceModule,
      CallModule mediaModule, stb.StbModule bluetoothModule, app.util2.CrashlyticsHelper inputModule,
      database.DatabaseModule databaseModule, app.network.NetworkModule networkModule, Application application,
      CallConnectInjectorFactoryProvider unused) {
    this.application = application;
    this.appModule = appModule;
    // Created first, each holding only this component.
    callConnectFactory = new CallConnectInjectorFactoryProvider(this);
    globalReceiverFactory = new NuguGlobalReceiverInjectorFactoryProvider(this);
    debugCommandFactory = new DebugCommandServiceInjectorFactoryProvider(this);
    sessionServiceFactory = new NuguSessionServiceInjectorFactoryProvider(this);
    chromeServiceFactory = new RenlaNiaUIServiceInjectorFactoryProvider(this);
    otpSetupFactory = new OtpSetupActivityInjectorFactoryProvider(this);
    nuguProviderFactory = new NuguProviderInjectorFactoryProvider(this);
    systemReceiverFactory = new SystemBroadcastReceiverInjectorFactoryProvider(this);
    // A null application fails here with NullPointerException and this message. The field was
    // already set, but applicationProvider, the path every factory uses, is only built after this
    // check.
    Objects.requireNonNull(application, "instance cannot be null");
    applicationProvider = new lg.c<>(application);
    // The same factory class yields different types depending on its inputs and trailing number:
    // api.ApiHolderFactory gives the PreferenceManager with the application and 2 here, an
    // AuthApiHolder with Retrofit and 0, and an UpdateDeviceCommonInfoClient with Retrofit and 1.
    clockProvider = lg.b_2.b(new api.ApiHolderFactory(applicationProvider, 2));
    releaseManagerProvider = lg.b_2.b(new app.device.ReleaseManagerProvider(stbModule, clockProvider, 0));
    // The LogClient reads the release manager and the preferences, so it follows both; the
    // EventLogger after it reads the LogClient as well.
    tokenStoreProvider = lg.b_2.b(new app.screen.ProviderFactory(stbModule, applicationProvider, clockProvider,
        releaseManagerProvider));
    tokenRefresherProvider = lg.b_2.b(new app.device.ManagerProvider(stbModule, tokenStoreProvider, clockProvider,
        releaseManagerProvider, 0));
    // api.ApiProviderFactory varies the same way: 3 gives ApiConfig from the release manager, 5
    // the DeviceController from the DeviceControlConnector, 0 and 1 REST clients from Retrofit,
    // and 2 the PageHistory from Gson.
    tokenProvider = lg.b_2.b(new api.ApiProviderFactory(releaseManagerProvider, 3));
    prefsProvider = lg.b_2.b(new module.ServiceProvider(stbModule, 0));
    // Factories with no inputs come as a shared InstanceHolder.INSTANCE and go straight into
    // lg.b_2.b.
    deviceInfoProvider = lg.b_2.b(dux.DuxActivityObserverFactory.InstanceHolder.INSTANCE);
    deviceTypeProvider = lg.b_2.b(new app.device.DeviceTypeProvider(appModule, 0));
    settingsProvider = lg.b_2.b(display.AlertRescheduleStateSubjectFactory.InstanceHolder.INSTANCE);
    httpClientProvider = lg.b_2.b(new provider.ClientModuleFactory(applicationProvider, 4));
    clientProvider = lg.b_2.b(new api.ApiProviderFactory(httpClientProvider, 5));
    // Needs the preferences, the device type and the DeviceController, so it must follow
    // clientProvider. The OTP activity, voice-chrome service and call fragment injectors read it,
    // as does getInputSourceProvider.
    stbKeyCodeProviderFactory = lg.b_2.b(new app.remote.keys.StbKeyCodeProviderFactory(clockProvider, deviceTypeProvider,
        clientProvider));
    audioStreamInfoProvider = new app.device.AudioStreamInfoFactory(serviceModule, deviceTypeProvider, clockProvider, 0);
    // Gson comes from module.ServiceProvider with appModule and 1; the same class with stbModule
    // and 0 gave the SdkConfig above.
    gsonProvider = lg.b_2.b(new module.ServiceProvider(appModule, 1));
    gsonConverterProvider = lg.b_2.b(new app.device.GsonConverterProvider(appModule, gsonProvider));
    callAdapterFactoryProvider = lg.b_2.b(new app.device.ConverterFactoryProvider(appModule));
    // Assigned an lg.a_2 before serviceProvider is built, because serviceProvider takes it as an
    // input now, while its value is only bound further down.
    dependencyProvider = new lg.a_2<>();
    serviceProvider = lg.b_2.b(new network.NetworkProvider(networkModule, dependencyProvider, 0));
    // okHttpProvider and dispatcherProvider come from one LoggingProvider class: networkModule
    // with 0 yields the logging interceptor, and appModule with 1 yields the Authenticator.
    okHttpProvider = lg.b_2.b(new network.LoggingProvider(networkModule, 0));
    dispatcherProvider = lg.b_2.b(new network.LoggingProvider(appModule, 1));
    // The OkHttpClient takes the Interceptor built over dependencyProvider, the logging
    // interceptor and the Authenticator, so all three must exist first; retrofitProvider depends
    // on it.
    httpClientFactoryProvider = lg.b_2.b(new app.network.ClientProvider(networkModule, serviceProvider, okHttpProvider,
        dispatcherProvider, 0));
    // Not passed through lg.b_2.b. It is derived from stbModule and the release manager and is
    // retrofitProvider's only String input.
    stringProvider = new module.ContextProvider(stbModule, releaseManagerProvider, 0);
    // Combines the Gson converter, the call-adapter factory, the OkHttpClient and that String;
    // every REST client below is created from this one provider.
    retrofitProvider = lg.b_2.b(new app.network.RetrofitProvider(networkModule, gsonConverterProvider,
        callAdapterFactoryProvider, httpClientFactoryProvider, stringProvider));
    // The three auth API providers are held without lg.b_2.b and are read only by
    // AuthManagerImplFactory.
    deviceApiProvider = new api.ApiProviderFactory(retrofitProvider, 0);
    authApiProvider = new authapi.ApiModuleFactory(retrofitProvider, 0);
    authApiHolderProvider = new api.ApiHolderFactory(retrofitProvider, 0);
    // AuthManagerImplFactory takes the preferences, the three auth APIs, Gson, ApiConfig and the
    // device type; authManagerProvider is the lg.b_2.b result over this same factory.
    authManagerImplProvider = new auth.AuthManagerImplFactory(clockProvider, deviceApiProvider, authApiProvider,
        authApiHolderProvider, gsonProvider, tokenProvider, deviceTypeProvider);
    authManagerProvider = lg.b_2.b(authManagerImplProvider);
    // This binding closes the first cycle: the RequestHeaders value is built from the preferences,
    // the device type and authManagerProvider, and is bound into the dependencyProvider that
    // serviceProvider already holds. callConfigProvider and settingManagerProvider take
    // dependencyProvider afterwards.
    lg.a_2.a(dependencyProvider, lg.b_2.b(new app.controller.ServiceFactory(clockProvider, deviceTypeProvider,
        authManagerProvider, 0)));
    callConfigProvider = lg.b_2.b(new app.device.ModuleProvider(serviceModule, clockProvider, dependencyProvider,
        releaseManagerProvider, 1));
    callEnvironmentProvider = lg.b_2.b(new module.CallModuleProvider(mediaModule, applicationProvider,
        releaseManagerProvider, 1));
    // Given an lg.a_2 now, because the call manager, beep player, speaker controller and call
    // service all take it before AudioControllerFactory can be bound into it.
    audioControllerProvider = new lg.a_2<>();
    callManagerProvider = lg.b_2.b(new app.device.ModuleProvider(mediaModule, callConfigProvider, callEnvironmentProvider,
        audioControllerProvider, 0));
    callSoundProvider = lg.b_2.b(new module.ServiceFactory(serviceModule, deviceTypeProvider, clockProvider, 0));
    // app.controller.ServiceFactory appears twice with different inputs. Here mediaModule, the
    // call environment and the call sound give the AlertPlayer; above, the preferences, device
    // type and auth manager gave the RequestHeaders.
    callAudioProvider = lg.b_2.b(new app.controller.ServiceFactory(mediaModule, callEnvironmentProvider,
        callSoundProvider));
    beepPlayerProvider = lg.b_2.b(new module.CallModuleProvider(mediaModule, applicationProvider,
        audioControllerProvider, 0));
    volumeControllerProvider = lg.b_2.b(new app.device.DependencyProvider(applicationProvider, clockProvider,
        deviceTypeProvider));
    speakerControllerProvider = lg.b_2.b(new app.device.UtilityProvider(mediaModule, applicationProvider,
        deviceTypeProvider, audioControllerProvider, beepPlayerProvider, volumeControllerProvider, 0));
    // Given an lg.a_2 because callServiceProvider takes it next. The value bound into it needs
    // speakerStateProvider and speechDetectorProvider, both built over audioControllerProvider,
    // which is itself bound only after callServiceProvider.
    localTtsFocusProvider = new lg.a_2<>();
    // The call service takes seven providers, including the two still unbound at this point:
    // audioControllerProvider and localTtsFocusProvider.
    callServiceProvider = lg.b_2.b(new module.CallServiceFactory(mediaModule, applicationProvider, callManagerProvider,
        callConfigProvider, callAudioProvider, speakerControllerProvider, audioControllerProvider,
        localTtsFocusProvider));
    // AudioControllerFactory with trailing 2 reads the call service, so this binding can only
    // follow callServiceProvider. With trailing 1, the same class later yields the
    // MigrationDependencies.
    lg.a_2.a(audioControllerProvider, lg.b_2.b(new factory.AudioControllerFactory(applicationProvider,
        deviceTypeProvider, clockProvider, audioStreamInfoProvider, callServiceProvider, 2)));
    // Holds the LocalTtsManager without lg.b_2.b. It reads audioControllerProvider, now bound, and
    // feeds the localTtsFocusProvider binding.
    speakerStateProvider = new app.device.SearchLayoutProvider(applicationProvider, audioControllerProvider);
    cnxtControllerProvider = lg.b_2.b(new authapi.ApiModuleFactory(applicationProvider, 3));
    audioFocusProvider = lg.b_2.b(new audiocontrol.AudioFactory(cnxtControllerProvider, 0));
    executorProvider = lg.b_2.b(new btvapi.BtvApiFactory(serviceModule, 2));
    locationSourceProvider = lg.b_2.b(new module.LocationSourceProvider(serviceModule, applicationProvider, 0));
    // The AlertManager reads the executor, the audio controller, the location source and the
    // device type, so those four come first.
    speechDetectorProvider = lg.b_2.b(new module.ManagerFactory(serviceModule, applicationProvider, executorProvider,
        audioControllerProvider, locationSourceProvider, deviceTypeProvider, 0));
    ttsStateSubjectProvider = lg.b_2.b(display.TtsStateSubjectFactory.InstanceHolder.INSTANCE);
    // Binds localTtsFocusProvider from the LocalTtsManager, the audio-focus provider, the
    // AlertManager and the TTS state subject, all of which exist by now.
    lg.a_2.a(localTtsFocusProvider, lg.b_2.b(new app.beep.ServiceFactory(speakerStateProvider, audioFocusProvider,
        speechDetectorProvider, ttsStateSubjectProvider)));
    // Every subject and publisher in this run takes no inputs and is passed to
    // ClientManagerImplFactory when clientManagerProvider is bound.
    connectionStatusSubjectProvider = lg.b_2.b(display.ConnectionStatusSubjectFactory.InstanceHolder.INSTANCE);
    speechRecogStateSubjectProvider = lg.b_2.b(display.SpeechRecogStateSubjectFactory.InstanceHolder.INSTANCE);
    asrResultSubjectProvider = lg.b_2.b(display.AsrResultSubjectFactory.InstanceHolder.INSTANCE);
    activityStateSubjectProvider = lg.b_2.b(display.ActivityStateSubjectFactory.InstanceHolder.INSTANCE);
    recognitionStateSubjectProvider = lg.b_2.b(display.RecognitionStateSubjectFactory.InstanceHolder.INSTANCE);
    contextTimeSubjectProvider = lg.b_2.b(display.ContextTimeSubjectFactory.InstanceHolder.INSTANCE);
    dialogRequestPublisherProvider = lg.b_2.b(display.DialogRequestPublisherFactory.InstanceHolder.INSTANCE);
    directiveEventPublisherProvider = lg.b_2.b(display.DirectiveEventPublisherFactory.InstanceHolder.INSTANCE);
    dialogUxStateSubjectProvider = lg.b_2.b(display.DialogUxStateSubjectFactory.InstanceHolder.INSTANCE);
    directiveListPublisherProvider = lg.b_2.b(display.DirectiveListPublisherFactory.InstanceHolder.INSTANCE);
    messageEventPublisherProvider = lg.b_2.b(display.MessageEventPublisherFactory.InstanceHolder.INSTANCE);
    renderStatePublisherProvider = lg.b_2.b(display.RenderStatePublisherFactory.InstanceHolder.INSTANCE);
    sendMessageSubjectProvider = lg.b_2.b(display.SendMessageSubjectFactory.InstanceHolder.INSTANCE);
    systemEventSubjectProvider = lg.b_2.b(display.SystemEventSubjectFactory.InstanceHolder.INSTANCE);
    // The call audio-source channel factory reads callAudioProvider; audioProviderProvider and
    // DebugCommandService read it in turn.
    channelFactoryProvider = lg.b_2.b(new app.device.DelegationProvider(mediaModule, callAudioProvider, 0));
    // network.NetworkProvider yields different types by its inputs and trailing number: 0 gives
    // the Interceptor from networkModule, 1 an ASR ContextSource, 2 the database, and 3 this
    // GattServiceDelegate from bluetoothModule, which is held without lg.b_2.b.
    gattServiceProvider = new network.NetworkProvider(bluetoothModule, deviceTypeProvider, 3);
    // The Bluetooth remote pieces are built in dependency order. The GATT server reads the event
    // sink, the GATT callback reads the server, and the remote source reads the callback and the
    // server. The audio-source factory reads the service delegate, the server and the remote
    // source.
    remoteEventSinkProvider = lg.b_2.b(beep.RemoteEventSinkFactory.InstanceHolder.INSTANCE);
    gattServerProvider = lg.b_2.b(new app.beep.ServiceFactory(bluetoothModule, deviceTypeProvider,
        remoteEventSinkProvider, clockProvider, 2));
    gattCallbackProvider = lg.b_2.b(new app.device.DependencyProvider(bluetoothModule, deviceTypeProvider,
        gattServerProvider, 1));
    rfRemoteProvider = lg.b_2.b(new app.network.ClientProvider(bluetoothModule, deviceTypeProvider, gattCallbackProvider,
        gattServerProvider, 1));
    bluetoothAudioSourceFactoryProvider = new app.device.UtilityProvider(bluetoothModule, applicationProvider,
        deviceTypeProvider, gattServiceProvider, gattServerProvider, rfRemoteProvider, 1);
    // Joins the call channel factory and the Bluetooth audio-source factory into one
    // AudioProvider; nuguClientProvider, audioPlayerAgentProvider and DebugCommandService read it.
    audioProviderProvider = lg.b_2.b(new app.device.AudioSourceProvider(serviceModule, deviceTypeProvider, clockProvider,
        channelFactoryProvider, bluetoothAudioSourceFactoryProvider));
    // The ChannelController reads the audio controller. The ChannelProvider after it adds the
    // device type, preferences, ChannelController, beep player and application.
    callUiControllerProvider = lg.b_2.b(new module.RepositoryProvider(mediaModule, audioControllerProvider, 0));
    callAudioRouterProvider = lg.b_2.b(new app.device.CallSoundProvider(mediaModule, deviceTypeProvider, clockProvider,
        callUiControllerProvider, beepPlayerProvider, applicationProvider, audioControllerProvider));
    deviceControlProvider = lg.b_2.b(new app.beep.ServiceFactory(serviceModule, deviceTypeProvider, clientProvider,
        clockProvider, 1));
    lifecycleObserverProvider = lg.b_2.b(dux.NuguServiceLifecycleObserverFactory.InstanceHolder.INSTANCE);
    bluetoothAdapterProvider = lg.b_2.b(new app.device.BluetoothAdapterProvider(serviceModule, 0));
    bluetoothStateSubjectProvider = lg.b_2.b(display.BluetoothStateSubjectFactory.InstanceHolder.INSTANCE);
    // The Bluetooth streaming provider reads the lifecycle observer, device type,
    // DeviceController, adapter and Bluetooth state subject, so each is built just before it.
    bluetoothManagerProvider = lg.b_2.b(new app.device.BluetoothSpeakerProvider(serviceModule, lifecycleObserverProvider,
        deviceTypeProvider, clientProvider, bluetoothAdapterProvider, bluetoothStateSubjectProvider));
    ttsCacheProvider = lg.b_2.b(tts.TtsCacheFactory.InstanceHolder.INSTANCE);
    externalBroadcastSenderProvider = lg.b_2.b(new broadcast.BroadcastFactory(applicationProvider,
        lifecycleObserverProvider, clockProvider, deviceTypeProvider, 0));
    // provider.ClientModuleFactory also varies by inputs and trailing number. With 4 it gave the
    // DeviceControlConnector from the application, and with 1 here the beep output handle from the
    // audio controller. With 0 it gives the WakeUpPcmClient from Retrofit, and with 2 the
    // NetworkStateSubject.
    beepSourceProvider = lg.b_2.b(new provider.ClientModuleFactory(audioControllerProvider, 1));
    beepControllerProvider = lg.b_2.b(new app.beep.AudioSourceFactory(beepSourceProvider));
    // Gets an lg.a_2 because nuguBtvAgentProvider takes it next. The ClientManagerImpl is bound
    // into it only after nuguClientProvider and the wakeup, extension and ASR providers it needs
    // are built.
    clientManagerProvider = new lg.a_2<>();
    nuguBtvAgentProvider = lg.b_2.b(new btv.NuguBtvAgentFactory(applicationProvider, deviceTypeProvider,
        externalBroadcastSenderProvider, gsonProvider, beepControllerProvider, clientManagerProvider, clockProvider));
    // Six REST clients come from retrofitProvider without lg.b_2.b. The SettingApiBundle below
    // takes all of them, and updateDeviceCommonInfoClientProvider also feeds the alert repository.
    btvNudgedUtteranceClientProvider = new btvapi.BtvApiFactory(retrofitProvider, 0);
    deviceSettingClientProvider = new btvapi.BtvApiFactory(retrofitProvider, 1);
    deviceV2ClientProvider = new provider.ClientInstanceFactory(retrofitProvider, 0);
    updateDeviceCommonInfoClientProvider = new api.ApiHolderFactory(retrofitProvider, 1);
    userDevicePreferenceClientProvider = new authapi.ApiModuleFactory(retrofitProvider, 1);
    wakeUpPcmClientProvider = new provider.ClientModuleFactory(retrofitProvider, 0);
    // StbDeviceStateHandlerFactory with trailing 1 yields this SettingApiBundle; with 0 further
    // down, it yields the StbDeviceStateHandler from a different input list.
    deviceSettingRepositoryProvider = lg.b_2.b(new factory.StbDeviceStateHandlerFactory(
        btvNudgedUtteranceClientProvider, deviceSettingClientProvider, deviceTypeProvider, deviceV2ClientProvider,
        clockProvider, updateDeviceCommonInfoClientProvider, userDevicePreferenceClientProvider,
        wakeUpPcmClientProvider, 1));
    deviceFeatureSyncProvider = lg.b_2.b(new devicesync.DeviceFeatureSyncFactory(applicationProvider, clockProvider,
        deviceSettingRepositoryProvider, lifecycleObserverProvider, deviceTypeProvider));
    // Unlike the input-free subjects above, the network state subject is built from the
    // application.
    networkStateSubjectProvider = lg.b_2.b(new provider.ClientModuleFactory(applicationProvider, 2));
    // Held without lg.b_2.b. It reads clientManagerProvider, still unbound, and
    // localTtsFocusProvider, already bound, and only deviceSettingsProvider takes it.
    audioFocusControllerProvider = new beep.AudioFocusControllerFactory(deviceTypeProvider, speakerControllerProvider,
        clockProvider, clientManagerProvider, callServiceProvider, audioControllerProvider,
        recognitionStateSubjectProvider, networkStateSubjectProvider, callManagerProvider, localTtsFocusProvider);
    // Reads ApiConfig, the feature sync and the BeepController factory, so it must come after all
    // three.
    deviceSettingsProvider = new devicesync.DeviceSettingsFactory(clockProvider, deviceTypeProvider, tokenProvider,
        deviceFeatureSyncProvider, audioFocusControllerProvider);
    deviceSettingsManagerProvider = lg.b_2.b(deviceSettingsProvider);
    keySoundPlayerProvider = lg.b_2.b(new module.CallModuleProvider(applicationProvider, gsonProvider,
        beepControllerProvider));
    // The delegation controller reads only the application; delegationProvider,
    // displayOptionsProvider and the session factory take it.
    delegationControllerProvider = lg.b_2.b(new NuguDelegationControllerImpl_Factory(applicationProvider));
    delegationProvider = lg.b_2.b(new app.device.DelegationProvider(serviceModule, delegationControllerProvider, 1));
    remoteConfigProvider = lg.b_2.b(new module.RemoteConfigProvider(serviceModule, gsonProvider, clockProvider, 0));
    commandParserProvider = lg.b_2.b(new api.ApiProviderFactory(gsonProvider, 2));
    // broadcast.BroadcastFactory also varies by inputs. stbModule here gives the ServiceHandle,
    // and the application with the lifecycle observer and 0 gave the external broadcast sender.
    // The two intent observables with 1 give the ForegroundPackageTracker.
    serviceHandleProvider = lg.b_2.b(new broadcast.BroadcastFactory(stbModule, applicationProvider, deviceTypeProvider,
        clockProvider));
    // The database reads the application, the utterance DAO reads the database, and
    // utterancesManagerProvider reads the DAO.
    databaseProvider = lg.b_2.b(new network.NetworkProvider(databaseModule, applicationProvider, 2));
    utteranceDaoProvider = lg.b_2.b(new module.RepositoryProvider(databaseModule, databaseProvider, 2));
    // These two intent observables are held without lg.b_2.b and are passed only to the
    // ForegroundPackageTracker factory.
    nuguAiBroadcastProvider = new app.device.BluetoothAdapterProvider(appModule, 1);
    externalBroadcastProvider = new app.device.AppBroadcastProvider(appModule, 0);
    broadcastHubProvider = lg.b_2.b(new broadcast.BroadcastFactory(applicationProvider, nuguAiBroadcastProvider,
        externalBroadcastProvider, gsonProvider, 1));
    // The screen-id provider reads the PageHistory, the package tracker, the activity observer and
    // the lifecycle observer.
    screenIdProvider = lg.b_2.b(new app.screen.ProviderFactory(commandParserProvider, broadcastHubProvider,
        deviceInfoProvider, lifecycleObserverProvider));
    // The UtteranceSourceFactory holder goes in as it is rather than through lg.b_2.b, unlike the
    // other inputs here; the voice-chrome service and stbDeviceStateHandlerProvider read the
    // result.
    utterancesManagerProvider = lg.b_2.b(new screen.UtterancesManagerFactory(deviceSettingRepositoryProvider,
        clockProvider, utteranceDaoProvider, screenIdProvider, lifecycleObserverProvider,
        screen.UtteranceSourceFactory.InstanceHolder.INSTANCE, gsonProvider));
    powerStateHandlerProvider = lg.b_2.b(new power.PowerStateHandlerFactory(speakerControllerProvider,
        localTtsFocusProvider, clientManagerProvider, clientProvider, lifecycleObserverProvider));
    // Reads the utterances manager and the power-state handler, so both precede it;
    // btvContextStateProvider then reads this handler.
    stbDeviceStateHandlerProvider = lg.b_2.b(new factory.StbDeviceStateHandlerFactory(gsonProvider,
        serviceHandleProvider, clockProvider, bluetoothStateSubjectProvider, networkStateSubjectProvider,
        utterancesManagerProvider, powerStateHandlerProvider, speechDetectorProvider, 0));
    // Held without lg.b_2.b and read only by nuguClientProvider.
    btvContextStateProvider = new btv.BtvContextStateProviderFactory(applicationProvider, commandParserProvider,
        stbDeviceStateHandlerProvider, clockProvider, serviceHandleProvider, broadcastHubProvider, deviceInfoProvider,
        clientProvider, audioControllerProvider, externalBroadcastSenderProvider, gsonProvider, screenIdProvider,
        lifecycleObserverProvider);
    callAgentProvider = lg.b_2.b(new provider.ClientInstanceFactory(mediaModule, 3));
    // Most of the graph meets here: 25 providers plus serviceModule, so every one listed must
    // already be assigned. btvContextStateProvider and callAgentProvider are built just above, and
    // clientManagerProvider's binding, which needs this provider, comes further down.
    nuguClientProvider = lg.b_2.b(new app.device.NuguBtvAgentProvider(serviceModule, applicationProvider,
        deviceTypeProvider, authManagerProvider, audioControllerProvider, clockProvider, tokenProvider,
        clientProvider, audioProviderProvider, volumeControllerProvider, callAudioRouterProvider,
        speakerControllerProvider, audioFocusProvider, deviceControlProvider, bluetoothManagerProvider,
        ttsCacheProvider, nuguBtvAgentProvider, deviceSettingsManagerProvider, keySoundPlayerProvider,
        delegationProvider, executorProvider, speechDetectorProvider, callServiceProvider, remoteConfigProvider,
        btvContextStateProvider, callAgentProvider));
    asrConfigProvider = new network.NetworkProvider(serviceModule, clockProvider, 1);
    localAsrConfigProvider = lg.b_2.b(new app.device.DependencyProvider(serviceModule, applicationProvider, clockProvider,
        0));
    // app.device.ModuleProvider with four subject inputs yields the IdleChecker; with a module and
    // a trailing number, it gave the CallInfoProvider and the NuguCallSession.
    idleCheckerProvider = lg.b_2.b(new app.device.ModuleProvider(recognitionStateSubjectProvider, ttsStateSubjectProvider,
        activityStateSubjectProvider, deviceInfoProvider));
    // The assignment inside the call keeps the plain DelegationProvider in
    // wakeupPcmCollectorImplProvider, while the lg.b_2.b result goes to
    // wakeupPcmCollectorProvider; the uploader below and ClientManagerImplFactory take the latter.
    wakeupPcmCollectorProvider = lg.b_2.b(wakeupPcmCollectorImplProvider = new app.device.DelegationProvider(
        deviceSettingRepositoryProvider, idleCheckerProvider));
    wakeUpPcmUploaderProvider = lg.b_2.b(new module.ServiceFactory(serviceModule, clockProvider,
        wakeupPcmCollectorProvider, 2));
    channelControllerProvider = new app.device.SearchLayoutProvider(serviceModule, clockProvider, 0);
    speakerClientProvider = new provider.ClientInstanceFactory(applicationProvider, 2);
    // speakerManagerProvider is built over speakerClientProvider, which shares its declared type;
    // extensionManagerProvider over extensionClientProvider follows the same pairing.
    speakerManagerProvider = lg.b_2.b(new app.remote.keys.StbKeyCodeProviderFactory(serviceModule, deviceTypeProvider,
        speakerClientProvider));
    extensionClientProvider = new audiocontrol.AudioFactory(deviceTypeProvider, 1);
    extensionManagerProvider = lg.b_2.b(new app.device.AudioStreamInfoFactory(serviceModule, deviceTypeProvider,
        extensionClientProvider, 1));
    // The keyword detector reads both of those managers. audioPlayerAgentProvider then reads the
    // keyword detector together with nuguClientProvider and the AudioProvider.
    extensionAgentProvider = lg.b_2.b(new module.ManagerFactory(serviceModule, applicationProvider, deviceTypeProvider,
        clockProvider, speakerManagerProvider, extensionManagerProvider, 1));
    audioPlayerAgentProvider = lg.b_2.b(new app.device.ManagerProvider(serviceModule, nuguClientProvider,
        audioProviderProvider, extensionAgentProvider, 1));
    wakeupCallbackManagerProvider = lg.b_2.b(clientmanager.WakeupCallbackManagerFactory.InstanceHolder.INSTANCE);
    soundResourcesProvider = lg.b_2.b(new authapi.ApiModuleFactory(applicationProvider, 2));
    // Binds clientManagerProvider, the last of the four early-assigned fields. Its inputs are the
    // application, device type, preferences and localTtsFocusProvider, all fifteen input-free
    // subjects, nuguClientProvider, and the ASR, wakeup, extension, keyword, speech, network and
    // sound providers built just above.
    lg.a_2.a(clientManagerProvider, lg.b_2.b(new clientmanager.ClientManagerImplFactory(applicationProvider,
        deviceTypeProvider, clockProvider, localTtsFocusProvider, speechRecogStateSubjectProvider,
        connectionStatusSubjectProvider, recognitionStateSubjectProvider, asrResultSubjectProvider,
        sendMessageSubjectProvider, directiveListPublisherProvider, messageEventPublisherProvider,
        directiveEventPublisherProvider, dialogUxStateSubjectProvider, activityStateSubjectProvider,
        contextTimeSubjectProvider, ttsStateSubjectProvider, systemEventSubjectProvider,
        dialogRequestPublisherProvider, renderStatePublisherProvider, nuguClientProvider, asrConfigProvider,
        localAsrConfigProvider, wakeupPcmCollectorProvider, wakeUpPcmUploaderProvider, channelControllerProvider,
        extensionAgentProvider, audioPlayerAgentProvider, wakeupCallbackManagerProvider, networkStateSubjectProvider,
        soundResourcesProvider)));
    objectRegistryProvider = lg.b_2.b(util.ObjectRegistryFactory.InstanceHolder.INSTANCE);
    // The NogEventMonitor takes clientManagerProvider, now bound, along with the LogClient and
    // EventLogger; getInitStateProvider exposes it.
    statusReporterProvider = lg.b_2.b(new status.StatusReporterFactory(applicationProvider, clientManagerProvider,
        tokenStoreProvider, tokenRefresherProvider, clockProvider, audioControllerProvider,
        networkStateSubjectProvider, gsonProvider));
    // The DeviceConnectConfig comes from inputModule and the DeviceControlConnector;
    // getNetworkStateProvider exposes it.
    remoteControlReceiverProvider = lg.b_2.b(new app.device.SearchLayoutProvider(inputModule, httpClientProvider, 2));
    // Same inline pattern as the wakeup collector: otaUpdateManagerProvider keeps the plain
    // ManagerFactory and otaUpdateListenerProvider the lg.b_2.b result, which NuguGlobalReceiver
    // and getServiceStateProvider read.
    otaUpdateListenerProvider = lg.b_2.b(otaUpdateManagerProvider = new module.ManagerFactory(applicationProvider,
        clientManagerProvider, localTtsFocusProvider, clientProvider, deviceTypeProvider, clockProvider));
    // A second DeviceV2Client provider, from api.ApiProviderFactory rather than
    // provider.ClientInstanceFactory; settingManagerProvider is its only reader.
    settingApiProvider = new api.ApiProviderFactory(retrofitProvider, 1);
    // The MigrationDependencies read the auth manager, this setting API, the preferences,
    // dependencyProvider and Gson.
    settingManagerProvider = lg.b_2.b(new factory.AudioControllerFactory(authManagerProvider, settingApiProvider,
        clockProvider, dependencyProvider, gsonProvider, 1));
    // The AlertBackupRepository reads the common-info client. The AlertSyncState reads that
    // repository and the AlertManager, and the OTP view model reads the state.
    alertRepositoryProvider = lg.b_2.b(new module.RepositoryProvider(serviceModule,
        updateDeviceCommonInfoClientProvider, 1));
    alertSyncStateProvider = lg.b_2.b(new module.ServiceFactory(serviceModule, alertRepositoryProvider,
        speechDetectorProvider, 1));
    syncServerStateSubjectProvider = lg.b_2.b(display.SyncServerStateSubjectFactory.InstanceHolder.INSTANCE);
    // The DisplayOptions read the device type, package tracker, delegation controller and call
    // session; the voice-chrome service stores them as whiteListAppManager.
    displayOptionsProvider = lg.b_2.b(new module.DisplayOptionsProvider(stbModule, deviceTypeProvider,
        broadcastHubProvider, delegationControllerProvider, callManagerProvider));
    integerPublisherProvider = lg.b_2.b(display.IntegerPublisherFactory.InstanceHolder.INSTANCE);
    // The layout inflater and, two lines down, the ActivityManager come from appModule-backed
    // factories over the application; the voice-chrome service and the session factory read them.
    layoutInflaterProvider = lg.b_2.b(new app.device.SearchLayoutProvider(appModule, applicationProvider, 1));
    // Read only by DebugCommandService, through lg.b_2.a.
    uriAudioSourceFactoryProvider = lg.b_2.b(new provider.ClientInstanceFactory(applicationProvider, 1));
    activityManagerProvider = lg.b_2.b(new module.ContextProvider(appModule, applicationProvider, 2));
    // Dagger's DoubleCheck.provider is used here instead of lg.b_2.b, so the first get() creates
    // one NuguStateObserverImpl and later calls return that same instance.
    nuguStateObserverProvider = DoubleCheck.provider(new NuguStateObserverImpl_Factory(asrResultSubjectProvider,
        ttsStateSubjectProvider, speechRecogStateSubjectProvider, integerPublisherProvider));
    // The inline assignment keeps the plain NuguSession_Factory in nuguSessionFactoryProvider;
    // NuguSessionService reads the lg.b_2.b result in nuguSessionProvider.
    nuguSessionProvider = lg.b_2.b(nuguSessionFactoryProvider = new NuguSession_Factory(activityManagerProvider,
        clientManagerProvider, clockProvider, delegationControllerProvider, ttsStateSubjectProvider,
        nuguStateObserverProvider, broadcastHubProvider));
  }

  /**
   * Throws ClassCastException for any instance that is not a DaggerApplication.
   */
  @Override
  public void inject(DaggerApplication instance) {
    // The application's injector covers only the eight application-level classes; the OTP
    // fragments are reached through OtpSetupActivityInjector's own map instead.
    DaggerApplication_MembersInjector.injectAndroidInjector((DaggerApplication) instance, dispatchingAndroidInjector());
  }

  /**
   * Builds a new map and a new DispatchingAndroidInjector on every call, so nothing is shared between calls. This map
   * covers the eight application-level classes only.
   */
  public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    // A LinkedHashMap keeps insertion order. Eight puts always precede the isEmpty check, so the
    // unmodifiable-map branch is the one taken.
    Map factories = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(8);
    factories.put(callui.CallConnectFragment.class, callConnectFactory);
    factories.put(NuguGlobalReceiver.class, globalReceiverFactory);
    factories.put(DebugCommandService.class, debugCommandFactory);
    factories.put(NuguSessionService.class, sessionServiceFactory);
    factories.put(VoiceChromeUIService.class, chromeServiceFactory);
    factories.put(OtpSetupActivity.class, otpSetupFactory);
    factories.put(NuguProvider.class, nuguProviderFactory);
    factories.put(SystemBroadcastReceiver.class, systemReceiverFactory);
    Map factoriesByClass = factories.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(factories);
    // No entries are keyed by class name, so lookups depend only on the class map.
    Map factoriesByName = Collections.emptyMap();
    return DispatchingAndroidInjector_Factory.newInstance(factoriesByClass, factoriesByName);
  }

  // The service graph (NuguService) reads these providers under its own names; each hands out
  // the field above that provides that type.
  public xh.a_2<android.content.Context> getContextProvider() { return applicationProvider; }
  public xh.a_2<app.prefs.PreferenceManager> getPreferenceManagerProvider() { return (xh.a_2<app.prefs.PreferenceManager>) clockProvider; }
  public xh.a_2<NuguReleaseManager> getNuguReleaseManagerProvider() { return releaseManagerProvider; }
  public xh.a_2<app.ota.OtaUpdateListener> getServiceStateProvider() { return otaUpdateListenerProvider; }
  public xh.a_2<app.stb.devicesync.DeviceFeatureSync> getLauncherProvider() { return deviceFeatureSyncProvider; }
  public xh.a_2<app.alert.sync3.AuthManager> getAppStateProvider() { return authManagerProvider; }
  public xh.a_2<app.alert.sync2.AlertSyncState> getAlertStateProvider() { return alertSyncStateProvider; }
  public xh.a_2<app.events2.NetworkStateSubject> getSdkStateProvider() { return networkStateSubjectProvider; }
  public xh.a_2<app.events2.SyncServerStateSubject> getServerConfigProvider() { return syncServerStateSubjectProvider; }
  public xh.a_2<readiness.ServiceHandle> getKeyEventDispatcherProvider() { return serviceHandleProvider; }
  public xh.a_2<app.events2.DialogUxStateSubject> getDialogStateProvider() { return dialogUxStateSubjectProvider; }
  public xh.a_2<app.list.DisplayOptions> getVoiceRecognizerProvider() { return displayOptionsProvider; }
  public xh.a_2<app.util.ObjectRegistry> getKeywordDetectorProvider() { return objectRegistryProvider; }
  /**
   * Gson's provider is returned under the PlaybackController getter name and is declared as a
   * javax.inject.Provider.
   */
  public Provider<com.google.gson.Gson> getPlaybackControllerProvider() { return gsonProvider; }
  public xh.a_2<app.beep.RemoteEventSink> getGattRcuEventListenerProvider() { return remoteEventSinkProvider; }
  public xh.a_2<app.globalkey.ForegroundPackageTracker> getKeyRepeatProvider() { return (xh.a_2<app.globalkey.ForegroundPackageTracker>) broadcastHubProvider; }
  public xh.a_2<app.util.IdleChecker> getAuthProvider() { return idleCheckerProvider; }
  // The crash reporter is the SDK's shared instance, as NuguApplication reads it.
  public xh.a_2<s4.g_2> getAnalyticsProvider() { return s4.g_2::a; }
  public xh.a_2<app.events2.TtsStateSubject> getVolumeProvider() { return ttsStateSubjectProvider; }
  public xh.a_2<app.remote.keys.StbKeyCodeProvider> getInputSourceProvider() { return stbKeyCodeProviderFactory; }
  public xh.a_2<app.call2.NuguCallSession> getTvStateProvider() { return callManagerProvider; }
  public xh.a_2<app.call.CallService> getChannelProvider() { return callServiceProvider; }
  public xh.a_2<app.dux.DuxActivityObserver> getPackageCheckerProvider() { return deviceInfoProvider; }
  /**
   * Raw casts are unchecked: nothing verifies the element type here, so a mismatch would surface
   * as ClassCastException where a caller uses the result of get().
   */
  @SuppressWarnings("unchecked")
  public xh.a_2<Observable<Intent>> getIntentObservableProvider() { return (xh.a_2<Observable<Intent>>) externalBroadcastProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.bluetooth2.ScreenSource> getMediaControllerProvider() { return (xh.a_2) ttsCacheProvider; }
  public xh.a_2<app.events2.ScheduledEvent> getTtsProvider() { return (xh.a_2) recognitionStateSubjectProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.watchstatus.PageHistory> getAppLauncherProvider() { return (xh.a_2) commandParserProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.bluetooth3.BluetoothStreamingProvider> getBluetoothProvider() { return (xh.a_2) bluetoothManagerProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<device.connect.DeviceConnectConfig> getNetworkStateProvider() { return (xh.a_2) remoteControlReceiverProvider; }
  // These fields are declared under other type names; the factories that fill them build what the
  // service graph reads: NogEventMonitor, the local TTS player, the keyword capability map, the
  // setup-wizard checker, the settings API bundle, the migration dependencies and the alert delegate.
  @SuppressWarnings("unchecked")
  public xh.a_2<app.logging3.Lifecycle> getInitStateProvider() { return (xh.a_2) statusReporterProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.audio3.Player2> getWakeupProvider() { return (xh.a_2) localTtsFocusProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.trigger.CapabilityMap> getKeywordResourceProviderProvider() { return (xh.a_2) speakerManagerProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.alert3.SetupWizardChecker> getAtvSetWizardCompletionObservableProvider() { return (xh.a_2) soundResourcesProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.controller.SettingApiBundle> getSyncRepositoryProvider() { return (xh.a_2) deviceSettingRepositoryProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.migration2.MigrationDependencies> getUpdateCheckerProvider() { return (xh.a_2) settingManagerProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<app.alert.AlertManager> getAlertDelegateProvider() { return (xh.a_2) speechDetectorProvider; }
  @SuppressWarnings("unchecked")
  public xh.a_2<external.broadcast.ExternalBroadcaster> getAudioManagerProvider() { return (xh.a_2) externalBroadcastSenderProvider; }
  // The utterance-guide manager, which the init and SDK models hold as their SpeakerVolume, and the
  // playback state that keeps the audio chip's stream open.
  public xh.a_2<app.screen.UtterancesManager> getSchedulerProvider() { return utterancesManagerProvider::get; }
  public xh.a_2<app.beep.AudioFocusController> getStreamConditionProvider() { return cnxtControllerProvider; }
  // The Bluetooth speaker controller that the power-state factory builds.
  @SuppressWarnings("unchecked")
  public xh.a_2<minevik.MineVikController> getPlayerProvider() { return (xh.a_2) powerStateHandlerProvider; }

  /**
   * Each injector receives the target object again in a(Object) and casts it there, so an object
   * of another class throws ClassCastException. This one sets only the AlertRescheduleStateSubject
   * held in settingsProvider.
   */
  public static final class SystemBroadcastReceiverInjector implements jg.a_2 {
    public final AppComponent component;

    public SystemBroadcastReceiverInjector(AppComponent component, SystemBroadcastReceiver receiver) {
      this.component = component;
    }

    @Override
    public void a(Object instance) {
      ((SystemBroadcastReceiver) instance).alertRescheduleStateSubject = component.settingsProvider.get();
    }
  }

  /**
   * Sets the provider's preferences and auth manager, reading both component providers on every
   * a() call.
   */
  public static final class NuguProviderInjector implements jg.a_2 {
    public final AppComponent component;

    public NuguProviderInjector(AppComponent component, NuguProvider nuguProvider) {
      this.component = component;
    }

    @Override
    public void a(Object instance) {
      NuguProvider nuguProvider = (NuguProvider) instance;
      nuguProvider.preferenceManager = component.clockProvider.get();
      nuguProvider.authManager = component.authManagerProvider.get();
    }
  }

  /**
   * Created once per injected activity by OtpSetupActivityInjectorFactory, so each activity gets
   * its own five fragment-factory providers and its own otpViewModelProvider, which the fragments
   * injected through it share.
   */
  public static final class OtpSetupActivityInjector implements jg.a_2 {
    public final OtpSetupActivityInjector self = this;
    public final AppComponent component;
    /**
     * Each fragment factory is built with this injector, so fragment injection reaches the same
     * otpViewModelProvider as the activity.
     */
    public xh.a_2<Object> connectInfoFactory;
    public xh.a_2<Object> connectProcessFactory;
    public xh.a_2<Object> connectCompleteFactory;
    public xh.a_2<Object> disconnectInfoFactory;
    public xh.a_2<Object> disconnectProcessFactory;
    public xh.a_2<app.otp.OtpViewModel> otpViewModelProvider;

    public OtpSetupActivityInjector(AppComponent component, OtpSetupActivity activity,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      connectInfoFactory = new OtpConnectInfoFragmentInjectorFactoryProvider(this);
      connectProcessFactory = new ConnectProcessFragmentInjectorFactoryProvider(this);
      connectCompleteFactory = new OtpConnectCompleteFragmentInjectorFactoryProvider(this);
      disconnectInfoFactory = new DisconnectInfoFragmentInjectorFactoryProvider(this);
      disconnectProcessFactory = new DisconnectProcessFragmentInjectorFactoryProvider(this);
      // Held without lg.b_2.b and read through the one-entry view-model maps. It draws on six
      // component providers, from the auth manager to the sync server subject.
      otpViewModelProvider = new app.device.UtilityProvider(component.authManagerProvider, component.clockProvider,
          component.clientManagerProvider, component.deviceFeatureSyncProvider, component.alertSyncStateProvider,
          component.syncServerStateSubjectProvider);
    }

    /**
     * Builds a new ViewModelFactory on each call over a one-entry map keyed by OtpViewModel.class,
     * so only that view model is backed; the five fragment injectors call it.
     */
    public static viewmodel.ViewModelFactory viewModelFactory(OtpSetupActivityInjector injector) {
      return new viewmodel.ViewModelFactory(Collections.singletonMap(app.otp.OtpViewModel.class,
          injector.otpViewModelProvider));
    }

    @Override
    public void a(Object instance) {
      OtpSetupActivity activity = (OtpSetupActivity) instance;
      // The activity's own injector is set before its fields, and it is this injector's
      // thirteen-entry map, which also holds the five OTP fragment factories.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
      activity.preferenceManager = component.clockProvider.get();
      DeviceType deviceType = component.deviceTypeProvider.get();
      activity.authManager = component.authManagerProvider.get();
      // The same one-entry map that viewModelFactory builds, written out inline.
      activity.viewModelProviders = new viewmodel.ViewModelFactory(
          Collections.singletonMap(app.otp.OtpViewModel.class, otpViewModelProvider));
      activity.stbKeyCodeProvider = component.stbKeyCodeProviderFactory.get();
      // The field is raw, so the cast happens here; the value stored there must be a Player2, or
      // this throws ClassCastException.
      activity.localTTSManager = (app.audio3.Player2) component.localTtsFocusProvider.get();
      activity.clientManager = component.clientManagerProvider.get();
      activity.externalBroadcastSender = component.externalBroadcastSenderProvider.get();
      activity.nuguBtvAgentSignalProvider = component.nuguBtvAgentProvider.get();
      activity.gson = component.gsonProvider.get();
    }

    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      // Eight application-level entries plus five OTP fragment entries make the thirteen the map
      // is sized for; as with the component's map, a new one is built on each call.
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
   * The fragment injectors hold the activity's OtpSetupActivityInjector, so each fragment gets
   * that injector's thirteen-entry dispatching map and a view-model factory over its
   * otpViewModelProvider.
   */
  public static final class DisconnectProcessFragmentInjector implements jg.a_2 {
    public final OtpSetupActivityInjector otpSetup;

    public DisconnectProcessFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.DisconnectProcessFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void a(Object instance) {
      app.otp.DisconnectProcessFragment fragment = (app.otp.DisconnectProcessFragment) instance;
      // A fresh dispatching injector is built for every fragment injected.
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  /**
   * Same two steps as the disconnect-process injector, applied to the DisconnectInfoFragment.
   */
  public static final class DisconnectInfoFragmentInjector implements jg.a_2 {
    public final OtpSetupActivityInjector otpSetup;

    public DisconnectInfoFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.DisconnectInfoFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void a(Object instance) {
      app.otp.DisconnectInfoFragment fragment = (app.otp.DisconnectInfoFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  public static final class OtpConnectCompleteFragmentInjector implements jg.a_2 {
    public final OtpSetupActivityInjector otpSetup;

    public OtpConnectCompleteFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.OtpConnectCompleteFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void a(Object instance) {
      app.otp.OtpConnectCompleteFragment fragment = (app.otp.OtpConnectCompleteFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  public static final class ConnectProcessFragmentInjector implements jg.a_2 {
    public final OtpSetupActivityInjector otpSetup;

    public ConnectProcessFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.ConnectProcessFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void a(Object instance) {
      app.otp.ConnectProcessFragment fragment = (app.otp.ConnectProcessFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  public static final class OtpConnectInfoFragmentInjector implements jg.a_2 {
    public final OtpSetupActivityInjector otpSetup;

    public OtpConnectInfoFragmentInjector(AppComponent component, OtpSetupActivityInjector otpSetup,
        app.otp.OtpConnectInfoFragment fragment) {
      this.otpSetup = otpSetup;
    }

    @Override
    public void a(Object instance) {
      app.otp.OtpConnectInfoFragment fragment = (app.otp.OtpConnectInfoFragment) instance;
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, otpSetup.dispatchingAndroidInjector());
      fragment.viewModelProviders = OtpSetupActivityInjector.viewModelFactory(otpSetup);
    }
  }

  /**
   * Fills fourteen fields of the voice-chrome service from the component on each a() call; field
   * and provider names differ, so match them by type.
   */
  public static final class RenlaNiaUIServiceInjector implements jg.a_2 {
    public final AppComponent component;

    public RenlaNiaUIServiceInjector(AppComponent component, VoiceChromeUIService service) {
      this.component = component;
    }

    @Override
    public void a(Object instance) {
      VoiceChromeUIService service = (VoiceChromeUIService) instance;
      // The component's client manager is a ClientManagerImpl (ClientManagerImplFactory builds it).
      service.clientManager = (app.clientmanager.ClientManagerImpl) component.clientManagerProvider.get();
      DeviceType deviceType = component.deviceTypeProvider.get();
      service.audioController = component.audioControllerProvider.get();
      service.stbKeyCodeProvider = component.stbKeyCodeProviderFactory.get();
      service.utterancesManager = component.utterancesManagerProvider.get();
      service.gson = component.gsonProvider.get();
      service.externalBroadcastSender = component.externalBroadcastSenderProvider.get();
      // Calls BluetoothAdapterProvider.systemBroadcast statically with appModule rather than going
      // through nuguAiBroadcastProvider, which is built from the same module.
      service.nuguAiBroadcastFromSystemObservable = app.device.BluetoothAdapterProvider.systemBroadcast(component.appModule);
      service.integerPublisher = component.integerPublisherProvider.get();
      service.dialogUxStateInfoSubject = component.dialogUxStateSubjectProvider.get();
      // whiteListAppManager receives the DisplayOptions built from the device type, package
      // tracker, delegation controller and call session.
      service.whiteListAppManager = component.displayOptionsProvider.get();
      service.layoutInflater = component.layoutInflaterProvider.get();
      service.nuguServiceLifecycleObserver = component.lifecycleObserverProvider.get();
      service.ttsStateSubject = component.ttsStateSubjectProvider.get();
      service.screenIdProvider = component.screenIdProvider.get();
    }
  }

  /**
   * Hands the service the lg.b_2.b result in nuguSessionProvider, not nuguSessionFactoryProvider.
   */
  public static final class NuguSessionServiceInjector implements jg.a_2 {
    public final AppComponent component;

    public NuguSessionServiceInjector(AppComponent component, NuguSessionService service) {
      this.component = component;
    }

    @Override
    public void a(Object instance) {
      ((NuguSessionService) instance).session = component.nuguSessionProvider.get();
    }
  }

  public static final class DebugCommandServiceInjector implements jg.a_2 {
    public final AppComponent component;

    public DebugCommandServiceInjector(AppComponent component, DebugCommandService service) {
      this.component = component;
    }

    @Override
    public void a(Object instance) {
      DebugCommandService service = (DebugCommandService) instance;
      service.deviceType = component.deviceTypeProvider.get();
      service.clientManager = component.clientManagerProvider.get();
      service.preferenceManager = component.clockProvider.get();
      // A new MainThreadExecutor is made on each injection from the Application field itself, not
      // from a provider.
      service.mainHandlerExecutor = new app.util.MainThreadExecutor(component.application);
      service.gson = component.gsonProvider.get();
      service.audioSourceManager = component.audioProviderProvider.get();
      service.audioSourceFactory = component.channelFactoryProvider.get();
      // These two fields get lg.b_2.a applied to the provider itself rather than a get() result,
      // unlike the fields above.
      service.uriAudioSourceFactory = lg.b_2.a(component.uriAudioSourceFactoryProvider);
      service.tvFrameworkHelper = lg.b_2.a(component.serviceHandleProvider);
    }
  }

  public static final class NuguGlobalReceiverInjector implements jg.a_2 {
    public final AppComponent component;

    public NuguGlobalReceiverInjector(AppComponent component, NuguGlobalReceiver receiver) {
      this.component = component;
    }

    @Override
    public void a(Object instance) {
      NuguGlobalReceiver receiver = (NuguGlobalReceiver) instance;
      receiver.nuguOTAManager = component.otaUpdateListenerProvider.get();
      // nuguCallManager gets lg.b_2.a applied to callManagerProvider itself, not a get() result,
      // unlike the other two fields.
      receiver.nuguCallManager = lg.b_2.a(component.callManagerProvider);
      receiver.deviceType = component.deviceTypeProvider.get();
    }
  }

  public static final class CallConnectFragmentInjector implements jg.a_2 {
    public final AppComponent component;

    public CallConnectFragmentInjector(AppComponent component, callui.CallConnectFragment fragment) {
      this.component = component;
    }

    @Override
    public void a(Object instance) {
      callui.CallConnectFragment fragment = (callui.CallConnectFragment) instance;
      // callDelegate is the CallService. client and clientManager both take
      // clientManagerProvider.get(), and both recognition setters come from beepPlayerProvider
      // through lg.b_2.a.
      fragment.callDelegate = component.callServiceProvider.get();
      fragment.applicationContext = component.application;
      // A new ApiClient is made on each injection over the value of the shared Retrofit provider.
      fragment.imageDownloadApi = new app.api.ApiClient(component.retrofitProvider.get());
      fragment.configProvider = component.gsonProvider.get();
      fragment.client = component.clientManagerProvider.get();
      fragment.objectHolder = component.objectRegistryProvider.get();
      fragment.preference = component.clockProvider.get();
      fragment.recognitionInCallSetter = lg.b_2.a(component.beepPlayerProvider);
      fragment.recognitionSetter = lg.b_2.a(component.beepPlayerProvider);
      fragment.audioRouter = component.audioControllerProvider.get();
      fragment.clientManager = component.clientManagerProvider.get();
      fragment.stbKeyCodeProvider = component.stbKeyCodeProviderFactory.get();
    }
  }

  public static final class SystemBroadcastReceiverInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;

    public SystemBroadcastReceiverInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    /**
     * Casts before the null check: a null instance passes the cast and then fails requireNonNull
     * with NullPointerException, while an object of another class fails the cast with
     * ClassCastException. Every injector factory below follows these steps.
     */
    @Override
    public jg.a_2 a(Object instance) {
      SystemBroadcastReceiver receiver = (SystemBroadcastReceiver) instance;
      Objects.requireNonNull(receiver);
      return new SystemBroadcastReceiverInjector(component, receiver);
    }
  }

  public static final class NuguProviderInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;

    public NuguProviderInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public jg.a_2 a(Object instance) {
      NuguProvider nuguProvider = (NuguProvider) instance;
      Objects.requireNonNull(nuguProvider);
      return new NuguProviderInjector(component, nuguProvider);
    }
  }

  /**
   * The five OTP fragment factories also hold the OtpSetupActivityInjector that built them, and
   * hand it to each new fragment injector.
   */
  public static final class DisconnectProcessFragmentInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public DisconnectProcessFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public jg.a_2 a(Object instance) {
      app.otp.DisconnectProcessFragment fragment = (app.otp.DisconnectProcessFragment) instance;
      Objects.requireNonNull(fragment);
      return new DisconnectProcessFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class DisconnectInfoFragmentInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public DisconnectInfoFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public jg.a_2 a(Object instance) {
      app.otp.DisconnectInfoFragment fragment = (app.otp.DisconnectInfoFragment) instance;
      Objects.requireNonNull(fragment);
      return new DisconnectInfoFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class OtpConnectCompleteFragmentInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public OtpConnectCompleteFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public jg.a_2 a(Object instance) {
      app.otp.OtpConnectCompleteFragment fragment = (app.otp.OtpConnectCompleteFragment) instance;
      Objects.requireNonNull(fragment);
      return new OtpConnectCompleteFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class ConnectProcessFragmentInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public ConnectProcessFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public jg.a_2 a(Object instance) {
      app.otp.ConnectProcessFragment fragment = (app.otp.ConnectProcessFragment) instance;
      Objects.requireNonNull(fragment);
      return new ConnectProcessFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class OtpConnectInfoFragmentInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;
    public final OtpSetupActivityInjector otpSetup;

    public OtpConnectInfoFragmentInjectorFactory(AppComponent component, OtpSetupActivityInjector otpSetup,
        CallConnectInjectorFactoryProvider unused) {
      this.component = component;
      this.otpSetup = otpSetup;
    }

    @Override
    public jg.a_2 a(Object instance) {
      app.otp.OtpConnectInfoFragment fragment = (app.otp.OtpConnectInfoFragment) instance;
      Objects.requireNonNull(fragment);
      return new OtpConnectInfoFragmentInjector(component, otpSetup, fragment);
    }
  }

  public static final class OtpSetupActivityInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;

    public OtpSetupActivityInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public jg.a_2 a(Object instance) {
      OtpSetupActivity activity = (OtpSetupActivity) instance;
      Objects.requireNonNull(activity);
      // Each call makes a fresh OtpSetupActivityInjector with its own fragment factories and
      // otpViewModelProvider, so nothing from one activity injection carries into the next.
      return new OtpSetupActivityInjector(component, activity, null);
    }
  }

  public static final class RenlaNiaUIServiceInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;

    public RenlaNiaUIServiceInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public jg.a_2 a(Object instance) {
      VoiceChromeUIService service = (VoiceChromeUIService) instance;
      Objects.requireNonNull(service);
      return new RenlaNiaUIServiceInjector(component, service);
    }
  }

  public static final class NuguSessionServiceInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;

    public NuguSessionServiceInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public jg.a_2 a(Object instance) {
      NuguSessionService service = (NuguSessionService) instance;
      Objects.requireNonNull(service);
      // The returned injector stores only the component and reads nuguSessionProvider when its a()
      // runs.
      return new NuguSessionServiceInjector(component, service);
    }
  }

  public static final class DebugCommandServiceInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;

    public DebugCommandServiceInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public jg.a_2 a(Object instance) {
      DebugCommandService service = (DebugCommandService) instance;
      Objects.requireNonNull(service);
      return new DebugCommandServiceInjector(component, service);
    }
  }

  public static final class NuguGlobalReceiverInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;

    public NuguGlobalReceiverInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public jg.a_2 a(Object instance) {
      NuguGlobalReceiver receiver = (NuguGlobalReceiver) instance;
      Objects.requireNonNull(receiver);
      return new NuguGlobalReceiverInjector(component, receiver);
    }
  }

  public static final class CallConnectFragmentInjectorFactory implements jg.a_2.a_3 {
    public final AppComponent component;

    public CallConnectFragmentInjectorFactory(AppComponent component, CallConnectInjectorFactoryProvider unused) {
      this.component = component;
    }

    @Override
    public jg.a_2 a(Object instance) {
      callui.CallConnectFragment fragment = (callui.CallConnectFragment) instance;
      Objects.requireNonNull(fragment);
      // The returned injector stores only the component; it reads the component's providers only
      // when a() runs.
      return new CallConnectFragmentInjector(component, fragment);
    }
  }
}
