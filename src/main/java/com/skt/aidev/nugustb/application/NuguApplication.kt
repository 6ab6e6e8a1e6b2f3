/*
 * Builds the app's dependency graph by hand and copies the needed services into this application's
 * fields. On startup it uses them to set up logging, OAuth, crash reporting and the foreground
 * service. applicationInjector must have run before the body of onCreate, because onCreate reads
 * the fields it assigns. The forced-log preference is read once and copied into global flags that
 * other classes, such as the content provider, check.
 */
package com.skt.aidev.nugustb.application

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.di.AppComponent
import app.logging2.EventLogger
import app.logging3.CrashlyticsLogTree
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.util2.CrashlyticsHelper
import app.alert2.CommonUtils
import app.device.DeviceTypeSwitchMaps
import app.di.CallModule
import app.network.NetworkModule
import androidx.core.content.ContextCompat
import dagger.android.DaggerApplication_MembersInjector
import database.DatabaseModule
import net.danlew.android.joda.JodaTimeAndroid
import stb.StbModule
import auth.OAuthClient
import auth.OAuthConfiguration
import com.skt.aidev.nugu.connect.StateConsumer
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.service.NuguService
import config.ApiConfig
import app.events2.AlertRescheduleStateSubject
import java.io.IOException
import javax.inject.Inject
import k3.h_2
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import app.util4.LoggerProxy
import log2.NogLogger
import logbuffer.LogBufferTree
import logging.LogcatLogger
import okhttp3.logging.HttpLoggingInterceptor
import s4.g_2
import timber.log.Timber
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class NuguApplication : DaggerApplication() {

    /**
     * Holds the running application. It is assigned partway through onCreate, and reading it any
     * earlier throws because it is lateinit.
     */
    companion object {
        @JvmStatic
        lateinit var instance : NuguApplication
    }
    lateinit var appComponent: AppComponent
    lateinit var nogHelper: EventLogger

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var nuguSDKEnvironments: ApiConfig

    @Inject
    lateinit var firebaseCrashlytics: g_2

    @Inject
    lateinit var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var nuguSettings: AlertRescheduleStateSubject

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // Forwards each OkHttp log line to Timber under the tag OkHttp. Timber drops any lines
        // logged before onCreate plants its trees.
        val httpLogging = HttpLoggingInterceptor({ message ->
            Timber.tag("OkHttp").d(message)
        })

        val baseModule = StbModule()
        val serviceModule = DeviceTypeSwitchMaps()
        val applicationModule = DatabaseModule()
        val dataModule = CommonUtils()
        val applicationComponent = AppComponent(
            baseModule,
            dataModule,
            serviceModule,
            CallModule(),
            StbModule(),
            CrashlyticsHelper(),
            applicationModule,
            NetworkModule(httpLogging),
            this,
            null
        )

        // Members of this application are injected from the component's providers
        DaggerApplication_MembersInjector.injectAndroidInjector(this, applicationComponent.dispatchingAndroidInjector())
        // The @Inject fields are filled straight from the component's providers here, so they are
        // set as soon as the component exists. onCreate depends on preferenceManager,
        // nuguSDKEnvironments, deviceType and nogHelper being present.
        nogHelper = applicationComponent.tokenRefresherProvider.get()
        preferenceManager = applicationComponent.clockProvider.get()
        applicationComponent.releaseManagerProvider.get()
        nuguSDKEnvironments = applicationComponent.tokenProvider.get()
        firebaseCrashlytics = g_2.a()
        activityLifecycleCallbacks = applicationComponent.deviceInfoProvider.get()
        deviceType = applicationComponent.deviceTypeProvider.get()
        nuguSettings = applicationComponent.settingsProvider.get()

        appComponent = applicationComponent
        return appComponent
    }

    fun startNuguService() {
        Timber.d("startNuguService")
        val intent = Intent(
            "nugu.intent.action.startservice.ACTION_START_SERVICE_FOREGROUND",
            null,
            this,
            NuguService::class.java
        )
        // From API 26 the platform restricts starting background services, so the foreground form
        // is used there. That form obliges NuguService to enter the foreground soon after it
        // starts.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(this, intent)
        } else {
            startService(intent)
        }
    }

    override fun onCreate() {
        // This comes first because DaggerApplication builds the injector here, and the injector
        // assigns the fields read below.
        super.onCreate()
        // One preference drives both global flags. For example, with forced logging on,
        // DebugFlags.debugEnabled makes NuguProvider log every query.
        val debug = preferenceManager.isLogForceEnable
        CrashlyticsHelper.enabled = debug
        DebugFlags.debugEnabled = debug
        // Load time zone data from resources once and follow system time zone changes
        JodaTimeAndroid.init(this)
        // Built from the injected ApiConfig and the device type's code, which is why the injector
        // has to have run by this point.
        OAuthClient.configuration =
            OAuthConfiguration(
                nuguSDKEnvironments.getAuthUrl(),
                nuguSDKEnvironments.getClientId(),
                nuguSDKEnvironments.getClientSecret(),
                nuguSDKEnvironments.getClientRedirectUri(),
                nuguSDKEnvironments.getClientId(),
                deviceType.deviceTypeCode
            )
        OAuthClient.fetchMetadata(null)

        // Turn on Crashlytics data collection and keep the choice in its preferences
        val crashlyticsCore = g_2.a().a
        // collectionEnabled is fixed at true, so the trace is: arbiter.f becomes false,
        // resolvedEnabled is true, arbiter.g is set to true, and the preference key is stored as
        // true.
        val collectionEnabled: Boolean? = true
        val arbiter = crashlyticsCore.b
        synchronized(arbiter) {
            if (collectionEnabled != null) {
                arbiter.f = false
            }
            val resolvedEnabled: Boolean
            if (collectionEnabled != null) {
                resolvedEnabled = collectionEnabled
            } else {
                val firebaseApp = arbiter.b
                firebaseApp.a()
                resolvedEnabled = arbiter.a(firebaseApp.a)
            }
            arbiter.g = resolvedEnabled
            val editor = arbiter.a.edit()
            if (collectionEnabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            } else {
                editor.remove("firebase_crashlytics_collection_enabled")
            }
            // commit writes synchronously on the calling thread, so the stored value is saved
            // before the checks below run.
            editor.commit()
            synchronized(arbiter.c) {
                // arbiter.e records which side was last applied, so each branch acts only on a
                // change. d.b(null) runs once when b() turns true, and d is replaced once when it
                // turns false.
                if (arbiter.b()) {
                    if (!arbiter.e) {
                        arbiter.d.b(null)
                        arbiter.e = true
                    }
                } else if (arbiter.e) {
                    arbiter.d = h_2()
                    arbiter.e = false
                }
            }
        }
        instance = this

        // With forced logging, LogcatLogger gets level 0. Otherwise it gets 4, the same value the
        // buffer tree always gets.
        val level = if (preferenceManager.isLogForceEnable) {
            0
        } else {
            4
        }
        Timber.plant(LogcatLogger(level))
        Timber.plant(LogBufferTree(4))
        Timber.plant(CrashlyticsLogTree(firebaseCrashlytics))
        LoggerProxy.delegate = NogLogger(nogHelper)

        Timber.i("NuguApplication onCreate")

        RxJavaPlugins.setErrorHandler(StateConsumer(this, 1))
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        startNuguService()
    }

}
