package adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.BindingAdapter;

/**
 * The data-binding adapters of the theme engine's layouts.
 */
public class BindingAdapters {

    /** Shows the view when visible is true, else removes it from the layout. */
    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Selects the spinner entry at the given position. */
    @BindingAdapter("selection")
    public static void setSelection(AppCompatSpinner spinner, long position) {
        // The selection is set only when the position differs, so rebinding with the current value
        // leaves the spinner alone; the long is narrowed to int.
        if (spinner.getSelectedItemPosition() != (int) position) {
            spinner.setSelection((int) position);
        }
    }
}
