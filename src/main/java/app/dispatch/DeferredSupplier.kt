/*
 * Builds, on demand, the Completable that a caller defers. Kind 0 waits for an idle dialog before
 * AsrCoordinator's guidance prompt. Every other kind prepares a NuguServiceInitModel's sign-in: it
 * clears stale stored identity, then logs in, refreshes the token or reuses stored credentials.
 * owner must be the type the kind casts it to, or get() throws ClassCastException.
 */
package app.dispatch

import app.alert.sync3.AuthLoginTask
import app.connection.ClientConfigProvider
import app.dialog.ConnectionState
import app.lanledex.callbacks.InitServiceTask
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import com.skt.aidev.nugustb.setup.data.UserType
import org.json.JSONException
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import timber.log.Timber

class DeferredSupplier(@JvmField val owner: Any, @JvmField val kind: Int) :
    Supplier<Completable> {
    @Throws(JSONException::class)
    override fun get(): Completable {
        return when (kind) {
            0 -> {
                val coordinator = owner as AsrCoordinator
                val state = coordinator.dialogUxStateInfoSubject
                // The dialog is already idle, so complete at once.
                if (state.dialogUxState == ConnectionState.IDLE) {
                    CompletableEmpty.INSTANCE
                } else {
                    // filter sits before timeout, so only idle states count: the first idle state
                    // must arrive within 500 ms of subscribing. onErrorComplete below turns a
                    // timeout into completion, so the prompt plays after at most about 500 ms.
                    val idleSignal = state.observe().filter(StatePredicate.dialogIdle)
                       .timeout(500L, TimeUnit.MILLISECONDS)
                       .take(1L)
                    idleSignal.ignoreElements().onErrorComplete()
                }
            }

            else -> {
                val model = owner as NuguServiceInitModel
                val migrationHelper = model.migrationHelper
                // Migration applies only to an AUTHORIZED user with a non-empty uuid. Any other
                // user with a uuid has tokens cleared and uuid and userType reset to empty. These
                // side effects happen each time get() runs.
                val migrationNeeded = migrationHelper.preferences.userType == UserType.AUTHORIZED.code &&
                    migrationHelper.preferences.uuid.length > 0
                if (migrationNeeded) {
                    Timber.i("This user need migration! clearAuthCredentials")
                    migrationHelper.credentialStore.clearAuthCredentials()
                } else if (migrationHelper.preferences.uuid.length > 0) {
                    Timber.i("This userType " + migrationHelper.preferences.userType + " is not target migration!. clear before sdk user data")
                    migrationHelper.credentialStore.clearAuthTokens()
                    migrationHelper.preferences.uuid = ""
                    migrationHelper.preferences.userType = ""
                }
                if (migrationNeeded) {
                    // Login runs first, then service init, whose failure is ignored.
                    Completable.defer { AuthLoginTask(model.migrationHelper, 1).get() as Completable }
                       .andThen(Completable.fromAction(InitServiceTask(model, 1)).onErrorComplete())
                } else if (model.getAuthManager().needsTokenRefresh()) {
                    model.getAuthManager().refreshToken()
                } else {
                    Timber.i("reuse refresh token")
                    model.getConnectionHandler().setCredentials(ClientConfigProvider.parse(model.preferenceManager.credentials))
                    CompletableEmpty.INSTANCE
                }
            }
        }
    }
}
