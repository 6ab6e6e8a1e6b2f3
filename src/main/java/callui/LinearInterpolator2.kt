/*
 * Maps an elapsed time to a progress value on a straight line between the two bounds.
 */
package callui

import io.reactivex.rxjava3.functions.Function

internal class LinearInterpolator(
    private val startProgress: Float,
    private val endProgress: Float,
    private val duration: Long,
) : Function<Any?, Any> {
    override fun apply(value: Any?): Any {
        // The result goes from endProgress at 0 to startProgress at duration. For example, start
        // 1, end 0, duration 1000 and value 250 give 0.25.
        return (startProgress - endProgress) / duration * (value as Long) + endProgress
    }
}
