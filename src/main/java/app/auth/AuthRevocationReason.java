/*
 * Why authorization was taken away: the device was revoked or the user withdrew.
 */
package app.auth;

public enum AuthRevocationReason {
    REVOKED_DEVICE,
    WITHDRAWN_USER
}
