package lambdas

import display.context.DisplayContextProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * A lambda of the shrunk build's group, picked by [kind]. Kind 16: the page's answer to a control
 * script is passed on once the display context reports the change the script asked for
 * ([captured], a Single of the changed type).
 */
class LambdaGroup(
    private val captured: Any?,
    private val kind: Int
) : Function<Array<String>, SingleSource<Array<String>>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(result: Array<String>): SingleSource<Array<String>> = when (kind) {
        16 -> (captured as Single<DisplayContextProvider.ChangedType>).map { result }
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
