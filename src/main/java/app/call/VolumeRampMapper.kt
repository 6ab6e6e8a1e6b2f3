/*
 * Turns a tick number into a volume on a straight line from start to end, capped at 1.0.
 */
package app.call

import kotlin.math.min
import io.reactivex.rxjava3.functions.Function

class VolumeRampMapper(
    val end: Float,
    val start: Float,
    val step: Long
) : Function<Long, Float> {
    override fun apply(tick: Long): Float {
        return min(1.0f, (end - start) / step * tick + start)
    }
}
