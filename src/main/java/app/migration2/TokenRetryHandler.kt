package app.migration2

import android.util.Log
import app.logging.Logger
import com.skt.aidev.habilisclient.common.model.error.NetworkError
import com.skt.aidev.habilisclient.common.model.error.ResultCode
import retrofit2.HttpException
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Decides how to go on after a failed token migration attempt: rethrows once the counter reaches ten,
 * retries after refreshing the token when the server discarded it, and otherwise retries after one second.
 */
class TokenRetryHandler(val retryCount: AtomicInteger,
                        val owner: MigrationDependencies) : (Throwable) -> Any {
    override fun invoke(throwable: Throwable): Any {
        Logger.d("error count : ${retryCount.get()}")
        // The value before incrementing is compared. Starting from 0, the eleventh failure
        // rethrows, and every earlier one leads to a retry.
        if (retryCount.getAndIncrement() == 10) {
            Logger.i("migrationToken retry 10. but fail")
            throw throwable
        }

        val errorCode = if (throwable is HttpException) {
            Log.d("HabilisErrorChecker", "HttpException HttpException $throwable")
            // An unreadable or unparsable error body becomes null, which falls through to the
            // one-second retry.
            runCatching {
                val gson = Gson()
                val errorBody = (throwable as HttpException).response()?.errorBody()?.string()
                gson.fromJson(errorBody, NetworkError::class.java).findResultCode()
            }.getOrNull()
        } else {
            null
        }

        // Only a discarded token triggers a token refresh before retrying.
        return if (errorCode == ResultCode.COMMON_DISCARD_AUTHENTICATION_TOKEN_ERROR) {
            owner.authManager.refreshToken().andThen(Flowable.just(true))
        } else {
            Flowable.timer(1L, TimeUnit.SECONDS)
        }
    }
}
