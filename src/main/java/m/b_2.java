package m;

import android.graphics.drawable.Drawable;

/**
 * The card view's delegate (androidx.cardview's package-private CardViewDelegate) under its shrunk
 * name: a prevent-corner-overlap, b use-compat-padding, c the card background, d set the shadow
 * padding.
 */
public interface b_2 {
    boolean a();

    boolean b();

    Drawable c();

    void d(int left, int top, int right, int bottom);
}
