/*
 * Creates one object per get call from three stored dependencies, and kind picks which object. It
 * builds request headers from preferences, a device type and an auth provider, or a Dux controller
 * from a registry, a fragment manager and a boolean subject. Otherwise it builds an audio source
 * switcher that pairs a record-source factory with a SIP source factory. Every call resolves its
 * providers again and returns a new instance, so no result is cached.
 */
package app.controller

import androidx.fragment.app.FragmentManager
import app.alert.sync3.AuthManager
import app.audio.source.SipAudioSourceFactory
import app.audio.source.SourceSwitcher
import app.call2.SipCoreInterface
import app.prefs.PreferenceManager
import app.util.ObjectRegistry
import audio2.BtvAudioRecordSourceFactory
import com.skt.aidev.nugustb.device.model.DeviceType
import compat.CompatUtils
import dux.DuxControllerImpl
import xh.a_2
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Provider

/**
 * Provider that builds one of three objects, selected by [kind]:
 * 0 builds [RequestHeaders], 1 builds [DuxControllerImpl], anything else builds [SourceSwitcher].
 */
class ServiceFactory : a_2<Any> {
    val kind: Int
    val dependency: Any
    val firstProvider: a_2<*>
    val secondProvider: a_2<*>

    /**
     * Stores the third provider as the raw dependency, which each kind branch later unwraps with a
     * cast.
     */
    constructor(firstProvider: a_2<*>, secondProvider: a_2<*>, thirdProvider: a_2<*>, kind: Int) {
        this.kind = kind
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.dependency = thirdProvider
    }

    /** The same, over plain providers (a screen's own instance factories). */
    constructor(firstProvider: Provider<*>, secondProvider: Provider<*>, thirdProvider: Provider<*>, kind: Int) :
        this(a_2 { firstProvider.get() }, a_2 { secondProvider.get() }, a_2 { thirdProvider.get() }, kind)

    /**
     * Fixes kind at 2, so get always takes the source-switcher branch.
     */
    constructor(module: CompatUtils, firstProvider: a_2<*>, secondProvider: a_2<*>) {
        kind = 2
        dependency = module
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
    }

    /**
     * Casts each provider's result to the type its branch needs. A provider wired to the wrong
     * type fails here with a ClassCastException, not at construction.
     */
    override fun get(): Any = when (kind) {
        0 -> {
            val preferenceManager = firstProvider.get() as PreferenceManager
            val deviceType = secondProvider.get() as DeviceType
            val authManager = (dependency as a_2<*>).get() as AuthManager
            RequestHeaders(preferenceManager, deviceType, authManager)
        }
        1 -> {
            val registry = firstProvider.get() as ObjectRegistry
            val fragmentManager = secondProvider.get() as FragmentManager
            val lazyDependency = (dependency as Provider<*>).get() as Subject<Boolean>
            DuxControllerImpl(registry, fragmentManager, lazyDependency)
        }
        else -> {
            val sipCoreInterface = firstProvider.get() as SipCoreInterface
            val btvAudioRecordSourceFactory = secondProvider.get() as BtvAudioRecordSourceFactory
            SourceSwitcher(btvAudioRecordSourceFactory, SipAudioSourceFactory(sipCoreInterface))
        }
    }
}
