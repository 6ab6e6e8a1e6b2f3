/*
 * Dismisses a view at once when the behavior's s check accepts it. The view is shifted a full
 * width sideways, made fully transparent and reported to the behavior's listener if one is set,
 * and true is returned; otherwise nothing changes and false is returned.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.view.o;
import app.view.s_2;

import h0.d_2;

import java.util.Objects;
import java.util.WeakHashMap;

public class SwipeDismissDelegate implements d_2 {
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissDelegate(SwipeDismissBehavior behavior) {
        this.swipeBehavior = behavior;
    }

    @Override
    public boolean a(View view, d_2.a_2 slideCallback) {
        boolean canSwipe = this.swipeBehavior.s(view);
        if (canSwipe) {
            WeakHashMap<View, s_2> viewStates = o.a;
            boolean isRtl = (view.getLayoutDirection() == 1);

            boolean isRightSwipe = false;
            int swipeDirection = this.swipeBehavior.c;

            // Direction 0 in right-to-left or 1 in left-to-right shifts the view left, e.g. width
            // 300 gives -300; any other pairing shifts it right.
            if (swipeDirection == 0 && isRtl) {
                isRightSwipe = true;
            } else if (swipeDirection == 1 && !isRtl) {
                isRightSwipe = true;
            }

            int width = view.getWidth();
            view.offsetLeftAndRight(isRightSwipe ? -width : width);
            view.setAlpha(0.0f);

            SwipeDismissBehavior delegate = this.swipeBehavior;
            Objects.requireNonNull(delegate);
            if (delegate.listener != null) {
                delegate.listener.onDismiss(view);
            }

            return true;
        }
        return false;
    }
}
