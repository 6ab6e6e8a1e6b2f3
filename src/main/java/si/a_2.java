package si;

/**
 * The shrunk name of the HTTP logging interceptor's type (OkHttp's HttpLoggingInterceptor, an
 * Interceptor), for Java callers.
 */
public interface a_2 extends okhttp3.Interceptor {
}
