package app.dispatch

import app.alert.sync3.AuthLoginTask
import app.connection.ClientConfigProvider
import app.dialog.ConnectionState
import app.lanledex.callbacks.InitServiceTask
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import com.skt.aidev.nugustb.setup.data.UserType
import org.json.JSONException
import java.util.concurrent.TimeUnit

/**
 * Kind 0 expects owner to be an AsrCoordinator; every other kind expects a NuguServiceInitModel.
 */
class DeferredSupplier(@JvmField val owner: Any, @JvmField val kind: Int) :
    zg.i_2<Any> {
    @Throws(JSONException::class)
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val coordinator = owner as AsrCoordinator
                val state = coordinator.dialogUxStateInfoSubject
                // Already idle, so nothing to wait for.
                if (state.dialogUxState == ConnectionState.IDLE) {
                    eh.g_2.c
                } else {
                    // Otherwise builds a signal from the shared dialog state, filtered by
                    // StatePredicate.dialogIdle.
                    val idleSignal = ih.t(state.getShared(), StatePredicate.dialogIdle)
                       .X(500L, TimeUnit.MILLISECONDS)
                       .V(1L)
                    ih.h0_2(idleSignal).t()
                }
            }

            else -> {
                val model = owner as NuguServiceInitModel
                val migrationHelper = model.migrationHelper
                // Migration targets only an AUTHORIZED user with a non-empty uuid.
                val migrationNeeded = migrationHelper.preferences.getUserType() == UserType.AUTHORIZED.code &&
                    migrationHelper.preferences.getUuid().length > 0
                if (migrationNeeded) {
                    jj.a_2.d.i("This user need migration! clearAuthCredentials")
                    migrationHelper.credentialStore.clearAuthCredentials()
                } else if (migrationHelper.preferences.getUuid().length > 0) {
                    jj.a_2.d.i("This userType " + migrationHelper.preferences.getUserType() + " is not target migration!. clear before sdk user data")
                    migrationHelper.credentialStore.clearAuthTokens()
                    migrationHelper.preferences.setUuid("")
                    migrationHelper.preferences.setUserType("")
                }
                // Uses the flag computed before clearing, so login and service init still run
                // after credentials were cleared.
                if (migrationNeeded) {
                    eh.d_2(AuthLoginTask(model.migrationHelper, 1))
                       .h(eh.i_2(InitServiceTask(model, 1)).t())
                } else if (model.getAuthManager().needsTokenRefresh()) {
                    model.getAuthManager().refreshToken()
                } else {
                    jj.a_2.d.i("reuse refresh token")
                    model.getConnectionHandler().setCredentials(ClientConfigProvider.parse(model.getPreferenceManager().getCredentials()))
                    eh.g_2.c
                }
            }
        }
    }
}
