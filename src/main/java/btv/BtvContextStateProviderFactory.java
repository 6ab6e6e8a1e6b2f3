/*
 * Collects the thirteen providers that the TV context reporter needs and resolves them only when
 * get() runs, so each BtvContextStateProvider receives whatever those providers yield at that
 * moment. The constructor stores each provider in a public final field, and get() reads the fields
 * back in the same order to feed the BtvContextStateProvider constructor. The stored providers are
 * the only state between calls.
 */
package btv;

import android.content.Context;

import app.audio3.AudioController;
import app.btv.state.BtvContextStateProvider;
import app.dux.DuxActivityObserver;
import app.globalkey.ForegroundPackageTracker;
import app.prefs.PreferenceManager;
import app.screen.ScreenIdProvider;
import app.watchstatus.PageHistory;
import com.google.gson.Gson;
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver;
import com.skt.aidev.nugustb.device.StbDeviceStateHandler;
import device.connect.DeviceController;
import external.broadcast.ExternalBroadcastSender;
import javax.inject.Provider;
import readiness.ServiceHandle;

/**
 * Builds the TV context reporter from the component's providers, a new one on every get() call.
 */
public final class BtvContextStateProviderFactory implements xh.a_2 {
    /**
     * The field names do not always match the types they carry: watchStatusManagerProvider yields
     * PageHistory, tvFrameworkHelperProvider yields ServiceHandle and audioManagerProvider yields
     * AudioController, so go by the type when wiring.
     */
    public final xh.a_2<Context> contextProvider;
    public final xh.a_2<PageHistory> watchStatusManagerProvider;
    public final xh.a_2<StbDeviceStateHandler> stbDeviceStateHandlerProvider;
    public final xh.a_2<PreferenceManager> preferenceManagerProvider;
    public final xh.a_2<ServiceHandle> tvFrameworkHelperProvider;
    /**
     * This field and gsonProvider are plain javax.inject.Provider rather than xh.a_2, so the
     * component can hand in any Provider for the foreground tracker and for Gson.
     */
    public final Provider<ForegroundPackageTracker> foregroundPackageCheckerProvider;
    public final xh.a_2<DuxActivityObserver> duxActivityForegroundObserverProvider;
    public final xh.a_2<DeviceController> deviceControllerProvider;
    public final xh.a_2<AudioController> audioManagerProvider;
    public final xh.a_2<ExternalBroadcastSender> externalBroadcastSenderProvider;
    public final Provider<Gson> gsonProvider;
    public final xh.a_2<ScreenIdProvider> screenIdProviderProvider;
    public final xh.a_2<NuguServiceLifecycleObserver> lifecycleObserverProvider;

    /**
     * The parameter order matches the field order and the order in which get() passes values to
     * BtvContextStateProvider, so a new dependency must go at the same position in all three
     * places.
     */
    public BtvContextStateProviderFactory(xh.a_2<Context> context, xh.a_2<PageHistory> watchStatusManager,
        xh.a_2<StbDeviceStateHandler> stbDeviceStateHandler, xh.a_2<PreferenceManager> preferenceManager,
        xh.a_2<ServiceHandle> tvFrameworkHelper, Provider<ForegroundPackageTracker> foregroundPackageChecker,
        xh.a_2<DuxActivityObserver> duxActivityForegroundObserver, xh.a_2<DeviceController> deviceController,
        xh.a_2<AudioController> audioManager, xh.a_2<ExternalBroadcastSender> externalBroadcastSender,
        Provider<Gson> gson, xh.a_2<ScreenIdProvider> screenIdProvider,
        xh.a_2<NuguServiceLifecycleObserver> lifecycleObserver) {
        this.contextProvider = context;
        this.watchStatusManagerProvider = watchStatusManager;
        this.stbDeviceStateHandlerProvider = stbDeviceStateHandler;
        this.preferenceManagerProvider = preferenceManager;
        this.tvFrameworkHelperProvider = tvFrameworkHelper;
        this.foregroundPackageCheckerProvider = foregroundPackageChecker;
        this.duxActivityForegroundObserverProvider = duxActivityForegroundObserver;
        this.deviceControllerProvider = deviceController;
        this.audioManagerProvider = audioManager;
        this.externalBroadcastSenderProvider = externalBroadcastSender;
        this.gsonProvider = gson;
        this.screenIdProviderProvider = screenIdProvider;
        this.lifecycleObserverProvider = lifecycleObserver;
    }

    @Override
    public Object get() {
        // Every provider is resolved with get(), left to right, each time this method runs;
        // whether a provider returns a shared object or a fresh one is up to that provider.
        return new BtvContextStateProvider(contextProvider.get(), watchStatusManagerProvider.get(),
            stbDeviceStateHandlerProvider.get(), preferenceManagerProvider.get(), tvFrameworkHelperProvider.get(),
            foregroundPackageCheckerProvider.get(), duxActivityForegroundObserverProvider.get(),
            deviceControllerProvider.get(), audioManagerProvider.get(), externalBroadcastSenderProvider.get(),
            gsonProvider.get(), screenIdProviderProvider.get(), lifecycleObserverProvider.get());
    }
}
