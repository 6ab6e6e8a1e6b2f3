/*
 * Holds a clear signal together with the stream of global button intents, exposed as Java fields.
 */
package app.device

import android.content.Intent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class GlobalButtonEvents(
    @JvmField val clearSignal: Completable,
    @JvmField val globalButtonObservable: Observable<Intent>,
)
