/*
 * Supplies a Completable picked by type: type 0 renews authentication according to the stored user
 * type, and any other type turns a shared permission flag into either an error or a completion.
 */
package app.alert.sync3

import app.auth.RefreshTokenOnSubscribe
import timber.log.Timber
import app.logging.Logger
import ha.AlertException
import ha.AndroidPermission
import com.skt.aidev.nugustb.setup.data.UserType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import kotlin.jvm.internal.Ref

class DeferredRefreshTask(
    @JvmField val target: Any,
    @JvmField val type: Int
) : Supplier<Completable> {

    override fun get(): Completable {
        return when (type) {
            0 -> {
                val repository = target as AuthRepositoryImpl
                Timber.d("refreshTokenWithSavedUserType: ${UserType.fromCode(repository.preferenceManager.userType)}")
                // Users without a real account log in anonymously again instead of refreshing.
                when (UserType.fromCode(repository.preferenceManager.userType)) {
                    // Every other user type refreshes through Completable.create, so
                    // RefreshTokenOnSubscribe gets the saved refresh token, the repository and 2
                    // only when the Completable is subscribed.
                    UserType.NOT_AUTHORIZED, UserType.ANONYMOUS -> repository.anonymousOAuthLogin()
                    else -> Completable.create(
                        RefreshTokenOnSubscribe(repository.authToken.refreshToken, repository, 2)
                    )
                }
            }
            else -> {
                // The flag sits in a shared BooleanRef and is read each time get runs, so a value
                // set through the same reference beforehand is seen.
                val isPermissionError = target as Ref.BooleanRef
                if (isPermissionError.element) {

                    Logger.DEFAULT.d(
                        "NuguAlertSyncManager",
                        "[sync] occur PermissionException. please call AlertDelegateInterface::rescheduleAlerts for register OS Alar after acquire SCHEDULE_EXACT_ALARM permission",
                        null
                    )
                    // The error carries SCHEDULE_EXACT_ALARM so a subscriber can tell which
                    // permission is missing; an unset flag completes instead.
                    Completable.error(
                        AlertException(AndroidPermission.SCHEDULE_EXACT_ALARM)
                    )
                } else {
                    Completable.complete()
                }
            }
        }
    }
}
