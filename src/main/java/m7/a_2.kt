package m7

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** The shrunk name of the service's setup-wizard polling steps: [g] logs the start of the polling. */
object a_2 {
    @JvmField
    val g = Consumer<Disposable> {
        Timber.i("[observeSetupWizardCompletion] polling until the setup wizard is completed")
    }
}
