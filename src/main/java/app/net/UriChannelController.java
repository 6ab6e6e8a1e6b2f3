package app.net;

import androidx.annotation.Nullable;

import java.net.URI;

import org.jetbrains.annotations.NotNull;

/**
 * Channel control paired only with URI-based source creation, not stream readers.
 */
public interface UriChannelController extends ChannelManager, UriSourceFactory {
    /** Creates the source of [uri], under the name the alert player's load step calls. */
    default SourceId load(@NotNull URI uri, @Nullable CacheKey cache) {
        return createSourceFromUri(uri, cache);
    }

    /** Creates the source of [uri], under the name the alert player's source task (CallableTask kind 2) calls. */
    default SourceId setSource(@NotNull URI uri, @Nullable CacheKey cache) {
        return createSourceFromUri(uri, cache);
    }
}
