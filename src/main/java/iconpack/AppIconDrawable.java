/*
 * Composes an app icon with its icon pack's layers once, in the constructor, into a square ARGB
 * bitmap. Afterwards it only draws that bitmap, scaled to its bounds. For the activity's component
 * the loader supplies the back, mask and upon images and a scale, and each image is optional.
 * Alpha and colour filter act through a paint that is used only when drawing the finished bitmap,
 * so they never change the composed pixels.
 */
package iconpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import app.launcher.support.IconDrawables;

import com.lorsatro.android.ixtanex.IxtaNexUtils;
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader;

/**
 * An app's own icon framed by its icon pack: scaled by the pack's scale, cut by the pack's mask,
 * drawn over the pack's back image and under its upon image. It keeps its own alpha.
 */
public class AppIconDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Bitmap bitmap;
    private final int size;

    public AppIconDrawable(Context context, IconPackLoader loader, ActivityInfo activityInfo, int size, boolean allowFallback) {
        ComponentName componentName = IxtaNexUtils.createComponentName(activityInfo.packageName, activityInfo.name);
        Drawable icon = IconDrawables.loadActivityIcon(context, activityInfo);
        Drawable back = loader.getIconBack(componentName);
        Integer maskId = loader.getIconMaskId(componentName);
        Drawable upon = loader.getIconUpon(componentName);

        // A size of zero or less falls back to the icon's intrinsic width, but at least 1, since
        // Bitmap.createBitmap rejects zero or negative sizes and a drawable without a size reports
        // -1.
        if (size <= 0) {
            size = Math.max(icon.getIntrinsicWidth(), 1);
        }
        this.size = size;

        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint composePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        // the app's icon, scaled and centred
        int iconSize = Math.max(Math.round(size * loader.getScale()), 1);
        // Integer division floors, so for example size 100 with scale 0.85 gives iconSize 85 and
        // offset 7. That leaves 7 pixels on the left and top and 8 on the right and bottom.
        int offset = (size - iconSize) / 2;
        icon.setBounds(offset, offset, offset + iconSize, offset + iconSize);
        icon.draw(canvas);

        // the mask cuts the icon away where it is opaque
        if (maskId != null) {
            Bitmap mask = IconPackLoader.getCachedBitmap(loader.getResources(), loader.getPackageName() + maskId, maskId, size);
            if (mask != null) {
                // DST_OUT keeps existing pixels scaled by one minus the mask's alpha, so they
                // vanish under opaque mask pixels and survive under transparent ones.
                composePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas.drawBitmap(mask, 0, 0, composePaint);
            }
        }

        // the back image behind what is left
        if (back != null) {
            Bitmap backBitmap = IxtaNexUtils.drawToSizedBitmap(back, size, size);
            // DST_OVER paints the back only beneath what the canvas already holds, filling the
            // areas the mask cut away and any margin left by scaling.
            composePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            canvas.drawBitmap(backBitmap, 0, 0, composePaint);
        }

        // the upon image in front
        if (upon != null) {
            // Drawn after the mask step, the upon image covers the whole square and is never cut
            // by the mask.
            upon.setBounds(0, 0, size, size);
            upon.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect means the whole bitmap, stretched into the current bounds with bitmap
        // filtering.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
