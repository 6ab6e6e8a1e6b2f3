/*
 * Packs several unrelated callbacks into one class that holds two captured values and an integer
 * selector. This lets one type act as an androidx function, a plain task, an Rx mapper and an Rx
 * observable source. The apply method casts the captured values and its argument by kind. It then
 * binds and runs a SQL statement, switches the wake-word engine, builds an alert request, handles
 * an on-time alert, syncs a backed-up alert, or deletes a setting before re-raising an error. The
 * execute and subscribe methods ignore kind and treat the captured values as one fixed pair of
 * types, so a mismatched pair fails at the first cast with a ClassCastException. The private
 * helpers at the end rename members of other types so the branches read by their purpose.
 */
package app.dispatch2

import app.functional.flatMap
import android.content.SharedPreferences
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase

import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.RequestErrorHandler
import com.skt.nugu.agent.alert.agent.RequestOnSubscribe
import com.skt.nugu.agent.alert.sync.AlertPayloadExtension

import alertmodel.OnTimeAlert
import alertsync.NuguAlertSyncManager
import app.alert.payload.Optional
import app.storage.PreferenceChangeListener
import app.logging3.DebugFlags
import preferences.PreferenceObserver
import settings.ListenerActions
import settings.SettingsRepository
import trigger.KeywordProvider
import trigger.TriggerEngine
import app.util4.LoggerProxy

import java.util.Objects
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableError
import io.reactivex.rxjava3.internal.operators.single.SingleCreate

import kotlin.jvm.internal.Ref

/**
 * Callbacks that carry up to two captured values; [kind] selects which one runs.
 */
