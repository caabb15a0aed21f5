/*
 * A text view for one grid cell that draws an icon drawable above its label and up to two tinted
 * badge bitmaps on top. bind must run before the view is measured or drawn. It copies the sizes
 * from the ResultsLayout item, builds the tint paints, chooses the line count and text size, and
 * fixes measuredHeightPx. onMeasure then forces measuredHeightPx as the view's height. setIcon
 * sizes and fades the icon using the drawableSizePx and dimmed values that bind stored.
 */
package com.lorsatro.android.ixtanex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import iconpack.AppIconDrawable;
import app.launcher.support.ResultsLayout;

public class GridItemView extends AppCompatTextView {

    private Context context;
    private int textColor;
    private float textSizePx;
    private  boolean dimmed;
    private int drawableSizePx;
    private  int bottomMarginPx;
    private int iconPaddingPx;
    private int paddingPx;
    private Paint iconPaint;
    private Bitmap iconBitmap;

    private Paint iconPaintAlt;
    private Bitmap iconBitmapAlt;

    private int measuredHeightPx;
    private int iconAlpha = 255;
    private ResultsLayout item;

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bind(int _textColor, ResultsLayout _item, Bitmap _iconBitmap, int _iconTintColor, Bitmap _iconBitmapAlt, int _iconTintColorAlt, boolean _dimmed, boolean showText, boolean multiLine) {

        textColor = _textColor;
        item = _item;
        drawableSizePx = item.getIconSpace();
        iconPaddingPx = item.getGap();
        paddingPx = item.getSideInset();
        bottomMarginPx = item.getPadding();

        iconBitmap = _iconBitmap;
        iconBitmapAlt = _iconBitmapAlt;
        // A paint is built only when its bitmap is non-null. If a later bind passes a null bitmap,
        // the old paint stays, but onDraw skips it because it checks the bitmap.
        if(iconBitmap != null) {
            iconPaint = new Paint();
            // SRC_IN keeps the bitmap's alpha shape and replaces its colours with the tint, so the
            // badge draws as a solid silhouette in that colour.
            iconPaint.setColorFilter(new PorterDuffColorFilter(_iconTintColor, PorterDuff.Mode.SRC_IN));
            iconPaint.setAntiAlias(true);
            iconPaint.setFilterBitmap(true);
        }

        if(iconBitmapAlt != null) {
            iconPaintAlt = new Paint();
            iconPaintAlt.setColorFilter(new PorterDuffColorFilter(_iconTintColorAlt, PorterDuff.Mode.SRC_IN));
            iconPaintAlt.setAntiAlias(true);
            iconPaintAlt.setFilterBitmap(true);
        }

        setPadding(paddingPx,0, paddingPx,0);
        setEllipsize (TextUtils.TruncateAt.END);
        setTextColor(textColor);
        dimmed = _dimmed;

        // The height depends on the text mode. With no text, the size is 0 and one line height is
        // taken away. A single line uses the content height. Two lines add one line height. For
        // example, with a content height of 120 and a line height of 20, the results are 100, 120
        // and 140.
        if(!showText){
            setMaxLines(1);
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            textSizePx = 0f;
            measuredHeightPx = item.getContentHeight() - IxtaNexUtils.getTextLineHeight(item.getTextSize(), false);
        }
        else{
            if(!multiLine ) {
                setMaxLines(1);
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                textSizePx = item.getTextSize();
                measuredHeightPx = item.getContentHeight();
            }else{
                setMaxLines(2);
                setHorizontallyScrolling(false);
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                textSizePx = item.getTextSize() ;
                measuredHeightPx = item.getContentHeight() + IxtaNexUtils.getTextLineHeight(textSizePx, false);

            }
        }
        // The size is applied in raw pixels, to match the pixel values read from item.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The same bottomMarginPx is used as both the top and the bottom margin.
        params.setMargins(0, bottomMarginPx, 0, bottomMarginPx);
        setLayoutParams(params);
    }

    public int getDrawableSizePx() {
        return drawableSizePx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(iconBitmap != null) {
            // A null source rect draws the whole bitmap, scaled into the rect that item supplies
            // for each badge.
            canvas.drawBitmap(iconBitmap, null ,item.getFirstBadgeRect(), iconPaint);
        }
        if(iconBitmapAlt != null){
            canvas.drawBitmap(iconBitmapAlt, null ,item.getSecondBadgeRect(), iconPaintAlt);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure still lays out the text and sets the width. The height spec is then
        // ignored in favour of measuredHeightPx, which stays 0 until bind has run.
        setMeasuredDimension(getMeasuredWidth(), measuredHeightPx);
    }

    public void setIcon(Drawable icon) {
        // setCompoundDrawables uses the drawable's own bounds, so the square bounds must be set
        // before the call.
        icon.setBounds(0, 0, drawableSizePx, drawableSizePx);

        if(!(icon instanceof AppIconDrawable)) {
            // AppIconDrawable instances keep their own alpha. Any other drawable is set to 50 out
            // of 255 when dimmed, or to fully opaque otherwise.
            icon.setAlpha(dimmed ? 50 : 255);
        }

        setCompoundDrawables(null, icon, null, null);
        setCompoundDrawablePadding(iconPaddingPx);
    }
}
