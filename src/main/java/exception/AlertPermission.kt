package exception

/** The Android permission an alert needs, as the alert agent names it. */
typealias AlertPermission = ha.AndroidPermission
