package com.lorsatro.android.ixtanex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.support.AppSettings;

/**
 * Activity without UI that moves the widget's items setting on to the next value, redraws the
 * widget and finishes.
 */
public class IxtaNexWidgetItemsUpdaterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the widget id from the intent extra.
        int appWidgetId = getIntent().getIntExtra("com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID", -1);

        // Get list of values once to avoid retrieving on each step in sequence
        String[] pValues = AppSettings.itemsToShowValues;
        int pMax = pValues.length;

        String pPrev = AppSettings.getWidgetPreference(getApplicationContext(), "pref_items_to_show", appWidgetId, "apps_only");
        String pNext;

        // Find the index of the current value
        int pIndex = 0;
        // There is no break, so the last match wins. If nothing matches, pIndex stays 0 and the
        // next value is pValues[1].
        for (int i=0; i<pMax; i++) {
            if (pPrev.equals(pValues[i])) {
                pIndex = i;
            }
        }

        // Move on to the next value, wrapping around at the end
        pIndex = (pIndex + 1) % pMax;
        pNext = pValues[pIndex];

        AppSettings.setWidgetPref(getApplicationContext(), "pref_items_to_show", pNext, appWidgetId);

        WidgetUpdater.updateWidget(getApplicationContext(), appWidgetId);

        finish();
    }
}
