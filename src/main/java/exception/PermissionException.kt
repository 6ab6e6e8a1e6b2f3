package exception

/** The failure of an alert for want of a permission, as the alert agent names it. */
typealias PermissionException = ha.AlertException
