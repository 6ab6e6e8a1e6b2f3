/*
 * Puts an alarm with a weekly repeat and a timer into a Room database opened under Robolectric,
 * then reads the alarms back by type and deletes the timer by its token. The test checks that the
 * type query filters rows, that the repeat and resource type come back equal to what was stored,
 * and that the delete removes exactly one row. The test builds the database itself and closes it
 * at the end.
 */
package alert.scheduler

import androidx.room.Room
import com.skt.nugu.agent.alert.agent.payload.DaysOfWeek
import com.skt.nugu.agent.alert.agent.payload.Repeat
import com.skt.nugu.agent.alert.agent.payload.RepeatType
import com.skt.nugu.agent.alert.agent.payload.ResourceType
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.agent.alert.scheduler.database.AlertDatabase
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The alert store as the alert delegate's factory opens it: Room's alarm_database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlertStoreTest {

    @Test
    fun repeatingAlarmIsStoredAndReadBackByType() {
        // The DAO's calls are waited on from the test thread, which Room refuses unless
        // main-thread queries are allowed.
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AlertDatabase::class.java, "alarm_database")
            .allowMainThreadQueries()
            .build()
        val dao = SafeAlertDao(database)
        val repeat = Repeat(RepeatType.WEEKLY, listOf(DaysOfWeek.MON, DaysOfWeek.FRI), null)
        dao.insertAlert(alarm("weekly", Type.ALARM, repeat))
        dao.insertAlert(alarm("tea", Type.TIMER, null))

        val alarms = dao.getAlarmsByType(Type.ALARM).blockingGet()
        // Only the ALARM row comes back. The TIMER row "tea" is filtered out, so the token list is
        // exactly ["weekly"].
        assertEquals(listOf("weekly"), alarms.map { it.alert.token })
        assertEquals(repeat, alarms.single().alert.repeat)
        assertEquals(ResourceType.INTERNAL, alarms.single().alert.alarmResourceType)

        // The 1 is the count of rows deleted for token "tea", so exactly one row had that token.
        assertEquals(1, dao.deleteAlert("tea"))
        assertTrue(dao.getAlarmsByType(Type.TIMER).blockingGet().isEmpty())
        database.close()
    }

    /**
     * Only the token, type and repeat differ between the two rows. INTERNAL here is the resource
     * type that the read-back check expects.
     */
    private fun alarm(token: String, type: Type, repeat: Repeat?) = AlertEntity(
        "nugu.builtin.alarm", token, type, "2030-01-07T07:00:00+09:00", true, 60L, repeat,
        ResourceType.INTERNAL, 0L, 0L, null, "dialog-1", 1L, 1L
    )
}
