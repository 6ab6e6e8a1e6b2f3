package network;

import app.logging3.DebugFlags;
import okhttp3.Authenticator;
import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

/**
 * The HTTP client's two optional parts, selected by kind: 0 the logging interceptor that the client
 * adds after its header interceptor (request and response lines to the "OkHttp" log while debug
 * logging is on), 1 the authenticator, which answers no authentication challenge: the header
 * interceptor already carries the token.
 */
public final class LoggingProvider implements xh.a_2 {
    private final int kind;

    /** The module (the network or the application module) carries nothing that these parts take. */
    public LoggingProvider(Object module, int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            HttpLoggingInterceptor interceptor =
                    new HttpLoggingInterceptor(message -> Timber.tag("OkHttp").d(message));
            interceptor.setLevel(DebugFlags.debugLogEnabled
                    ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);
            return interceptor;
        }
        return Authenticator.NONE;
    }
}
