/*
 * Turns one bitmap into another, with a string key per transformation.
 */
package hg;

import android.graphics.Bitmap;

public interface BitmapTransformation {
    String getKey();

    Bitmap transform(Bitmap bitmap);
}
