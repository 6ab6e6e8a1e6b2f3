/*
 * Puts a failure-absorbing layer in front of the alert DAO that the AlertDatabase hands out. Each
 * synchronous call goes straight to delegate inside a try/catch. A caught Throwable is logged
 * under TAG with an empty message and replaced by a fixed value: null for single-row lookups, an
 * empty list for list results, -1 for single-row inserts and deleteAlert, and 0 for the other
 * counts. Each Rx call instead gets onErrorReturn on the delegate's stream, so a stream error
 * becomes a default emission without logging. No state is kept between calls, so they need no
 * particular order.
 */
package alert.scheduler

import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.agent.alert.scheduler.database.AlertDatabase
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import com.skt.nugu.agent.alert.scheduler.database.AttachmentEntity
import com.skt.nugu.agent.alert.scheduler.database.DirectiveEntity
import com.skt.nugu.agent.alert.scheduler.database.HolidayEntity
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Wraps the database's alert DAO so that failures are logged and turned into
 * default values instead of being thrown to the caller.
 */
class SafeAlertDao(val database: AlertDatabase) :
    AlertDao {
    /**
     * This getter calls database.alarmDao() on every access and never caches it, so each call
     * works on whatever DAO the database hands out at that moment.
     */
    val delegate: AlertDao
        get() = database.alarmDao()

    /**
     * A null result means either that no alert matched token or that the lookup threw, and the
     * value alone does not say which.
     */
    override fun findByToken(token: String): AlertWithAssets? {
        return try {
            delegate.findByToken(token)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            null
        }
    }

    /**
     * On failure the id list is empty, just as for an empty assets input. A caller inserting 3
     * assets can detect a failure by comparing result size 0 with assets.size 3.
     */
    override fun insertAssets(assets: List<AssetEntity>): List<Long> {
        return try {
            delegate.insertAssets(assets)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            emptyList()
        }
    }

    override fun deleteDirective(alertToken: String): Single<Int> {
        // onErrorReturn turns an error signalled by the Single into 0 deleted rows, and nothing is
        // logged on this path.
        val r = delegate.deleteDirective(alertToken).onErrorReturn { 0 }
        return r
    }

    /**
     * Failure returns -1 here, while deleteAlerts and deleteAssets return 0. Only this
     * delete lets a caller tell a failure apart from no matching row.
     */
    override fun deleteAlert(token: String): Int {
        return try {
            delegate.deleteAlert(token)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            -1
        }
    }

    /**
     * On failure this returns 0, the same count as when no token in the list matched a row.
     */
    override fun deleteAlerts(tokens: List<String>): Int {
        return try {
            delegate.deleteAlerts(tokens)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            0
        }
    }

    /**
     * A failed query and a query with no alerts in that read state and type both give an empty
     * list.
     */
    override fun getAlertByStatus(
          isRead: Boolean,
          type: Type): List<AlertWithAssets> {
        return try {
            delegate.getAlertByStatus(isRead, type)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            emptyList()
        }
    }

    override fun findHoliday(timeZone: String, date: String): HolidayEntity? {
        return try {
            delegate.findHoliday(timeZone, date)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            null
        }
    }

    override fun findDirective(alertToken: String): DirectiveEntity? {
        return try {
            delegate.findDirective(alertToken)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            null
        }
    }

    /**
     * On failure this returns 0, the same as when no row with this token was updated.
     */
    override fun updateAlertState( token: String,
        enabled: Boolean,
        time: Long): Int {
        return try {
            delegate.updateAlertState(token,enabled,time)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            0
        }
    }

    /**
     * On failure this returns 0, so a caller sees the same value as for an alert with no matching
     * row.
     */
    override fun updateAlert(alert: AlertEntity): Int {
        return try {
            delegate.updateAlert(alert)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            0
        }
    }

    /**
     * A stream error becomes a single empty list, so a caller cannot tell a failed lookup from
     * tokens with no snoozes.
     */
    override fun findSnoozesByIds(tokens: List<String>): Single<List<AlertWithAssetsAndSnooze>> {
        val r = delegate.findSnoozesByIds(tokens).onErrorReturn { emptyList() }
        return r
    }

    override fun observeAlarms(): Observable<List<AlertWithAssets>> {
        // After an error, onErrorReturn emits one empty list and then completes the Observable, so
        // subscribers receive no further alarm lists from this stream.
        val r = delegate.observeAlarms().onErrorReturn { emptyList() }
        return r
    }

    /**
     * A null result covers both a missing record for messageId and index and a swallowed failure.
     */
    override fun getAlertRecord(messageId: String, index: Int): AttachmentWithDirective? {
        return try {
            delegate.getAlertRecord(messageId, index)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            null
        }
    }

    override fun getAlarmList(): List<AlertWithAssets> {
        return try {
            delegate.getAlarmList()
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            emptyList()
        }
    }

    /**
     * A stream error is replaced by an empty list for this type and is not logged.
     */
    override fun getAlarmsByType(type: Type): Single<List<AlertWithAssets>> {
        val r = delegate.getAlarmsByType(type).onErrorReturn { emptyList() }
        return r
    }

    override fun getSnooze(token: String): AlertWithAssetsAndSnooze? {
        return try {
            delegate.getSnooze(token)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            null
        }
    }

    override fun getAllAlerts(): List<AlertWithAssets> {
        return try {
            delegate.getAllAlerts()
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            emptyList()
        }
    }

    /**
     * On failure this returns 0, the same value as for a token with no assets to delete.
     */
    override fun deleteAssets(token: String): Int {
        return try {
            delegate.deleteAssets(token)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            0
        }
    }

    /**
     * On failure this returns -1, the same failure value that insertDirective, insertSnooze and
     * insertAlert use.
     */
    override fun insertAttachment(attachmentList: AttachmentEntity): Long {
        return try {
            delegate.insertAttachment(attachmentList)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            -1
        }
    }

    /**
     * The wakeupTimes set is handed to the delegate unchanged, and any stream error becomes an
     * empty list.
     */
    override fun getAlertsByIds(wakeupTimes: Set<Long>): Single<List<AlertWithAssets>> {
        val r = delegate.getAlertsByIds(wakeupTimes).onErrorReturn { emptyList() }
        return r
    }

    override fun insertDirective(directiveList: DirectiveEntity): Long {
        return try {
            delegate.insertDirective(directiveList)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            -1
        }
    }

    /**
     * On failure this returns -1 in place of the delegate's insert result.
     */
    override fun insertSnooze(snooze: SnoozeEntity): Long {
        return try {
            delegate.insertSnooze(snooze)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            -1
        }
    }

    /**
     * A stream error is replaced by an empty list and is not logged.
     */
    override fun getAllAlarmsAndDirectives(): Single<List<AlertWithAssets>> {
        val r = delegate.getAllAlarmsAndDirectives().onErrorReturn { emptyList() }
        return r
    }

    override fun insertAlert(alert: AlertEntity): Long {
        return try {
            delegate.insertAlert(alert)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            -1
        }
    }

    /**
     * A failed read and a table with no snoozes both give an empty list.
     */
    override fun getAllSnoozes(): List<AlertWithAssetsAndSnooze> {
        return try {
            delegate.getAllSnoozes()
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            emptyList()
        }
    }

    /**
     * The time and type arguments pass to the delegate in this order, and a failure gives an empty
     * list.
     */
    override fun findAlertsByNameAndType( time: String,
        type: Type): List<AlertWithAssets> {
        return try {
            delegate.findAlertsByNameAndType(time,type)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            emptyList()
        }
    }

    /**
     * On failure this returns 0, which matches the result when nothing was unregistered for token.
     */
    override fun unregisterByToken(token: String): Int {
        return try {
            delegate.unregisterByToken(token)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            0
        }
    }

    /**
     * On failure this returns 0, so callers see no updated rows for this messageId and index.
     */
    override fun updateAlertStatus(messageId: String, index: Int, enabled: Boolean): Int {
        return try {
            delegate.updateAlertStatus(messageId, index, enabled)
        } catch (throwable: Throwable) {
            Logger.e(TAG, "", throwable)
            0
        }
    }

    companion object {
        /**
         * This is the tag for every error logged from the catch blocks above.
         */
        private const val TAG = "SafeAlertDao"
    }

}
