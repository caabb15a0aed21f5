/*
 * Computes the results grid's cell sizes once at construction, from two string settings and the
 * display metrics. The column count and icon scale come from the settings. One ResultsDimens is
 * built for the screen's short side and one for its long side. Both share the same icon, gap and
 * text sizes and differ only in totalWidth.
 */
package app.launcher.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.lorsatro.android.ixtanex.IxtaNexUtils;

/**
 * Results grid layout from the settings "pref_num_icons_per_row" (columns) and "pref_icon_scale" (icon size factor).
 */
public class LayoutSpec {
    private static final float BASE_ICON_SIZE_DP = 48f;
    private static final float GAP_DP = 4f;
    private static final float TEXT_SIZE_SP = 12f;

    public ResultsDimens portraitDimens;
    public ResultsDimens landscapeDimens;
    /** The icon scale setting: 1 is the normal size. */
    public float adjustmentRatio;
    /** Number of columns. */
    public int columnCount;

    public LayoutSpec(Context context) {
        SharedPreferences prefs = PreferenceStore.getDefaultPrefs(context);
        // A value that is not a number falls back to 5 columns instead of throwing.
        columnCount = parseInt(prefs.getString("pref_num_icons_per_row", "5"), 5);
        // A value that is not a number falls back to a scale of 1.0.
        adjustmentRatio = parseFloat(prefs.getString("pref_icon_scale", "1.0"), 1.0f);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Portrait always gets the shorter side and landscape the longer one, whatever the current
        // orientation. On a 1080×2340 screen, portrait gets 1080 and landscape gets 2340.
        portraitDimens = createDimens(Math.min(metrics.widthPixels, metrics.heightPixels), metrics);
        landscapeDimens = createDimens(Math.max(metrics.widthPixels, metrics.heightPixels), metrics);
    }

    /** Icon size in dp. */
    public float getIconSize() {
        // For example, a scale of 1.5 gives 48 × 1.5 = 72 dp.
        return BASE_ICON_SIZE_DP * adjustmentRatio;
    }

    private ResultsDimens createDimens(int totalWidth, DisplayMetrics metrics) {
        ResultsDimens dimens = new ResultsDimens();
        dimens.totalWidth = totalWidth;
        // Uses the scaled icon size, so adjustmentRatio must be set before this runs. The
        // constructor sets it just before the two createDimens calls.
        dimens.iconSpace = IxtaNexUtils.dpToPx(getIconSize(), metrics);
        dimens.padding = IxtaNexUtils.dpToPx(GAP_DP, metrics);
        dimens.textSize = IxtaNexUtils.spToPx(TEXT_SIZE_SP, metrics);
        // A cell is the icon, one gap and a single label line, measured at the label's pixel text
        // size.
        dimens.contentHeight = dimens.iconSpace + dimens.padding + IxtaNexUtils.getTextLineHeight(dimens.textSize, false);
        return dimens;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float parseFloat(String value, float fallback) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
