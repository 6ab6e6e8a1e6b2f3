package app.net;

import androidx.annotation.Nullable;

import java.net.URI;

import org.jetbrains.annotations.NotNull;

public interface UriSourceFactory {

    /**
     * uri is required; cache may be null when the source is not to be cached.
     */
    SourceId createSourceFromUri(@NotNull URI uri, @Nullable CacheKey cache);

}
