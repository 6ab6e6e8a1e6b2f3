package app.logging3

import android.util.Log
import timber.log.Timber

/**
 * Crashlytics용 로그 트리
 * minLevel(기본 INFO) 이상의 로그를 Crashlytics에 전송
 */
class CrashlyticsLogTree(
    private val crashlytics: s4.g_2,
    private val minLevel: Int = Log.INFO
) : Timber.Tree() {

    /**
     * Accepts only priorities at or above minLevel, so with the default, VERBOSE and DEBUG are
     * rejected.
     */
    override fun isLoggable(priority: Int): Boolean {
        return priority >= minLevel
    }

    /**
     * When t is present, only the throwable is recorded and the message text is dropped.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (t != null) {
            // 예외가 있으면 Crashlytics에 기록
            crashlytics.recordException(t)
        } else {
            // 예외가 없으면 로그 메시지만 기록
            crashlytics.log(message)
        }
    }
}
