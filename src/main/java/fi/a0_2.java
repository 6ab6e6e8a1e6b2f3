package fi;

import okhttp3.OkHttpClient;

/** OkHttp's OkHttpClient under its shrunk name, for Java and Kotlin callers; {@link #b} is newBuilder. */
public class a0_2 extends OkHttpClient {
    public a0_2() {
        super();
    }

    public a0_2(OkHttpClient.Builder builder) {
        super(builder);
    }

    public OkHttpClient.Builder b() {
        return newBuilder();
    }
}
