package app.collections;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import functions.BooleanCallback;

/**
 * Static entry points for sequence operations; each one delegates to its implementation.
 */
public final class CollectionUtilsKt extends Enumerable {
    public CollectionUtilsKt() {
    }

    public static Sequence sequenceOf(Iterator source) {

        return SequenceSources.fromIterator(source);
    }

    public static Iterable toIterable(Sequence source) {

        return Enumerable.toIterable(source);
    }

    public static String joinToText$default(Sequence items, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, BooleanCallback mapper, int spanCount, Object transform) throws IOException {

        return Enumerable.joinToText$default(items, separator, prefix, postfix, limit, truncated, mapper, spanCount, transform);
    }

    public static Sequence selectColumns(Sequence selectedColumns, BooleanCallback trimPattern) {
        return Enumerable.selectColumns(selectedColumns, trimPattern);
    }

    public static List getList(Sequence sequence) {

        return Enumerable.getList(sequence);
    }

}
