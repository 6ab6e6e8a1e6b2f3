package com.skt.aidev.nugustb.service

import app.alert3.SetupWizardChecker
import app.beep.FlagSource
import app.beep.PlaybackController
import app.beep.RemoteEventSink
import io.reactivex.rxjava3.core.Observable

/*
 * The calls that NuguService makes on its models' parts, under the names it makes them by: each
 * hands on to the member that does that work.
 */

/** The kids remote's mic-open results. */
fun RemoteEventSink.observeRcuEvent() = observe()

/** Whether the Android TV setup wizard has been completed. */
fun SetupWizardChecker.isCompleted() = isSetupComplete()

/** The condition under which the audio chip's stream is kept open. */
fun FlagSource.condition(): Observable<Boolean> = flow

/** Keeps the audio chip's stream open while [condition] holds. */
fun PlaybackController.observeStream(condition: Observable<Boolean>) = gate(condition)

/** The call session, created only when the device type uses calls. */
val app.device2.StbCoordinator.nuguCallManager get() = callManager

/** The alert player's state changes. */
fun app.alert.AlertManager.observeAudioState() = observeProgress()

/** The volume and mute changes of the box's audio. */
fun app.audio3.AudioController.getAudioStatus() = statusFlow

/** The box's channel id, under the getter name the debug command service calls. */
fun readiness.ServiceHandle.getId(): String? = id

/** A handler of the main looper, the one the executor posts to (its own is private to it). */
val app.util.MainThreadExecutor.handler: android.os.Handler get() = android.os.Handler(android.os.Looper.getMainLooper())

/** The call's state changes, as the command sender's call state handler takes them. */
fun app.call2.NuguCallSession.observeCallState() = observeEvents()

/** The Bluetooth player's focus changes with its streaming state. */
fun app.bluetooth2.ScreenSource.observeFocusChange() = observePages()
