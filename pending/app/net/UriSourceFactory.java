package app.net;

import androidx.annotation.NonNull;

import java.net.URI;

import org.jetbrains.annotations.NotNull;

public interface UriSourceFactory {

    /**
     * Both uri and cache are annotated non-null.
     */
    SourceId createSourceFromUri(@NotNull URI uri, @NonNull CacheKey cache);

}
