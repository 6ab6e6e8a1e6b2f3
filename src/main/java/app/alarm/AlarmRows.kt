package app.alarm

import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze

/** A stored alarm with its assets, as the scheduler's save step names it. */
typealias AlarmAndAssets = AlertWithAssets

/** A stored alarm with its assets and snooze, as the scheduler's removal step names it. */
typealias AlarmQuery = AlertWithAssetsAndSnooze
