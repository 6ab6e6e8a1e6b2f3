/*
 * Resolves every injected part on each get() and builds a new CallController from them. The call
 * manager is resolved before the auth info but passed after it, because argument order follows the
 * CallController constructor, not the provider list. A new TtsPlayer is created for each
 * controller. The volume and minimum volume are read from the audio controller once, at build
 * time, and handed over as constructor arguments.
 */
package module

import android.content.Context
import app.audio.source.AudioSource2
import app.audio3.AudioController
import app.audio3.Player2
import app.audio3.SoundPlayer
import app.call.CallController
import app.call.TtsPlayer
import app.call2.CallInfoProvider
import app.call2.NuguCallSession
import xh.a_2
import app.di.CallModule
import javax.inject.Provider

class CallServiceFactory(
    val module: CallModule,
    val contextProvider: a_2<Context>,
    val callManagerProvider: a_2<NuguCallSession>,
    val nuguCallAuthInfoProvider: a_2<CallInfoProvider>,
    val audioSourceProvider: a_2<AudioSource2>,
    val callBeepPlayerProvider: a_2<SoundPlayer>,
    val nuguAudioManagerProvider: a_2<AudioController>,
    val localTTSManagerProvider: a_2<Player2>
) : a_2<Any> {
    override fun get(): Any {
        val context = contextProvider.get()
        val callManager = callManagerProvider.get()
        val nuguCallAuthInfo = nuguCallAuthInfoProvider.get()
        val audioSource = audioSourceProvider.get()
        val callBeepPlayer = callBeepPlayerProvider.get()
        val nuguAudioManager = nuguAudioManagerProvider.get()
        val localTTSManager = localTTSManagerProvider.get()
        return CallController(
            context,
            nuguCallAuthInfo,
            callManager,
            audioSource,
            callBeepPlayer,
            TtsPlayer(context),
            localTTSManager,
            nuguAudioManager.getVolume2(),
            nuguAudioManager.getMinVolume()
        )
    }
}
