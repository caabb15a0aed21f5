/*
 * Caps the height a RecyclerView grid can measure at maxHeight and leaves the width spec
 * untouched. A maxHeight of zero or less passes the parent's height spec through unchanged.
 */
package com.lorsatro.android.ixtanex;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightGridLayoutManager extends GridLayoutManager {
    int maxHeight;

    protected MaxHeightGridLayoutManager() {
        // Starts with a span count of 1.
        super(null, 1);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            int usedHeightSpec;
            // Example with maxHeight 800: AT_MOST 1200 becomes AT_MOST 800, and EXACTLY 600 stays
            // EXACTLY 600. An UNSPECIFIED spec becomes AT_MOST 800, so the grid can still measure
            // smaller.
            int height = Math.min(View.MeasureSpec.getSize(heightSpec), maxHeight);
            switch (View.MeasureSpec.getMode(heightSpec)) {
                case View.MeasureSpec.AT_MOST:
                    usedHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
                    break;
                case View.MeasureSpec.EXACTLY:
                    usedHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                default:
                    usedHeightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
                    break;
            }
            super.onMeasure(recycler, state, widthSpec, usedHeightSpec);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
