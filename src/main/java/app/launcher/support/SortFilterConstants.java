package app.launcher.support;

/**
 * Both equal AlphabetKeys.defaultSection, so the "#" key, the separator and the fallback tag are
 * the same string.
 */
public class SortFilterConstants {
    /** In a search term: a run of non-letter characters (the "#" key). */
    public static final String SEPARATOR = AlphabetKeys.defaultSection;
    /** Tag of a label that does not start with a letter. */
    public static final String FALLBACK_TAG = AlphabetKeys.defaultSection;
}
