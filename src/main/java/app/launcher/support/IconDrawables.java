/*
 * Resolves a drawable for a flattened component name. When both an icon pack package and a
 * drawable name are given, that drawable is looked up in the pack's resources. When only a
 * non-empty pack package is given, that pack's loader supplies the icon. Anything still null falls
 * back to the activity's own icon from the PackageManager. The result stays null when nothing
 * resolves and the activity is not installed.
 */
package app.launcher.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.lorsatro.android.ixtanex.IxtaNexApplication;
import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader;

import app.data.AppRepository;

import app.misc.DataModule;

import iconpack.IconPackManager;

public class IconDrawables {

  public static Drawable loadActivityIcon(Context context, ActivityInfo info) {

    return info.loadIcon(context.getPackageManager());
  }

  public static Drawable loadIcon(
      Context context,
      String componentName,
      int iconsize,
      boolean fromPersonalization,
      String iconPackOverride,
      String iconOverride) {

      Drawable appIconDrawable = null;
      ActivityInfo activityInfo = null;
      try {
          // A missing activity leaves activityInfo null. The exception is only reported, the pack
          // loader then receives null, and the final fallback is skipped.
          activityInfo = context.getPackageManager().getActivityInfo(ComponentName.unflattenFromString(componentName),0);
      } catch (PackageManager.NameNotFoundException e) {
          IxtaNexApplication.getCrashlytics().recordException(e);
      }


      if (iconPackOverride != null && iconOverride != null) {

          try {
              PackageManager packageManager = context.getPackageManager();
              Resources res = packageManager.getResourcesForApplication(iconPackOverride);
              // getIdentifier returns 0 when the pack has no drawable with that name. The stored
              // override is then kept, and only the activity's default icon is used below.
              int resID = res.getIdentifier(iconOverride, "drawable", iconPackOverride);
              if (resID != 0) {
                  appIconDrawable = ResourcesCompat.getDrawable(res, resID, null);
              }
          } catch (PackageManager.NameNotFoundException e) {
              // the icon pack is gone, so the app's icon override is cleared
              AppRepository appDataSource = DataModule.INSTANCE.createAppDataSource();
              // Both override fields are set to null on the stored app and written back, so the
              // record no longer points at the uninstalled pack.
              App app = appDataSource.findByComponentName(componentName);
              if (app != null) {
                  app.updateIconOverride(null,null);

                  appDataSource.insert(app);
              }
          }
      }
      else if(iconPackOverride != null  && !iconPackOverride.equals("")) {//load from this icon pack

          IconPackLoader loader = IconPackManager.INSTANCE.createLoaderForPackage(iconPackOverride, componentName, iconsize, fromPersonalization, context);
          if (loader != null) {
              appIconDrawable = loader.getActivityDrawable(activityInfo, iconsize);
          }
      }

      // Reached both when an override or pack gave nothing and when no override was set at all.
      if (appIconDrawable == null && activityInfo != null)
          appIconDrawable = loadActivityIcon(context, activityInfo);

      return appIconDrawable;
  }
}
