/*
 * Each get() builds new objects, chosen by the kind field: the alert delegate backed by a new Room
 * database, the wake-word detector or null, or the OTA update manager. The same five provider
 * fields carry different dependencies per kind, and build() casts each value as it reads it. The
 * second constructor is the only one that stores a provider in module, which the OTA branch needs.
 * Neither path caches anything, so two get() calls for kind 0 open two separate database instances
 * over the same file.
 */
package module

import app.device.DeviceTypeSwitchMaps
import alert.register.AlertDataStore
import alert.register.AlertRepositoryImpl
import alert.scheduler.AlarmConfirmedMigration
import alert.scheduler.AlarmNameMigration
import alert.scheduler.AlarmTimestampMigration
import alert.scheduler.AssetInternalResourceMigration
import alert.scheduler.AssetMigration10To11
import alert.scheduler.DirectiveAttachmentMigration
import alert.scheduler.Migration16To17
import alert.scheduler.Migration17To18
import alert.scheduler.Migration9To10
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.alert.NuguAlertDelegate
import app.alert.NuguAlertPlayer
import app.alert.database.DatabaseDirectiveRepository
import app.audio.source.SingleStreamPlayer
import app.audio3.AudioController
import app.audio3.Player2
import app.beep.ExoPlayerAdapter
import app.clientmanager.NuguClient
import timber.log.Timber
import app.logging.Logger
import app.util4.LoggerProxy
import app.ota.OtaUpdateManager
import app.prefs.PreferenceManager
import app.trigger.CapabilityMap
import app.trigger.ChannelType
import applog.LogTree
import audio.micgain.ProcessorFactory
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.agent.alert.scheduler.database.AlertDatabase
import device.connect.DeviceController
import java.util.concurrent.Executor
import javax.inject.Provider
import keyword.KeensenseKeywordDetector
import processing.AudioProcessor

/**
 * The cast to T in get() is unchecked because T is erased, so a wrong T is caught only where the
 * caller uses the result.
 */
@Suppress("UNCHECKED_CAST")
class ManagerFactory<T> : xh.a_2<T> {
    /**
     * From the first constructor this holds DeviceTypeSwitchMaps, which build() never reads; from
     * the second it holds the preferences provider that only the OTA branch casts back.
     */
    private val module: Any
    /**
     * Slot meanings: kind 0 reads context, executor, audio controller, alert data store, device
     * type; kind 1 reads context, device type, preferences, capability map, processor factory; the
     * OTA branch reads context, NuguClient, Player2, device controller, device type.
     */
    private val contextProvider: Provider<*>
    private val secondProvider: Provider<*>
    private val thirdProvider: Provider<*>
    private val fourthProvider: Provider<*>
    private val fifthProvider: Provider<*>
    /**
     * 0 and 1 select their branches; every other value falls to the OTA branch.
     */
    private val kind: Int

    /**
     * A kind other than 0 or 1 passed here reaches the OTA branch, which then throws
     * ClassCastException when it casts module to Provider.
     */
    constructor(
        module: DeviceTypeSwitchMaps,
        contextProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        fourthProvider: Provider<*>,
        fifthProvider: Provider<*>,
        kind: Int
    ) {
        this.kind = kind
        this.module = module
        this.contextProvider = contextProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
    }

    // Creates the OTA update manager; the preferences come from the extra provider.
    constructor(
        contextProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        fourthProvider: Provider<*>,
        fifthProvider: Provider<*>,
        preferencesProvider: Provider<*>
    ) {
        // Kind 2 is fixed so build() takes the else branch.
        kind = 2
        this.contextProvider = contextProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
        // Stored in module so the else branch can read preferences without a sixth provider field.
        module = preferencesProvider
    }

    /**
     * Kind 0 builds the alert delegate and kind 1 the keyword detector or null. Any other kind
     * builds the OTA update manager. Each provider's type depends on kind, and a mismatch fails
     * with ClassCastException.
     */
    override fun get(): T = build() as T

