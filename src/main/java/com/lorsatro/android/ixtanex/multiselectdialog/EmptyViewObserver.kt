/*
 * Adapter observer that asks its owner to recheck its empty state after a full change, an
 * insertion or a removal. Moves and in-place changes fall through to the base class's empty
 * methods.
 */
package com.lorsatro.android.ixtanex.multiselectdialog

import androidx.recyclerview.widget.RecyclerView

class EmptyViewObserver(private val owner: RecyclerViewEmptySupport) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        owner.updateEmptyState()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        owner.updateEmptyState()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        owner.updateEmptyState()
    }
}
