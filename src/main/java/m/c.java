package m;

import android.content.res.ColorStateList;

/**
 * The card view's implementation interface (androidx.cardview's package-private CardViewImpl)
 * under its shrunk name, with the members the app's implementation overrides: l the minimum width,
 * m the minimum height, y the background colour, z the max-elevation update.
 */
public interface c {
    float l(b_2 cardView);

    float m(b_2 cardView);

    void y(b_2 cardView, ColorStateList colors);

    void z(b_2 cardView, float maxElevation);
}
