package m;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The card view's rounded background (androidx.cardview's package-private RoundRectDrawable)
 * under its shrunk name: a the corner radius, b the shadow padding, c and d the compat-padding and
 * corner-overlap insets; b(colors) sets the background colour.
 */
public class d_2 extends Drawable {
    public float a;
    public float b;
    public boolean c;
    public boolean d;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF bounds = new RectF();

    public void b(ColorStateList colors) {
        ColorStateList list = colors == null ? ColorStateList.valueOf(0) : colors;
        paint.setColor(list.getColorForState(getState(), list.getDefaultColor()));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        bounds.set(getBounds());
        canvas.drawRoundRect(bounds, a, a, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
