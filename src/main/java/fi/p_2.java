package fi;

/**
 * The shrunk name of the authenticator type that the HTTP client binding takes (OkHttp's
 * Authenticator), for Java callers.
 */
public interface p_2 extends okhttp3.Authenticator {
}
