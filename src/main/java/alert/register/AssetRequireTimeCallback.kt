/*
 * Logs each asset-require-time notice with its token and time, then pushes the pair into the
 * register's assetRequireOnTimeSubject.
 */
package alert.register

import app.logging.Logger

class AssetRequireTimeCallback(private val repository: AlertRegisterImpl) :
    Function1<Pair<String, Long>, Unit> {
    override fun invoke(p1: Pair<String, Long>) {
        val (token, time) = p1
        Logger.DEFAULT.i("NuguAlertRegister", "onAssetRequireTime ($token) ($time)", null)
        repository.assetRequireOnTimeSubject.onNext(token to time)
    }
}
