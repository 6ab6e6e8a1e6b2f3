package app.alertlist

/** An on-time alert as the alert-list steps (SwitchMapper) name it. */
typealias AlertItem = alert.ontime.OnTimeAlertEvent
