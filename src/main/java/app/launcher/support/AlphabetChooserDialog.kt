/*
 * Shows a dialog with a four-column grid of alphabet keys and reports which one the user taps.
 * newInstance builds it with a no-title style and, when one is given, stores the current alphabet
 * in its arguments. onViewCreated fills the grid from the shared key array through the inner
 * adapter. A tap posts a fragment result under the dialog tag, with the chosen key stored under
 * the selected-alphabet key, then dismisses the dialog. Callers use getDialogTag and
 * getSelectedArgKey to register a listener and read the choice.
 */
package app.launcher.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorsatro.android.ixtanex.R

class AlphabetChooserDialog : DialogFragment() {
    private val currentAlphabet: String?  by lazy { requireArguments().getString(ARG_CURRENT_ALPHABET) }
    private val container: LinearLayout by lazy { requireView().findViewById<LinearLayout>(R.id.alphabet_chooser_container)!! }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_alphabet_chooser, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val alphabetChooserRecyclerview: RecyclerView = view.findViewById<RecyclerView>(R.id.alphabet_chooser_recyclerview)!!
        // Keys fill the grid row by row, four per row, so ten keys give rows of 4, 4 and 2.
        alphabetChooserRecyclerview.layoutManager = GridLayoutManager(context, 4)
        // The grid has one cell for each entry of AlphabetKeys.alphabetKeys, in array order.
        alphabetChooserRecyclerview.adapter = AlphabetAdapter(AlphabetKeys.alphabetKeys)
    }

    inner class AlphabetAdapter(private val alphabets: Array<String>) : RecyclerView.Adapter<AlphabetAdapter.AlphabetViewHolder>() {
        inner class AlphabetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val label: TextView = itemView.findViewById<TextView>(R.id.alphabet_chooser_option)!!
        }

        override fun onBindViewHolder(holder: AlphabetViewHolder, position: Int) {
            val alphabet = alphabets[position]
            holder.label.text = alphabet
            // The listener is set again on every bind because holders are recycled, so each tap
            // reports the key at the holder's current position.
            holder.label.setOnClickListener {
                onItemClicked(this@AlphabetChooserDialog, alphabet, it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlphabetViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.alphabet_chooser_item, parent, false)
            return AlphabetViewHolder(view)
        }

        override fun getItemCount(): Int {
            return alphabets.size
        }

        /**
         * The result goes to whichever listener is registered for DIALOG_TAG. When the fragment is
         * not showing as a dialog, dialog is null and nothing is dismissed.
         */
        private fun onItemClicked(chooser: AlphabetChooserDialog, alphabet: String, view: View) {
            chooser.setFragmentResult(
                    DIALOG_TAG,
                    bundleOf(ARG_SELECTED_ALPHABET to alphabet)
            )
            chooser.dialog?.dismiss()
        }
    }

    companion object {
        private const val ARG_CURRENT_ALPHABET = "ARG_CURRENT_ALPHABET"
        private const val ARG_SELECTED_ALPHABET = "ARG_SELECTED_ALPHABET"
        /**
         * The arguments bundle is set only for a non-null alphabet, so a null call leaves the
         * dialog with no arguments.
         */
        fun newInstance(currentAlphabet: String?): DialogFragment {
            val dialog = AlphabetChooserDialog()
            dialog.setStyle(STYLE_NO_TITLE, R.style.MaterialDialogLight)
            currentAlphabet?.let {
                dialog.arguments = bundleOf(ARG_CURRENT_ALPHABET to it)
            }
            return dialog
        }

        /**
         * The tag that result listeners must register under to receive the chosen key.
         */
        fun getDialogTag(): String = DIALOG_TAG

        fun getSelectedArgKey(): String = ARG_SELECTED_ALPHABET

        private const val DIALOG_TAG = "ALPHABET_CHOOSER_DIALOG"
    }
}
