package app.common

import app.device.session.AlertLogRunnable

/** The log of a completed initialization, under the name the initialize step uses. */
val AlertFlowUnit = AlertLogRunnable.ALERT_INITIALIZED
