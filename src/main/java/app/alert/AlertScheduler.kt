package app.alert

import alert.register.AlertRepositoryImpl

/** The alert scheduler ("NuguAlertScheduler" in its log lines): the repository that stores and registers the alarms. */
typealias AlertScheduler = AlertRepositoryImpl
