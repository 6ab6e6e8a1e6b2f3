/*
 * Lets any Runnable stand where an activity URI callback is expected; every onUri call simply runs
 * it, discarding the activity and URI arguments.
 */
package activity.callback;

import android.app.Activity;
import android.net.Uri;

import activityresult.ActivityResultHandler;

import org.jetbrains.annotations.NotNull;

public final class RunnableUriCallback implements ActivityResultHandler.ActivityUriCallback {
  public final Runnable runnable;

  public RunnableUriCallback(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onUri(@NotNull Activity activity, Uri uri) {
    this.runnable.run();
  }
}
