/*
 * Builds one object on each call, chosen by type, from up to six injected providers. Type 0
 * returns the beep player after keying the response-fail sound's URI to the failure beep, type 1
 * returns a GATT audio source factory for a kids remote or null, and any other type builds an
 * OtpViewModel and fills its fields. The provider slots are named for type 0, and in the other
 * types the same slot carries a different dependency, so each cast below depends on the type.
 * Nothing is cached: every get() calls the providers its type reads again.
 */
package app.device

import android.content.Context
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.device.model.DeviceType
import app.clientmanager.NuguClientManager
import app.alert.sync2.AlertSyncState
import app.alert.sync3.AuthManager
import app.audio3.AudioController
import app.audio3.Beep
import app.rf.GattCallback
import app.gatt.GattController
import app.otp.OtpViewModel
import app.playback.UriResolver
import app.prefs.PreferenceManager
import app.rf.GattServiceDelegate
import codec.Codec
import app.sound.BeepPlayer
import app.stb.devicesync.DeviceFeatureSync
import audio2.GattAudioSourceFactory
import device.response.ResponseUriResolver
import app.events2.SyncServerStateSubject
import gatt.audio.GattStreamFactory
import xh.a_2
import javax.inject.Provider
import java.net.URI

class UtilityProvider<T>(
    val module: Any,
    val contextProvider: a_2<*>,
    val stbTypeProvider: a_2<*>,
    val nuguAudioManagerProvider: a_2<*>,
    val callBeepPlayerProviderProvider: a_2<*>,
    val soundProviderProvider: a_2<*>,
    val type: Int
) : a_2<T> {

    /**
     * The six-provider form always picks type 2 and moves its last provider into module, so the
     * else branch can read module as a provider.
     */
    constructor(
        contextProvider: a_2<*>,
        stbTypeProvider: a_2<*>,
        nuguAudioManagerProvider: a_2<*>,
        callBeepPlayerProviderProvider: a_2<*>,
        soundProviderProvider: a_2<*>,
        module: a_2<*>
    ) : this(module, contextProvider, stbTypeProvider, nuguAudioManagerProvider, callBeepPlayerProviderProvider, soundProviderProvider, 2)

    /** What [build] makes, under the type that the component's field for it declares. */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    /**
     * Only type 1 can return null, and get() then passes that null on as T.
     */
    fun build(): Any? {
        when (type) {
            0 -> {
                val context = contextProvider.get() as Context
                val stbType = stbTypeProvider.get() as DeviceType
                val nuguAudioManager = nuguAudioManagerProvider.get() as AudioController
                val callBeepPlayer = callBeepPlayerProviderProvider.get() as BeepPlayer
                val provider = soundProviderProvider.get() as UriResolver

                // With any other resolver the beep player is returned unchanged.
                if (provider is ResponseUriResolver) {
                    // the response-fail sound is played as the failure beep
                    val name = UriResolver.SoundName.RESPONSE_FAIL
                    // The resource URI is copied through its string into java.net.URI, whose
                    // constructor throws URISyntaxException on a malformed string.
                    val uri = when (name) {
                        UriResolver.SoundName.RESPONSE_FAIL ->
                            URI(provider.buildResourceUri(R.raw.responsefail_800ms, "audio/wav").toString())
                        else -> provider.defaultUri
                    }
                    // This runs on every type-0 build, so repeated gets write the same key on the
                    // returned player again.
                    callBeepPlayer.beepMap[uri] = Beep.FAILURE
                }

                return callBeepPlayer
            }
            1 -> {
                val context = contextProvider.get() as Context
                val stbType = stbTypeProvider.get() as DeviceType
                // Nullable casts let these three providers yield null without throwing.
                // The first is the kids remote's SBC decoder, the third its GATT audio source.
                val gattServiceDelegate = nuguAudioManagerProvider.get() as Codec?
                val gattController = callBeepPlayerProviderProvider.get() as GattController?
                val gattCallback = soundProviderProvider.get() as GattServiceDelegate?

                return if (DeviceType.isSupportKidsRcu(stbType) && gattServiceDelegate != null && gattCallback != null) {
                    // The decoder and the GATT service delegate are both non-null here, because
                    // the condition above checked them.
                    val streamFactory =
                        GattStreamFactory(context, gattServiceDelegate, 16000, 16, 1, gattCallback)
                    // A null controller only skips the registration, and the source factory is
                    // still returned.
                    gattController?.registerStreamFactory(streamFactory)
                    GattAudioSourceFactory(streamFactory)
                } else {
                    // Reached for any device type without kids remote support, or when the decoder
                    // or GATT source is null.
                    null
                }
            }
            else -> {
                // Dependencies are assigned as fields after construction. Module must be a Provider
                // here, which only the secondary constructor guarantees.
                val injectProvider = OtpViewModel()
                // Each cast throws ClassCastException when its slot's provider yields another
                // type, so the slots must be wired in this order.
                injectProvider.otpRepo = contextProvider.get() as AuthManager
                injectProvider.preferenceManager = stbTypeProvider.get() as PreferenceManager
                injectProvider.nuguClient = nuguAudioManagerProvider.get() as NuguClientManager
                injectProvider.dfSync = callBeepPlayerProviderProvider.get() as DeviceFeatureSync
                injectProvider.alertSyncState = soundProviderProvider.get() as AlertSyncState
                injectProvider.trr = (module as a_2<*>).get() as SyncServerStateSubject
                return injectProvider
            }
        }
    }
}
