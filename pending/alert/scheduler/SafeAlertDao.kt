package alert.scheduler

import app.util4.LoggerProxy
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
     * This getter calls database.q() on every access and never caches it, so each call works on
     * whatever DAO the database hands out at that moment.
     */
    val delegate: AlertDao
        get() = database.q()

    /**
     * Every try below catches Throwable, so Errors are logged and swallowed along with exceptions.
     * The log message is empty, so the stack trace is the only detail recorded.
     */
    override fun getAlmById(token: String): AlertWithDirectives? {
        return try {
            delegate.getAlmById(token)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            // A null here means either no alert has this token or the query failed. Callers cannot
            // tell the two apart without the log.
            null
        }
    }

    /**
     * An empty list means either nothing was inserted or the insert failed, including when assets
     * itself was empty.
     */
    override fun insertAssets(assets: List<AssetEntity>): List<Long> {
        return try {
            delegate.insertAssets(assets)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            emptyList()
        }
    }

    /**
     * Stream methods only replace errors the stream emits, and they log nothing. An exception
     * thrown while getting the DAO or building the stream reaches the caller, since no try covers
     * it.
     */
    override fun deleteDirective(alertToken: String): Single<Int> {
        // A failed delete shows up as 0, the same value as a delete that matched no rows.
        val r = delegate.deleteDirective(alertToken).onErrorReturn { 0 }
        return r
    }

    /**
     * Failure returns -1 here, while deleteAlertsByIds and deleteAlarmByTok return 0. Only this
     * delete lets a caller tell a failure apart from no matching row.
     */
    override fun deleteAlertById(token: String): Int {
        return try {
            delegate.deleteAlertById(token)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            -1
        }
    }

    override fun deleteAlertsByIds(tokens: List<String>): Int {
        return try {
            delegate.deleteAlertsByIds(tokens)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            0
        }
    }

    override fun getAlertByStatus(
          isRead: Boolean,
          type: Type): List<AlertWithDirectives> {
        return try {
            delegate.getAlertByStatus(isRead, type)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            emptyList()
        }
    }

    override fun getHoliday(timeZone: String, date: String): HolidayEntity? {
        return try {
            delegate.getHoliday(timeZone, date)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            null
        }
    }

    override fun getDirective(alertToken: String): DirectiveEntity? {
        return try {
            delegate.getDirective(alertToken)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            null
        }
    }

    /**
     * Failure returns 0, the same as an update that matched no row. A caller checking for a
     * nonzero count treats both as not updated.
     */
    override fun updateAlertStatus( token: String,
        enabled: Boolean,
        time: Long): Int {
        return try {
            delegate.updateAlertStatus(token,enabled,time)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            0
        }
    }

    override fun updateAlert(alert: AlertEntity): Int {
        return try {
            delegate.updateAlert(alert)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            0
        }
    }

    override fun getAlarmAndAssets(tokens: List<String>): Single<List<AlarmWithAssets>> {
        // A failed query and a query with no matches both emit an empty list.
        val r = delegate.getAlarmAndAssets(tokens).onErrorReturn { emptyList() }
        return r
    }

    override fun observeAlarms(): Observable<List<AlertWithDirectives>> {
        val r = delegate.observeAlarms().onErrorReturn { emptyList() }
        return r
    }

    override fun getAttachmentByMsgId(messageId: String, index: Int): AttachmentRecord? {
        return try {
            delegate.getAttachmentByMsgId(messageId, index)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            null
        }
    }

    override fun getAlarmList(): List<AlertWithDirectives> {
        return try {
            delegate.getAlarmList()
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            emptyList()
        }
    }

    override fun getAlarmsByType(type: Type): Single<List<AlertWithDirectives>> {
        val r = delegate.getAlarmsByType(type).onErrorReturn { emptyList() }
        return r
    }

    override fun getAlarmWithAssets(token: String): AlarmWithAssets? {
        return try {
            delegate.getAlarmWithAssets(token)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            null
        }
    }

    override fun getAllAlerts(): List<AlertWithDirectives> {
        return try {
            delegate.getAllAlerts()
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            emptyList()
        }
    }

    override fun deleteAlarmByTok(token: String): Int {
        return try {
            delegate.deleteAlarmByTok(token)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            0
        }
    }

    override fun insertAttachment(attachmentList: AttachmentEntity): Long {
        return try {
            delegate.insertAttachment(attachmentList)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            -1
        }
    }

    override fun getAlarmByWakeupTimes(wakeupTimes: Set<Long>): Single<List<AlertWithDirectives>> {
        val r = delegate.getAlarmByWakeupTimes(wakeupTimes).onErrorReturn { emptyList() }
        return r
    }

    override fun insertDirective(directiveList: DirectiveEntity): Long {
        return try {
            delegate.insertDirective(directiveList)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            -1
        }
    }

    override fun insertSnooze(snooze: SnoozeEntity): Long {
        return try {
            delegate.insertSnooze(snooze)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            -1
        }
    }

    override fun getAllAlarmsAndDirectives(): Single<List<AlertWithDirectives>> {
        val r = delegate.getAllAlarmsAndDirectives().onErrorReturn { emptyList() }
        return r
    }

    /**
     * Failure returns -1 instead of the delegate's result. Callers must check for it before using
     * the value.
     */
    override fun insertAlert(alert: AlertEntity): Long {
        return try {
            delegate.insertAlert(alert)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            -1
        }
    }

    override fun getAllAlarmsWithAssets(): List<AlarmWithAssets> {
        return try {
            delegate.getAllAlarmsWithAssets()
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            emptyList()
        }
    }

    override fun getAlarmsByTimeAndType( time: String,
        type: Type): List<AlertWithDirectives> {
        return try {
            delegate.getAlarmsByTimeAndType(time,type)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            emptyList()
        }
    }

    override fun deleteSnoozeByToken(token: String): Int {
        return try {
            delegate.deleteSnoozeByToken(token)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            0
        }
    }

    override fun updateAttachmentState(messageId: String, index: Int, enabled: Boolean): Int {
        return try {
            delegate.updateAttachmentState(messageId, index, enabled)
        } catch (throwable: Throwable) {
            LoggerProxy.delegate?.error(TAG, "", throwable)
            0
        }
    }

    companion object {
        private const val TAG = "SafeAlertDao"
    }

}
