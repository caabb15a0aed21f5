/*
 * Static helpers over the app's Sequence type: wrapping an Iterator, exposing a Sequence as an
 * Iterable, mapping lazily, and collecting or joining elements by re-wrapping the iterator as a
 * Kotlin sequence.
 */
package app.collections;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

/**
 * Static entry points for sequence operations; each one delegates to its implementation.
 */
public final class CollectionUtilsKt {
    public CollectionUtilsKt() {
    }

    public static Sequence sequenceOf(Iterator source) {

        return SequenceFactory.Companion.asSequence(source);
    }

    public static Iterable toIterable(Sequence source) {

        // The Iterable's iterator() calls source.iterator() each time, so every loop over it asks
        // the Sequence for a fresh iterator.
        return source::iterator;
    }

    public static String joinToString$default(Sequence items, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {

        // The mask and marker arguments are not read; every other argument goes straight to the
        // Kotlin join.
        return SequencesKt.joinToString(SequencesKt.asSequence(items.iterator()), separator, prefix, postfix, limit, truncated, transform);
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return new TransformingSequence(sequence, transform);
    }

    public static List toList(Sequence sequence) {

        return SequencesKt.toList(SequencesKt.asSequence(sequence.iterator()));
    }

}
