/*
 * Enumerates five broadcast action kinds plus NONE, whose ordinal is 0.
 */
package app.events2;

public enum BroadcastAction 
{
    NONE,
    BOOT_COMPLETE,
    TIME_CHANGED,
    TIMEZONE_CHANGED,
    MY_PACKAGE_REPLACED,
    SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED;

}
