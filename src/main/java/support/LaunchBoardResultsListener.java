package support;

import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;

/**
 * What the results screen's fragments, adapters and banners ask of the results activity.
 */
public interface LaunchBoardResultsListener {
    /**
     * Both the number and the contact id go along, so the call can go ahead once the permission is
     * answered.
     */
    void requestCallPermission(String number, long contactId);

    void requestReadContactsPermission();

    void requestWriteContactsPermission();

    void onQueryChanged(String query);

    void onAppsHeightChanged(int height);

    void onContactsHeightChanged(int height);

    /**
     * The theme the results screen is drawn with.
     */
    Theme getResultsTheme();

    void refreshPremiumState();

    void dismissBanner();

    void refreshResults();
}
