package alert

/** The alert error of a missing permission (the exact-alarm one), under the name the sync step checks. */
typealias AlertPermissionException = ha.AlertException
