package module

import app.alert.AlertManager
import app.alert.sync2.AlarmListHolder
import app.alert.sync2.AlertBackupRepository
import app.device.DeviceTypeSwitchMaps
import app.device.WakeupPcmCollector
import app.prefs.PreferenceManager
import audio2.AudioSourceFactoryConfig
import com.skt.aidev.nugustb.device.model.DeviceType
import dagger.Lazy
import javax.inject.Provider
import wakeup.pcm.PcmUploader
import wakeup.pcm.WakeupPCMCollector

/**
 * Kind selects what get() builds: 0 the microphone's AudioRecord source factory (16 kHz mono, on
 * its own thread where the box records through Android's AudioRecord), 1 the alarm backup's list
 * holder over the backup repository and the alerts, 2 the wake-up PCM collector, whose callback
 * hands the kept PCM to the uploader, which it reaches lazily.
 */
class ServiceFactory<T>(
    private val module: DeviceTypeSwitchMaps,
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val kind: Int
) : xh.a_2<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        0 -> AudioSourceFactoryConfig(
            preferenceManager = second.get() as PreferenceManager,
            threaded = DeviceType.useAndroidAudioRecord(first.get() as DeviceType)
        )
        1 -> AlarmListHolder(first.get() as AlertBackupRepository, second.get() as AlertManager)
        else -> WakeupPCMCollector(WakeupPcmCollector(lg.b_2.a(second) as Lazy<PcmUploader>, first.get() as PreferenceManager))
    } as T
}
