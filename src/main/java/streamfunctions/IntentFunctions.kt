package streamfunctions

import android.content.Intent
import app.dispatch2.DispatchFunction
import io.reactivex.rxjava3.functions.Function

/** Readings of the broadcasts' intents. */
object IntentFunctions {
    /** The package that the broadcast's "param" names (the dispatcher's kind 5); empty when none. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val PACKAGE_NAME: Function<Intent, String> = DispatchFunction.functionFive as Function<Intent, String>
}
