/*
 * Decides how ExoPlayer handles failed loads for one URI, which appears only in log messages. HTTP
 * 500, 404 and 410 responses exclude the track when another track can take over. Other errors are
 * retried after a delay that grows with the error count, plus random jitter. Parse errors, missing
 * files, unexpected loader errors and HTTP 403 are not retried.
 */
package app.audio3

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.log2
import timber.log.Timber

class UriLoadErrorPolicy(val uri: String) : DefaultLoadErrorHandlingPolicy() {

	// ExoPlayer 2.19 asks for a fallback selection where older versions asked for a blacklist
	// duration; the track is excluded for the same duration.
	override fun getFallbackSelectionFor(
		fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions,
		loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo
	): LoadErrorHandlingPolicy.FallbackSelection? {
		var blacklist = false
		val exception: IOException = loadErrorInfo.exception
		if (exception is HttpDataSource.InvalidResponseCodeException) {
			val r = exception.responseCode
			// Only HTTP 500, 404 and 410 exclude the source for 60 seconds; any other error
			// selects no fallback and the source stays in use.
			if (r == 500 || r == 404 || r == 410) {
				blacklist = true
			}
		}
		// Without a track fallback the exclusion cannot apply, so null is returned even for those
		// codes.
		return if (blacklist && fallbackOptions.isFallbackAvailable(LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK)) {
			60000L.apply {
				Timber.i("blacklisting while $this millis due to load error (uri: $uri)")
			}.let { LoadErrorHandlingPolicy.FallbackSelection(LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK, it) }
		} else {
			null
		}
	}

	override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
		val exception: IOException = loadErrorInfo.exception
		val allowRetry = exception !is ParserException &&
				exception !is FileNotFoundException &&
				exception !is Loader.UnexpectedLoaderException &&
				(exception !is HttpDataSource.InvalidResponseCodeException || exception.responseCode != 403)
		// The base wait is max(1, log2(max(2, 2·errorCount)))·5000 ms. Counts 0 and 1 give 5000,
		// and count 4 gives log2(8)=3, so 15000. The jitter adds up to half of that, so count 4
		// retries after 15000 to under 22500 ms.
		return if (allowRetry) {
			(log2((2.0 * loadErrorInfo.errorCount).coerceAtLeast(2.0)).coerceAtLeast(1.0) * 5000).toLong().let { retryWaitTime ->
				val retryAfter = (Math.random() * retryWaitTime * 0.5 + retryWaitTime).toLong()
				Timber.i("network error(count: ${loadErrorInfo.errorCount}), retry after $retryAfter millis (uri: $uri, loadErrorInfo: ${loadErrorInfo.loadEventInfo})")
				retryAfter
			}
		} else {
			// C.TIME_UNSET tells ExoPlayer not to retry, so the load fails.
			C.TIME_UNSET
		}
	}
}
