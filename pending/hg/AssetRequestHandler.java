/*
 * Serves image requests from the app's bundled assets when the URI has the file scheme and
 * android_asset as its first path segment, returning the opened asset as a stream marked as loaded
 * from disk.
 */
package hg;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import ti.Streams;

public class AssetRequestHandler extends CallType {
    public AssetManager assetManager;
    public final Object assetLock = new Object();
    public final Context context;

    public AssetRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(SearchViewModel searchViewModel) {
        Uri uri = searchViewModel.uri;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public CallType.Result load(SearchViewModel searchViewModel, int i) throws IOException {
        // The asset manager is fetched lazily; the second null check inside the lock stops two
        // threads from both fetching it.
        if (this.assetManager == null) {
            synchronized (this.assetLock) {
                if (this.assetManager == null) {
                    this.assetManager = this.context.getAssets();
                }
            }
        }
        // 22 is the length of the "file:///android_asset/" prefix
        return new CallType.Result(Streams.fromInputStream(this.assetManager.open(searchViewModel.uri.toString().substring(22))), SqliteEventStore.LoadedFrom.DISK);
    }
}
