/*
 * Increments a persistent usage count in the default shared preferences on a background thread.
 */
package com.lorsatro.android.ixtanex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.launcher.support.PreferenceStore;

class UsageCountTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    UsageCountTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SharedPreferences prefs = PreferenceStore.getDefaultPrefs(this.context);
        int count = prefs.getInt("USAGE_COUNT", 0);

        // A missing key reads as 0, so the first run stores 1.
        prefs.edit().putInt("USAGE_COUNT", ++count).apply();

        return null;
    }

}
