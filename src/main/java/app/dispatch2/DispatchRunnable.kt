/*
 * Runs one of ten deferred actions picked by an integer code, casting the stored target to the
 * type that code expects; a mismatched target fails with ClassCastException only when run, not
 * when constructed. Most codes make a single call, such as opening a deferred database transaction
 * or closing a Bluetooth GATT connection. Code 1 updates the stored installation entry under an
 * in-process lock plus a cross-process one, then publishes it and queues a follow-up task.
 */
package app.dispatch2

import app.list.ListItemAdapter
import agent.AsrContextProvider
import agent.AudioPlayerController
import android.bluetooth.BluetoothGatt
import com.skt.nugu.sdk.platform.android.login.view.NuguOAuthCallbackActivity
import audio3.EndpointState as EndpointDetector
import fid.FidEntry
import org.nwebrtc.SurfaceTextureHelper
import request.RequestTracker
import app.speech2.EndpointCallbacks
import app.speech2.SpeechDetector
import app.worker.DispatchTask
import app.worker.FidManager

/**
 * Runs one of several small deferred tasks against [target]; [type] selects which one.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as TransactionOwner).database.execute("BEGIN DEFERRED TRANSACTION", emptyList())
            1 -> {
                with(target as FidManager) {
                    // The in-process lock is taken first, so threads in this process queue here
                    // before contending for the cross-process lock.
                    val result = synchronized(FidManager.lock) {
                        val app = appInstance
                        app.prepare()
                        // Guards the stored entry against other processes while it is updated
                        val crossProcessLock = androidx.appcompat.widget.v.a(app.context, "generatefid.lock")
                        try {
                            var loaded = installationStore.load()
                            // An entry without hasEntry is returned as loaded and never saved.
                            if (loaded.hasEntry()) {
                                val value = computeFid(loaded)
                                val store = installationStore
                                // The entry is rebuilt from a builder copy and reassigned, so the
                                // returned value matches what was saved.
                                val copy = loaded.toBuilder() as FidEntry.Builder
                                copy.fid = value
                                copy.setState(3)
                                loaded = copy.build()
                                store.save(loaded)
                            }
                            loaded
                        } finally {
                            // Being in finally, the release runs even if load or save throws; a
                            // null handle skips it.
                            crossProcessLock?.c()
                        }
                    }
                    // Publishing happens after both locks are released, with either the rewritten
                    // or the untouched entry.
                    publish(result)
                    val task = DispatchTask(this, false, 0)
                    executor.execute(task)
                }
            }
            2 -> {
                (target as BluetoothGatt).close()
            }
            3 -> {
                with(target as ListItemAdapter) {
                    // With no click handler set, this task does nothing.
                    callback?.invoke(this)
                }
            }
            4 -> {
                (target as Function0<*>).invoke()
            }
            5 -> {
                with(target as AsrContextProvider) {
                    // Listeners hear the inactive change before the pending task is cancelled.
                    for (listener in listeners) {
                        listener.onActiveChanged(false)
                    }
                    scheduler.cancel(pendingTask)
                }
            }
            6 -> {
                with(target as AudioPlayerController) {
                    reset()
                }
            }
            7 -> {
                ((target as Pair<*, *>).first as RequestTracker.Entry).cancel()
            }
            8 -> {
                with(target as NuguOAuthCallbackActivity) {
                    if (l == k) {
                        finish()
                    }
                }
            }
            9 -> {
                with(target as EndpointCallbacks) {
                    handleState(EndpointDetector.EndpointStatus.SPEECH_END, SpeechDetector.DetectorState.SPEECH_END)
                }
            }
            else -> SurfaceTextureHelper.a(target as SurfaceTextureHelper)
        }
    }
}

/** The adapter's item-click callback, under the name the click task reads. */
private val ListItemAdapter.callback: Function1<ListItemAdapter, Unit>?
    get() = onItemClick
