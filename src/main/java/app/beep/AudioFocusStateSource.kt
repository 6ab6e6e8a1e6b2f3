/*
 * Merges three boolean inputs into one flag that is true while any of them is true: the
 * media-state flag, the voice-state flag and the first element of the playback source's
 * playingState. Each input starts with false, so combineLatest emits on subscribe without waiting
 * for every source. distinctUntilChanged then passes only changes. For example, media true gives
 * true, media false afterwards gives false, and a second false is suppressed.
 */
package app.beep

import app.clientmanager.NuguClient
import app.dispatch2.DispatchFunction
import app.dispatch2.ResultMapper
import com.skt.aidev.nugustb.device.model.DeviceType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3

class AudioFocusStateSource(private val clientManager : NuguClient, private val deviceType : DeviceType,
    private val audioFocusAcquisitor: PlaybackStateSource) : FlagSource {

    override fun getFlow(): Observable<Boolean> {
        val initial = false
        val observable = Observable.combineLatest(
            Observable.just(initial).concatWith(clientManager.mediaStates().map(ResultMapper.TO_FLAG)),
            if (DeviceType.isAiStb2(deviceType)) {
                // On AiStb2 devices voice stays false for good: never() neither emits nor
                // completes, so the combination keeps running on the other two inputs.
                Observable.just(initial).concatWith(Observable.never())
            } else {
                Observable.just(initial).concatWith(clientManager.voiceStates().map(DispatchFunction.TO_FLAG))
            },
            Observable.just(initial).concatWith(audioFocusAcquisitor.playingState.map { it.first }),
            // Any input that is on turns the flag on
            Function3 { media: Boolean, voice: Boolean, focus: Boolean -> media || voice || focus }
        ).distinctUntilChanged()
        return observable
    }
}
