/*
 * Maps a transparency setting to an alpha: "zero" gives opaque 255, "max" gives 0, and "medium" or
 * any unknown name gives 128.
 */
package support;

/**
 * The widget background's alpha (0-255) for a transparency setting.
 */
public class AlphaResolver {

    public static int resolveAlpha(String mode) {
        switch (mode) {
            case "zero":
                return 255;
            case "low":
                return 192;
            case "high":
                return 64;
            case "max":
                return 0;
            case "medium":
            default:
                return 128;
        }
    }
}