class CallbackTask(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) :
    androidx.arch.core.util.Function<Any?, Any?>, x2.b_2.a_2<Any?>, Function<Any?, Any?>, ObservableOnSubscribe<Any?> {

    /**
     * Ignores kind: the first value is cast to v2.m_2 and the second to p2.p_2, and whatever the
     * call on the first value's c returns for the item is returned unchanged.
     */
    override fun execute(): Any? {
        val source = this.first as v2.m_2
        val item = this.second as p2.p_2
        val result = source.c.E0(item)
        return result
    }

    /**
     * Kinds 0, 2, 3, 4 and 5 have their own branch; every other value, including 1, takes the
     * settings-deletion branch at the end.
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val statement = this.first as h_2.b_2
                val function = this.second as androidx.arch.core.util.Function<Any?, Any?>
                // The database arrives as the argument while the SQL text and arguments come from
                // the captured statement, so the captured function only ever receives a compiled,
                // fully bound statement.
                val compiled = (obj as SupportSQLiteDatabase).compileStatement(statement.c)
                val size = statement.g.size
                // Bind arguments by type; SQLite indices start at 1.
                for (i in 0 until size) {
                    // Only null, Long, Double, String and ByteArray values are bound; a value of
                    // any other type, such as an Int, matches no branch and its index is passed
                    // over.
                    val value = statement.g[i]
                    val index = i + 1
                    if (value == null) {
                        compiled.bindNull(index)
                    } else if (value is Long) {
                        compiled.bindLong(index, value)
                    } else if (value is Double) {
                        compiled.bindDouble(index, value)
                    } else if (value is String) {
                        compiled.bindString(index, value)
                    } else if (value is ByteArray) {
                        compiled.bindBlob(index, value)
                    }
                }
                // Whatever the captured function returns from the bound statement becomes the
                // result of the whole branch.
                val result = function.apply(compiled)
                return result
            }
            2 -> {
                val model = this.first as NuguServiceSdkModel
                val provider = this.second as KeywordProvider
                val engineValue = obj as Optional<*>
                // The engine code must be a Number inside the Optional; for example 1 and 2 both
                // give ARIA, and only 4 gives TINKERBELL.
                val intValue = (engineValue.get() as Number).toInt()
                // Code 4 selects TINKERBELL; any other code keeps ARIA.
                var engine = TriggerEngine.ARIA
                if (intValue != 1) {
                    if (intValue == 4) {
                        engine = TriggerEngine.TINKERBELL
                    }
                }
                if (DebugFlags.enabled) {
                    Log.d("NuguServiceSdkModel", "TriggerEngine is changed to " + engine.name)
                }
                // The keyword model is switched on the client before the engine is returned, so
                // anything reacting to the returned engine runs after the detector already uses
                // the new keyword.
                val clientManager = model.getClientManager()
                val keyword = when (engine) {
                    TriggerEngine.ARIA -> provider.aria()
                    TriggerEngine.TINKERBELL -> provider.tinkerbell()
                }
                clientManager.setKeywordResource(keyword)
                return engine
            }
            3 -> {
                val agent = this.first as NuguAlertAgent
                val request = this.second as NuguAlertAgent.Request
                // Nothing runs until the returned Single is subscribed, and each subscription runs
                // RequestOnSubscribe for this agent and request.
                val onSubscribe = RequestOnSubscribe(agent, request)
                val source = SingleCreate(onSubscribe)
                val fallback = RequestErrorHandler(request, agent, 0)
                // doOnError only adds a side effect: the handler sees the error, and the error
                // still reaches the subscriber.
                return source.doOnError(fallback)
            }
            4 -> {
                val agent = this.first as NuguAlertAgent
                val onTimeAlert = this.second as OnTimeAlert
                // The argument is ignored; the alert captured when the task was created is the one
                // handled.
                val result = agent.handleOnTimeAlert(onTimeAlert)
                return result
            }
            5 -> {
                val manager = this.first as NuguAlertSyncManager
                // The flag object is passed by reference to the step below, so whatever it records
                // there stays visible to whoever created this task.
                val isPermissionError = this.second as Ref.BooleanRef
                val extension = obj as AlertPayloadExtension
                val msg = "[sync] " + extension.alertPayload
                LoggerProxy.delegate?.info("NuguAlertSyncManager", msg, null)
                val alertPayload = extension.alertPayload
                val currentTimeMillis = System.currentTimeMillis()
                val synced = manager.repository.sync(alertPayload, currentTimeMillis)
                // The step gets the extension, the manager and the shared flag, and runs only
                // after the time check has emitted its pair.
                val mapper = app.alarm.StepFunction(extension, manager, isPermissionError, 5)
                return synced.flatMap(mapper)
            }
            else -> {
                val repository = this.first as SettingsRepository
                val key = this.second as String?
                val th = obj as Throwable
                // A null key is replaced by an empty string before the deletion is requested.
                val deletion = repository.delete(key ?: "")
                Objects.requireNonNull(th, "throwable is null")
                // andThen subscribes to the error only after the deletion completes, so the
                // setting is gone before the original throwable is re-emitted; if the deletion
                // itself fails, its error is emitted instead.
                val completable = deletion.andThen(CompletableError(th))
                return completable
            }
        }
    }

    /**
     * Ignores kind: each subscription creates a fresh listener for the key and ties its removal to
     * this emitter's disposable.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val observer = this.first as PreferenceObserver
        val key = this.second as String
        val listener = PreferenceChangeListener(key, emitter, observer)
        val set = observer.listeners
        if (set == null) {
            val nullPointerException = NullPointerException()
            throw nullPointerException
        }
        val listeners = set as MutableSet<Any?>
        // Keeping the listener in the observer's set holds a strong reference to it, which matters
        // because SharedPreferences keeps registered listeners only weakly.
        listeners.add(listener)
        val preferences = observer.sharedPreferences
        val changeListener = listener as SharedPreferences.OnSharedPreferenceChangeListener
        val sharedPreferences = preferences as SharedPreferences
        sharedPreferences.registerOnSharedPreferenceChangeListener(changeListener)
        // Unregisters the listener once the emitter is disposed.
        val actions = ListenerActions(observer, listener, 1)
        val disposable = Disposable.fromAction(actions)
        emitter.setDisposable(disposable)
    }
}

/** The service's client, under the name the trigger step reads. */
private fun NuguServiceSdkModel.getClientManager() = clientManager

/** Points the keyword detector at [sound]'s model files. */
private fun app.clientmanager.NuguClient.setKeywordResource(sound: wakeword.TriggerSounds.Sound) =
    setMode(app.keyword.KeywordDetector.KeywordResources(sound.word, sound.netFile, sound.searchFile))

/**
 * Reads the ARIA keyword sound from the capability map.
 */
private fun app.trigger.CapabilityMap.aria() = getAriaTrigger()

/**
 * Reads the TINKERBELL keyword sound, the counterpart of aria().
 */
private fun app.trigger.CapabilityMap.tinkerbell() = getTinkerbellTrigger()

/** The holder's preferences, under the name the listener registration reads. */
private val app.preference.PreferenceHolder.sharedPreferences
    get() = preferences

/** The alarm list holder's alert manager, which times the alarms the sync merges. */
private val alertsync.NuguAlertSyncManager.repository: app.alert.AlertManager get() = alertDelegate

/**
 * The sync's time check of a backed-up alert: (now, the alert's next time). An alert with no
 * next time (a one-shot already past) gets 0 as its time, so the sync sees it as old.
 */
private fun app.alert.AlertManager.sync(alertPayload: com.skt.nugu.agent.alert.agent.payload.AlertPayload, now: Long): Single<Pair<Long, Long>> =
    getRemainingTime(alertPayload, now).map { range -> Pair(range.first, range.second ?: 0L) }
