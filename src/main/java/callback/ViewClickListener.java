package callback;

import android.view.View;

/**
 * A click listener of a data-bound layout: forwards the click to its binding with the source id.
 */
public final class ViewClickListener implements View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ViewClickListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The source id lets one shared handler know which bound view was clicked; the view itself
        // is passed along too.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
