package app.device

import android.content.Intent
import app.rx.Completable2
import app.rx.Observable2

/**
 * Pairs a completion signal with the stream of global button intents.
 */
class GlobalButtonEvents(
    val clearSignal: Completable2,
    val globalButtonObservable: Observable2<Intent>,
)
