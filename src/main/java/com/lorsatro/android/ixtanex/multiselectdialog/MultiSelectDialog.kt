/*
 * Shows a checkable list and reports the choices. Before showing, the caller sets the title, the
 * labels, a checked array of matching length and the callbacks. The adapter flips entries of that
 * same array in place. OK then passes the array to onSubmit, so the caller gets back the array it
 * supplied, as edited. The Cancel button, the back key and a touch outside all end in onCancelled.
 */
package com.lorsatro.android.ixtanex.multiselectdialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorsatro.android.ixtanex.R

/**
 * A list of labels with a check box each; OK hands back which ones are checked.
 */
class MultiSelectDialog : AppCompatDialogFragment() {

    var title: String = ""
    var labels: List<String> = emptyList()
    /**
     * Must hold at least one entry per label, since the adapter indexes it by list position.
     */
    var checked: BooleanArray = BooleanArray(0)
    var onSubmit: ((BooleanArray) -> Unit)? = null
    var onCancelled: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (e.g. on rotation): the labels and callbacks are gone, so close instead of
        // showing an empty list whose OK does nothing
        if (onSubmit == null) {
            // Turning showsDialog off before dismissing keeps onCreateDialog from building a
            // dialog over the empty labels.
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_multi_select, null)
        val list = view.findViewById<RecyclerViewEmptySupport>(R.id.multi_select_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ItemAdapter(labels, checked)
        // The list shows this view instead when there are no labels.
        list.setEmptyView(view.findViewById(R.id.multi_select_empty))

        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(view)
            .setPositiveButton(R.string.ok_text_caps) { _, _ -> onSubmit?.invoke(checked) }
            .setNegativeButton(R.string.cancel_text) { _, _ -> onCancelled?.invoke() }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back or a touch outside cancels without any button, so onCancelled is called here as
        // well.
        onCancelled?.invoke()
    }

    private class ItemAdapter(
        private val labels: List<String>,
        private val checked: BooleanArray
    ) : RecyclerView.Adapter<ItemAdapter.Holder>() {

        class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
            return Holder(view as CheckedTextView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.view.text = labels[position]
            holder.view.isChecked = checked[position]
            holder.view.setOnClickListener {
                // The position is read at click time rather than bind time, so a holder that has
                // moved still flips its current row.
                val index = holder.bindingAdapterPosition
                checked[index] = !checked[index]
                // Only this row is redrawn; the array change is what OK later reports.
                holder.view.isChecked = checked[index]
            }
        }

        override fun getItemCount(): Int = labels.size
    }
}
