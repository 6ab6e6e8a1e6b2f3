package app.device

import android.util.Log
import app.alert.sync2.AlertBackupRepository
import app.logging.BackupErrorLogger
import app.logging3.DebugFlags
import app.dispatch2.ResultMapper
import app.optional.AlertOptional
import app.provider.JsonObjectResult
import app.provider.UserDevicePreferenceClient
import app.alarm.SwitchMapper
import app.rx.Single2
import app.rx.functions.FunctionUtils
import app.rx.single.JustSingle
import app.rx.single.MapSingle
import app.rx.single.PeekSingle
import app.rx.single.ResumeOnErrorSingle
import app.util.withSchedulers
import com.skt.aidev.nugu.connect.DebugLogConsumer
import com.skt.nugu.agent.alert.sync.AlertBackupPayload
import org.json.JSONObject

class AlertBackupRepositoryImpl(val settingApi: UserDevicePreferenceClient) : AlertBackupRepository {

    /**
     * Emits true on any success and false on any error, so errors never reach the subscriber.
     */
    override fun postBackup(backup: AlertBackupPayload): Single2<Boolean> {
        if (DebugFlags.isDebugEnabled) {
            Log.d("AlertBackupRepository", "[posBackupDataSingle] (${backup.alarmList.size})")
        }
        // The payload is nested under the "alerts" key.
        val jsonBackup = JSONObject().apply {
            put("alerts", backup.toJsonObject())
        }
        val api = settingApi.service.postPreference(
            JsonObjectResult(jsonBackup)
        ).withSchedulers()
        // Errors are logged by THROWABLE_LOGGER before being turned into false.
        return PeekSingle(
            MapSingle(api, SwitchMapper.ALWAYS_TRUE),
            DebugLogConsumer.THROWABLE_LOGGER,
        ).onErrorReturn {
            false
        }
    }

    /**
     * The mapped result is logged by BackupErrorLogger before any error is replaced by an empty
     * optional.
     */
    override fun getBackup(): Single2<AlertOptional<AlertBackupPayload>> {
        val api = settingApi.service.getPreference().withSchedulers()
        val logged = PeekSingle(
            MapSingle(api, ResultMapper.STEP_10),
            BackupErrorLogger.INSTANCE,
        )
        // Any error yields an empty optional.
        return ResumeOnErrorSingle(
            logged,
            FunctionUtils.ConstantFunction(JustSingle(AlertOptional.EMPTY)),
        )
    }
}
