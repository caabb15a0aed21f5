/*
 * Static helpers for an Android app. They build intents for contacts, calls, app settings,
 * uninstalling and store pages; convert between dp, sp and pixels; rasterize drawables into
 * bitmaps; derive colors; and read a contact's phone numbers. A few methods chain together:
 * createPlayStoreDetailsIntent gets its URL from buildPlayStoreUrl, getInitials relies on
 * isAlphanumeric, createPressedColorStateList relies on withAlpha, and loadBitmapResource
 * dispatches to the two vector rasterizers. The class holds no mutable state; the SDK flags are
 * final and computed once when the class loads.
 */
package com.lorsatro.android.ixtanex;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IxtaNexUtils {

    // API version info
    public static final Boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Each flag compares the running device's SDK level against a version code once, at class
     * load. Several are boxed Boolean, so callers unbox them on use.
     */
    public static final Boolean isAtLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final Boolean isAtLeastMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final Boolean isAtLeastNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final Boolean isAtLeastOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final Boolean isAtLeastAndroid10 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean supportsRuntimePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean supportsOreoFeatures = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    // PendingIntent.FLAG_IMMUTABLE exists from API 23
    public static final boolean useImmutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /**
     * Tries to programmatically determine the status bar height.
     * Note this method can throw a {@link android.content.res.Resources.NotFoundException}.
     *
     * @param resources The {@link android.content.res.Resources} object.
     * @return The height of the status bar in pixels.
     */
    public static int getStatusBarHeight(Resources resources) {
        // getIdentifier returns 0 when the platform has no such dimen, so the height stays 0
        // instead of throwing.
        int height = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static int getNavigationBarHeight(Resources resources) {
        // Same lookup as getStatusBarHeight: the method returns 0 when the resource id is not
        // found.
        int height = 0;
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    static Intent createContactViewIntent(String id, String lookupKey) {
        // The id must be a decimal contact id; Long.parseLong throws NumberFormatException on
        // anything else, including null or an empty string.
        long contactId = Long.parseLong(id);
        Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(lookupUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // NEW_TASK lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static Intent createPlayStoreDetailsIntent(String appPackage) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(buildPlayStoreUrl(appPackage)));
    }

    static boolean isAlphanumeric(Character c) {
        // Accepts only ASCII digits and letters: anything below '0' or above 'z' is excluded, as
        // are the two punctuation gaps ':'..'@' and '['..'`'. For example, '-' (below '0') and '_'
        // (inside the second gap) return false, while 'q' and '7' return true.
        return c >= '0' && (c < ':' || c > '@') && (c < '[' || c > '`') && c <= 'z';
    }

    public static boolean isUpperCaseLetter(Character c) {
        return (c >= 'A' && c <= 'Z');
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    static boolean isSystemPackage(Context context, String appPackage) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(appPackage, 0);
            // The app counts as a system package if either flag is set, so an updated preinstalled
            // app also returns true.
            return (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException ignored) { }
        // Reached when the package is not installed, so unknown packages report false.
        return false;
    }

    /**
     * Converts density independent pixels(dp, density independent pixel)
     * to pixels(int)
     *
     * @param dps  Value in density independent pixels
     * @param metrics DisplayMetrics object
     * @return Value in pixels (int)
     */
    public static int dpToPx(float dps, DisplayMetrics metrics) {
        // applyDimension multiplies by the display density, then the result is rounded to the
        // nearest pixel; 16dp at density 2.75 gives 44.0, which becomes 44.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, metrics));
    }

    /**
     * Converts scale independent pixels(sp, scale independent pixel)
     * to pixels(int)
     *
     * @param sps Value in scale independent pixels
     * @param metrics DisplayMetrics object
     * @return Value in pixels (int)
     */
    public static int spToPx(float sps, DisplayMetrics metrics) {
        // Like dpToPx, but applyDimension uses the scaled density, so the user's font-size setting
        // changes the result.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sps, metrics));
    }

    static void setContactStarred(Context context, String id, int isStarred) {
        ContentValues values = new ContentValues();
        String[] args = { id };
        values.put(ContactsContract.Contacts.STARRED, isStarred);
        // Updates only the contact row whose _id matches the given id. The selection argument is
        // bound rather than concatenated into the where clause.
        context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = ?", args);
    }

    public static void showErrorToast(Context context) {
        Toast.makeText(context, R.string.sorry_something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    public static int getTextLineHeight(float fontSize, boolean addMarginForUnderline) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height runs from the font's lowest to highest extent (bottom minus top), rounded up
        // to whole pixels.
        int result = (int) Math.ceil(fm.bottom - fm.top);
        if (addMarginForUnderline) {
            // When room for an underline is requested, the line height is doubled; a 40.3 px line
            // becomes 41 and then 82.
            result *= 2;
        }
        return result;
    }

    static Intent createCallIntent(String number) {
        // Uri.encode escapes characters such as '#' that would otherwise start a URI fragment and
        // truncate the number. ACTION_CALL places the call directly, so the caller needs the call
        // permission.
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number)));
    }

    public static int stripAlpha(int color) {
        // Rebuilds the color from its RGB channels only, so alpha is forced to opaque; 0x80FF0000
        // becomes 0xFFFF0000.
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getCurrentDayOfMonth() {
        // Uses the default time zone and locale, so the result (1 to 31) follows the device's
        // current date.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    static Intent createDialIntent(@SuppressWarnings("SameParameterValue") String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        // setFlags replaces any existing flags rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public static float pixelsToDp(int pixels, DisplayMetrics metrics) {
        // Divides by the density scale, densityDpi / 160. At 480 dpi the scale is 3.0, so 90 px
        // gives 30.0 dp. Unlike dpToPx, this method does not round.
        return pixels / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas size equals the requested width and height, so the drawable is stretched to
        // fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Intent createAppDetailsSettingsIntent(String appPackage) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme selects which app's details page the settings screen opens.
        intent.setData(Uri.parse("package:" + appPackage));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    static Intent createUninstallIntent(String appPackage) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        // Uses the same package: data form as the settings intent; the system's uninstall flow
        // reads the target package from it.
        intent.setData(Uri.parse("package:" + appPackage));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static androidx.core.util.Pair <Integer, String> getVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer build number and versionName is the display string.
            return new androidx.core.util.Pair <> (packageInfo.versionCode, packageInfo.versionName);
        } catch (Exception e) {
            // Any failure is reported through the app's crash reporter, and the pair (-1, null) is
            // returned, so callers must handle a null name.
            IxtaNexApplication.getCrashlytics().recordException(e);
            return new androidx.core.util.Pair <> (-1, null);
        }
    }

    public static Bitmap drawToSizedBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the drawable at the exact requested size, ignoring its intrinsic dimensions.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap loadBitmapResource(Context activityContext, int resId) {
        final Drawable drawable = androidx.core.content.ContextCompat.getDrawable(activityContext, resId);
        // Bitmap drawables return their existing bitmap directly; vector types are rasterized at
        // their intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof androidx.vectordrawable.graphics.drawable.VectorDrawableCompat) {
            return vectorDrawableCompatToBitmap((androidx.vectordrawable.graphics.drawable.VectorDrawableCompat) drawable);
        } else if (drawable instanceof VectorDrawable) {
            return vectorDrawableToBitmap((VectorDrawable) drawable);
        } else {
            // Also reached when getDrawable returns null, because instanceof is false for null.
            throw new IllegalArgumentException("Unsupported drawable type");
        }
    }

    public static Bitmap vectorDrawableToBitmap(VectorDrawable vectorDrawable) {
        // The bitmap takes the vector's intrinsic pixel size, which comes from its declared dp
        // size at the current density.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap vectorDrawableCompatToBitmap(androidx.vectordrawable.graphics.drawable.VectorDrawableCompat vectorDrawable) {
        // Same rasterization as vectorDrawableToBitmap, for the support-library vector type.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Integer division places the center and radius. A 101-pixel-wide bitmap gets center 50
        // and radius 50. The radius comes from the width alone, so a bitmap taller than it is wide
        // is cropped to a circle of that width.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        // SRC_IN keeps the source bitmap only where the destination is already opaque. The circle
        // drawn above acts as a mask, and the paint color matters only for its alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static int getHueBasedColor(int color) {
        float[] hsl = new float[3];
        // RGBToHSL fills hsl with hue in degrees (0 to 360), then saturation and lightness (each 0
        // to 1); alpha is ignored.
        androidx.core.graphics.ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), hsl);
        // Near-white (low saturation, high lightness) and near-black are checked before hue,
        // because their hue carries no visible meaning.
        if (hsl[1] < 0.1 && hsl[2] > 0.9) {
            return Color.WHITE;
        } else if (hsl[2] < 0.1) {
            return Color.BLACK;
        } else if (hsl[0] >= 0 && hsl[0] < 30) {
            return Color.RED;
        } else if (hsl[0] >= 30 && hsl[0] < 90) {
            return Color.YELLOW;
        } else if (hsl[0] >= 90 && hsl[0] < 150) {
            return Color.GREEN;
        } else if (hsl[0] >= 150 && hsl[0] < 210) {
            return Color.CYAN;
        } else if (hsl[0] >= 210 && hsl[0] < 270) {
            return Color.BLUE;
        } else if (hsl[0] >= 270 && hsl[0] < 330) {
            return Color.MAGENTA;
        } else {
            // Hues from 330 up to 360 wrap around to red; for example, a hue of 340 lands here.
            return Color.RED;
        }
    }

    public static ComponentName createComponentName(String packageName, String className) {
        return new ComponentName(packageName, className);
    }

    public static int getContrastingTextColor(int backgroundColor) {
        final int threshold = 128;
        // Weighted brightness on a 0 to 255 scale. Pure red gives 255*299/1000 = 76, so it gets
        // white text. Yellow gives (76245 + 149685)/1000 = 225, so it gets black text.
        int brightness = ((Color.red(backgroundColor) * 299) + (Color.green(backgroundColor) * 587) + (Color.blue(backgroundColor) * 114)) / 1000;
        return (brightness >= threshold) ? Color.BLACK : Color.WHITE;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display;
        try {
            // Any exception here, including a null WindowManager, makes the method return null, so
            // callers must check for it.
            display = windowManager.getDefaultDisplay();
        } catch (Exception e) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    static String getInitials(String name) {
        // First letter, plus the first letter that follows a non-alphanumeric separator
        String returnVal = String.valueOf(name.charAt(0)).toUpperCase();
        // The loop stops one short of the end so that charAt(i + 1) stays in range. The first
        // separator followed by a letter or digit wins: "mary-ann smith" gives "MA", and "anna"
        // gives "A".
        for (int i = 1; i < name.length()-1; i++) {
            if (!isAlphanumeric(name.charAt(i)) && isAlphanumeric(name.charAt(i + 1))) {
                return (returnVal + name.charAt(i + 1)).toUpperCase();
            }
        }
        return returnVal;
    }

    public static ColorStateList createPressedColorStateList(int pressedColor) {
        // ColorStateList uses the first spec that matches. Listing "not pressed" first, paired
        // with alpha 200, means pressed views fall through to the second spec, with alpha 125.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed}
        };
        int[] colors = new int[]{
                IxtaNexUtils.withAlpha(pressedColor, 200),
                IxtaNexUtils.withAlpha( pressedColor, 125)
        };
        return new ColorStateList(states, colors);
    }

    public static ArrayList<String> getPhoneNumbers(Context context, String lookupKey) {
        ArrayList<String> phoneNumbers = new ArrayList<>();
        // The projection includes DATA1, the column that Phone.NUMBER names, so the getColumnIndex
        // lookup below finds it.
        final String[] PHONES_PROJECTION = new String[] {
                ContactsContract.Contacts.Data.MIMETYPE,
                ContactsContract.Contacts.Data.DATA1,
                ContactsContract.Contacts.Data.DATA2,
                ContactsContract.Contacts.Data.DATA3,
                ContactsContract.Contacts.Data.DATA4,
                ContactsContract.Contacts.Data.DATA5,
                ContactsContract.Contacts.Data.DATA6,
                ContactsContract.Contacts.Data.DATA7,
                ContactsContract.Contacts.Data.DATA8,
                ContactsContract.Contacts.Data.DATA9,
                ContactsContract.Contacts.Data.DATA10,
                ContactsContract.Contacts.Data.DATA11,
                ContactsContract.Contacts.Data.DATA12,
                ContactsContract.Contacts.Data.DATA13,
                ContactsContract.Contacts.Data.DATA14,
                ContactsContract.Contacts.Data.DATA15
        };

        Cursor phonesCursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                PHONES_PROJECTION,
                ContactsContract.Contacts.LOOKUP_KEY + " = ?",
                new String[] { lookupKey },
                null);

        if (null != phonesCursor) {
            int phoneNumberIndex = phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int mimeTypeIndex = phonesCursor.getColumnIndex(ContactsContract.Contacts.Data.MIMETYPE);
            while (phonesCursor.moveToNext()) {
                String phoneNumber = phonesCursor.getString(phoneNumberIndex);
                String mimeType = phonesCursor.getString(mimeTypeIndex);
                if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    if (null != phoneNumber) {
                        boolean addPhoneNumber = true;
                        // Duplicates are detected with PhoneNumberUtils.compare, which treats
                        // differently formatted forms of the same number as equal, so only the
                        // first form seen is kept.
                        for (int i = 0; i < phoneNumbers.size(); i++) {
                            if (PhoneNumberUtils.compare(phoneNumber, phoneNumbers.get(i))) {
                                addPhoneNumber = false;
                            }
                        }
                        if (addPhoneNumber) {
                            phoneNumbers.add(phoneNumber);
                        }
                    }
                }
            }
            // The list keeps the cursor's order of first appearance and is empty when the query
            // returns no cursor or no phone rows.
            phonesCursor.close();
        }
        return phoneNumbers;
    }

    static Intent createMarketAppIntent(Context context, String appPackage) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        final List <ResolveInfo> matches =
                context.getPackageManager().queryIntentActivities(marketIntent, 0);
        // Only the Play Store is accepted as a handler for market links.
        for (int i = 0; i < matches.size(); i++) {
            ActivityInfo info = matches.get(i).activityInfo;
            // The intent is pinned to the store's exact activity, so no app chooser is shown.
            if (info.applicationInfo.packageName.equals("com.android.vending")) {
                marketIntent.setComponent(new ComponentName(
                        info.applicationInfo.packageName, info.name));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return marketIntent;
            }
        }
        // Returns null when no installed activity from that package handles market links; callers
        // must handle this case.
        return null;
    }

    public static Intent createPlayStoreSearchIntent(Context context, String query) {
        Uri uri = Uri.parse("market://search").buildUpon()
                .appendQueryParameter("c", "apps")
                .appendQueryParameter("q", query).build();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        final List <ResolveInfo> matches =
                context.getPackageManager().queryIntentActivities(marketIntent, 0);
        // Prefer the Play Store if it handles market links on this device.
        for (int i = 0; i < matches.size(); i++) {
            ActivityInfo info = matches.get(i).activityInfo;
            if (info.applicationInfo.packageName.equals("com.android.vending")) {
                marketIntent.setComponent(new ComponentName(
                        info.applicationInfo.packageName, info.name));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return marketIntent;
            }
        }

        // Otherwise fall back to a web link.
        Uri nonMarketUri = Uri.parse("https://play.google.com/store/search").buildUpon()
                .appendQueryParameter("c", "apps")
                .appendQueryParameter("q", query).build();
        // The web fallback has no component and no flags, so the system chooses a browser or any
        // other handler.
        return new Intent(Intent.ACTION_VIEW, nonMarketUri);
    }

    static String buildPlayStoreUrl(String packageName) {
        // The package name is appended unencoded, so it must be a plain package identifier.
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static int withAlpha(int originalColor, int alpha) {
        // expecting alpha value between 0 and 255
        alpha &= 0xff;
        // & binds tighter than |, so the old alpha is cleared before the new alpha is set.
        // withAlpha(0xFF336699, 200) gives 0xC8336699. Because of the mask above, an alpha of 256
        // wraps to 0.
        return originalColor & 0x00ffffff | (alpha << 24);
    }

}
