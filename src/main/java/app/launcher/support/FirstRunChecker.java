package app.launcher.support;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.lorsatro.android.ixtanex.IxtaNexPrefs;

import java.util.List;

public class FirstRunChecker {
    /** Default-preferences flag that IxtaNexPrefs.setFirstRun writes on the first use of the results screen. */
    public static final String FIRST_RUN_KEY = "FIRST_RUN";

    public static boolean isFirstRun(Context context) {
        // Reads false while the flag has never been written.
        return PreferenceStore.getDefaultPrefs(context).getBoolean(FIRST_RUN_KEY, false);
    }

    /** The installed activities with a MAIN/LAUNCHER entry. */
    public static List<ResolveInfo> getLauncherActivities(Context context) {
        return IxtaNexPrefs.queryLauncherActivities(null, context);
    }
}
