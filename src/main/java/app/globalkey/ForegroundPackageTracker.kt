/*
 * Answers which app package is in the foreground and streams changes to it.
 * findForegroundPackageName returns the cached name when one is set, and otherwise asks the
 * activity manager for the top tasks. observeForegroundPackage merges two intent streams into
 * package names, filters them, feeds each survivor to a state consumer, then logs errors and
 * retries. foregroundPackage and isTvForeground read through findForegroundPackageName, while
 * currentPackage returns the cache as is.
 */
package app.globalkey

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.skt.aidev.nugu.connect.ConditionPredicate
import com.skt.aidev.nugu.connect.StateConsumer
import compat.ContextServices
import errorhandling.ErrorConsumers
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import app.common.Functions
import streamfunctions.IntentFunctions
import streamfunctions.RetryFunctions
import streammappers.SwitchingFunction

class ForegroundPackageTracker(
        val context: Context,
        val foregroundPackageObservable: Observable<Intent>,
        val foregroundPackageGlobalObservable: Observable<Intent>,
        val gson: Gson,
) {
    /**
     * An empty value means unknown and makes findForegroundPackageName query the activity manager.
     */
    var cachedPackageName = ""

    /** The last foreground package reported, as the package filter reads it. */
    val currentPackage: String get() = cachedPackageName

    /** The package of the app in the foreground. */
    val foregroundPackage: String get() = findForegroundPackageName()

    fun findForegroundPackageName(): String {
        if (cachedPackageName.isEmpty()) {
            val activityManager = ContextServices.getSystemService(context, ActivityManager::class.java)
            if (activityManager != null) {
                // Two tasks are fetched so that, if the first is filtered out, the next one can
                // still answer.
                val runningTasks = activityManager.getRunningTasks(2)
                if (runningTasks != null) {
                    val filteredTasks = runningTasks.filter { it.topActivity?.packageName != "com.skt.aidev.nugustb" }

                    // A task with no top activity passes the filter. If it comes first, the
                    // fallback is returned even when the second task has a package.
                    val first = filteredTasks.firstOrNull()
                    if (first != null) {
                        val topActivityPackage = first.topActivity?.packageName
                        if (!topActivityPackage.isNullOrEmpty()) {
                            return topActivityPackage
                        }
                    }
                }
            }
            // Reached whenever no task yields a package, including a null activity manager or task
            // list, so the result is never empty.
            return "com.skb.google.tv"
        } else {
            return cachedPackageName
        }
    }

    fun isTvForeground(): Boolean =
            findForegroundPackageName().let {
                // The match ignores case, so "COM.SKB.TV" also counts. Because the fallback
                // package is one of these two, an unknown foreground reads as TV.
                it.equals("com.skb.tv", ignoreCase = true) || it.equals("com.skb.google.tv", ignoreCase = true)
            }

    fun observeForegroundPackage(): Observable<String> {
        // The state consumer sees only items that passed the filter. Errors are logged by the
        // second doOnEach before retryWhen resubscribes using RetryFunctions.APPLY_RETRY.
        return foregroundPackageObservable
                .map(IntentFunctions.PACKAGE_NAME)
                .mergeWith(foregroundPackageGlobalObservable.map(SwitchingFunction(this, 5)))
                .filter(ConditionPredicate(this, 2))
                .doOnEach(
                        StateConsumer(this, 3),
                        Functions.EMPTY_CONSUMER,
                        Functions.EMPTY_ACTION,
                        Functions.EMPTY_ACTION,
                )
                .doOnEach(
                        Functions.EMPTY_CONSUMER,
                        ErrorConsumers.LOG_ERROR,
                        Functions.EMPTY_ACTION,
                        Functions.EMPTY_ACTION,
                )
                .retryWhen(RetryFunctions.APPLY_RETRY)
    }
}
