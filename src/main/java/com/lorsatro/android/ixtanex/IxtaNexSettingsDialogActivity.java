/*
 * Shows a small screen with one radio group for a single preference: either which contacts to
 * show, or which item kinds a widget shows. The caller names the preference and the widget id in
 * the intent. onResume hides both groups, and updateSelection sets the title, checks the radio
 * button matching the stored value and reveals the matching group. Choosing an option saves it and
 * closes the screen; the items choice also redraws the widget. The screen also closes whenever it
 * is paused.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.support.AppSettings;

public class IxtaNexSettingsDialogActivity extends AppCompatActivity {

	private int appWidgetId;

	private Context appContext;

	private TextView titleView;
	private RadioGroup itemsRadioGroup;
	private RadioGroup contactsRadioGroup;

	/**
	 * Its value matches the first case label in updateSelection, so callers can pass this constant
	 * as prefSelected.
	 */
	public static String prefContactsToShow = "PREF_CONTACTS_TO_SHOW";

	private static String prefSelectedExtra = "com.lorsatro.android.ixtanex.EXTRA_PREF_SELECTED";
	private static String appWidgetIdExtra = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";
	private static String contactsToShowExtra = "com.lorsatro.android.ixtanex.EXTRA_CONTACTS_TO_SHOW";

	/**
	 * A preference name other than the two case labels leaves the title unchanged and both groups
	 * hidden. A stored value matching no option leaves every radio button unchecked but still
	 * reveals the group.
	 */
	private void updateSelection(String pref) {
		switch (pref) {
			case "PREF_CONTACTS_TO_SHOW":
				titleView.setText(R.string.pref_contacts_to_show_dialog_title);

				// Retrieve current preference setting
				final String prefSetting = AppSettings.getContactsToShow(appContext);

				// Mark appropriate option
				switch (prefSetting) {
					case "all":
						RadioButton contactsAllButton = findViewById(R.id.radio_contacts_all);
						contactsAllButton.setChecked(true);
						break;
					case "favs":
						RadioButton contactsFavsButton = findViewById(R.id.radio_contacts_favs);
						contactsFavsButton.setChecked(true);
						break;
					case "with_phone_number":
						RadioButton contactsWithPhoneNumberButton = findViewById(R.id.radio_contacts_with_phone_number);
						contactsWithPhoneNumberButton.setChecked(true);
						break;
				}

				// Show dialog
				contactsRadioGroup.setVisibility(View.VISIBLE);

				break;
			case "PREF_ITEMS_TO_SHOW":
				titleView.setText(R.string.pref_items_to_show_dialog_title);

				// Retrieve current preference setting
				final String optionSetting = AppSettings.getWidgetPreference(appContext, "pref_items_to_show", appWidgetId, "apps_only");

				// Mark appropriate option
                switch (optionSetting) {
                    case "apps_only":
                        RadioButton appsOnlyButton = findViewById(R.id.radio_apps_only);
                        appsOnlyButton.setChecked(true);
                        break;
                    case "contacts_only":
                        RadioButton contactsOnlyButton = findViewById(R.id.radio_contacts_only);
                        contactsOnlyButton.setChecked(true);
                        break;
                    case "apps_contacts":
                        RadioButton appsAndContactsButton = findViewById(R.id.radio_apps_and_contacts);
                        appsAndContactsButton.setChecked(true);
                        break;
                }

				// Show dialog
				itemsRadioGroup.setVisibility(View.VISIBLE);

				break;
		}
	}

	public static Intent createIntent(Context context, String prefSelected, int appWidgetId) {
		Intent intent = new Intent(context, IxtaNexSettingsDialogActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(prefSelectedExtra, prefSelected);
		intent.putExtra(appWidgetIdExtra, appWidgetId);
		return intent;
	}

	/**
	 * Only this handler sets a result: the chosen value under contactsToShowExtra, with RESULT_OK.
	 * An id matching none of the three buttons saves nothing and sets no result, but the screen
	 * still closes.
	 */
	public void onContactsToShowPrefChanged(View view) {
		// Decide what changed and respond accordingly...
		Intent returnIntent = new Intent();
		int id = view.getId();
		// The contacts choice is saved without a widget id, unlike the items choice in
		// onItemsToShowPrefChanged.
		if (id == R.id.radio_contacts_all) {
				AppSettings.setContactsToShow(appContext, "all");
				returnIntent.putExtra(contactsToShowExtra, "all");
				setResult(Activity.RESULT_OK, returnIntent);
		} else if (id == R.id.radio_contacts_favs) {
				AppSettings.setContactsToShow(appContext, "favs");
				returnIntent.putExtra(contactsToShowExtra, "favs");
				setResult(Activity.RESULT_OK, returnIntent);
		} else if (id == R.id.radio_contacts_with_phone_number) {
				AppSettings.setContactsToShow(appContext, "with_phone_number");
				returnIntent.putExtra(contactsToShowExtra, "with_phone_number");
				setResult(Activity.RESULT_OK, returnIntent);
		}

		// Close the dialog
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide title bar
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_launch_board_settings_dialog);

		// Holds -1 when the caller supplied no id, and that value is used as is to read and write
		// the items preference.
		appWidgetId = getIntent().getIntExtra(appWidgetIdExtra, -1);

		titleView = findViewById(R.id.pref_title);
		itemsRadioGroup = findViewById(R.id.pref_radio_group_items_to_show);
		contactsRadioGroup = findViewById(R.id.pref_radio_group_contacts_to_show);

		// Set here because onResume, which always follows onCreate, needs it in updateSelection.
		appContext = getApplicationContext();
	}

	public void onDialogCancelled(View view) {
		finish();
	}

	/**
	 * Saves the chosen item kinds for this widget, then redraws the widget through WidgetUpdater
	 * before closing. The redraw happens even when the clicked id matches none of the three
	 * buttons.
	 */
	public void onItemsToShowPrefChanged(View view) {
		// Decide what changed and respond accordingly...
        int id = view.getId();
        if (id == R.id.radio_apps_only) {
                AppSettings.setWidgetPref(appContext, "pref_items_to_show", "apps_only", appWidgetId);
        } else if (id == R.id.radio_contacts_only) {
                AppSettings.setWidgetPref(appContext, "pref_items_to_show", "contacts_only", appWidgetId);
        } else if (id == R.id.radio_apps_and_contacts) {
                AppSettings.setWidgetPref(appContext, "pref_items_to_show", "apps_contacts", appWidgetId);
        }

		// Update the widget with the new setting
		WidgetUpdater.updateWidget(appContext, appWidgetId);

		// Close the dialog
		finish();
	}

	@Override
    // Close the dialog whenever it is paused
    public void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hide both groups; the one for the selected preference is shown again below
        itemsRadioGroup.setVisibility(View.GONE);
        contactsRadioGroup.setVisibility(View.GONE);

        Intent intent = getIntent();
        String preference = intent.getStringExtra(prefSelectedExtra);

		updateSelection(preference);
	}
}
