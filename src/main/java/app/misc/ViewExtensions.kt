package app.misc

import android.view.View

/**
 * Exposes the view's parent ViewParent objects as an iterable sequence,
 * so that code like:
 *
 * ```
 * for (viewParent in view.getParentSequence()) {
 *   // do something with viewParent
 * }
 * ```
 * can be used.
 */
fun View.getParentSequence() = ViewParentSequence(this)
