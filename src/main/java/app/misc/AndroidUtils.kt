/*
 * Small extension helpers for views, XML attribute lookup, theme dimensions, collator-based text
 * matching and word capitalization.
 */
package app.misc

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.AttrRes
import org.xmlpull.v1.XmlPullParser
import java.text.Collator
import java.util.Locale

fun View.doOnGlobalLayout(function: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removes itself before running the function, so the function runs once, on the first
            // layout pass after registration.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            function()
        }
    })
}

/**
 * Calls [XmlPullParser]'s [XmlPullParser.getAttributeValue] for
 * [namespace][XmlPullParser.getNamespace] `null` and the given [key].
 */
operator fun XmlPullParser.get(key: String): String? =
    get(null, key)

/**
 * Calls [XmlPullParser]'s [XmlPullParser.getAttributeValue].
 */
operator fun XmlPullParser.get(namespace: String?, key: String): String? =
    getAttributeValue(namespace, key)

fun Context.getThemeDimensionPixelSize(@AttrRes attr: Int): Int {
    val styledAttributes = obtainStyledAttributes(intArrayOf(attr))
    // Falls back to 0 when the theme does not define the attribute; the typed array is recycled
    // after the value is read.
    val dimensionPixelSize = styledAttributes.getDimensionPixelSize(0, 0)
    styledAttributes.recycle()
    return dimensionPixelSize
}

fun Collator.collatorMatches(query: String, target: String): Boolean {
    // A result equal under the collator's rules counts as a match, and a query that sorts after
    // the target never matches.
    var compareResult = compare(query, target);

    if (compareResult == -1) {
        // query sorts before target: compare again with the sentinel appended, or accept a prefix match
        compareResult = compare(query + sentinel, target);
        return compareResult > -1 || target.startsWith(query, true);
    }
    return compareResult == 0;
}

fun String.capitalizeWords(): String {
    // Splits on single spaces only, so repeated spaces survive as empty words. Only a lowercase
    // first character of each word changes; for example, "hello wORLD" becomes "Hello WORLD".
    return splitToSequence(" ").map {
        it.replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase(Locale.getDefault()) else ch.toString() }
    }.joinToString(" ");
}

private const val sentinel = '\uFFFF'
