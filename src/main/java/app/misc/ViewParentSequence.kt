/*
 * Walks up the view hierarchy from a view's direct parent and yields each ViewParent until one has
 * no parent. Each iterator() call starts a fresh walk.
 */
package app.misc

import android.view.View
import android.view.ViewParent

class ViewParentSequence(private val view: View): Iterable<ViewParent> {
    override fun iterator(): Iterator<ViewParent> = ViewParentIterator(view.parent)

    class ViewParentIterator(private var parent: ViewParent?): Iterator<ViewParent> {
        override fun next(): ViewParent {
            val current = parent ?: throw IllegalStateException("no next parent")
            parent = current.parent
            return current
        }

        override fun hasNext(): Boolean = parent != null
    }
}
