package fallback

import app.alarm.SwitchOperator
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/** The init model's error fallback (wait for the internet and retry): kind 8 of the switch operator. */
fun InitErrorHandler(model: Any, kind: Int): Function<Any, AnySource> = SwitchOperator(model, kind).asSource()
