/*
 * Service-wide callbacks for errors with a type and reason, session end, and revoked
 * authorization.
 */
package app.auth;

public interface ServiceEventListener {
    void onError(ServiceErrorType type, String reason);
    void onSessionEnded();
    void onAuthRevoked(AuthRevocationReason reason);
}
