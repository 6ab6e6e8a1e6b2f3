package t0

import android.content.Intent
import android.view.KeyEvent
import app.alert.payload.Optional
import app.dispatch2.LambdaDispatcher
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import app.screen.ScreenId
import timber.log.Timber

/**
 * The shrunk name of three of the app's stream steps: [k] reads a global button intent's key event
 * as (key code, action), empty when it carries none; [o] answers an error of the render event stream
 * with a stream that never emits (the stateless lambda dispatcher's kind 9); [l] answers an error of
 * the screen-id stream with the default screen, so readers fall back to it.
 */
object g_2 {
    @JvmField
    val k: Function<Intent, Optional<Pair<Int, Int>>> = Function { intent ->
        Optional.ofNullable(intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)?.let { e -> e.keyCode to e.action })
    }

    @JvmField
    val o: Function<Any, AnySource> = LambdaDispatcher.handlerNine.asSource()

    @JvmField
    val l: Function<Throwable, Observable<ScreenId>> = Function { error ->
        Timber.w(error, "screenId stream failed")
        Observable.just(ScreenId.DEFAULT)
    }
}
