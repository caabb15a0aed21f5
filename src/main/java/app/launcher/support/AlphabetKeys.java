package app.launcher.support;

import com.lorsatro.android.ixtanex.R;

/**
 * The keys of the alphabet keyboard (results screen and widget): their values, which are also the
 * queries and the key views' tags, and the widget's key view ids.
 */
public class AlphabetKeys {
    /** Section of the names that do not start with a letter; the "#" key. */
    public static final String defaultSection = "#";
    public static final String RECENTS = "recents";
    public static final String FAVORITES = "favorites";
    public static final String KEY_DELETE = "delete";
    public static final String KEY_CANCEL = "cancel";

    /**
     * 26 letters then "#": 27 keys, index-aligned with getTextViewIds.
     */
    public static final String[] alphabetKeys = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", defaultSection};

    /** Favourites and recents: the keys that list a mode rather than a letter. */
    public static boolean isModeKey(String key) {
        return RECENTS.equals(key) || FAVORITES.equals(key);
    }

    /**
     * Delete and cancel: neither is among getKeyValues.
     */
    public static boolean isControlKey(String key) {
        return KEY_DELETE.equals(key) || KEY_CANCEL.equals(key);
    }

    /** The letter keys' text views, in the order of {@link #alphabetKeys}. */
    public static int[] getTextViewIds() {
        // Must stay index-aligned with alphabetKeys: 27 ids, with sym last for the "#" key.
        return new int[]{
                R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g, R.id.h, R.id.i, R.id.j, R.id.k, R.id.l, R.id.m,
                R.id.n, R.id.o, R.id.p, R.id.q, R.id.r, R.id.s, R.id.t, R.id.u, R.id.v, R.id.w, R.id.x, R.id.y, R.id.z,
                R.id.sym};
    }

    /** Every key of the widget that opens the results: the letters, recents and favourites. */
    public static String[] getKeyValues() {
        // Letters and "#" fill indices 0 to 26, recents 27 and favorites 28; getKeyViewIds uses
        // the same indices.
        String[] values = new String[getKeyCount()];
        System.arraycopy(alphabetKeys, 0, values, 0, alphabetKeys.length);
        values[alphabetKeys.length] = RECENTS;
        values[alphabetKeys.length + 1] = FAVORITES;
        return values;
    }

    /** The views of {@link #getKeyValues()}, in the same order. */
    public static int[] getKeyViewIds() {
        int[] textViewIds = getTextViewIds();
        int[] ids = new int[getKeyCount()];
        System.arraycopy(textViewIds, 0, ids, 0, textViewIds.length);
        ids[textViewIds.length] = R.id.widget_button_recents;
        ids[textViewIds.length + 1] = R.id.widget_button_favorites;
        return ids;
    }

    public static int getKeyCount() {
        // 27 alphabet keys plus recents and favourites: 29.
        return alphabetKeys.length + 2;
    }
}
