/*
 * Bridges an AdapterView item selection to a handler. The listener holds a handler and a source id
 * fixed at construction. Each onItemSelected call passes that id to the handler, along with all
 * four selection arguments unchanged, so one handler can serve many views.
 */
package callback;

import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.adapters.AdapterViewBindingAdapter;

/**
 * An item-selected listener of a data-bound layout: forwards the selection to its binding with the source id.
 */
public final class ColorPickListener implements AdapterViewBindingAdapter.OnItemSelected {
    final ColorPickHandler mListener;
    /**
     * Lets the shared handler tell which view's listener fired.
     */
    final int mSourceId;

    public ColorPickListener(ColorPickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onItemSelected(AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        mListener._internalCallbackOnItemSelected(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }

    public interface ColorPickHandler {
        void _internalCallbackOnItemSelected(int sourceId, AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3);
    }
}
