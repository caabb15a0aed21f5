package support;

import android.graphics.drawable.GradientDrawable;

/**
 * Background of a pressed (selected) keyboard key.
 */
public class KeyBackgroundDrawable extends GradientDrawable {
    /**
     * A plain filled rectangle with no corners or stroke.
     */
    public KeyBackgroundDrawable(int color) {
        setShape(GradientDrawable.RECTANGLE);
        setColor(color);
    }
}
