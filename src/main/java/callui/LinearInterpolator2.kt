package callui

import io.reactivex.rxjava3.functions.Function

internal class LinearInterpolator(
    private val startProgress: Float,
    private val endProgress: Float,
    private val duration: Long,
) : zg.g_2<Any?, Any> {
    override fun a_6(value: Any?): Any {
        // Value 0 gives endProgress and duration gives startProgress. For example, 1, 0, 100 and
        // value 50 give 0.5.
        return (startProgress - endProgress) / duration * (value as Long) + endProgress
    }
}
