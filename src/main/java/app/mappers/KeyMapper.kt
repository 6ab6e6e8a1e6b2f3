package app.mappers

import io.reactivex.rxjava3.functions.Function

/** A pressed key code (as the key listener emits it) as the dialog's close signal value. */
class KeyMapper private constructor() : Function<Any, Long> {
    override fun apply(keyCode: Any): Long = (keyCode as Number).toLong()

    companion object {
        @JvmField
        val INSTANCE = KeyMapper()
    }
}
