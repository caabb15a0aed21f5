/*
 * Hosts the settings screen for one widget. The widget id arrives as an intent extra, widget
 * settings are initialized for that id, and a settings fragment built for the same id is placed in
 * the settings container. If turbo mode is enabled, its foreground service is started when the
 * screen is created.
 */
package com.lorsatro.android.ixtanex;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.launcher.support.AppSettings;

public class IxtaNexSettingsActivity extends AppCompatActivity {

	private int appWidgetId;

	private static String appWidgetIdExtra = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";

	public static Intent createIntent(Context context, int appWidgetId) {
		Intent intent = new Intent(context, IxtaNexSettingsActivity.class);
		// NEW_TASK lets callers start this from a non-activity context. CLEAR_TOP reuses an
		// existing instance in the task and closes the activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(appWidgetIdExtra, appWidgetId);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 is the fallback when no id extra is present, and it is passed unchanged to the
		// settings and the fragment.
		appWidgetId = getIntent().getIntExtra(appWidgetIdExtra, -1);
		AppSettings.initWidgetSettings(getApplicationContext(), appWidgetId);

		setContentView(R.layout.activity_launch_board_settings);

		if (AppSettings.isTurboModeEnabled(getApplicationContext())) {
			ContextCompat.startForegroundService(getApplicationContext(), TurboModeService.Companion.createStartForegroundIntent(getApplicationContext()));
		}

		FragmentManager fragmentManager = getFragmentManager();
		Fragment settingsFragment = fragmentManager.findFragmentById(R.id.settings_container);
		// After a recreation the fragment manager already holds the fragment, so a new one is
		// added only on first creation.
		if (settingsFragment == null) {
			settingsFragment = IxtaNexSettingsFragment.newInstance(appWidgetId);
			fragmentManager.beginTransaction().add(R.id.settings_container, settingsFragment).commit();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
