/*
 * Builds one long toast when several on-time alerts fire together. The first alert's schedule time
 * is formatted with a localized hour-minute pattern. Each alert's type becomes a localized label,
 * and the labels are joined with commas. The last alert's type picks the message template, and the
 * text is posted to the model's toast channel inside an EventEnvelope.
 */
package app.lanledex.callbacks

import alert.ontime.OnTimeAlertEvent
import android.widget.Toast
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.nugu.agent.alert.agent.payload.Type
import events.EventEnvelope
import java.text.SimpleDateFormat
import java.util.Date

class AlertDuplicateHandler(private val model: NuguServiceAlertModel) : Function1<List<OnTimeAlertEvent>, Unit> {
    override fun invoke(alerts: List<OnTimeAlertEvent>) {
        // first() throws on an empty list, so callers must pass at least one alert. Only the first
        // alert's time is shown.
        val first = alerts.first()
        val scheduleTimestamp = first.payload.scheduleTimestamp
        val pattern = model.context.getString(R.string.time_format_hour_minutes)
        // A null pattern leaves str null, and that null is passed into the message format
        // arguments.
        val str = if (pattern == null) null else SimpleDateFormat(pattern).format(Date(scheduleTimestamp))

        val joinToString =
            alerts.map { onTimeAlertEvent ->
                when (onTimeAlertEvent.payload.alertType) {
                    Type.ALARM, Type.INTERNAL -> model.context.getString(R.string.alert_type_alarm)
                    Type.SLEEP -> model.context.getString(R.string.alert_type_sleep)
                    Type.TIMER -> model.context.getString(R.string.alert_type_timer)
                    // ACTION alerts are labelled by playServiceId as routine or light. Any other
                    // service falls back to the alarm label.
                    Type.ACTION -> {
                        when (onTimeAlertEvent.payload.playServiceId) {
                            "nugu.builtin.routine" -> model.context.getString(R.string.alert_type_routine)
                            "nugu.builtin.moodlight" -> model.context.getString(R.string.alert_type_light)
                            else -> model.context.getString(R.string.alert_type_alarm)
                        }
                    }
                }
            }.joinToString(", ")
        val last = alerts.last()
        model.toastMessage.channel.postValue(
            EventEnvelope(
                Pair(
                    if (last.payload.alertType == Type.TIMER) {
                        model.context.getString(R.string.alert_duplicated_timer, str, joinToString)
                    } else {
                        model.context.getString(R.string.alert_duplicated, str, joinToString)
                    }, Toast.LENGTH_LONG
                )
            )
        )
    }
}