    /**
     * Reads the providers only inside the chosen branch, so slots unused by that kind are never
     * called.
     */
    private fun build(): Any? {
        return when (kind) {
            0 -> {
                val context = contextProvider.get() as Context
                val executor = secondProvider.get() as Executor
                val audioController = thirdProvider.get() as AudioController
                val alarmRegister = fourthProvider.get() as AlertDataStore
                val type = fifthProvider.get() as DeviceType
                // Logged on every kind 0 call, because each call builds a new database.
                Logger.delegate.log("AlertDatabase", "[createDatabase]", null)
                // The application context keeps the database from holding on to a shorter-lived
                // context that was passed in.
                val builder: RoomDatabase.Builder<*> =
                    Room.databaseBuilder(
                        context.applicationContext, AlertDatabase::class.java,
                        "alarm_database"
                    )
                // Queries, transactions, the database callback and both repositories share this
                // one executor.
                builder.setQueryExecutor(executor)
                builder.setTransactionExecutor(executor)
                // The open callback runs on the same executor as queries.
                builder.addCallback(AlertDatabase.DatabaseCallback(executor))
                // Room chains these migrations by their start and end versions. No destructive
                // fallback is set, so opening a database whose version has no migration path fails
                // instead of wiping data.
                builder.addMigrations(AlertDatabase.Migration8To9())
                builder.addMigrations(Migration9To10())
                builder.addMigrations(AssetMigration10To11())
                builder.addMigrations(AssetInternalResourceMigration())
                builder.addMigrations(DirectiveAttachmentMigration())
                builder.addMigrations(AlarmNameMigration())
                builder.addMigrations(AlarmTimestampMigration())
                builder.addMigrations(AlarmConfirmedMigration())
                builder.addMigrations(Migration16To17())
                builder.addMigrations(Migration17To18())
                // Room opens the file lazily, so the migrations run on first access, not inside
                // build().
                val database = builder.build() as AlertDatabase
                // The alert data store from the fourth slot registers the alarms that this
                // repository stores.
                val alertRepo = AlertRepositoryImpl(database, alarmRegister, executor)
                // When userAlarm is true the delegate handles ALARM, TIMER, SLEEP and ACTION;
                // otherwise only SLEEP and ACTION.
                val list =
                    if (DeviceType.userAlarm(type)) listOf(
                        *arrayOf(
                            Type.ALARM,
                            Type.TIMER,
                            Type.SLEEP,
                            Type.ACTION
                        )
                    ) else listOf(
                        *arrayOf(
                            Type.SLEEP,
                            Type.ACTION
                        )
                    )
                // Both repositories read the same database instance built above.
                val directiveRepo = DatabaseDirectiveRepository(database, executor)
                // Both players read audioController.mode once, here, so a later mode change does
                // not reach this delegate.
                NuguAlertDelegate(
                    context,
                    alertRepo,
                    NuguAlertPlayer(
                        ExoPlayerAdapter(context, audioController.mode),
                        SingleStreamPlayer(audioController.mode)
                    ),
                    directiveRepo,
                    list
                )
            }
            // Returns null when the device has no microphone or no capability map is bound, so
            // consumers must accept a missing detector.
            1 -> {
                val context = contextProvider.get() as Context
                val type = secondProvider.get() as DeviceType
                val preferences = thirdProvider.get() as PreferenceManager
                // The nullable casts let these two providers yield null without throwing; a null
                // factory only drops the processor.
                val capability = fourthProvider.get() as CapabilityMap?
                val processorFactory = fifthProvider.get() as ProcessorFactory?
                if (DeviceType.hasMic(type) && capability != null) {
                    // Wake-up word type 4 selects TINKERBELL; 1 and every other value fall back to
                    // ARIA.
                    val keyword = when (val channel = when (preferences.triggerEngine) {
                        1 -> ChannelType.ARIA
                        4 -> ChannelType.TINKERBELL
                        else -> ChannelType.ARIA
                    }) {
                        // Example: triggerEngine 4 selects TINKERBELL, so tinkerbellKeyword()
                        // supplies the model; triggerEngine 7 falls to ARIA and ariaKeyword().
                        ChannelType.TINKERBELL -> capability.tinkerbellKeyword()
                        ChannelType.ARIA -> capability.ariaKeyword()
                    }
                    // The processor is optional: a null factory or a null create() result passes
                    // null to the detector.
                    val processor: AudioProcessor? =
                        processorFactory?.create()
                            ?.also { powerMeasure ->
                                LogTree.shared.log("powerMeasure = $powerMeasure")
                            }
                    // The context's assets are passed so the detector can load its files from the
                    // APK.
                    KeensenseKeywordDetector(keyword, processor, context.assets)
                } else {
                    // The same message is logged whether the missing microphone or the null
                    // capability map caused the skip.
                    LogTree.shared.log("creating no KeensenseKeywordDetector by the condition($type)")
                    null
                }
            }
            else -> OtaUpdateManager(
                contextProvider.get() as Context, secondProvider.get() as NuguClient, thirdProvider.get() as Player2, fourthProvider.get() as DeviceController, fifthProvider.get() as DeviceType,
                (module as Provider<*>).get() as PreferenceManager
            )
        }
    }
}
