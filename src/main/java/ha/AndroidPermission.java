/*
 * Maps app permission constants to their Android permission strings, currently only exact alarm
 * scheduling.
 */
package ha;

public enum AndroidPermission {
    SCHEDULE_EXACT_ALARM("android.permission.SCHEDULE_EXACT_ALARM");
    
    private final String androidPermissionName;

    private AndroidPermission(String androidPermissionName) {
        this.androidPermissionName = androidPermissionName;
    }

    public final String getAndroidPermissionName() {
        return this.androidPermissionName;
    }
}
