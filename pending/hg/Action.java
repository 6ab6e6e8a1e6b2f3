/*
 * Holds one pending image load: the request, target size, error fallback, cache key, fade flag and
 * tag, with the target held only weakly so the load does not keep it alive. Subclasses report the
 * outcome through complete, with a bitmap and where it came from, or through error, with the
 * exception. The cancelled and paused flags are the only mutable state.
 */
package hg;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class Action<T> {
    public boolean cancelled;
    public final Drawable errorDrawable;
    public final int errorResId;
    public final SqliteEventStore dispatcher;
    public final String memoryKey;
    public final boolean noFade;
    public boolean paused;
    public final SearchViewModel request;
    public final Object tag;
    public final WeakReference<T> target;
    public final int targetHeight;
    public final int targetWidth;

    /**
     * Weak reference that carries its owning action, so code draining the reference queue after
     * the target is collected can tell which action lost its target.
     */
    public static class TargetReference<M> extends WeakReference<M> {
        public final Action action;

        public TargetReference(Action action, M referent, ReferenceQueue<? super M> referenceQueue) {
            super(referent, referenceQueue);
            this.action = action;
        }
    }

    public Action(SqliteEventStore sqliteEventStore, T target, SearchViewModel searchViewModel, int targetWidth, int targetHeight, int errorResId, Drawable errorDrawable, String memoryKey, Object tag, boolean noFade) {
        this.dispatcher = sqliteEventStore;
        this.request = searchViewModel;
        // A non-null target needs a non-null dispatcher, since the reference is registered on its
        // queue; a null target leaves target itself null.
        this.target = target == null ? null : new TargetReference<>(this, target, sqliteEventStore.referenceQueue);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.noFade = noFade;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.memoryKey = memoryKey;
        // Without a tag the action tags itself, so tag is never null.
        this.tag = tag == null ? this : tag;
    }

    /**
     * Only raises the flag; nothing else is notified here.
     */
    public void cancel() {
        this.cancelled = true;
    }

    public abstract void complete(Bitmap bitmap, SqliteEventStore.LoadedFrom loadedFrom);

    public abstract void error(Exception exception);

    /**
     * Returns null both when no target was given and when the target has been garbage collected.
     */
    public T getTarget() {
        WeakReference<T> weakReference = this.target;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }
}
