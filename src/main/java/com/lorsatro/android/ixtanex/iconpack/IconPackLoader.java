/*
 * Resolves launcher icons from an installed icon pack. The constructor copies the pack's
 * component-to-drawable map, its back, upon and mask name lists, its dated prefixes and its scale
 * from IconPackData, then opens the pack's Resources. getActivityDrawable and resolveDrawable
 * return a mapped drawable, trying a day-of-month variant first for prefixed names. When there is
 * no mapping they fall back to an AppIconDrawable built with this loader. The layer getters pick
 * back, upon and mask entries by component hash. Decoded bitmaps go into one static cache shared
 * by every instance, which clearCache empties.
 */
package com.lorsatro.android.ixtanex.iconpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import app.launcher.support.IconDrawables;
import app.launcher.support.PreferenceStore;

import com.lorsatro.android.ixtanex.IxtaNexUtils;

import iconpack.AppIconDrawable;
import iconpack.IconPackData;
import iconpack.IconPackManager;

import androidx.collection.ArrayMap;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IconPackLoader {

    /**
     * Drawable names for background, overlay and mask layers. An empty list means the pack has
     * none of that kind; when all three are empty, unmapped activities get no generated icon.
     */
    private final List<String> iconBacks;
    private final List<String> iconUpons;
    private final List<String> iconMasks;
    private final float scale;
    private String packageName;
    /**
     * Keyed by the flattened ComponentName string. The constructor replaces this initial map with
     * whatever IconPackData.getIcons returns.
     */
    private Map<String, String> drawableNames = new ArrayMap<>();
    /**
     * Drawable names that have per-day variants, loaded as the name plus
     * IxtaNexUtils.getCurrentDayOfMonth().
     */
    private List<String> prefixes;
    private boolean allowFallback;
    private Context context;
    /**
     * Stays null when no pack is selected or the pack's package cannot be found; resolveDrawable
     * checks it before loading anything.
     */
    private Resources resources = null;
    private int defaultSize;
    /**
     * Static, so it is shared by all loaders and threads. Keys are the drawable name concatenated
     * with the size, e.g. "back" and 96 give "back96".
     */
    private static ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<String, Bitmap>();

    public static void clearCache() {
        bitmapCache.clear();
    }

    // The selected icon pack's package name ("" = none), as the "pref_icon_pack" setting stores it.
    public static String getSelectedIconPack(Context context) {
        String packageName = PreferenceStore.getDefaultPrefs(context).getString("pref_icon_pack", "");
        return packageName != null ? packageName : "";
    }

    // Picks an entry deterministically from the object's hash code.
    private String pickByHash(List<String> list, Object key) {
        if (list.isEmpty()) {
            return null;
        }
        return list.get(Math.abs(key.hashCode()) % list.size());
    }

    /**
     * Any failure, whether the identifier is not found (id 0) or loading throws, yields null so
     * callers can move on to the next candidate name.
     */
    private Drawable loadDrawable(String drawableName) {
        int resourceId;

        try {
            if ((resourceId = getResourceId(drawableName)) != 0) {
                return ResourcesCompat.getDrawable(resources, resourceId, null);
            }
        } catch(Exception e) {
        }

        return null;
    }

    private static String buildCacheKey(String drawableName, int targetSize) {
        return drawableName + targetSize;
    }

    /**
     * Resources.getIdentifier returns 0 when the pack has no drawable with this name.
     */
    private int getResourceId(String resourceName) {
        return resources.getIdentifier(resourceName, "drawable", packageName);
    }

    /**
     * A cache hit is returned even when resources is null. A miss with null resources returns null
     * without decoding. Only non-null bitmaps are stored, so a failed decode is retried on the
     * next call.
     */
    public static Bitmap getCachedBitmap(Resources resources, String drawableName, Integer resourceId, int targetSize) {
        String key = buildCacheKey(drawableName, targetSize);

        if (bitmapCache.containsKey(key)) {
            return bitmapCache.get(key);
        }
        else if (resources == null) {
            bitmapCache.remove(key);
            return null;
        }

        Bitmap bitmap = decodeScaledBitmap(resources, resourceId, targetSize);

        if (bitmap != null) {
            bitmapCache.put(key, bitmap);
        }

        return bitmap;
    }

    /**
     * Returns null for a null id or a failed decode. Otherwise the result is rescaled to a
     * targetSize square whatever its source aspect ratio, without filtering.
     */
    public static Bitmap decodeScaledBitmap(Resources resources, Integer resourceId, int targetSize) {
        Bitmap bitmap = null;

        if (resourceId != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = targetSize;
            options.outHeight = targetSize;
            bitmap = BitmapFactory.decodeResource(resources, resourceId, options);

            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, targetSize, targetSize, false);
            }
        }

        return bitmap;
    }

    /**
     * Any exception while building the AppIconDrawable is printed and turned into null.
     */
    private Drawable createIconDrawable(ActivityInfo activityInfo, int defaultSize) {
        try {
            return new AppIconDrawable(context, this, activityInfo, defaultSize, allowFallback);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ActivityIconHolder createInfoHolder(ActivityInfo activityInfo) {
        return new ActivityIconHolder(activityInfo);
    }

    /**
     * An activity without a mapping passes a null name, which sends resolveDrawable straight to
     * the generated-icon path.
     */
    public Drawable getActivityDrawable(ActivityInfo activityInfo, Integer defaultSize) {
        ComponentName componentName = IxtaNexUtils.createComponentName(activityInfo.packageName, activityInfo.name);
        return resolveDrawable(activityInfo, drawableNames.get(componentName.flattenToString()), defaultSize);
    }

    /**
     * Order of steps: an explicit size wins over the constructor's default. An empty package name
     * gives the system activity icon and null resources give null. Next come the dated variant,
     * then the plain name, then a generated icon if any layer list is non-empty, otherwise null.
     */
    public Drawable resolveDrawable(ActivityInfo info, String drawableName, Integer defaultSize) {
        Drawable result = null;
        int size = defaultSize != null? defaultSize : this.defaultSize;

        if (this.packageName.isEmpty()) {
            return IconDrawables.loadActivityIcon(context, info);
        }
        else if (this.resources == null) {
            return null;
        }

        if (drawableName != null) {
            if (this.prefixes.contains(drawableName)) {
                // The dated name is tried first; if it is missing, the plain name below still gets
                // a chance.
                result = loadDrawable(drawableName + IxtaNexUtils.getCurrentDayOfMonth());
            }

            if (result == null) {
                result = loadDrawable(drawableName);
            }

            if (result != null) {
                return result;
            }
        }

        // With no layers there is nothing to compose from, so null is returned rather than an
        // AppIconDrawable.
        if (this.iconBacks.isEmpty() && this.iconUpons.isEmpty() && this.iconMasks.isEmpty()) {
            return null;
        }

        return createIconDrawable(info, size);
    }

    /**
     * Tries the hash-picked back first. If it does not load, the list is scanned in order,
     * skipping that one, and the first name that loads is returned; null if none loads or the list
     * is empty.
     */
    public Drawable getIconBack(ComponentName componentName) {
        Drawable result = null;
        String backName;

        if (!this.iconBacks.isEmpty()) {
            backName = pickByHash(iconBacks, componentName);

            if ((result = loadDrawable(backName)) == null) {
                for (String name : this.iconBacks) {
                    if (name.equals(backName)) {
                        continue;
                    }
                    if ((result = loadDrawable(name)) != null) {
                        break;
                    }
                    else {
                        continue;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same selection as getIconBack, but it only resolves a resource id and never loads the
     * drawable; null when no mask name exists in the pack.
     */
    public Integer getIconMaskId(ComponentName componentName) {
        Integer maskFound = null;
        String maskName;
        int resId;

        if (!this.iconMasks.isEmpty()) {
            maskFound = (resId = getResourceId(maskName = pickByHash(iconMasks, componentName))) != 0? resId : null;

            if (maskFound == null) {
                for (String name : this.iconMasks) {
                    if (name.equals(maskName)) {
                        continue;
                    }
                    if ((resId = getResourceId(name)) != 0) {
                        maskFound = resId;
                        break;
                    }
                }
            }
        }

        return maskFound;
    }

    /**
     * Same hash-then-scan selection as getIconBack, over the upon list.
     */
    public Drawable getIconUpon(ComponentName componentName) {
        Drawable result = null;
        String frontName;

        if (!this.iconUpons.isEmpty()) {
            frontName = pickByHash(iconUpons, componentName);

            if ((result = loadDrawable(frontName)) == null) {
                for (String name : this.iconUpons) {
                    if (name.equals(frontName)) {
                        continue;
                    }
                    if ((result = loadDrawable(name)) != null) {
                        break;
                    }
                    else {
                        continue;
                    }
                }
            }
        }

        return result;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Resources getResources() {
        return this.resources;
    }

    public float getScale() {
        return this.scale;
    }

    /**
     * True for any mapped component, and for every component once the pack has at least one back,
     * upon or mask, since resolveDrawable can then build a generated icon.
     */
    public boolean hasIcon(ComponentName componentName) {
        return drawableNames.containsKey(componentName.flattenToString()) ||
                !iconBacks.isEmpty() || !iconUpons.isEmpty() || !iconMasks.isEmpty();
    }

    static class IconHolderBase {
    }

    public IconPackLoader(IconPackData iconPackData, int defaultSize, Context context) {
        this(iconPackData, defaultSize, false, context);
    }

    /**
     * If the package is missing, the icon pack settings are reset through IconPackManager and
     * resources stays null. From then on resolveDrawable returns null for this loader.
     */
    public IconPackLoader(IconPackData iconPackData, int defaultSize, boolean allowFallback, Context context) {
        drawableNames = iconPackData.getIcons();
        this.context = context;
        packageName = iconPackData.getPackageName();

        if (!packageName.isEmpty()) {
            try {
                resources = this.context.getPackageManager().getResourcesForApplication(packageName);
            }
            catch (PackageManager.NameNotFoundException e) {
                IconPackManager.INSTANCE.resetSettings(context);
                resources = null;
            }
        }

        this.defaultSize = defaultSize;
        this.allowFallback = allowFallback;
        iconBacks = iconPackData.getIconBacks();
        iconUpons = iconPackData.getIconUpons();
        iconMasks = iconPackData.getIconMasks();
        prefixes = iconPackData.getPrefixes();
        scale = iconPackData.getScale();
    }

    /**
     * Orders entries by label in natural, case-sensitive String order.
     */
    private Comparator<LabeledEntry> entryComparator = new Comparator<LabeledEntry>() {
        @Override
        public int compare(LabeledEntry lhs, LabeledEntry rhs) {
            return lhs.label.compareTo(rhs.label);
        }
    };

    /**
     * Binds an ActivityInfo to this loader so its drawable can be requested later at any size.
     * packageName records the pack's package at creation time.
     */
    public class ActivityIconHolder extends IconHolderBase {
        ActivityInfo info;
        String packageName;

        public ActivityIconHolder(ActivityInfo activityInfo) {
            info = activityInfo;
            packageName = getPackageName();
        }

        public Drawable getDrawable(int defaultSize) {
            return getActivityDrawable(info, defaultSize);
        }
    }

    public static class LabeledEntry {
        String label;
    }

}
