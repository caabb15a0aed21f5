package support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.launcher.support.LetterIconDrawable;

import com.lorsatro.android.ixtanex.IxtaNexPrefs;
import com.lorsatro.android.ixtanex.IxtaNexUtils;

/** The icon of an item that has none: its initials on a round tile coloured from its label. */
public class LetterIcon {

    public static Drawable create(Context context, String label, int size) {
        // A null or blank label shows "?". Otherwise the initials come from the trimmed label.
        String letters = (label == null || label.trim().isEmpty()) ? "?" : IxtaNexPrefs.getCachedInitials(context, label.trim());
        // The mask clears the sign bit, so the hue is 0 to 359 even for a negative hash. A hash of
        // -1 gives 2147483647 % 360 = 127. A null label hashes the text "null".
        float hue = (String.valueOf(label).hashCode() & 0x7fffffff) % 360;
        int backgroundColor = Color.HSVToColor(new float[]{hue, 0.5f, 0.75f});
        // The letters take whatever colour contrasts with the tile, so they stay readable on any
        // hue.
        Drawable icon = new LetterIconDrawable(backgroundColor, IxtaNexUtils.getContrastingTextColor(backgroundColor), letters, size);
        // Bounds are preset to size × size, so the icon can be drawn without a layout pass.
        icon.setBounds(0, 0, size, size);
        return icon;
    }
}
