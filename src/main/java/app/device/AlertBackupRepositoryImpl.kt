/*
 * Stores and fetches alert backup data through the preference client's service. postBackup nests
 * the payload's JSON under an "alerts" key, sends it as a preference update and reports the result
 * as a Boolean, with errors logged and turned into false. getBackup reads the preference and maps
 * it into an optional payload. Neither returned Single signals an error to subscribers, so callers
 * need only a success branch.
 */
package app.device

import android.util.Log
import app.alert.sync2.AlertBackupRepository
import app.logging.BackupErrorLogger
import app.logging3.DebugFlags
import app.dispatch2.ResultMapper
import app.alert.payload.Optional
import app.provider.JsonObjectResult
import app.provider.UserDevicePreferenceClient
import app.alarm.SwitchMapper
import extensions.applySchedulers
import com.skt.aidev.nugu.connect.DebugLogConsumer
import com.skt.nugu.agent.alert.sync.AlertBackupPayload
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

class AlertBackupRepositoryImpl(val settingApi: UserDevicePreferenceClient) : AlertBackupRepository {

    override fun postBackup(backup: AlertBackupPayload): Single<Boolean> {
        if (DebugFlags.isDebugEnabled) {
            Log.d("AlertBackupRepository", "[posBackupDataSingle] (${backup.alarmList.size})")
        }
        // The payload's JSON goes under the "alerts" key rather than being the top-level body.
        val jsonBackup = JSONObject().apply {
            put("alerts", backup.toJsonObject())
        }
        val api = settingApi.service.updatePreference(
            JsonObjectResult(jsonBackup)
        ).applySchedulers()
        return (api.map(SwitchMapper.ALWAYS_TRUE) as Single<Boolean>)
            .doOnError(DebugLogConsumer.THROWABLE_LOGGER)
            .onErrorReturn {
                false
            }
    }

    /**
     * An error is logged by BackupErrorLogger before it is replaced by an empty optional.
     */
    override fun getBackup(): Single<Optional<AlertBackupPayload>> {
        val api = settingApi.service.getPreference().applySchedulers()
        val logged = (api.map(ResultMapper.STEP_10) as Single<Optional<AlertBackupPayload>>)
            .doOnError(BackupErrorLogger.INSTANCE)
        // Any error yields an empty optional.
        return logged.onErrorResumeNext { Single.just(Optional.EMPTY) }
    }
}
