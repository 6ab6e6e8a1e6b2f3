package fi;

/** OkHttp's Interceptor under its shrunk name, for Java callers. */
public interface x_2 extends okhttp3.Interceptor {
}
