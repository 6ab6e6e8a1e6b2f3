package alert.register

import alert.scheduler.AlertWithAssetsAndSnooze
import app.dispatch2.TaskCallback

/**
 * AlertMapper's step after an alarm is looked up by its wake-up times: the alarm's token paired with
 * the lookup's result. Its body is TaskCallback kind 14, the only kind the name is built for.
 */
@Suppress("UNUSED_PARAMETER")
fun AlarmPassthroughLambda(alarm: AlertWithAssetsAndSnooze, kind: Int) = TaskCallback(alarm, 14)
