/*
 * Draws a ring gauge whose gap sits at the bottom. Every setter keeps progress within 0..maxValue
 * and triggers a redraw. onDraw fits the arc inside the padding and paints the full track in the
 * unfinished colour. It then paints the filled part over the track from the same start angle, and
 * centres the number vertically on the arc's middle.
 */
package com.lorsatro.android.ixtanex.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open arc that fills with the progress (the premium hours left, out of maxValue), with the
 * progress written in its middle. Indeterminate, it shows the full arc and no number.
 */
public class ArcProgress extends View {
    /**
     * The arc covers 270 of 360 degrees, leaving a 90-degree gap.
     */
    private static final float ARC_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int progress = 0;
    private int maxValue = 48;
    private boolean indeterminate = false;
    private int finishedColor = Color.WHITE;
    private int unfinishedColor = Color.argb(0x55, 0xFF, 0xFF, 0xFF);

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(8 * density);
        textPaint.setColor(finishedColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to the current maximum: with maxValue 48, 60 becomes 48 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(progress, maxValue));
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        // Zero or negative maxima are ignored, which keeps onDraw from dividing by zero.
        if (maxValue > 0) {
            this.maxValue = maxValue;
            // Re-clamps the current progress: progress 40 under a new maximum of 24 becomes 24.
            setProgress(progress);
        }
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public void setFinishedColor(int color) {
        finishedColor = color;
        // The number is drawn in the finished colour too.
        textPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedColor(int color) {
        unfinishedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke width so the stroke's outer edge stays within the padding.
        float inset = arcPaint.getStrokeWidth() / 2f;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Android angles run clockwise from 3 o'clock, so the start is 135 degrees (lower left)
        // and the end is 405, which is 45 (lower right), leaving the gap at the bottom.
        float startAngle = 270f - ARC_ANGLE / 2f;
        // Float division: progress 12 of 48 gives 270 * 12 / 48 = 67.5 degrees.
        float sweep = indeterminate ? ARC_ANGLE : ARC_ANGLE * progress / maxValue;

        arcPaint.setColor(unfinishedColor);
        canvas.drawArc(arcBounds, startAngle, ARC_ANGLE, false, arcPaint);
        // The filled arc is drawn only when there is something to fill, on top of the track just
        // drawn.
        if (sweep > 0) {
            arcPaint.setColor(finishedColor);
            canvas.drawArc(arcBounds, startAngle, sweep, false, arcPaint);
        }
        if (!indeterminate) {
            // The ascent is negative, so subtracting half of descent plus ascent lowers the
            // baseline until the text's middle sits on the arc's centre.
            float y = arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(progress), arcBounds.centerX(), y, textPaint);
        }
    }
}
