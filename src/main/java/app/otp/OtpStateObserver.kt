/*
 * A single RxJava Consumer whose behaviour depends on kind. Kind 0 turns an OtpState into fragment
 * navigation on an OtpSetupActivity, kind 1 writes a Float into a View's translationZ, and any
 * other kind places a focus highlight for a RecyclerView item through an ItemAligner. owner and
 * value are typed Any and cast inside each branch, so kind, owner and value type must match or the
 * cast throws. The getOrElse extension at the end supplies the category lookup for the last
 * branch.
 */
package app.otp

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.audio3.StatusCode
import app.display.ItemAligner
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.setup.OtpSetupActivity
import com.skt.aidev.nugustb.setup.data.OtpState
import app.alert2.dpToPx
import app.alert2.showToastRes
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class OtpStateObserver(val owner: Any, val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            // shows the fragment for a new otp state
            0 -> {
                val activity = owner as OtpSetupActivity
                val state = value as OtpState
                activity.run {
                    // Any exception while reading the back stack makes getOrNull return null, so
                    // the state is ignored rather than crashing the consumer.
                    val otpState = Result.runCatching {
                        // Back stack entries are named after the state by addToBackStack below. A
                        // repeated state whose fragment is already on top, such as CONNECT_PROCESS
                        // arriving twice, therefore adds nothing.
                        if (supportFragmentManager.backStackEntryCount > 0 &&
                            supportFragmentManager.getBackStackEntryAt(
                              supportFragmentManager.backStackEntryCount - 1).name == state.name) {
                            Timber.d("current fragment is equals otpState : ${state.name}. do nothing")
                            null
                        } else {
                            state
                        }
                    }.getOrNull()

                    otpState?.also {
                        Timber.d("change otpState : $it")
                        // A null target means no fragment is added. IDLE, CONNECT_TIMEOUT,
                        // CONNECT_FAIL, DISCONNECT_COMPLETE and DISCONNECT_FAIL act here only
                        // through side effects.
                        val target: Pair<Fragment, String>? = when (it) {
                            OtpState.IDLE -> null
                            OtpState.CONNECT_TIMEOUT -> null
                            OtpState.CONNECT_INFO -> Pair(OtpConnectInfoFragment(), OtpState.CONNECT_INFO.name)
                            OtpState.CONNECT_PROCESS -> Pair(ConnectProcessFragment(), OtpState.CONNECT_PROCESS.name)
                            OtpState.CONNECT_COMPLETE -> {
                                localTTSManager.startCommand(StatusCode.READY_FOR_SERVICE.toResourceId()).onErrorComplete()
                                  .subscribe().addTo(disposables)
                                Pair(OtpConnectCompleteFragment(), OtpState.CONNECT_COMPLETE.name)
                            }
                            OtpState.CONNECT_FAIL -> {
                                // Sound, toast and navigateBack happen only while the activity is
                                // resumed; otherwise the failure is just logged.
                                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                    localTTSManager.startCommand(StatusCode.SERVICE_ERROR_TRY_AGAIN.toResourceId())
                                      .onErrorComplete().subscribe().addTo(disposables)
                                    showToastRes(R.string.bluetooth_connection_otp_fail)
                                    navigateBack()
                                } else {
                                    Timber.d("do not play SERVICE_ERROR_TRY_AGAIN tts. activity lifecycle is not resumed")
                                }
                                null
                            }
                            OtpState.DISCONNECT_INFO -> Pair(DisconnectInfoFragment(), OtpState.DISCONNECT_INFO.name)
                            OtpState.DISCONNECT_PROCESS -> Pair(DisconnectProcessFragment(), OtpState.DISCONNECT_PROCESS.name)
                            OtpState.DISCONNECT_COMPLETE -> {
                                // finish() does not leave this method, so showToastRes after it is
                                // still called.
                                finish()
                                showToastRes(R.string.bluetooth_connection_delete_complete)
                                null
                            }
                            OtpState.DISCONNECT_FAIL -> {
                                localTTSManager.startCommand(StatusCode.SERVICE_ERROR_TRY_AGAIN.toResourceId())
                                  .onErrorComplete().subscribe().addTo(disposables)
                                showToastRes(R.string.bluetooth_connection_delete_network_error)
                                null
                            }
                        }
                        target?.also { (fragment, tag) ->
                            Timber.d("add fragment $tag")
                            // add keeps earlier fragments beneath the new one in main_frame.
                            // commitAllowingStateLoss lets the commit run even after state is
                            // saved, at the cost that the transaction may not be restored.
                            supportFragmentManager.beginTransaction().apply {
                                add(R.id.main_frame, fragment)
                                addToBackStack(tag)
                            }.commitAllowingStateLoss()
                        }
                    }
                }
            }
            1 -> (owner as View).translationZ = value as Float
            // computes where the focus highlight goes for the focused item
            else -> {
                val aligner = owner as ItemAligner
                val viewHolder = value as RecyclerView.ViewHolder
                val focusedView: View = viewHolder.itemView
                val item = aligner.viewModel.getItem(viewHolder.adapterPosition)
                // The value stays -1 when the item's category equals extras["category"]. In that
                // case extras["relativeX"] must already hold an Int from an earlier call, or the
                // cast below throws.
                var iconScaleFactor = -1f
                if (aligner.extras["category"] != item?.easyTypeCategory) {
                    // A category missing from ratioMap, or a null category, takes the default
                    // pair: scale 1.66 and an offset of 35.5dp converted to pixels.
                    val categoryOffset: Pair<Float, Int> = aligner.ratioMap.getOrElse(item?.easyTypeCategory) {
                        Pair(1.66f, focusedView.context.dpToPx(35.5f).toInt())
                    }
                    iconScaleFactor = categoryOffset.first
                    aligner.extras["relativeX"] = categoryOffset.second
                }
                // Example: x 200 with relativeX 50 gives 150; y 40, list y 100 and iconSize 60
                // give 80, so the highlight sits iconSize above the item in the list's parent
                // coordinates.
                val translationX = focusedView.x - (aligner.extras["relativeX"] as Int)
                val translationY = focusedView.y + aligner.listView.y - aligner.iconSize
                aligner.bounds.scaleFactor = iconScaleFactor
                aligner.bounds.x = translationX
                aligner.bounds.y = translationY
            }
        }
    }
}

/** A category's entry, where an item without a category takes the default. */
internal inline fun <V> Map<String, V>.getOrElse(key: String?, defaultValue: () -> V): V {
    // A key present with a null value also falls back to defaultValue, since only the lookup
    // result is null-checked.
    val value = if (key != null) get(key) else null
    return value ?: defaultValue()
}
