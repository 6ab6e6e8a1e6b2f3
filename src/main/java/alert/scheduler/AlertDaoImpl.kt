/*
 * Persists the alert scheduler's data in a Room database through hand-written SQL over six tables:
 * alarm, asset, snooze, directive, attachment and holidays. Writes bind entity fields into insert,
 * update or shared statements and run them inside a transaction, so a statement that throws leaves
 * nothing behind. Reads bind a RoomSQLiteQuery and scan the cursor once to collect the tokens or
 * message ids of the matched rows. They then load the related asset, snooze or directive rows for
 * those keys in a separate query, rewind, and scan again to build the wrapper objects. The
 * blocking methods run on the calling thread, while the Single and Observable methods bind their
 * arguments at once but query only on subscription.
 */
package alert.scheduler

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.alert2.CommonUtils
import app.alert2.parseRepeat
import app.alert2.repeatToJson
import app.alert2.toAlertType
import app.alert2.toResourceType
import app.alert2.typeToString
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import com.skt.nugu.agent.alert.scheduler.database.AttachmentEntity
import com.skt.nugu.agent.alert.scheduler.database.DirectiveEntity
import com.skt.nugu.agent.alert.scheduler.database.HolidayEntity
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements AlertDao against one RoomDatabase. Every adapter and shared statement field below is
 * built from that same instance, so all of this object's writes and reads join whatever
 * transaction that database has open on the calling thread. In each SQL string, the column order
 * must change together with the 1-based bind indexes or the fixed cursor positions that follow it,
 * because nothing checks that they line up.
 */
