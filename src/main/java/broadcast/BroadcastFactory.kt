/*
 * Provider that builds a new object on every get call, choosing the type by id: 0 gives an
 * ExternalBroadcastSender, 1 a ForegroundPackageTracker, and any other id an STB info object
 * picked by whether a framework package is installed. The three providers and extra are kept
 * untyped and cast back inside get, so they must hold the types the chosen id expects or get
 * throws ClassCastException. The secondary constructor takes typed providers and fixes id to 2 for
 * the STB case.
 */
package broadcast

import external.broadcast.ExternalBroadcastSender

import android.content.Context
import android.content.pm.PackageManager
import app.device.UiCompatibilityInitializer
import app.globalkey.ForegroundPackageTracker
import app.prefs.PreferenceManager
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.aidev.nugustb.device.model.DeviceType
import com.google.gson.Gson
import readiness.StbInfoProvider
import readiness.TvStbInfoProvider
import xh.a_2
import io.reactivex.rxjava3.core.Observable
import javax.inject.Provider

class BroadcastFactory(
    private val firstProvider: a_2<out Any>,
    private val secondProvider: a_2<out Any>,
    private val thirdProvider: a_2<out Any>,
    private val extra: Any,
    private val id: Int
) : a_2<Any> {

    override fun get(): Any {
        return when (id) {

            0 -> run {
                ExternalBroadcastSender(firstProvider.get() as Context,
                    secondProvider.get() as NuguServiceLifecycleObserver,
                    thirdProvider.get() as PreferenceManager,
                    (extra as a_2<DeviceType>).get())
            }
            1 -> ForegroundPackageTracker(firstProvider.get() as Context,
                secondProvider.get() as Observable<android.content.Intent>,
                thirdProvider.get() as Observable<android.content.Intent>,
                (extra as Provider<Gson>).get())
            else -> {
                // Every id other than 0 and 1 lands here, so extra must be a StbModule or this cast
                // throws.
                extra as stb.StbModule
                val context = firstProvider.get() as Context
                val deviceType = secondProvider.get() as DeviceType
                val preferenceManager = thirdProvider.get() as PreferenceManager

                // getPackageInfo throws when the package is missing; runCatching turns that into
                // null, which selects the fallback objects below.
                runCatching { context.packageManager.getPackageInfo("com.skb.btv.framework", PackageManager.GET_META_DATA) }
                    .getOrNull()
                    .let {
                        if (it == null)
                            // Without the package, UiCompatibilityInitializer is built when
                            // DeviceType.isMobileTest() is true and TvStbInfoProvider otherwise.
                            if (DeviceType.isMobileTest())
                                UiCompatibilityInitializer(preferenceManager)
                            else
                                TvStbInfoProvider(context, preferenceManager)
                        else
                            StbInfoProvider(context, preferenceManager, deviceType)
                    }
            }
        }
    }

    /**
     * Casting through Any drops the generic types so the typed providers fit the untyped primary
     * constructor.
     */
    constructor(
        extra: stb.StbModule,
        firstProvider: a_2<Context>,
        secondProvider: a_2<DeviceType>,
        thirdProvider: a_2<PreferenceManager>
    ) : this(
        firstProvider as Any as a_2<Any>,
        secondProvider as Any as a_2<Any>,
        thirdProvider as Any as a_2<Any>,
        extra as Any,
        2
    )
}
