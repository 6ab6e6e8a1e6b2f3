package r7

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** The shrunk name of the service's setup-wizard wait: [i] logs that the wait for completion began. */
object c {
    @JvmField
    val i = Consumer<Disposable> {
        Timber.i("[observeSetupWizardCompletion] waiting for the setup wizard to complete")
    }
}
