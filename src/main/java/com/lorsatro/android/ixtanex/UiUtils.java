package com.lorsatro.android.ixtanex;

import android.content.res.Resources;

/**
 * Helpers of the theme preview.
 */
public class UiUtils {

    /** The navigation bar height in pixels, 0 when the system has none. */
    public static int getNavBarHeight(Resources resources) {
        int height = 0;
        // Looked up by name in the system package. An id of 0 means the dimension is not defined.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /** The colour for a colour filter: opaque, since the alpha is applied on its own. */
    public static int toFilterColor(int color) {
        return IxtaNexUtils.stripAlpha(color);
    }

    /** The colour for a text. */
    public static int toTextColor(int color) {
        // Passed through unchanged, alpha included, unlike toFilterColor.
        return color;
    }
}
