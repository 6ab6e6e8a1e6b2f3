package app.otp

import app.alert.sync2.AlertSyncState
import app.audio3.Player2
import app.display.ItemAligner
import com.skt.aidev.nugustb.ui.widget.LetterSpacingTextView
import io.reactivex.rxjava3.core.Completable

// The members the OTP screens call, under the names they call them.

/** Plays the local prompt [resourceId]; completes when it ends. */
fun Player2.startCommand(resourceId: Int): Completable = getStreamFlow(resourceId)

/** Backs the alarms up before the device is unlinked. */
fun AlertSyncState.sync(): Completable = syncAlerts(null)

fun LetterSpacingTextView.setSpacing(value: Float) {
    spacing = value
}

fun app.display.SearchViewModel.getItem(index: Int) = getSearchItem(index)

var ItemAligner.Offsets.scaleFactor: Float
    get() = scale
    set(value) { scale = value }
var ItemAligner.Offsets.x: Float
    get() = offsetX
    set(value) { offsetX = value }
var ItemAligner.Offsets.y: Float
    get() = offsetY
    set(value) { offsetY = value }
