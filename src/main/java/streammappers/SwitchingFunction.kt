package streammappers

import android.content.Intent
import app.dispatch2.DispatchFunction
import io.reactivex.rxjava3.functions.Function

/** The dispatcher's mapping of [kind] from a broadcast to a package name; [target] takes no part. */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun SwitchingFunction(target: Any, kind: Int): Function<Intent, String> =
    DispatchFunction(kind) as Function<Intent, String>
