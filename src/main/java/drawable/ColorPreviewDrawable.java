/*
 * Fills its bounds with one colour through its Paint. setAlpha and setColorFilter change that
 * Paint and redraw, while getColor keeps returning the colour given at construction.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The swatch of a theme colour: its bounds filled with the colour.
 */
public class ColorPreviewDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;

    public ColorPreviewDrawable(int color) {
        this.color = color;
        paint.setColor(color);
    }

    /**
     * The constructor colour, unaffected by any later alpha or colour filter.
     */
    public int getColor() {
        return color;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent for every colour, since the colour or a later setAlpha may leave it
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
