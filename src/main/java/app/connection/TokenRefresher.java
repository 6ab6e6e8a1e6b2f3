/*
 * Asks for a token refresh given the current refresh state.
 */
package app.connection;

public interface TokenRefresher {

    public enum RefreshState {
        UNINITIALIZED,
        REFRESHED,
        EXPIRED,
        UNRECOVERABLE_ERROR
    }

    boolean refresh(RefreshState refreshState);
}
