package ha

/**
 * An alert operation refused because the app lacks [permission] (the exact-alarm permission). The
 * SetAlert failure is reported as ALERTS_SETALERT_PERMISSION_DENIED, and a sync carries on past it.
 */
class AlertException(val permission: AndroidPermission) :
    Exception("${permission.androidPermissionName} is not granted")
