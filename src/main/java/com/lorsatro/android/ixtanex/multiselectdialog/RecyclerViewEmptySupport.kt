/*
 * RecyclerView that swaps itself with a separate empty view while its adapter has no items. Its
 * one EmptyViewObserver follows whichever adapter is set, so count changes call updateEmptyState.
 * Setting the adapter or the empty view also rechecks right away.
 */
package com.lorsatro.android.ixtanex.multiselectdialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewEmptySupport(context: Context?, attrs: AttributeSet?) : RecyclerView(context!!, attrs) {

    private var emptyView: View? = null

    private val adapterObserver: AdapterDataObserver = EmptyViewObserver(this)

    override fun setAdapter(adapter: Adapter<*>?) {
        val oldAdapter = getAdapter()
        // Unregister from the old adapter first, so its later changes no longer toggle this view.
        oldAdapter?.unregisterAdapterDataObserver(adapterObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(adapterObserver)
        updateEmptyState()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        updateEmptyState()
    }

    // Shows the empty view instead of the list while the adapter has no items.
    fun updateEmptyState() {
        val emptyView = emptyView
        // Nothing is toggled until both the empty view and the adapter exist. With 0 items, the
        // list is hidden and the empty view is shown.
        if (emptyView != null && adapter != null) {
            val isEmpty = adapter!!.itemCount == 0
            emptyView.visibility = if (isEmpty) VISIBLE else GONE
            visibility = if (isEmpty) GONE else VISIBLE
        }
    }
}
