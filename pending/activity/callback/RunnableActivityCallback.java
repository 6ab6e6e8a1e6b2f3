/*
 * Wraps a Runnable as an activity URI callback: each onUri call runs it once and ignores both the
 * activity and the URI passed in.
 */
package activity.callback;

import android.app.Activity;
import android.net.Uri;

import activityresult.ActivityResultHandler;

import org.jetbrains.annotations.NotNull;

public final class RunnableActivityCallback implements ActivityResultHandler.ActivityUriCallback {
  public final Runnable runnable;

  public RunnableActivityCallback(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onUri(@NotNull Activity activity, Uri uri) {
    this.runnable.run();
  }
}
