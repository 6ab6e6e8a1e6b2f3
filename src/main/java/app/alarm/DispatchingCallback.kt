/*
 * Adapts one class to three callback roles: an RxJava function, an Observable source and an
 * ExoPlayer adaptive track selection factory. Its fixed `kind` picks the branch of `apply`, and
 * each branch casts `target` and the input to the types it expects. The result type therefore
 * depends on the kind: a `ScreenType`, `Unit`, an array, or a deferred Rx source. `subscribe`
 * reports a manager's readiness through the subscriber's emitter. Neither value changes after
 * construction, so each instance keeps a single role.
 */
package app.alarm

import android.util.Log
import app.alert.AlertSyncManager
import app.alertlist.AlertListManager
import app.call.CallPayloadCallable
import app.callbacks.DispatchingPredicate
import app.callbacks.ServiceModelAction
import app.device.DeviceSettingManager
import app.functions.ValueMapper
import app.logging3.DebugFlags
import app.screen.ScreenType
import app.service.DialogUxStateAction
import app.service.ServiceModelSource
import app.state.StateRepository
import readiness.ManagerReadyNotifier
import app.stb.StbManagerConnector
import app.alert.payload.Optional
import app.call.TtsPlayer
import app.ui.ContentFragment
import com.google.android.exoplayer2.trackselection.FixedTrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.skt.aidev.habilisclient.common.model.setting.ResponseDeviceV2
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.nugu.agent.alert.agent.AlertTaskCallable
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable

/**
 * Holds a target object and a [kind] that selects which callback [apply] runs on it.
 */
class DispatchingCallback(
    val target: Any?,
    val kind: Int
) : TrackSelectionUtil.AdaptiveTrackSelectionFactory, ObservableOnSubscribe<Any>, Function<Any, Any> {

    /**
     * All casts are unchecked, so a `kind` paired with the wrong target or input throws
     * `ClassCastException` instead of returning a value. Any kind below 3 or above 12 falls to the
     * `StateRepository` branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): Any {
        return when (kind) {
            // Resolves the screen type from the screen state, the foreground package and the renderer info
            3 -> {
                // The input order is screen state, foreground package, then renderer. A missing
                // renderer makes `render` null, and the search check then fails.
                val triple = o as Triple<*, *, *>
                val screenState = triple.component1() as Optional<*>
                val foregroundPackage = triple.component2() as String
                val render = (triple.component3() as Optional<*>).value as RendererInfo.Render?
                if (render?.metadataKey == "btv_search") {
                    ScreenType.SEARCH_RESULT_NUGU
                } else if (foregroundPackage.isNotEmpty() && foregroundPackage != "com.skb.google.tv"
                    && foregroundPackage != "com.skb.tv"
                ) {
                    // Any non-empty package other than the two listed wins over the screen state.
                    // An empty package falls through to the screen state lookup.
                    ScreenType.APP_RUNNING
                } else {
                    // A null or unlisted screen state maps to `DEFAULT`.
                    when (screenState.value as String?) {
                        "oap_player", "adv" -> ScreenType.ADV
                        "vod" -> ScreenType.VOD
                        "live_tv" -> ScreenType.REALTIME
                        "parental_controls" -> ScreenType.CHILD
                        "time_table" -> ScreenType.TIME_TABLE
                        "synopsis" -> ScreenType.SYNOPSIS
                        else -> ScreenType.DEFAULT
                    }
                }
            }

            // Stores the device location, falling back to default coordinates
            4 -> {
                val manager = target as DeviceSettingManager
                val device = o as ResponseDeviceV2
                val preferences = manager.devicePreferences
                // Latitude and longitude fall back one at a time, so a device with only a latitude
                // stores that latitude beside the fallback longitude.
                val json = manager.gson.toJson(
                    DeviceLocationInfo(
                        device.deviceLocationLatitudeValue ?: "37.563116",
                        device.deviceLocationLongitudeValue ?: "126.987665",
                        device.deviceLocationValue
                    )
                )
                preferences.location = json
                // `Unit` is returned so the function still yields a non-null result after a side
                // effect that has no value.
                Unit
            }

            5 -> {
                val model = target as NuguServiceSdkModel
                val info = o as DialogUxStateInfo
                if (DebugFlags.enabled) {
                    Log.d(
                        "NuguServiceSdkModel",
                        "observeDialogUxState, newState = ${info.dialogUxState}, dialogMode = ${info.dialogMode}" +
                            ", chips = ${info.chipsPayload?.chips}, sessionActivated = ${info.sessionActivated}"
                    )
                }
                // With voice wake-up switched off, the action runs after a 700 ms delay
                if (model.preferenceManager.wakeUpType == WakeUpType.VOICE.type
                    && model.preferenceManager.micOnOffState == "off"
                ) {
                    // `delay` holds back the completion signal, not the action.
                    // `ServiceModelAction` runs as soon as this is subscribed, and
                    // `ServiceModelSource` is subscribed 700 ms after it completes.
                    Completable.fromAction(ServiceModelAction(model, 4)).delay(700L, TimeUnit.MILLISECONDS)
                        .andThen(ServiceModelSource(model))
                } else {
                    // `subscribeOn` makes the dialog state action run on the Android main thread.
                    Completable.fromAction(DialogUxStateAction(model, info, 0)).subscribeOn(AndroidSchedulers.mainThread())
                }
            }

            6 -> (target as ContentFragment).viewModel().load("")

            // The input is ignored and the target array is returned as is.
            7 -> target as Array<String>

            8 -> {
                val alertSyncManager = target as AlertSyncManager
                val pair = o as Pair<*, *>
                // Nothing runs here; the callable runs once for each subscription.
                ObservableFromCallable(AlertTaskCallable(pair, alertSyncManager, 2))
            }

            // Passes the tokens of all alerts in the list on
            9 -> {
                val listManager = target as AlertListManager
                val list = o as List<AlertPayload>
                // Tokens keep the order of the list, and an empty list passes an empty token list.
                listManager.alertManager.syncTokens(list.map { it.token })
            }

            // Deferred like kind 8: the call work starts only when the `Single` is subscribed.
            10 -> SingleFromCallable(CallPayloadCallable(target as NuguCallAgent, o as NuguCallPayload, 3))

            // Emits the first item that passes the filter and then completes, or completes without
            // items if the source ends first.
            11 -> (target as Observable<Any>).filter(DispatchingPredicate.STATE_FILTER).take(1L)

            // Lowers the volume to 0.2 while the flag is set, else restores 1.0
            12 -> (target as TtsPlayer).fadeMainVolume(if (o as Boolean) 0.2f else 1.0f)

            else -> {
                val repository = target as StateRepository
                // A null input is passed to `ValueMapper` unchanged.
                val value = o as Boolean?
                repository.stateSubject.filter(DispatchingPredicate.VALUE_FILTER).map(ValueMapper(value, 19))
            }
        }
    }

    /**
     * Each subscription registers its own ready listener that wraps that subscriber's emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        (target as StbManagerConnector).stbManager.setManagerReadyListener(ManagerReadyNotifier(emitter))
    }

    /**
     * Every definition gets a selection fixed on its first track, as the FixedTrackSelection
     * factory (the target) built it.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        // ExoPlayer 2.19 has no FixedTrackSelection.Factory; its lambda fixed the definition's first track.
        FixedTrackSelection(definition.group, definition.tracks[0], definition.type)
}
