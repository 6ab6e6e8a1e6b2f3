package app.call

import java.util.Objects
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableError

/**
 * [makeInCall]에서 오디오 소스를 복원하기 위해 사용하는 클래스.
 * kind 0: 오디오 소스 복원
 * 그 외: make 요청 실패 로그를 남기고 오디오 소스를 복원한 뒤 실패를 그대로 전달
 */
class CallMakeFallback(private val owner: CallController, private val kind: Int) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            // Kind 0 ignores its argument.
            0 -> owner.audioSource.restore().timeout(3L, TimeUnit.SECONDS).onErrorComplete()
            else -> {
                // Arguments for kinds other than 0 must be Throwables, or this cast throws.
                val e = o as Throwable
                Timber.w("[makeInCall] make call failed. restore audio source")
                val restore = owner.audioSource.restore()
                Objects.requireNonNull(e, "throwable is null")
                restore.andThen(CompletableError(e))
            }
        }
    }
}
