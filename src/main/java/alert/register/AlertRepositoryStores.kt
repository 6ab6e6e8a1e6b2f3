package alert.register

import alert.scheduler.AlertDao
import alert.scheduler.AlertWithAssetsAndSnooze
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity

// The repository's alert, asset and snooze rows, as its tasks (CallableTask kinds 3 and 4) read and
// write them: all live in the one alert DAO, whose failures SafeAlertDao logs.

/** The alert DAO ([AlertRepositoryImpl.alarmDao]), under the name the token lookup reads it by. */
val AlertRepositoryImpl.alertDao: AlertDao get() = alarmDao

/** The DAO the asset rows are written through. */
val AlertRepositoryImpl.assetDao: AlertDao get() = alarmDao

/** The DAO the snooze row is written through. */
val AlertRepositoryImpl.snoozeDao: AlertDao get() = alarmDao

/** The asset rows of a stored alarm. */
fun AlertRepositoryImpl.assetsOf(alarm: AlertWithAssetsAndSnooze): List<AssetEntity> = alarm.assetList

/** The snooze row of a stored alarm; null while it is not snoozed. */
fun AlertRepositoryImpl.snoozeOf(alarm: AlertWithAssetsAndSnooze): SnoozeEntity? = alarm.snooze

/** Inserts the asset rows; the ids of the rows written. */
fun AlertDao.insert(assets: List<AssetEntity>): List<Long> = insertAssets(assets)

/** Inserts the snooze row, if there is one; its row id, or -1 when there is none. */
fun AlertDao.insert(snooze: SnoozeEntity?): Long = if (snooze != null) insertSnooze(snooze) else -1L
