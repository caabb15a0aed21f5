/*
 * Builds a confirmation dialog whose message, button labels, style and extras are all kept in the
 * fragment's arguments bundle. Because of that, the settings survive the fragment being recreated.
 * Chain the setters, then call showFor: with a fragment the dialog goes on its child manager, and
 * with an activity on its support manager. onCreateDialog reads the bundle back, and a button
 * press calls deliverResult.
 */
package app.ixtanex.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A message dialog with up to two buttons. The button pressed (DialogInterface.BUTTON_POSITIVE = -1,
 * BUTTON_NEGATIVE = -2) goes, with the dialog's tag and extras, to the fragment it was shown for,
 * else to the activity, when that implements [Listener].
 */
class ConfirmDialogFragment : DialogFragment() {

    interface Listener {
        fun onDialogResult(dialogTag: String, resultCode: Int, extras: Bundle): Boolean
    }

    /**
     * Creates and attaches an empty arguments bundle the first time it is needed. This lets
     * setters work even on an instance not made by newInstance.
     */
    private val args: Bundle
        get() = arguments ?: Bundle().also { arguments = it }

    /** The message; simple HTML (<br/>, <b>) is rendered. */
    fun setMessage(message: String): ConfirmDialogFragment = apply { args.putString(KEY_MESSAGE, message) }

    fun setPositiveButton(@StringRes text: Int): ConfirmDialogFragment = apply { args.putInt(KEY_POSITIVE, text) }

    fun setNegativeButton(@StringRes text: Int): ConfirmDialogFragment = apply { args.putInt(KEY_NEGATIVE, text) }

    fun setStyle(@StyleRes style: Int): ConfirmDialogFragment = apply { args.putInt(KEY_STYLE, style) }

    /** Extras handed back with the result. */
    fun setArgs(extras: Bundle): ConfirmDialogFragment = apply { args.putBundle(KEY_EXTRAS, extras) }

    fun showFor(fragment: Fragment, tag: String) {
        show(fragment.childFragmentManager, tag)
    }

    fun showFor(activity: FragmentActivity, tag: String) {
        show(activity.supportFragmentManager, tag)
    }

    /**
     * An unset style reads as 0, and AlertDialog.Builder then uses the context's default alert
     * dialog theme. An unset positive label falls back to android.R.string.ok, and a missing
     * message becomes an empty string.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), args.getInt(KEY_STYLE))
            .setMessage(HtmlCompat.fromHtml(args.getString(KEY_MESSAGE) ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(args.getInt(KEY_POSITIVE, android.R.string.ok)) { _, which -> deliverResult(which) }
        // An unset negative label reads as 0, so the dialog shows only the positive button.
        val negative = args.getInt(KEY_NEGATIVE)
        if (negative != 0) {
            builder.setNegativeButton(negative) { _, which -> deliverResult(which) }
        }
        return builder.create()
    }

    private fun deliverResult(which: Int) {
        // After showFor(fragment) the parent fragment is that fragment, so it is asked first.
        // After showFor(activity) there is no parent fragment, so the activity is used. If neither
        // implements Listener, the press is dropped.
        val listener = (parentFragment as? Listener) ?: (activity as? Listener)
        // A null tag becomes an empty string and missing extras become an empty bundle, so the
        // listener never receives null. The Boolean the listener returns is ignored.
        listener?.onDialogResult(tag ?: "", which, args.getBundle(KEY_EXTRAS) ?: Bundle())
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"
        private const val KEY_STYLE = "style"
        private const val KEY_EXTRAS = "extras"

        /**
         * Starts with an empty arguments bundle, ready for the setters to fill.
         */
        @JvmStatic
        fun newInstance(): ConfirmDialogFragment = ConfirmDialogFragment().apply { arguments = Bundle() }
    }
}
