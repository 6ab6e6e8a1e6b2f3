/*
 * Supplies the credentials used to reach the NUGU API, choosing the auth URL and client secret by
 * whether the release manager's target is STG. Each getter logs its value through apply, which
 * returns the string unchanged.
 */
package config

import com.skt.nugu.devicecommon.config.NuguReleaseManager
import timber.log.Timber
import logging.Logger

/**
 * NUGU API에 해당하는 인증 정보를 모아놓은 클래스
 */
class ApiConfig(
    @JvmField val releaseManager: NuguReleaseManager
) {
    fun getAuthUrl(): String =
        (if (releaseManager.logReleaseTarget() == NuguReleaseManager.ReleaseMode.STG) {
            "https://stg-api.service.example"
        } else {
            "https://api.service.example"
        }).apply {
            // Only the first length/2 characters are logged; the 27-character production URL logs
            // its first 13.
            Logger.d("authUrl : ${this.subSequence(0, this.length / 2)}...")
        }

    fun getClientId(): String =
        "YOUR_CLIENT_ID".apply {
            Logger.d("client id : $this")
        }

    fun getClientSecret(): String =
        (if (releaseManager.logReleaseTarget() == NuguReleaseManager.ReleaseMode.STG) {
            "YOUR_STG_CLIENT_SECRET"
        } else    {
            "YOUR_CLIENT_SECRET"
        }).apply {
            Logger.d("client secret : ...")
        }

    /** Where the auth server sends the browser back after a user signs in. */
    fun getClientRedirectUri(): String =
        "YOUR_CLIENT_REDIRECT_URI".apply {
            Timber.d("client redirect uri : $this")
        }
}
