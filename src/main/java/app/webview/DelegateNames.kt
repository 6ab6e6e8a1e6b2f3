package app.webview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.audio3.LocalTtsManager
import app.dux2.DuxFragment
import app.events2.TtsStateSubject
import com.skt.aidev.nugustb.application.NuguApplication

// Library and app members under the short names the web template delegate calls.

/** The fragment's activity (Fragment.getActivity). */
fun Fragment.p(): FragmentActivity? = activity

/** The activity's fragment manager (FragmentActivity.getSupportFragmentManager). */
fun FragmentActivity.p(): FragmentManager = supportFragmentManager

/** A back-stack pop: to the entry [name] or [id] (none: the top one), with [flags]. */
class PopBackStack(val name: String?, val id: Int, val flags: Int)

/** The pop of the back stack to [name] or [id], to be run by [A]. */
fun FragmentManager.m_2(name: String?, id: Int, flags: Int): PopBackStack = PopBackStack(name, id, flags)

/** Runs [op] on this manager; a pop needs no state loss, so [allowStateLoss] changes nothing here. */
fun FragmentManager.A(op: PopBackStack, allowStateLoss: Boolean) {
    if (op.id >= 0) popBackStack(op.id, op.flags) else popBackStack(op.name, op.flags)
}

/** Whether a TTS is playing. */
fun TtsStateSubject.M(): Boolean = isPlaying2()

/** The app's local TTS player. */
val DuxFragment.localTtsManager: LocalTtsManager
    get() = NuguApplication.instance.appComponent.speakerStateProvider.get()

/** Whether a pending call's emitter is gone (disposed, or there is none). */
fun io.reactivex.rxjava3.core.SingleEmitter<*>?.f(): Boolean = this?.isDisposed ?: true

/** Hands [value] to a pending call's emitter. */
fun <T : Any> io.reactivex.rxjava3.core.SingleEmitter<T>?.c(value: T) {
    this?.onSuccess(value)
}
