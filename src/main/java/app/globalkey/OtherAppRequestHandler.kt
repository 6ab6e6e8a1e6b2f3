/*
 * Holds the dependencies for requests from other apps: the incoming intent stream, a Completable
 * clear signal, the client, watch history, Gson, preferences, context, display options, the
 * foreground observer and a service handle. The class body is empty, so all use goes through these
 * public properties.
 */
package app.globalkey

import android.content.Context
import android.content.Intent
import app.clientmanager.NuguClient
import app.dux.DuxActivityForegroundObserver
import app.list.DisplayOptions
import app.prefs.PreferenceManager
import app.watchstatus.PageHistory
import com.google.gson.Gson
import readiness.ServiceHandle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class OtherAppRequestHandler(
    val otherAppRequestObservable: Observable<Intent>,
    val clearSignal: Completable,
    val clientManager: NuguClient,
    val watchStatusManager: PageHistory,
    val gson: Gson,
    val preferenceManager: PreferenceManager,
    val context: Context,
    val whiteListAppManager: DisplayOptions,
    val duxActivityForegroundObserver: DuxActivityForegroundObserver,
    val tvFrameworkHelper: ServiceHandle
) {

}
