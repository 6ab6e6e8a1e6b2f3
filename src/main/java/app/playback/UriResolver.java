package app.playback;

import java.net.URI;

public interface UriResolver {
    URI resolve(ResolveError resolveError);

    public enum ResolveError {
        RESPONSE_FAIL
    }

    /** The sounds by name, as the call beep player's provider maps them. */
    public enum SoundName {
        RESPONSE_FAIL
    }

    /** The sound played when no other applies: the response-fail sound. */
    default URI getDefaultUri() {
        return resolve(ResolveError.RESPONSE_FAIL);
    }
}