class AlertDaoImpl(val database: RoomDatabase) : AlertDao {
    /**
     * Receiver for the imported typeToString, repeatToJson, toAlertType, parseRepeat and
     * toResourceType calls. These turn an entity's alert type and repeat value into column text
     * when writing, and turn the text back when reading. Wherever the outgoing text is null, the
     * adapters bind SQL NULL instead of a string.
     */
    val typeConverter: CommonUtils = CommonUtils()
    /**
     * Writes one AlertEntity into the alarm table. The bind method below fills the 15 placeholders
     * in the exact column order of the INSERT text, so a column added to one must be added to the
     * other at the same position.
     */
    val alertInsertionAdapter = object : EntityInsertionAdapter<AlertEntity>(database) {
        override fun createQuery(): String {
            // With OR REPLACE, a new row that clashes with an existing row on a unique key, such
            // as the same id, deletes the old row and takes its place instead of failing. The id
            // goes through nullif(?, 0): an entity whose id is 0 writes NULL for id, while an id
            // of 12 writes or replaces row 12.
            return "INSERT OR REPLACE INTO `alarm` (`playServiceId`,`token`,`alert_type`,`scheduled_time`,`activation`,`min_duration_in_sec`,`repeat`,`alarm_resource_type`,`asset_required_in_milliseconds`,`alert_confirmed_in_milliseconds`,`name`,`dialog_request_id`,`created_timestamp`,`modified_timeStamp`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
        }

        // Each nullable String field binds SQL NULL when absent, because bindString on Android
        // does not take null. Indexes run from 1 to 15 in the INSERT's column order.
        override fun bind(statement: SupportSQLiteStatement, entity: AlertEntity) {
            if (entity.playServiceId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.playServiceId)
            }
            if (entity.token == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.token)
            }
            // alert_type is stored as the text typeToString gives for entity.alertType, and
            // readers convert it back with toAlertType. The two conversions must stay in step for
            // rows to round-trip, and the type filters in getAlertByStatus, getAlarmsByType and
            // findAlertsByNameAndType use the same typeToString text.
            val alertTypeId = typeConverter.typeToString(entity.alertType)
            if (alertTypeId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, alertTypeId)
            }
            if (entity.scheduledTime == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.scheduledTime)
            }
            // The Boolean is stored as an integer: true binds 1 and false binds 0. Readers treat
            // any non-zero value as true, and getAlertByStatus and getAllAlerts compare against
            // exactly 1 or 0.
            statement.bindLong(5, (if (entity.activation) 1 else 0).toLong())
            statement.bindLong(6, entity.minDurationInSec)
            // The repeat value is stored as the text repeatToJson returns. Every reader parses it
            // back with parseRepeat, and a null result is stored as SQL NULL.
            val repeatJson = typeConverter.repeatToJson(entity.repeat)
            if (repeatJson == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, repeatJson)
            }
            // alarm_resource_type holds the enum's value string. Readers map it back with
            // toResourceType, so renaming an enum value changes how already-stored rows read back.
            val alarmResourceTypeId = entity.alarmResourceType.value
            if (alarmResourceTypeId == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, alarmResourceTypeId)
            }
            // These two millisecond fields, and the two timestamps in slots 13 and 14, are
            // primitive longs with no null case, so these columns always receive a number.
            statement.bindLong(9, entity.assetRequiredInMilliseconds)
            statement.bindLong(10, entity.alertConfirmedInMilliseconds)
            if (entity.name == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, entity.name)
            }
            if (entity.referrerDialogRequestId == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, entity.referrerDialogRequestId)
            }
            statement.bindLong(13, entity.createdTimestamp)
            statement.bindLong(14, entity.modifiedTimeStamp)
            // The id goes last, into the nullif(?, 0) slot. Binding 0 stores NULL for id, and any
            // other value is written exactly as given.
            statement.bindLong(15, entity.id)
        }
    }
    /**
     * Writes AssetEntity rows into the asset table. OR ABORT makes a row that clashes with an
     * existing key throw instead of replacing it, and insertAssets turns that exception into a
     * rollback of the whole list.
     */
    val assetInsertionAdapter = object : EntityInsertionAdapter<AssetEntity>(database) {
        override fun createQuery(): String {
            // An id of 0 becomes NULL through nullif, as it does for alarms. An asset is tied to
            // its alarm only through the token text, which the relation loader matches against
            // alarm.token.
            return "INSERT OR ABORT INTO `asset` (`token`,`type`,`resource`,`wakeup_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: AssetEntity) {
            if (entity.token == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.token)
            }
            if (entity.type == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.type)
            }
            if (entity.resource == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.resource)
            }
            // wakeup_time is stored in epoch milliseconds. The hour-minute query divides it by
            // 1000 before treating it as Unix seconds, and getAlertsByIds compares it to the
            // bound values exactly.
            statement.bindLong(4, entity.wakeupTime)
            // Bound last to match the nullif(?, 0) slot at the end of the VALUES list.
            statement.bindLong(5, entity.id)
        }
    }
    /**
     * Writes one DirectiveEntity. OR ABORT fails the insert when it clashes with an existing key,
     * so inserting a stored key again surfaces as an exception from insertDirective rather than an
     * overwrite.
     */
    val directiveInsertionAdapter = object : EntityInsertionAdapter<DirectiveEntity>(database) {
        override fun createQuery(): String {
            // This column order fixes bind indexes 1 to 9 below. The relation loader and
            // findDirective read these columns through their own SELECTs, so those lists are
            // separate and must be kept in step with the table, not with this string.
            return "INSERT OR ABORT INTO `directive` (`token`,`dialogRequestId`,`messageId`,`name`,`namespace`,`version`,`referrerDialogRequestId`,`payload`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: DirectiveEntity) {
            if (entity.token == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.token)
            }
            if (entity.dialogRequestId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.dialogRequestId)
            }
            if (entity.messageId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.messageId)
            }
            if (entity.name == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.name)
            }
            if (entity.namespace == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.namespace)
            }
            if (entity.version == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.version)
            }
            if (entity.referrerDialogRequestId == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, entity.referrerDialogRequestId)
            }
            if (entity.payload == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, entity.payload)
            }
            // The ninth slot is nullif(?, 0), so an id of 0 stores NULL.
            statement.bindLong(9, entity.id)
        }
    }
    /**
     * Writes one chunk of attachment content. Chunks of one message share parentMessageId and are
     * told apart by seq, which getAlertRecord walks in ascending order.
     */
    val attachmentInsertionAdapter = object : EntityInsertionAdapter<AttachmentEntity>(database) {
        override fun createQuery(): String {
            return "INSERT OR ABORT INTO `attachment` (`content`,`isEnd`,`parentMessageId`,`seq`,`id`) VALUES (?,?,?,?,nullif(?, 0))"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: AttachmentEntity) {
            if (entity.content == null) {
                statement.bindNull(1)
            } else {
                // content is raw bytes, so it goes through bindBlob. A null array binds SQL NULL,
                // which getAlertRecord later rejects with !! when it rebuilds the entity.
                statement.bindBlob(1, entity.content)
            }
            // isEnd is stored as 1 or 0. updateAlertStatus later changes it for one chunk, found
            // by parentMessageId and seq.
            statement.bindLong(2, (if (entity.isEnd) 1 else 0).toLong())
            if (entity.parentMessageId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.parentMessageId)
            }
            // seq is an Int widened to long for binding. getAlertRecord reads it back with getInt,
            // so the stored value is expected to fit in 32 bits.
            statement.bindLong(4, entity.seq.toLong())
            statement.bindLong(5, entity.id)
        }
    }
    /**
     * Writes the snooze row for an alarm. OR REPLACE lets a clash on a key overwrite the existing
     * row instead of failing. The snooze relation loader keys snoozes by token and keeps one per
     * token.
     */
    val snoozeInsertionAdapter = object : EntityInsertionAdapter<SnoozeEntity>(database) {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `snooze` (`playServiceId`,`durationInSec`,`scheduledTime`,`token`,`id`) VALUES (?,?,?,?,nullif(?, 0))"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: SnoozeEntity) {
            if (entity.playServiceId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.playServiceId)
            }
            // durationInSec and scheduledTime are bound as primitive longs here, while the alarm
            // table keeps its scheduled_time as text.
            statement.bindLong(2, entity.durationInSec)
            statement.bindLong(3, entity.scheduledTime)
            if (entity.token == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.token)
            }
            statement.bindLong(5, entity.id)
        }
    }

    init {
        AtomicBoolean(false)
        AtomicBoolean(false)
    }

    /**
     * Updates an existing alarm row found by its id. handle runs the statement once for the entity
     * and returns how many rows changed, so an entity whose id has no row yields 0 and nothing is
     * inserted.
     */
    val alertUpdateAdapter = object : EntityDeletionOrUpdateAdapter<AlertEntity>(database) {
        override fun createQuery(): String {
            // OR ABORT makes a constraint clash, such as a value that breaks a unique key, throw
            // instead of replacing. The transaction in updateAlert then rolls the update back.
            return "UPDATE OR ABORT `alarm` SET `playServiceId` = ?,`token` = ?,`alert_type` = ?,`scheduled_time` = ?,`activation` = ?,`min_duration_in_sec` = ?,`repeat` = ?,`alarm_resource_type` = ?,`asset_required_in_milliseconds` = ?,`alert_confirmed_in_milliseconds` = ?,`name` = ?,`dialog_request_id` = ?,`created_timestamp` = ?,`modified_timeStamp` = ?,`id` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: AlertEntity) {
            if (entity.playServiceId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.playServiceId)
            }
            if (entity.token == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.token)
            }
            val alertTypeId = typeConverter.typeToString(entity.alertType)
            if (alertTypeId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, alertTypeId)
            }
            if (entity.scheduledTime == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.scheduledTime)
            }
            statement.bindLong(5, (if (entity.activation) 1 else 0).toLong())
            statement.bindLong(6, entity.minDurationInSec)
            val repeatJson = typeConverter.repeatToJson(entity.repeat)
            if (repeatJson == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, repeatJson)
            }
            val alarmResourceTypeId = entity.alarmResourceType.value
            if (alarmResourceTypeId == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, alarmResourceTypeId)
            }
            statement.bindLong(9, entity.assetRequiredInMilliseconds)
            statement.bindLong(10, entity.alertConfirmedInMilliseconds)
            if (entity.name == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, entity.name)
            }
            if (entity.referrerDialogRequestId == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, entity.referrerDialogRequestId)
            }
            statement.bindLong(13, entity.createdTimestamp)
            statement.bindLong(14, entity.modifiedTimeStamp)
            // The id is bound twice. Slot 15 writes it back into the SET list and slot 16 is the
            // WHERE key. For an entity with id 7, the statement becomes SET ..., id = 7 WHERE id =
            // 7, so the row's key never moves.
            statement.bindLong(15, entity.id)
            statement.bindLong(16, entity.id)
        }
    }
    /**
     * Shared statement that deletes every alarm row with a given token. deleteAlert binds the
     * token and releases the statement afterwards. Asset, snooze and directive rows for that token
     * are removed only by their own statements.
     */
    val deleteAlarmStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM alarm WHERE token = ?"
        }
    }

    init {
        AtomicBoolean(false)
    }

    /**
     * Removes all asset rows for one token and is used by deleteAssets. No cascade is visible
     * here, so deleting an alarm leaves its assets until this runs.
     */
    val deleteAssetStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM asset WHERE token= ?"
        }
    }

    init {
        AtomicBoolean(false)
    }

    /**
     * updateAlertState binds slot 1 with activation as 1 or 0, slot 2 with the timestamp, and slot
     * 3 with the token. Every alarm row carrying that token is changed, not just one.
     */
    val updateActivationStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // Activation and modified_timeStamp change together in one statement.
            // getAlertByStatus sorts by modified_timeStamp, so its order reflects the most recent
            // toggle.
            return "UPDATE alarm SET activation = ?, modified_timeStamp= ?   WHERE token= ?"
        }
    }
    /**
     * Sets isEnd for the chunk found by parentMessageId and seq. updateAlertStatus binds isEnd,
     * parentMessageId and seq in that order.
     */
    val updateAttachmentEndStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "UPDATE attachment SET isEnd = ? WHERE parentMessageId= ? AND seq= ?"
        }
    }
    /**
     * Deletes directive rows by their token column. deleteDirective binds its messageId argument
     * to this token placeholder.
     */
    val deleteDirectiveStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM directive WHERE token= ?"
        }
    }
    /**
     * Deletes the snooze rows for a token. It is reached through unregisterByToken.
     */
    val deleteSnoozeStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM snooze WHERE token= ?"
        }
    }

    init {
        AtomicBoolean(false)
    }

    /**
     * Inserts one alarm and returns the rowid SQLite reports for it. Because the adapter uses OR
     * REPLACE, inserting an entity whose id or other unique key already exists replaces that row
     * and returns the rowid of the newly written row.
     */
    override fun insertAlert(alertEntity: AlertEntity): Long {
        // Room's guard against running this blocking call from a coroutine that belongs to a
        // suspending transaction held on another thread; it throws IllegalStateException in that
        // case.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // insertAndReturnId binds the entity through the adapter's bind method, executes the
            // insert and returns the rowid, all on the shared compiled insert statement.
            val id = this.alertInsertionAdapter.insertAndReturnId(alertEntity)
            database.setTransactionSuccessful()
            id
        } finally {
            // endTransaction runs on every path. If the insert threw before
            // setTransactionSuccessful, the insert is rolled back and the exception propagates.
            // When this runs inside a caller's transaction, that failure marks the caller's whole
            // transaction for rollback too.
            database.endTransaction()
        }
    }

    /**
     * Inserts a list of assets in one transaction and returns their rowids in list order. With OR
     * ABORT, one clashing asset throws and every asset of this call is rolled back, so the list is
     * never stored in part. An empty list inserts nothing and returns an empty list.
     */
    override fun insertAssets(list: List<AssetEntity>): List<Long> {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // insertAndReturnIdsList reuses one compiled statement for all entities, binding and
            // executing each in turn.
            val ret = assetInsertionAdapter.insertAndReturnIdsList(list)
            database.setTransactionSuccessful()
            ret
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Inserts one directive and returns its rowid. A key clash throws because of OR ABORT, and the
     * transaction is rolled back before the exception leaves.
     */
    override fun insertDirective(directiveEntity: DirectiveEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val id = this.directiveInsertionAdapter.insertAndReturnId(directiveEntity)
            database.setTransactionSuccessful()
            id
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Stores one attachment chunk and returns its rowid. The transaction rule is the same as for
     * the other inserts: a throw rolls the insert back.
     */
    override fun insertAttachment(attachmentEntity: AttachmentEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val id = this.attachmentInsertionAdapter.insertAndReturnId(attachmentEntity)
            database.setTransactionSuccessful()
            id
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Inserts or replaces a snooze row and returns the rowid SQLite reports for the written row.
     */
    override fun insertSnooze(snoozeEntity: SnoozeEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val id = this.snoozeInsertionAdapter.insertAndReturnId(snoozeEntity)
            database.setTransactionSuccessful()
            id
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Updates one alarm, found by its id, and returns the number of changed rows. The result is 0
     * when no row has that id.
     */
    override fun updateAlert(alertEntity: AlertEntity): Int {
        database.assertNotSuspendingTransaction()
        var i = 0
        database.beginTransaction()
        return try {
            // handle returns the rows changed for this one entity. The count is added to i, which
            // starts at 0, and that sum is returned once the transaction is marked successful.
            i = 0 + this.alertUpdateAdapter.handle(alertEntity)
            database.setTransactionSuccessful()
            i
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes the alarm rows for one token and returns the count removed. Only the alarm table is
     * touched, so the token's asset, snooze and directive rows stay until their own delete methods
     * run.
     */
    override fun deleteAlert(token: String): Int {
        database.assertNotSuspendingTransaction()
        // acquire hands out the shared compiled statement, or a fresh one while the shared one is
        // in use. Values must be bound before executeUpdateDelete. The release in the finally
        // below returns the statement even when the delete throws.
        val acquire: SupportSQLiteStatement = this.deleteAlarmStatement.acquire()
        if (token == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, token)
        }
        database.beginTransaction()
        return try {
            // executeUpdateDelete returns the number of rows the DELETE removed, which is 0 when
            // the token matched nothing.
            val executeUpdateDelete: Int = acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
            executeUpdateDelete
        } finally {
            database.endTransaction()
            // Release comes after endTransaction, so the statement stays locked until the
            // transaction has closed.
            this.deleteAlarmStatement.release(acquire)
        }
    }

    /**
     * Deletes the alarm rows of many tokens in one statement. A null entry binds SQL NULL, which
     * matches no row, and a null list throws at the !! below before any SQL runs.
     */
    override fun deleteAlerts(token: List<String?>?): Int {
        database.assertNotSuspendingTransaction()
        val sb = StringBuilder()
        sb.append("DELETE FROM alarm WHERE token IN (")
        // Adds one ? per token, so a list of three builds "DELETE FROM alarm WHERE token IN
        // (?,?,?)". An empty list builds IN (), which SQLite treats as matching nothing, and 0 is
        // returned. The whole list goes into one statement, so its size must stay within SQLite's
        // bind parameter limit.
        appendPlaceholders(sb, token!!.size)
        sb.append(")")

        // The statement is compiled for this call only. Its placeholder count changes with the
        // list size, so it cannot be one of the shared statements above.
        val supportSqliteStatement = database.compileStatement(sb.toString())
        var i = 1
        for (item in token) {
            if (item == null) {
                supportSqliteStatement.bindNull(i)
            } else {
                supportSqliteStatement.bindString(i, item)
            }
            i++
        }
        // Binding is done before the transaction opens; only the execution runs inside it. The
        // returned count is the number of rows removed across all the tokens together.
        database.beginTransaction()
        return try {
            val executeUpdateDelete: Int = supportSqliteStatement.executeUpdateDelete()
            database.setTransactionSuccessful()
            executeUpdateDelete
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes every asset row for the token and returns the count. A null token binds NULL, and
     * token = NULL is never true in SQL, so nothing is deleted and 0 is returned.
     */
    override fun deleteAssets(token: String?): Int {
        database.assertNotSuspendingTransaction()
        val acquire: SupportSQLiteStatement = this.deleteAssetStatement.acquire()
        if (token == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, token)
        }
        database.beginTransaction()
        return try {
            val executeUpdateDelete: Int = acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
            executeUpdateDelete
        } finally {
            database.endTransaction()
            this.deleteAssetStatement.release(acquire)
        }
    }

    /**
     * Deletes only the snooze rows for the token and returns how many were removed. The alarm,
     * asset and directive rows for that token are left in place.
     */
    override fun unregisterByToken(token: String?): Int {
        database.assertNotSuspendingTransaction()
        val acquire: SupportSQLiteStatement = this.deleteSnoozeStatement.acquire()
        if (token == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, token)
        }
        database.beginTransaction()
        return try {
            val executeUpdateDelete: Int = acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
            executeUpdateDelete
        } finally {
            database.endTransaction()
            this.deleteSnoozeStatement.release(acquire)
        }
    }

    /**
     * Switches every alarm row with this token on or off and writes the given timeStamp into
     * modified_timeStamp in the same statement. It returns the number of rows changed. A null
     * token matches nothing.
     */
    override fun updateAlertState(token: String?, active: Boolean, timeStamp: Long): Int {
        database.assertNotSuspendingTransaction()
        val acquire: SupportSQLiteStatement = this.updateActivationStatement.acquire()
        // Binding follows the statement's placeholders. Slot 1 takes 1 for active or 0 otherwise,
        // slot 2 takes timeStamp, and slot 3 takes the token.
        acquire.bindLong(1, (if (active) 1 else 0).toLong())
        acquire.bindLong(2, timeStamp)
        if (token == null) {
            acquire.bindNull(3)
        } else {
            acquire.bindString(3, token)
        }
        database.beginTransaction()
        return try {
            val executeUpdateDelete = acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
            executeUpdateDelete
        } finally {
            database.endTransaction()
            this.updateActivationStatement.release(acquire)
        }
    }

    /**
     * Sets the isEnd flag of the chunk found by parentMessageId and seq and returns the number of
     * rows changed; a seq with no chunk yields 0. For example, parentMessageId "m", seq 2 and end
     * true set isEnd to 1 on chunk 2 of message m only.
     */
    override fun updateAlertStatus(parentMessageId: String?, seq: Int, end: Boolean): Int {
        database.assertNotSuspendingTransaction()
        val acquire: SupportSQLiteStatement = this.updateAttachmentEndStatement.acquire()
        acquire.bindLong(1, (if (end) 1 else 0).toLong())
        if (parentMessageId == null) {
            acquire.bindNull(2)
        } else {
            acquire.bindString(2, parentMessageId)
        }
        acquire.bindLong(3, seq.toLong())
        database.beginTransaction()
        return try {
            val executeUpdateDelete = acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
            executeUpdateDelete
        } finally {
            database.endTransaction()
            this.updateAttachmentEndStatement.release(acquire)
        }
    }

    /**
     * Returns a Single that deletes the directive rows whose token equals messageId and emits the
     * count. Nothing runs until subscription, and each subscription deletes again and emits the
     * count of its own run.
     */
    override fun deleteDirective(messageId: String?): Single<Int> {
        // The callable acquires and releases the shared statement inside each run, so no
        // subscription holds it between runs. It makes no suspending-transaction check and runs on
        // whichever thread subscribes.
        return Single.fromCallable(Callable<Int> {
            val acquire: SupportSQLiteStatement = this.deleteDirectiveStatement.acquire()
            if (messageId == null) {
                acquire.bindNull(1)
            } else {
                acquire.bindString(1, messageId)
            }
            database.beginTransaction()
            try {
                val executeUpdateDelete: Int = acquire.executeUpdateDelete()
                database.setTransactionSuccessful()
                executeUpdateDelete
            } finally {
                database.endTransaction()
                this.deleteDirectiveStatement.release(acquire)
            }
        })
    }

    /**
     * Looks up the alarm with the given token together with its assets. It returns null when no
     * row matches. When several alarm rows share the token, only the first row read is returned.
     */
    override fun findByToken(token: String?): AlertWithAssets? {
        // RoomSQLiteQuery.acquire borrows a query object sized for one argument from Room's shared
        // pool. The release in the inner finally returns it after the cursor is closed.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM alarm WHERE token=?", 1)
        if (token == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, token)
        }
        database.assertNotSuspendingTransaction()
        // The transaction spans the alarm read and the asset read done by the relation loader, so
        // both see the same committed data. It is marked successful only on the normal path; a
        // read that throws is simply ended.
        database.beginTransaction()
        return try {
            // query runs the statement. The true flag lets Room copy a result too large for one
            // cursor window into memory, and null means no cancellation signal.
            val _cursor: Cursor = query(database, _statement, true, null)
            try {
                // Each index is looked up by name once, so the loops below read by position.
                // getColumnIndexOrThrow throws when a column is missing from the result.
                val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
                val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
                val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
                val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
                val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
                val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
                val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
                val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
                val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                    getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
                val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                    getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
                val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
                val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                // Maps each token seen in the result to the list its assets will be added to.
                // ArrayMap keys are unique, so several rows with the same token share one list.
                val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
                // This first pass over the cursor only collects keys. The rows are built in the
                // second pass, after the assets have been loaded.
                while (_cursor.moveToNext()) {
                    val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                    if (_collectionAsset.get(_tmpKey) == null) {
                        _collectionAsset.put(_tmpKey, ArrayList())
                    }
                }
                // Rewinds to before the first row, so the moveToFirst or moveToNext that follows
                // starts at row 0 again.
                _cursor.moveToPosition(-1)
                // Fills every list in _collectionAsset with the asset rows whose token matches,
                // using one query or chunks for a large key set. It must run after the key pass
                // and before the build pass.
                __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
                // Only the first row becomes a result. moveToFirst goes there, and when the cursor
                // is empty the result is null.
                val _result: AlertWithAssets?
                if (_cursor.moveToFirst()) {
                    // A row whose columns are all null leaves the alert null, and the !! where it
                    // goes into the result then throws NullPointerException. Any row with at least
                    // one value is built field by field.
                    val _tmpAlert: AlertEntity?
                    if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                        _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                        _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                        _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                        _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                        _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                        _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                        _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                        _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                    ) {
                        _tmpAlert = null
                    } else {
                        val _tmpPlayServiceId: String? =
                            if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                        val _tmpToken: String? =
                            if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                        val _tmp: String? =
                            if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                        // The alert_type text is converted back by toAlertType, matching the
                        // typeToString call the adapters bind with.
                        val _tmpAlertType = typeConverter.toAlertType(_tmp)
                        val _tmpScheduledTime: String? =
                            if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                        // Any non-zero activation reads as true. SQL NULL reads as 0 through
                        // getInt, and so as false.
                        val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                        val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                        val _tmp_1: String? =
                            if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                        val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                        val _tmp_2: String? =
                            if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                        val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                        val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                        val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                        val _tmpName: String? =
                            if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                        val _tmpReferrerDialogRequestId: String? =
                            if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                        val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                        val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                        // playServiceId, token, scheduled_time and dialog_request_id must be
                        // non-null in storage, because the !! on each throws NullPointerException
                        // for a null column. name is passed through as nullable.
                        _tmpAlert = AlertEntity(
                            _tmpPlayServiceId!!,
                            _tmpToken!!,
                            _tmpAlertType,
                            _tmpScheduledTime!!,
                            _tmpActivated,
                            _tmpMinDurationInSec,
                            _tmpRepeat,
                            _tmpAlarmResourceType,
                            _tmpAssetRequiredInMilliseconds,
                            _tmpAlertConfirmedInMilliseconds,
                            _tmpName,
                            _tmpReferrerDialogRequestId!!,
                            _tmpCreatedTimestamp,
                            _tmpModifiedTimeStamp
                        )
                        // The id is set after construction because the constructor takes none. It
                        // is the stored key, so a later updateAlert with this entity matches this
                        // row.
                        _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                    }
                    // Picks the asset list collected for this row's token. The empty-list fallback
                    // covers a token missing from the map, and alarms sharing a token receive the
                    // same list object.
                    val _tmpAsset: ArrayList<AssetEntity> =
                        _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                    _result = AlertWithAssets()
                    _result.alert = _tmpAlert!!
                    _result.assetList = _tmpAsset
                } else {
                    _result = null
                }
                // Success is marked only after the result is fully built. Since this transaction
                // only read, marking it just lets it end without a rollback.
                database.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                // The cursor is closed and the pooled query returned before endTransaction runs in
                // the outer finally, on both normal and failing paths.
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the active alarms of the given type that own at least one asset whose wake-up time,
     * in device local time, has the hour and minute passed as messageId in HHMM form. Each alarm
     * comes with all of its assets.
     */
    override fun findAlertsByNameAndType(messageId: String?, type: Type): List<AlertWithAssets> {
        // wakeup_time / 1000 is integer division, so 27000999 becomes 27000. datetime reads that
        // as 07:30:00 UTC, 'localtime' shifts it into the device zone, and strftime("%H%M") yields
        // "0730" where that zone is UTC. The bound text must match this four-digit form, leading
        // zero included.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM alarm WHERE token IN (SELECT token FROM asset WHERE strftime(\"%H%M\", datetime(wakeup_time / 1000, 'unixepoch', 'localtime'))= ?) AND activation=1 AND alert_type=?",
            2
        )
        if (messageId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, messageId)
        }
        // The type filter uses the same typeToString conversion as the inserts. A null conversion
        // binds NULL, which matches no row.
        val _tmp: String? = typeConverter.typeToString(type)
        if (_tmp == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, _tmp)
        }
        database.assertNotSuspendingTransaction()
        // Runs outside any transaction, so the alarm query and the later asset query are two
        // separate reads, and a write between them can show in the result.
        val _cursor: Cursor = query(database, _statement, true, null)
        return try {
            val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
            val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
            val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
            val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
            val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
            val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
            val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
            val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
            val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
            val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                if (_collectionAsset.get(_tmpKey) == null) {
                    _collectionAsset.put(_tmpKey, ArrayList())
                }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
            // The list is sized to the cursor's row count, because every row produces exactly one
            // item.
            val _result: MutableList<AlertWithAssets> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpAlert: AlertEntity?
                if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                    _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                    _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                    _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                    _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                    _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                    _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                    _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                    _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                ) {
                    _tmpAlert = null
                } else {
                    val _tmpPlayServiceId: String? =
                        if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                    val _tmpToken: String? =
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                    val _tmp_1: String? =
                        if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                    val _tmpAlertType = typeConverter.toAlertType(_tmp_1)
                    val _tmpScheduledTime: String? =
                        if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                    val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                    val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                    val _tmp_2: String? =
                        if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                    val _tmpRepeat = typeConverter.parseRepeat(_tmp_2)
                    val _tmp_3: String? =
                        if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                    val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_3)
                    val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                    val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                    val _tmpName: String? =
                        if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                    val _tmpReferrerDialogRequestId: String? =
                        if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                    val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                    val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                    _tmpAlert = AlertEntity(
                        _tmpPlayServiceId!!,
                        _tmpToken!!,
                        _tmpAlertType,
                        _tmpScheduledTime!!,
                        _tmpActivated,
                        _tmpMinDurationInSec,
                        _tmpRepeat,
                        _tmpAlarmResourceType,
                        _tmpAssetRequiredInMilliseconds,
                        _tmpAlertConfirmedInMilliseconds,
                        _tmpName,
                        _tmpReferrerDialogRequestId!!,
                        _tmpCreatedTimestamp,
                        _tmpModifiedTimeStamp
                    )
                    _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                }
                val _tmpAsset: ArrayList<AssetEntity> =
                    _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                val _item = AlertWithAssets()
                _item.alert = _tmpAlert!!
                _item.assetList = _tmpAsset
                // Items are added in the order SQLite returns the rows. The query has no ORDER BY,
                // so that order is not fixed.
                _result.add(_item)
            }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the alarms of one type whose activation equals the flag, oldest modified_timeStamp
     * first, each with its assets.
     */
    override fun getAlertByStatus(active: Boolean, type: Type): List<AlertWithAssets> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM alarm WHERE activation = ? AND alert_type= ? ORDER BY modified_timeStamp ASC",
            2
        )
        // active binds 1 and inactive binds 0. The query uses equality, so only rows stored with
        // exactly that value match.
        _statement.bindLong(1, (if (active) 1 else 0).toLong())
        val _tmp: String? = typeConverter.typeToString(type)
        if (_tmp == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, _tmp)
        }
        database.assertNotSuspendingTransaction()
        // No transaction wraps this read either, so the alarm rows and their assets are fetched by
        // two separate statements.
        val _cursor: Cursor = query(database, _statement, true, null)
        return try {
            val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
            val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
            val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
            val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
            val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
            val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
            val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
            val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
            val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
            val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                if (_collectionAsset.get(_tmpKey) == null) {
                    _collectionAsset.put(_tmpKey, ArrayList())
                }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
            // One result item per alarm row, kept in the modified_timeStamp order the query
            // produced.
            val _result: MutableList<AlertWithAssets> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpAlert: AlertEntity?
                if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                    _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                    _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                    _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                    _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                    _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                    _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                    _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                    _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                ) {
                    _tmpAlert = null
                } else {
                    val _tmpPlayServiceId: String? =
                        if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                    val _tmpToken: String? =
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                    val _tmp_1: String? =
                        if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                    val _tmpAlertType = typeConverter.toAlertType(_tmp_1)
                    val _tmpScheduledTime: String? =
                        if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                    val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                    val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                    val _tmp_2: String? =
                        if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                    val _tmpRepeat = typeConverter.parseRepeat(_tmp_2)
                    val _tmp_3: String? =
                        if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                    val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_3)
                    val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                    val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                    val _tmpName: String? =
                        if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                    val _tmpReferrerDialogRequestId: String? =
                        if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                    val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                    val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                    _tmpAlert = AlertEntity(
                        _tmpPlayServiceId!!,
                        _tmpToken!!,
                        _tmpAlertType,
                        _tmpScheduledTime!!,
                        _tmpActivated,
                        _tmpMinDurationInSec,
                        _tmpRepeat,
                        _tmpAlarmResourceType,
                        _tmpAssetRequiredInMilliseconds,
                        _tmpAlertConfirmedInMilliseconds,
                        _tmpName,
                        _tmpReferrerDialogRequestId!!,
                        _tmpCreatedTimestamp,
                        _tmpModifiedTimeStamp
                    )
                    _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                }
                val _tmpAsset: ArrayList<AssetEntity> =
                    _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                val _item = AlertWithAssets()
                _item.alert = _tmpAlert!!
                _item.assetList = _tmpAsset
                _result.add(_item)
            }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns, on subscription, the alarms that own at least one asset whose wakeup_time equals
     * one of the given values. They are ordered by alarm id ascending, and each carries all of its
     * assets, not just the matching ones.
     */
    override fun getAlertsByIds(ids: Set<Long?>?): Single<List<AlertWithAssets>> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // The subquery picks the tokens of matching assets. GROUP BY token lists each token once
        // even when several of its assets match, and the outer IN then selects those alarms.
        _stringBuilder.append("SELECT * FROM alarm WHERE token IN (SELECT token FROM asset WHERE wakeup_time IN(")
        // A null set throws at the !! as soon as this method is called. An empty set builds IN(),
        // which matches nothing, so the Single emits an empty list.
        val _inputSize: Int = ids!!.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") GROUP BY token) ORDER BY id ASC")
        val _statementCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex: Int = 1
        for (_item in ids) {
            // A null element binds NULL, and wakeup_time IN (NULL) is never true, so it adds no
            // match.
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, _item)
            }
            _argIndex++
        }
        // The arguments are bound now, at call time, but the query runs inside call() on each
        // subscription. Later subscriptions re-read the tables with the same values.
        return RxRoom.createSingle(object : Callable<List<AlertWithAssets>> {
            override fun call(): List<AlertWithAssets> {
                // No transaction wraps this callable, so the asset lookup for the found tokens is
                // a second read made after the alarm read.
                val _cursor: Cursor = query(database, _statement, true, null)
                try {
                    val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
                    val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
                    val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
                    val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
                    val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
                    val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
                    val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
                    val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
                    val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                        getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
                    val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                        getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
                    val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
                    val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
                    while (_cursor.moveToNext()) {
                        val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                        if (_collectionAsset.get(_tmpKey) == null) {
                            _collectionAsset.put(_tmpKey, ArrayList())
                        }
                    }
                    _cursor.moveToPosition(-1)
                    __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
                    val _result: MutableList<AlertWithAssets> = ArrayList(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpAlert: AlertEntity?
                        if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                            _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                            _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                            _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                            _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                            _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                            _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                            _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                            _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                        ) {
                            _tmpAlert = null
                        } else {
                            val _tmpPlayServiceId: String? =
                                if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                            val _tmpToken: String? =
                                if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                            val _tmp: String? =
                                if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                            val _tmpAlertType = typeConverter.toAlertType(_tmp)
                            val _tmpScheduledTime: String? =
                                if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                            val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                            val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                            val _tmp_1: String? =
                                if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                            val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                            val _tmp_2: String? =
                                if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                            val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                            val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                            val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                            val _tmpName: String? =
                                if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                            val _tmpReferrerDialogRequestId: String? =
                                if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                            val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                            val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                            _tmpAlert = AlertEntity(
                                _tmpPlayServiceId!!,
                                _tmpToken!!,
                                _tmpAlertType,
                                _tmpScheduledTime!!,
                                _tmpActivated,
                                _tmpMinDurationInSec,
                                _tmpRepeat,
                                _tmpAlarmResourceType,
                                _tmpAssetRequiredInMilliseconds,
                                _tmpAlertConfirmedInMilliseconds,
                                _tmpName,
                                _tmpReferrerDialogRequestId!!,
                                _tmpCreatedTimestamp,
                                _tmpModifiedTimeStamp
                            )
                            _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                        }
                        val _tmpAsset: ArrayList<AssetEntity> =
                            _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                        val _item_2 = AlertWithAssets()
                        _item_2.alert = _tmpAlert!!
                        _item_2.assetList = _tmpAsset
                        _result.add(_item_2)
                    }
                    // The result is returned from inside try, so the cursor is closed in the
                    // finally before the list reaches the subscriber.
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The pooled query is released only when this callable object is garbage collected.
            // Every subscription reuses the same bound query, so releasing it in call() would hand
            // it back to the pool while later subscriptions still need it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns the first holidays row for the time zone and date, or null when none matches. Both
     * values are compared as text, so the date must be written in the same form as stored.
     */
    override fun findHoliday(timeZone: String?, date: String?): HolidayEntity? {
        var _result: HolidayEntity? = null
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM holidays WHERE timeZone= ? AND date= ?", 2)
        if (timeZone == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, timeZone)
        }
        if (date == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, date)
        }
        database.assertNotSuspendingTransaction()
        // The false flag skips the copy step. Only the first row is read, once, and no related
        // rows are loaded.
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfTimeZone: Int = getColumnIndexOrThrow(_cursor, "timeZone")
            val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
            val _cursorIndexOfIsHolidayLaw: Int = getColumnIndexOrThrow(_cursor, "is_holiday_law")
            val _cursorIndexOfIsHolidaySub: Int = getColumnIndexOrThrow(_cursor, "is_holiday_sub")
            val _cursorIndexOfIsHolidayTmp: Int = getColumnIndexOrThrow(_cursor, "is_holiday_tmp")
            val _cursorIndexOfEvents: Int = getColumnIndexOrThrow(_cursor, "events")
            val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            // Extra matching rows are ignored; only the first is read.
            if (_cursor.moveToFirst()) {
                val _tmpTimeZone: String? =
                    if (_cursor.isNull(_cursorIndexOfTimeZone)) null else _cursor.getString(_cursorIndexOfTimeZone)
                val _tmpDate: String? =
                    if (_cursor.isNull(_cursorIndexOfDate)) null else _cursor.getString(_cursorIndexOfDate)
                // The three holiday flags are stored as integers and read as true when non-zero.
                val _tmpIsHolidayLaw: Boolean = _cursor.getInt(_cursorIndexOfIsHolidayLaw) != 0
                val _tmpIsHolidaySub: Boolean = _cursor.getInt(_cursorIndexOfIsHolidaySub) != 0
                val _tmpIsHolidayTmp: Boolean = _cursor.getInt(_cursorIndexOfIsHolidayTmp) != 0
                val _tmpEvents: String? =
                    if (_cursor.isNull(_cursorIndexOfEvents)) null else _cursor.getString(_cursorIndexOfEvents)
                val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                // timeZone, date and events must be non-null, because the !! on each throws for a
                // null column.
                val _tmp_3 = HolidayEntity(
                    _tmpTimeZone!!,
                    _tmpDate!!,
                    _tmpIsHolidayLaw,
                    _tmpIsHolidaySub,
                    _tmpIsHolidayTmp,
                    _tmpEvents!!,
                    _tmpModifiedTimeStamp
                )
                _tmp_3.id = _cursor.getLong(_cursorIndexOfId)
                _result = _tmp_3
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns every alarm with activation = 1, each with its assets. The order is not fixed
     * because the query has no ORDER BY. No transaction wraps the alarm and asset reads.
     */
    override fun getAllAlerts(): List<AlertWithAssets> {
        // The query takes no arguments, so nothing is bound.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM alarm WHERE activation=1", 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, true, null)
        try {
            val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
            val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
            val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
            val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
            val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
            val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
            val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
            val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
            val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
            val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                if (_collectionAsset.get(_tmpKey) == null) {
                    _collectionAsset.put(_tmpKey, ArrayList())
                }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
            val _result: MutableList<AlertWithAssets> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpAlert: AlertEntity?
                if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                    _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                    _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                    _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                    _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                    _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                    _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                    _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                    _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                ) {
                    _tmpAlert = null
                } else {
                    val _tmpPlayServiceId: String? =
                        if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                    val _tmpToken: String? =
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                    val _tmp: String? =
                        if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                    val _tmpAlertType = typeConverter.toAlertType(_tmp)
                    val _tmpScheduledTime: String? =
                        if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                    val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                    val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                    val _tmp_1: String? =
                        if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                    val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                    val _tmp_2: String? =
                        if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                    val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                    val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                    val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                    val _tmpName: String? =
                        if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                    val _tmpReferrerDialogRequestId: String? =
                        if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                    val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                    val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                    _tmpAlert = AlertEntity(
                        _tmpPlayServiceId!!,
                        _tmpToken!!,
                        _tmpAlertType,
                        _tmpScheduledTime!!,
                        _tmpActivated,
                        _tmpMinDurationInSec,
                        _tmpRepeat,
                        _tmpAlarmResourceType,
                        _tmpAssetRequiredInMilliseconds,
                        _tmpAlertConfirmedInMilliseconds,
                        _tmpName,
                        _tmpReferrerDialogRequestId!!,
                        _tmpCreatedTimestamp,
                        _tmpModifiedTimeStamp
                    )
                    _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                }
                val _tmpAsset: ArrayList<AssetEntity> =
                    _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                val _item = AlertWithAssets()
                _item.alert = _tmpAlert!!
                _item.assetList = _tmpAsset
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns all alarms, active or not, newest id first, each with its assets. The whole read
     * runs in one transaction.
     */
    override fun getAlarmList(): List<AlertWithAssets> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM alarm ORDER BY id DESC", 0)
        database.assertNotSuspendingTransaction()
        // The transaction opens before the query, so the alarm rows and the assets loaded for them
        // come from the same state of the database.
        database.beginTransaction()
        return try {
            val _cursor: Cursor = query(database, _statement, true, null)
            try {
                val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
                val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
                val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
                val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
                val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
                val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
                val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
                val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
                val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                    getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
                val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                    getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
                val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
                val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
                while (_cursor.moveToNext()) {
                    val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                    if (_collectionAsset.get(_tmpKey) == null) {
                        _collectionAsset.put(_tmpKey, ArrayList())
                    }
                }
                _cursor.moveToPosition(-1)
                __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
                // The result keeps the id DESC order, one item per alarm row.
                val _result: MutableList<AlertWithAssets> = ArrayList(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _tmpAlert: AlertEntity?
                    if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                        _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                        _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                        _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                        _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                        _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                        _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                        _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                        _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                    ) {
                        _tmpAlert = null
                    } else {
                        val _tmpPlayServiceId: String? =
                            if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                        val _tmpToken: String? =
                            if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                        val _tmp: String? =
                            if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                        val _tmpAlertType = typeConverter.toAlertType(_tmp)
                        val _tmpScheduledTime: String? =
                            if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                        val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                        val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                        val _tmp_1: String? =
                            if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                        val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                        val _tmp_2: String? =
                            if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                        val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                        val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                        val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                        val _tmpName: String? =
                            if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                        val _tmpReferrerDialogRequestId: String? =
                            if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                        val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                        val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                        _tmpAlert = AlertEntity(
                            _tmpPlayServiceId!!,
                            _tmpToken!!,
                            _tmpAlertType,
                            _tmpScheduledTime!!,
                            _tmpActivated,
                            _tmpMinDurationInSec,
                            _tmpRepeat,
                            _tmpAlarmResourceType,
                            _tmpAssetRequiredInMilliseconds,
                            _tmpAlertConfirmedInMilliseconds,
                            _tmpName,
                            _tmpReferrerDialogRequestId!!,
                            _tmpCreatedTimestamp,
                            _tmpModifiedTimeStamp
                        )
                        _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                    }
                    val _tmpAsset: ArrayList<AssetEntity> =
                        _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                    val _item = AlertWithAssets()
                    _item.alert = _tmpAlert!!
                    _item.assetList = _tmpAsset
                    _result.add(_item)
                }
                database.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same query as getAlarmList, but deferred. Nothing runs until subscription, and
     * each subscription reads the table again. It emits once and does not follow later changes;
     * observeAlarms does that.
     */
    override fun getAllAlarmsAndDirectives(): Single<List<AlertWithAssets>> {
        // The pooled query is acquired once, when the Single is created, and held until the
        // callable is collected; the finalize below releases it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM alarm ORDER BY id DESC", 0)
        return RxRoom.createSingle(object : Callable<List<AlertWithAssets>> {
            override fun call(): List<AlertWithAssets> {
                // Each run opens its own transaction around the alarm and asset reads and ends it
                // in finally. Success is marked only after the list is built.
                database.beginTransaction()
                try {
                    val _cursor: Cursor = query(database, _statement, true, null)
                    try {
                        val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
                        val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
                        val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
                        val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
                        val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
                        val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
                        val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
                        val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
                        val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                            getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
                        val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                            getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
                        val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
                        val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                            if (_collectionAsset[_tmpKey] == null) {
                                _collectionAsset.put(_tmpKey, ArrayList())
                            }
                        }
                        _cursor.moveToPosition(-1)
                        __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
                        val _result: MutableList<AlertWithAssets> = ArrayList(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpAlert: AlertEntity?
                            if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken)
                                && _cursor.isNull(_cursorIndexOfAlertType)
                                && _cursor.isNull(_cursorIndexOfScheduledTime)
                                && _cursor.isNull(_cursorIndexOfActivated)
                                && _cursor.isNull(_cursorIndexOfMinDurationInSec)
                                && _cursor.isNull(_cursorIndexOfRepeat)
                                && _cursor.isNull(_cursorIndexOfAlarmResourceType)
                                && _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds)
                                && _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds)
                                && _cursor.isNull(_cursorIndexOfName)
                                && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId)
                                && _cursor.isNull(_cursorIndexOfCreatedTimestamp)
                                && _cursor.isNull(_cursorIndexOfModifiedTimeStamp)
                                && _cursor.isNull(_cursorIndexOfId)
                            ) {
                                _tmpAlert = null
                            } else {
                                val _tmpPlayServiceId: String? =
                                    if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                                val _tmpToken: String? =
                                    if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                                val _tmp: String? =
                                    if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                                val _tmpAlertType = typeConverter.toAlertType(_tmp)
                                val _tmpScheduledTime: String? =
                                    if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                                val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                                val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                                val _tmp_1: String? =
                                    if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                                val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                                val _tmp_2: String? =
                                    if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                                val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                                val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                                val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                                val _tmpName: String? =
                                    if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                                val _tmpReferrerDialogRequestId: String? =
                                    if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                                val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                                val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                                _tmpAlert = AlertEntity(
                                    _tmpPlayServiceId!!,
                                    _tmpToken!!,
                                    _tmpAlertType,
                                    _tmpScheduledTime!!,
                                    _tmpActivated,
                                    _tmpMinDurationInSec,
                                    _tmpRepeat,
                                    _tmpAlarmResourceType,
                                    _tmpAssetRequiredInMilliseconds,
                                    _tmpAlertConfirmedInMilliseconds,
                                    _tmpName,
                                    _tmpReferrerDialogRequestId!!,
                                    _tmpCreatedTimestamp,
                                    _tmpModifiedTimeStamp
                                )
                                _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                            }
                            val _tmpAsset: ArrayList<AssetEntity> =
                                _collectionAsset[_cursor.getString(_cursorIndexOfToken)] ?: ArrayList()
                            val _item_2 = AlertWithAssets()
                            _item_2.alert = _tmpAlert!!
                            _item_2.assetList = _tmpAsset
                            _result.add(_item_2)
                        }
                        // Success is marked before the return; then the inner finally closes the
                        // cursor and the outer finally ends the transaction, in that order.
                        database.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
            }

            // Releasing on collection lets each later subscription run the same query object
            // again.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns, on subscription, every alarm whose alert_type matches the typeToString text of the
     * given type, each with its assets, in no fixed order.
     */
    override fun getAlarmsByType(type: Type): Single<List<AlertWithAssets>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM alarm WHERE alert_type= ?", 1)
        // The type is converted and bound once, when this method is called, not at subscription.
        val _tmp: String? = typeConverter.typeToString(type)
        if (_tmp == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, _tmp)
        }
        // Each subscription runs call() again and reads a fresh list.
        return RxRoom.createSingle(object : Callable<List<AlertWithAssets>> {
            override fun call(): List<AlertWithAssets> {
                // Each run reads inside its own transaction, so a subscriber sees alarms and
                // assets from one consistent state.
                database.beginTransaction()
                try {
                    val _cursor: Cursor = query(database, _statement, true, null)
                    try {
                        val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
                        val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
                        val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
                        val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
                        val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
                        val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
                        val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
                        val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
                        val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                            getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
                        val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                            getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
                        val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
                        val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                            if (_collectionAsset[_tmpKey] == null) {
                                _collectionAsset.put(_tmpKey, ArrayList())
                            }
                        }
                        _cursor.moveToPosition(-1)
                        __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
                        val _result: MutableList<AlertWithAssets> = ArrayList(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpAlert: AlertEntity?
                            if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken)
                                && _cursor.isNull(_cursorIndexOfAlertType)
                                && _cursor.isNull(_cursorIndexOfScheduledTime)
                                && _cursor.isNull(_cursorIndexOfActivated)
                                && _cursor.isNull(_cursorIndexOfMinDurationInSec)
                                && _cursor.isNull(_cursorIndexOfRepeat)
                                && _cursor.isNull(_cursorIndexOfAlarmResourceType)
                                && _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds)
                                && _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds)
                                && _cursor.isNull(_cursorIndexOfName)
                                && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId)
                                && _cursor.isNull(_cursorIndexOfCreatedTimestamp)
                                && _cursor.isNull(_cursorIndexOfModifiedTimeStamp)
                                && _cursor.isNull(_cursorIndexOfId)
                            ) {
                                _tmpAlert = null
                            } else {
                                val _tmpPlayServiceId: String? =
                                    if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                                val _tmpToken: String? =
                                    if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                                val _tmp_1: String? =
                                    if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                                val _tmpAlertType = typeConverter.toAlertType(_tmp_1)
                                val _tmpScheduledTime: String? =
                                    if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                                val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                                val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                                val _tmp_2: String? =
                                    if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                                val _tmpRepeat = typeConverter.parseRepeat(_tmp_2)
                                val _tmp_3: String? =
                                    if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                                val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_3)
                                val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                                val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                                val _tmpName: String? =
                                    if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                                val _tmpReferrerDialogRequestId: String? =
                                    if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                                val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                                val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                                _tmpAlert = AlertEntity(
                                    _tmpPlayServiceId!!,
                                    _tmpToken!!,
                                    _tmpAlertType,
                                    _tmpScheduledTime!!,
                                    _tmpActivated,
                                    _tmpMinDurationInSec,
                                    _tmpRepeat,
                                    _tmpAlarmResourceType,
                                    _tmpAssetRequiredInMilliseconds,
                                    _tmpAlertConfirmedInMilliseconds,
                                    _tmpName,
                                    _tmpReferrerDialogRequestId!!,
                                    _tmpCreatedTimestamp,
                                    _tmpModifiedTimeStamp
                                )
                                _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                            }
                            val _tmpAsset: ArrayList<AssetEntity> =
                                _collectionAsset[_cursor.getString(_cursorIndexOfToken)] ?: ArrayList()
                            val _item_2 = AlertWithAssets()
                            _item_2.alert = _tmpAlert!!
                            _item_2.assetList = _tmpAsset
                            _result.add(_item_2)
                        }
                        database.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The Flowable re-runs the query each time the asset or alarm table is invalidated, and each
     * run emits the full list again. Both tables are listed because every result carries its
     * assets. A change to the asset table alone must re-emit too. The false flag means each run is
     * not wrapped in a transaction, so the alarm and asset reads inside one run are separate
     * queries. The Flowable is handed out as an Observable.
     */
    override fun observeAlarms(): Observable<List<AlertWithAssets>> {
        // One query object serves every re-run of the Flowable. It stays acquired for the life of
        // the callable and is released in finalize.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM alarm", 0)
        val _tableNames = arrayOf("asset", "alarm")
        return RxRoom.createFlowable(database, false, _tableNames, object : Callable<List<AlertWithAssets>> {
            override fun call(): List<AlertWithAssets> {
                // Each invalidation runs this whole callable again, including the asset lookup,
                // and emits a newly built list.
                val _cursor: Cursor = query(database, _statement, true, null)
                try {
                    val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
                    val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
                    val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
                    val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
                    val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
                    val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
                    val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
                    val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
                    val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                        getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
                    val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                        getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
                    val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
                    val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
                    while (_cursor.moveToNext()) {
                        val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                        if (_collectionAsset.get(_tmpKey) == null) {
                            _collectionAsset.put(_tmpKey, ArrayList())
                        }
                    }
                    _cursor.moveToPosition(-1)
                    __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
                    val _result: MutableList<AlertWithAssets> = ArrayList(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpAlert: AlertEntity?
                        if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                            _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                            _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                            _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                            _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                            _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                            _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                            _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                            _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                        ) {
                            _tmpAlert = null
                        } else {
                            val _tmpPlayServiceId: String? =
                                if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                            val _tmpToken: String? =
                                if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                            val _tmp: String? =
                                if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                            val _tmpAlertType = typeConverter.toAlertType(_tmp)
                            val _tmpScheduledTime: String? =
                                if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                            val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                            val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                            val _tmp_1: String? =
                                if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                            val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                            val _tmp_2: String? =
                                if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                            val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                            val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                            val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                            val _tmpName: String? =
                                if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                            val _tmpReferrerDialogRequestId: String? =
                                if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                            val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                            val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                            _tmpAlert = AlertEntity(
                                _tmpPlayServiceId!!,
                                _tmpToken!!,
                                _tmpAlertType,
                                _tmpScheduledTime!!,
                                _tmpActivated,
                                _tmpMinDurationInSec,
                                _tmpRepeat,
                                _tmpAlarmResourceType,
                                _tmpAssetRequiredInMilliseconds,
                                _tmpAlertConfirmedInMilliseconds,
                                _tmpName,
                                _tmpReferrerDialogRequestId!!,
                                _tmpCreatedTimestamp,
                                _tmpModifiedTimeStamp
                            )
                            _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                        }
                        val _tmpAsset: ArrayList<AssetEntity> =
                            _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                        val _item = AlertWithAssets()
                        _item.alert = _tmpAlert!!
                        _item.assetList = _tmpAsset
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Released only when the callable is collected, after the Flowable can no longer
            // re-run it.
            protected fun finalize() {
                _statement.release()
            }
        }).toObservable()
    }

    /**
     * Returns each active alarm with its assets and its snooze row, or with a null snooze when its
     * token has none. The order is not fixed.
     */
    override fun getAllSnoozes(): List<AlertWithAssetsAndSnooze> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM alarm WHERE activation=1", 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, true, null)
        try {
            val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
            val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
            val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
            val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
            val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
            val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
            val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
            val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
            val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
            val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
            // Maps each token to its snooze. Every key starts with a null value, so a token
            // without a snooze row still has an entry and yields null.
            val _collectionSnooze: ArrayMap<String, SnoozeEntity?> = ArrayMap()
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                if (_collectionAsset.get(_tmpKey) == null) {
                    _collectionAsset.put(_tmpKey, ArrayList())
                }
                val _tmpKey_1 = _cursor.getString(_cursorIndexOfToken)
                // put overwrites, so a token seen on several rows still has one entry.
                _collectionSnooze.put(_tmpKey_1, null)
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
            // Runs after the asset fetch, on the same tokens. It replaces the null placeholder for
            // each token that has a snooze row.
            __fetchRelationshipSnoozeAsAppNugutkAgentAlertSchedulerDatabaseSnoozeEntity(_collectionSnooze)
            val _result: MutableList<AlertWithAssetsAndSnooze> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpAlert: AlertEntity?
                if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                    _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                    _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                    _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                    _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                    _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                    _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                    _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                    _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                ) {
                    _tmpAlert = null
                } else {
                    val _tmpPlayServiceId: String? =
                        if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                    val _tmpToken: String? =
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                    val _tmp: String? =
                        if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                    val _tmpAlertType = typeConverter.toAlertType(_tmp)
                    val _tmpScheduledTime: String? =
                        if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                    val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                    val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                    val _tmp_1: String? =
                        if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                    val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                    val _tmp_2: String? =
                        if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                    val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                    val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                    val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                    val _tmpName: String? =
                        if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                    val _tmpReferrerDialogRequestId: String? =
                        if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                    val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                    val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                    _tmpAlert = AlertEntity(
                        _tmpPlayServiceId!!,
                        _tmpToken!!,
                        _tmpAlertType,
                        _tmpScheduledTime!!,
                        _tmpActivated,
                        _tmpMinDurationInSec,
                        _tmpRepeat,
                        _tmpAlarmResourceType,
                        _tmpAssetRequiredInMilliseconds,
                        _tmpAlertConfirmedInMilliseconds,
                        _tmpName,
                        _tmpReferrerDialogRequestId!!,
                        _tmpCreatedTimestamp,
                        _tmpModifiedTimeStamp
                    )
                    _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                }
                val _tmpAsset: ArrayList<AssetEntity> =
                    _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                // get returns the loaded SnoozeEntity, or the null placeholder when the token has
                // no snooze row.
                val _tmpSnoozeCollectionSnooze: SnoozeEntity? =
                    _collectionSnooze.get(_cursor.getString(_cursorIndexOfToken))
                val _item = AlertWithAssetsAndSnooze()
                _item.alert = _tmpAlert!!
                _item.assetList = _tmpAsset
                _item.snooze = _tmpSnoozeCollectionSnooze
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Looks up the alarm for one token, with its assets and snooze, inside one transaction. It
     * returns null when no alarm row has that token, and only the first row when several do.
     */
    override fun getSnooze(token: String?): AlertWithAssetsAndSnooze? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM alarm WHERE token=?", 1)
        if (token == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, token)
        }
        database.assertNotSuspendingTransaction()
        // The transaction covers the alarm, asset and snooze reads, so all three parts of the
        // result come from the same state.
        database.beginTransaction()
        return try {
            val _cursor: Cursor = query(database, _statement, true, null)
            try {
                val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
                val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
                val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
                val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
                val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
                val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
                val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
                val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
                val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                    getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
                val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                    getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
                val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
                val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
                val _collectionSnooze: ArrayMap<String, SnoozeEntity?> = ArrayMap()
                while (_cursor.moveToNext()) {
                    val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                    if (_collectionAsset[_tmpKey] == null) {
                        _collectionAsset.put(_tmpKey, ArrayList())
                    }
                    val _tmpKey_1 = _cursor.getString(_cursorIndexOfToken)
                    _collectionSnooze.put(_tmpKey_1, null)
                }
                _cursor.moveToPosition(-1)
                __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
                // Both relation loaders must finish before moveToFirst, because the result reads
                // their maps directly.
                __fetchRelationshipSnoozeAsAppNugutkAgentAlertSchedulerDatabaseSnoozeEntity(_collectionSnooze)
                val _result: AlertWithAssetsAndSnooze?
                if (_cursor.moveToFirst()) {
                    val _tmpAlert: AlertEntity?
                    if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                        _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                        _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                        _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                        _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                        _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                        _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                        _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                        _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                    ) {
                        _tmpAlert = null
                    } else {
                        val _tmpPlayServiceId: String? =
                            if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                        val _tmpToken: String? =
                            if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                        val _tmp: String? =
                            if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                        val _tmpAlertType = typeConverter.toAlertType(_tmp)
                        val _tmpScheduledTime: String? =
                            if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                        val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                        val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                        val _tmp_1: String? =
                            if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                        val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                        val _tmp_2: String? =
                            if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                        val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                        val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                        val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                        val _tmpName: String? =
                            if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                        val _tmpReferrerDialogRequestId: String? =
                            if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                        val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                        val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                        _tmpAlert = AlertEntity(
                            _tmpPlayServiceId!!,
                            _tmpToken!!,
                            _tmpAlertType,
                            _tmpScheduledTime!!,
                            _tmpActivated,
                            _tmpMinDurationInSec,
                            _tmpRepeat,
                            _tmpAlarmResourceType,
                            _tmpAssetRequiredInMilliseconds,
                            _tmpAlertConfirmedInMilliseconds,
                            _tmpName,
                            _tmpReferrerDialogRequestId!!,
                            _tmpCreatedTimestamp,
                            _tmpModifiedTimeStamp
                        )
                        _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                    }
                    val _tmpAsset: ArrayList<AssetEntity> =
                        _collectionAsset.get(_cursor.getString(_cursorIndexOfToken)) ?: ArrayList()
                    // A null here means the token has no snooze row.
                    val _tmpSnoozeCollectionSnooze: SnoozeEntity? =
                        _collectionSnooze.get(_cursor.getString(_cursorIndexOfToken))
                    _result = AlertWithAssetsAndSnooze()
                    _result.alert = _tmpAlert!!
                    _result.assetList = _tmpAsset
                    _result.snooze = _tmpSnoozeCollectionSnooze
                } else {
                    _result = null
                }
                database.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns, on subscription, the alarms whose token is in the list, each with its assets and
     * its snooze, which is null when absent. The list elements are compared with alarm.token.
     */
    override fun findSnoozesByIds(ids: List<String?>?): Single<List<AlertWithAssetsAndSnooze>> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM alarm WHERE token IN (")
        // A null list throws at the !! when this method is called, not at subscription. An empty
        // list builds IN () and yields an empty result.
        val _inputSize: Int = ids!!.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex: Int = 1
        // Duplicate tokens bind as separate placeholders but do not duplicate rows, since IN
        // matches each alarm row at most once.
        for (_item: String? in ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        return RxRoom.createSingle(object : Callable<List<AlertWithAssetsAndSnooze>> {
            override fun call(): List<AlertWithAssetsAndSnooze> {
                // The transaction around each run keeps the alarm, asset and snooze reads on the
                // same state.
                database.beginTransaction()
                try {
                    val _cursor: Cursor = query(database, _statement, true, null)
                    try {
                        val _cursorIndexOfPlayServiceId: Int = getColumnIndexOrThrow(_cursor, "playServiceId")
                        val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
                        val _cursorIndexOfAlertType: Int = getColumnIndexOrThrow(_cursor, "alert_type")
                        val _cursorIndexOfScheduledTime: Int = getColumnIndexOrThrow(_cursor, "scheduled_time")
                        val _cursorIndexOfActivated: Int = getColumnIndexOrThrow(_cursor, "activation")
                        val _cursorIndexOfMinDurationInSec: Int = getColumnIndexOrThrow(_cursor, "min_duration_in_sec")
                        val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
                        val _cursorIndexOfAlarmResourceType: Int = getColumnIndexOrThrow(_cursor, "alarm_resource_type")
                        val _cursorIndexOfAssetRequiredInMilliseconds: Int =
                            getColumnIndexOrThrow(_cursor, "asset_required_in_milliseconds")
                        val _cursorIndexOfAlertConfirmedInMilliseconds: Int =
                            getColumnIndexOrThrow(_cursor, "alert_confirmed_in_milliseconds")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialog_request_id")
                        val _cursorIndexOfCreatedTimestamp: Int = getColumnIndexOrThrow(_cursor, "created_timestamp")
                        val _cursorIndexOfModifiedTimeStamp: Int = getColumnIndexOrThrow(_cursor, "modified_timeStamp")
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _collectionAsset: ArrayMap<String, ArrayList<AssetEntity>> = ArrayMap()
                        val _collectionSnooze: ArrayMap<String, SnoozeEntity?> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getString(_cursorIndexOfToken)
                            if (_collectionAsset[_tmpKey] == null) {
                                _collectionAsset.put(_tmpKey, ArrayList())
                            }
                            val _tmpKey_1 = _cursor.getString(_cursorIndexOfToken)
                            _collectionSnooze.put(_tmpKey_1, null)
                        }
                        _cursor.moveToPosition(-1)
                        __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_collectionAsset)
                        // The snooze loader runs after the asset loader on the same set of tokens,
                        // each with its own query.
                        __fetchRelationshipSnoozeAsAppNugutkAgentAlertSchedulerDatabaseSnoozeEntity(_collectionSnooze)
                        val _result: MutableList<AlertWithAssetsAndSnooze> = ArrayList(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpAlert: AlertEntity?
                            if (_cursor.isNull(_cursorIndexOfPlayServiceId) && _cursor.isNull(_cursorIndexOfToken) &&
                                _cursor.isNull(_cursorIndexOfAlertType) && _cursor.isNull(_cursorIndexOfScheduledTime) &&
                                _cursor.isNull(_cursorIndexOfActivated) && _cursor.isNull(_cursorIndexOfMinDurationInSec) &&
                                _cursor.isNull(_cursorIndexOfRepeat) && _cursor.isNull(_cursorIndexOfAlarmResourceType) &&
                                _cursor.isNull(_cursorIndexOfAssetRequiredInMilliseconds) &&
                                _cursor.isNull(_cursorIndexOfAlertConfirmedInMilliseconds) &&
                                _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfReferrerDialogRequestId) &&
                                _cursor.isNull(_cursorIndexOfCreatedTimestamp) &&
                                _cursor.isNull(_cursorIndexOfModifiedTimeStamp) && _cursor.isNull(_cursorIndexOfId)
                            ) {
                                _tmpAlert = null
                            } else {
                                val _tmpPlayServiceId: String? =
                                    if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                                val _tmpToken: String? =
                                    if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                                val _tmp: String? =
                                    if (_cursor.isNull(_cursorIndexOfAlertType)) null else _cursor.getString(_cursorIndexOfAlertType)
                                val _tmpAlertType = typeConverter.toAlertType(_tmp)
                                val _tmpScheduledTime: String? =
                                    if (_cursor.isNull(_cursorIndexOfScheduledTime)) null else _cursor.getString(_cursorIndexOfScheduledTime)
                                val _tmpActivated: Boolean = _cursor.getInt(_cursorIndexOfActivated) != 0
                                val _tmpMinDurationInSec: Long = _cursor.getLong(_cursorIndexOfMinDurationInSec)
                                val _tmp_1: String? =
                                    if (_cursor.isNull(_cursorIndexOfRepeat)) null else _cursor.getString(_cursorIndexOfRepeat)
                                val _tmpRepeat = typeConverter.parseRepeat(_tmp_1)
                                val _tmp_2: String? =
                                    if (_cursor.isNull(_cursorIndexOfAlarmResourceType)) null else _cursor.getString(_cursorIndexOfAlarmResourceType)
                                val _tmpAlarmResourceType = typeConverter.toResourceType(_tmp_2)
                                val _tmpAssetRequiredInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAssetRequiredInMilliseconds)
                                val _tmpAlertConfirmedInMilliseconds: Long = _cursor.getLong(_cursorIndexOfAlertConfirmedInMilliseconds)
                                val _tmpName: String? =
                                    if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                                val _tmpReferrerDialogRequestId: String? =
                                    if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                                val _tmpCreatedTimestamp: Long = _cursor.getLong(_cursorIndexOfCreatedTimestamp)
                                val _tmpModifiedTimeStamp: Long = _cursor.getLong(_cursorIndexOfModifiedTimeStamp)
                                _tmpAlert = AlertEntity(
                                    _tmpPlayServiceId!!,
                                    _tmpToken!!,
                                    _tmpAlertType,
                                    _tmpScheduledTime!!,
                                    _tmpActivated,
                                    _tmpMinDurationInSec,
                                    _tmpRepeat,
                                    _tmpAlarmResourceType,
                                    _tmpAssetRequiredInMilliseconds,
                                    _tmpAlertConfirmedInMilliseconds,
                                    _tmpName,
                                    _tmpReferrerDialogRequestId!!,
                                    _tmpCreatedTimestamp,
                                    _tmpModifiedTimeStamp
                                )
                                _tmpAlert.id = _cursor.getLong(_cursorIndexOfId)
                            }
                            val _tmpAsset: ArrayList<AssetEntity> =
                                _collectionAsset[_cursor.getString(_cursorIndexOfToken)] ?: ArrayList()
                            val _tmpSnoozeCollectionSnooze: SnoozeEntity? =
                                _collectionSnooze[_cursor.getString(_cursorIndexOfToken)]
                            val _item_2 = AlertWithAssetsAndSnooze()
                            _item_2.alert = _tmpAlert!!
                            _item_2.assetList = _tmpAsset
                            _item_2.snooze = _tmpSnoozeCollectionSnooze
                            _result.add(_item_2)
                        }
                        database.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
            }

            // Released on collection, so every subscription can run the same bound query.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns the next attachment chunk of a message after the given seq, together with the
     * directive whose messageId equals the chunk's parentMessageId. It returns null when no later
     * chunk exists.
     */
    override fun getAlertRecord(parentMessageId: String?, seq: Int): AttachmentWithDirective? {
        // seq > ? with ORDER BY seq ASC LIMIT 1 picks the smallest later seq. For chunks 0, 1 and
        // 2, seq -1 returns chunk 0, seq 0 returns chunk 1, and seq 2 returns null.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM attachment WHERE parentMessageId= ? AND seq > ? ORDER BY seq ASC LIMIT 1",
            2
        )
        if (parentMessageId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, parentMessageId)
        }
        _statement.bindLong(2, seq.toLong())
        database.assertNotSuspendingTransaction()
        // The transaction spans the attachment read and the directive lookup.
        database.beginTransaction()
        return try {
            val _cursor: Cursor = query(database, _statement, true, null)
            try {
                val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
                val _cursorIndexOfIsEnd: Int = getColumnIndexOrThrow(_cursor, "isEnd")
                val _cursorIndexOfParentMessageId: Int = getColumnIndexOrThrow(_cursor, "parentMessageId")
                val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                // Maps each parentMessageId in the result to its directive. Keys start with null
                // and the loader replaces them, so a message without a directive row yields a null
                // directive.
                val _collectionDirective: ArrayMap<String, DirectiveEntity?> = ArrayMap()
                while (_cursor.moveToNext()) {
                    // With LIMIT 1, the map holds at most one key.
                    val _tmpKey = _cursor.getString(_cursorIndexOfParentMessageId)
                    _collectionDirective.put(_tmpKey, null)
                }
                _cursor.moveToPosition(-1)
                // Matches the collected parentMessageId against directive.messageId, not against
                // the directive's token column.
                __fetchRelationshipDirectiveAsAppNugutkAgentAlertSchedulerDatabaseDirectiveEntity(_collectionDirective)
                val _result: AttachmentWithDirective?
                if (_cursor.moveToFirst()) {
                    var _tmpAttachment: AttachmentEntity? = null
                    // The entity is built when at least one column is non-null. A row of all nulls
                    // leaves it null, and the !! where it is stored then throws.
                    if (!_cursor.isNull(_cursorIndexOfContent) || !_cursor.isNull(_cursorIndexOfIsEnd) ||
                        !_cursor.isNull(_cursorIndexOfParentMessageId) || !_cursor.isNull(_cursorIndexOfSeq) ||
                        !_cursor.isNull(_cursorIndexOfId)
                    ) {
                        val _tmpContent: ByteArray? =
                            if (_cursor.isNull(_cursorIndexOfContent)) null else _cursor.getBlob(_cursorIndexOfContent)
                        val _tmpIsEnd: Boolean = _cursor.getInt(_cursorIndexOfIsEnd) != 0
                        val _tmpParentMessageId: String? =
                            if (_cursor.isNull(_cursorIndexOfParentMessageId)) null else _cursor.getString(_cursorIndexOfParentMessageId)
                        val _tmpSeq: Int = _cursor.getInt(_cursorIndexOfSeq)
                        // content and parentMessageId must be non-null, because the !! on each
                        // throws for a null column.
                        val _tmpEntity = AttachmentEntity(_tmpContent!!, _tmpIsEnd, _tmpParentMessageId!!, _tmpSeq)
                        _tmpEntity.id = _cursor.getLong(_cursorIndexOfId)
                        _tmpAttachment = _tmpEntity
                    }
                    // Looked up by the chunk's parentMessageId, which the directive loader matched
                    // against directive.messageId.
                    val _tmpDirectiveCollectionDirective: DirectiveEntity? =
                        _collectionDirective.get(_cursor.getString(_cursorIndexOfParentMessageId))
                    _result = AttachmentWithDirective()
                    // The attachment is required, but the directive may be null when no directive
                    // row has that messageId.
                    _result.attachment = _tmpAttachment!!
                    _result.directive = _tmpDirectiveCollectionDirective
                } else {
                    _result = null
                }
                database.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the first directive row whose token equals messageId, or null when none does. Every
     * text column must be non-null, because the !! on each throws otherwise.
     */
    override fun findDirective(messageId: String?): DirectiveEntity? {
        var _result: DirectiveEntity? = null
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM directive WHERE token= ?", 1)
        if (messageId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, messageId)
        }
        database.assertNotSuspendingTransaction()
        // The false flag skips the copy step; only the first row is read.
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor, "token")
            val _cursorIndexOfDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "dialogRequestId")
            val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "messageId")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfNamespace: Int = getColumnIndexOrThrow(_cursor, "namespace")
            val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _cursorIndexOfReferrerDialogRequestId: Int = getColumnIndexOrThrow(_cursor, "referrerDialogRequestId")
            val _cursorIndexOfPayload: Int = getColumnIndexOrThrow(_cursor, "payload")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            if (_cursor.moveToFirst()) {
                val _tmpToken: String? =
                    if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                val _tmpDialogRequestId: String? =
                    if (_cursor.isNull(_cursorIndexOfDialogRequestId)) null else _cursor.getString(_cursorIndexOfDialogRequestId)
                val _tmpMessageId: String? =
                    if (_cursor.isNull(_cursorIndexOfMessageId)) null else _cursor.getString(_cursorIndexOfMessageId)
                val _tmpName: String? =
                    if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                val _tmpNamespace: String? =
                    if (_cursor.isNull(_cursorIndexOfNamespace)) null else _cursor.getString(_cursorIndexOfNamespace)
                val _tmpVersion: String? =
                    if (_cursor.isNull(_cursorIndexOfVersion)) null else _cursor.getString(_cursorIndexOfVersion)
                val _tmpReferrerDialogRequestId: String? =
                    if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                val _tmpPayload: String? =
                    if (_cursor.isNull(_cursorIndexOfPayload)) null else _cursor.getString(_cursorIndexOfPayload)
                val _tmpBody = DirectiveEntity(
                    _tmpToken!!,
                    _tmpDialogRequestId!!,
                    _tmpMessageId!!,
                    _tmpName!!,
                    _tmpNamespace!!,
                    _tmpVersion!!,
                    _tmpReferrerDialogRequestId!!,
                    _tmpPayload!!
                )
                // The id is set after construction, because the constructor takes none.
                _tmpBody.id = _cursor.getLong(_cursorIndexOfId)
                _result = _tmpBody
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Fills the asset lists in _map, adding to each key's list every asset row whose token equals
     * that key. It changes the existing lists in place and returns nothing.
     */
    fun __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(
        _map: ArrayMap<String, ArrayList<AssetEntity>>
    ) {
        val _keySet: Set<String> = _map.keys
        // An empty map returns at once, without building a query with an empty IN list.
        if (_keySet.isEmpty()) {
            return
        }
        // Query in chunks to stay under SQLite's bind parameter limit.
        if (_map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Splits large key sets. With Room's limit of 999, 2,000 keys run as three calls of
            // 999, 999 and 2 keys, each taking the single-query path below.
            var _tmpInnerMap: ArrayMap<String, ArrayList<AssetEntity>> =
                ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _mapIndex: Int = 0
            var _tmpIndex: Int = 0
            val _limit: Int = _map.size
            while (_mapIndex < _limit) {
                // The inner map holds the same list objects as _map, so assets added during the
                // recursive call land in the caller's lists and nothing has to be copied back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    // A full chunk is loaded, then a fresh map starts the next chunk and the
                    // counter resets.
                    __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_tmpInnerMap)
                    _tmpInnerMap = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _tmpIndex = 0
                }
            }
            // Sends the last, partly filled chunk. When the key count is an exact multiple of the
            // limit, this is skipped because the counter is already back at 0.
            if (_tmpIndex > 0) {
                __fetchRelationshipAssetAsAppNugutkAgentAlertSchedulerDatabaseAssetEntity(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The SELECT names its columns explicitly, which fixes their positions at 0 to 4 for the
        // index constants below.
        _stringBuilder.append("SELECT `token`,`type`,`resource`,`wakeup_time`,`id` FROM `asset` WHERE `token` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int = 0 + _inputSize
        // One placeholder per key. A null key binds SQL NULL, which matches no token.
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex = 1
        for (_item: String? in _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        // No transaction is opened here. A caller that needs the alarm and asset reads to agree
        // must open one first, as findByToken and getAlarmList do.
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "token")
            // getColumnIndex returns -1 when the column is absent. In that case the lists are left
            // as they were, and the finally still closes the cursor.
            if (_itemKeyIndex == -1) {
                return
            }
            // These positions follow the explicit column list of the SELECT above.
            val _cursorIndexOfToken: Int = 0
            val _cursorIndexOfType: Int = 1
            val _cursorIndexOfResource: Int = 2
            val _cursorIndexOfWakeupTime: Int = 3
            val _cursorIndexOfId: Int = 4
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(_itemKeyIndex)
                // A row is added only when its token is a key of _map. Several asset rows with one
                // token all go into that token's list, in the order SQLite returns them.
                val _tmpRelation: ArrayList<AssetEntity>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _tmpToken: String? =
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                    val _tmpType: String? =
                        if (_cursor.isNull(_cursorIndexOfType)) null else _cursor.getString(_cursorIndexOfType)
                    val _tmpResource: String? =
                        if (_cursor.isNull(_cursorIndexOfResource)) null else _cursor.getString(_cursorIndexOfResource)
                    val _tmpWakeupTime: Long = _cursor.getLong(_cursorIndexOfWakeupTime)
                    // token, type and resource must be non-null, because the !! on each throws for
                    // a null column. Lists filled before the throw keep their added assets.
                    val _item_1 = AssetEntity(_tmpToken!!, _tmpType!!, _tmpResource!!, _tmpWakeupTime)
                    _item_1.id = _cursor.getLong(_cursorIndexOfId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Replaces each null value in _map with the directive row whose messageId equals the key; keys
     * with no such row keep null. An empty map returns without a query.
     */
    fun __fetchRelationshipDirectiveAsAppNugutkAgentAlertSchedulerDatabaseDirectiveEntity(
        _map: ArrayMap<String, DirectiveEntity?>
    ) {
        val _keySet: Set<String> = _map.keys
        if (_keySet.isEmpty()) {
            return
        }
        // Query in chunks to stay under SQLite's bind parameter limit.
        if (_map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Chunks work as in the asset loader, with the same limit.
            var _tmpInnerMap: ArrayMap<String, DirectiveEntity?> = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _mapIndex: Int = 0
            var _tmpIndex: Int = 0
            val _limit: Int = _map.size
            while (_mapIndex < _limit) {
                // Values are not shared here. The inner map starts with null placeholders and
                // receives its own DirectiveEntity values.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipDirectiveAsAppNugutkAgentAlertSchedulerDatabaseDirectiveEntity(_tmpInnerMap)
                    // The recursive call's put changes only the inner map, so its entries are
                    // copied back into _map with putAll. Without this step, the caller would see
                    // null for every key of a split set.
                    _map.putAll(_tmpInnerMap as Map<String, DirectiveEntity?>)
                    _tmpInnerMap = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _tmpIndex = 0
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipDirectiveAsAppNugutkAgentAlertSchedulerDatabaseDirectiveEntity(_tmpInnerMap)
                // Copies back the last partial chunk the same way.
                _map.putAll(_tmpInnerMap as Map<String, DirectiveEntity?>)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Directives are keyed by messageId here, while findDirective and the delete statement use
        // the token column.
        _stringBuilder.append("SELECT `token`,`dialogRequestId`,`messageId`,`name`,`namespace`,`version`,`referrerDialogRequestId`,`payload`,`id` FROM `directive` WHERE `messageId` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex = 1
        for (_item: String? in _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            // The key column is found by name; the other columns use the fixed positions below.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "messageId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfToken: Int = 0
            val _cursorIndexOfDialogRequestId: Int = 1
            val _cursorIndexOfMessageId: Int = 2
            val _cursorIndexOfName: Int = 3
            val _cursorIndexOfNamespace: Int = 4
            val _cursorIndexOfVersion: Int = 5
            val _cursorIndexOfReferrerDialogRequestId: Int = 6
            val _cursorIndexOfPayload: Int = 7
            val _cursorIndexOfId: Int = 8
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(_itemKeyIndex)
                // containsKey is used rather than a value check, because every value starts as
                // null.
                if (_map.containsKey(_tmpKey)) {
                    val _tmpToken: String? =
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                    val _tmpDialogRequestId: String? =
                        if (_cursor.isNull(_cursorIndexOfDialogRequestId)) null else _cursor.getString(_cursorIndexOfDialogRequestId)
                    val _tmpMessageId: String? =
                        if (_cursor.isNull(_cursorIndexOfMessageId)) null else _cursor.getString(_cursorIndexOfMessageId)
                    val _tmpName: String? =
                        if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName)
                    val _tmpNamespace: String? =
                        if (_cursor.isNull(_cursorIndexOfNamespace)) null else _cursor.getString(_cursorIndexOfNamespace)
                    val _tmpVersion: String? =
                        if (_cursor.isNull(_cursorIndexOfVersion)) null else _cursor.getString(_cursorIndexOfVersion)
                    val _tmpReferrerDialogRequestId: String? =
                        if (_cursor.isNull(_cursorIndexOfReferrerDialogRequestId)) null else _cursor.getString(_cursorIndexOfReferrerDialogRequestId)
                    val _tmpPayload: String? =
                        if (_cursor.isNull(_cursorIndexOfPayload)) null else _cursor.getString(_cursorIndexOfPayload)
                    val _item_1 = DirectiveEntity(
                        _tmpToken!!,
                        _tmpDialogRequestId!!,
                        _tmpMessageId!!,
                        _tmpName!!,
                        _tmpNamespace!!,
                        _tmpVersion!!,
                        _tmpReferrerDialogRequestId!!,
                        _tmpPayload!!
                    )
                    _item_1.id = _cursor.getLong(_cursorIndexOfId)
                    // A later row with the same messageId overwrites the earlier one, so the last
                    // row read wins.
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Works like the directive loader, but for snooze rows keyed by token. Each key's null
     * placeholder is replaced by the snooze row with that token, and keys without one keep null.
     * An empty map returns without a query.
     */
    fun __fetchRelationshipSnoozeAsAppNugutkAgentAlertSchedulerDatabaseSnoozeEntity(
        _map: ArrayMap<String, SnoozeEntity?>
    ) {
        val _keySet: Set<String> = _map.keys
        if (_keySet.isEmpty()) {
            return
        }
        // Query in chunks to stay under SQLite's bind parameter limit.
        if (_map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Chunks follow the same scheme as the other two loaders.
            var _tmpInnerMap: ArrayMap<String, SnoozeEntity?> = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _mapIndex: Int = 0
            var _tmpIndex: Int = 0
            val _limit: Int = _map.size
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipSnoozeAsAppNugutkAgentAlertSchedulerDatabaseSnoozeEntity(_tmpInnerMap)
                    // putAll copies the chunk's loaded snoozes back into _map, since the recursive
                    // call changed only the inner map.
                    _map.putAll(_tmpInnerMap as Map<String, SnoozeEntity?>)
                    _tmpInnerMap = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _tmpIndex = 0
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipSnoozeAsAppNugutkAgentAlertSchedulerDatabaseSnoozeEntity(_tmpInnerMap)
                _map.putAll(_tmpInnerMap as Map<String, SnoozeEntity?>)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The explicit column list fixes positions 0 to 4 for the constants below. token sits at
        // position 3 here, and the key index is looked up by name.
        _stringBuilder.append("SELECT `playServiceId`,`durationInSec`,`scheduledTime`,`token`,`id` FROM `snooze` WHERE `token` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex = 1
        for (_item: String? in _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            // -1 means the token column is absent, and every value then stays null.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "token")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfPlayServiceId: Int = 0
            val _cursorIndexOfDurationInSec: Int = 1
            val _cursorIndexOfScheduledTime: Int = 2
            val _cursorIndexOfToken: Int = 3
            val _cursorIndexOfId: Int = 4
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(_itemKeyIndex)
                // Only keys already in the map are filled, so the map never gains tokens that were
                // not asked for.
                if (_map.containsKey(_tmpKey)) {
                    val _tmpPlayServiceId: String? =
                        if (_cursor.isNull(_cursorIndexOfPlayServiceId)) null else _cursor.getString(_cursorIndexOfPlayServiceId)
                    val _tmpDurationInSec: Long = _cursor.getLong(_cursorIndexOfDurationInSec)
                    // scheduledTime is read as a long, matching how the snooze adapter binds it.
                    val _tmpScheduledTime: Long = _cursor.getLong(_cursorIndexOfScheduledTime)
                    val _tmpToken: String? =
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken)
                    val _item_1 = SnoozeEntity(_tmpPlayServiceId!!, _tmpDurationInSec, _tmpScheduledTime, _tmpToken!!)
                    _item_1.id = _cursor.getLong(_cursorIndexOfId)
                    // When one token has several snooze rows, each put replaces the previous one,
                    // and the last row read is kept.
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }
}
