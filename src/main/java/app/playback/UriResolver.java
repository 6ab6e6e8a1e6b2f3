package app.playback;

import java.net.URI;

public interface UriResolver {
    URI resolve(ResolveError resolveError);

    public enum ResolveError {
        RESPONSE_FAIL
    }
}
