package com.lorsatro.android.ixtanex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.launcher.support.AlphabetKeys;
import app.launcher.support.AppSettings;
import app.launcher.support.AnalyticsLogger;
import support.KeyBackgroundDrawable;
import support.LaunchBoardResultsListener;
import app.state.ToggleStates;

import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

public class IxtaNexKeyboardFragment extends Fragment {

    private static final String TAG = IxtaNexKeyboardFragment.class.getSimpleName();

    private static String extraKey = "com.lorsatro.android.ixtanex.EXTRA_KEY";
    private static String extraKeyboardHeight = "com.lorsatro.android.ixtanex.EXTRA_KEYBOARD_HEIGHT";
    private static String extraAppWidgetId = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";
    private static String extraInitiateWalkthrough = "com.lorsatro.android.ixtanex.EXTRA_INITIATE_WALKTHROUGH";
    private static String extraSearchMode = "com.lorsatro.android.ixtanex.EXTRA_SEARCH_MODE";
    private static String extraShowOnLaunch = "com.lorsatro.android.ixtanex.EXTRA_SHOW_ON_LAUNCH";
    private static int DEFAULT_FLAG = 1;

    private ViewGroup keyboardContainer;
    private View selectedKeyView = null;
    private View previousKeyView = null;

    private View favoritesButton;
    private View recentsButton;
    private View settingsButton;
    private View deleteButton;
    private View cancelButton;

    private ImageView favoritesIcon;
    private ImageView recentsIcon;
    private ImageView deleteIcon;
    private ImageView cancelIcon;
    private ImageView settingsIcon;

    private Context context;
    private Drawable selectedBackground;

    private int appWidgetId;
    private String mode;
    private boolean searchMode;

    LaunchBoardResultsListener listener;
    OnClickListener clickListener;
    OnLongClickListener longClickListener;

    View rootView;

    private String getModeKey() {

        if ("recents".equals(mode)) {
            return AlphabetKeys.KEY_RECENTS;
        } else {
            return AlphabetKeys.KEY_FAVORITES;
        }
    }

    public static IxtaNexKeyboardFragment newInstance(String key, int keyboardHeight, int appWidgetId, boolean searchMode, boolean initiateWalkthrough, String modeShowOnLaunch) {
        IxtaNexKeyboardFragment fragment = new IxtaNexKeyboardFragment();

        Bundle args = new Bundle();
        args.putString(extraKey, key);
        args.putInt(extraKeyboardHeight, keyboardHeight);
        args.putInt(extraAppWidgetId, appWidgetId);
        args.putBoolean(extraSearchMode, searchMode);
        args.putString(extraShowOnLaunch, modeShowOnLaunch);
        args.putBoolean(extraInitiateWalkthrough, initiateWalkthrough);
        fragment.F1(args);

        return fragment;
    }

    private boolean onKeyLongClick(View v) {

        String key = String.valueOf(v.getTag());

        if (searchMode && !(AlphabetKeys.isModeKey(key) || AlphabetKeys.isControlKey(key))) {

            previousKeyView = selectedKeyView;
            selectedKeyView = v;

            setDeleteMode(true);
            clearKeySelection(previousKeyView);
            applyKeyBackground(selectedKeyView);

            String appWidgetIdKeyVal = String.valueOf(selectedKeyView.getTag());

            u().putString(extraKey, appWidgetIdKeyVal);
            listener.onKeySelected(appWidgetIdKeyVal);

        } else {
            onKeyClick(v);
        }

        return true;
    }

    private void onKeyClick(View v) {
        String key = String.valueOf(v.getTag());

        if (key.equals("SETTINGS")) {
            Intent settingsIntent = IxtaNexSettingsActivity.createIntent(o().getApplicationContext(), u().getInt(extraAppWidgetId));
            R1(settingsIntent);
            o().finish();
        } else if (key.equals(AlphabetKeys.KEY_DELETE)) { //delete
            String appWidgetIdKeyVal = u().getString(extraKey);

            clearKeySelection(selectedKeyView);
            appWidgetIdKeyVal = appWidgetIdKeyVal.substring(0, appWidgetIdKeyVal.length() - 1);

            if (appWidgetIdKeyVal.length() == 0) {
                appWidgetIdKeyVal = getModeKey();
                selectedKeyView = e0().findViewWithTag(appWidgetIdKeyVal);
                applyKeyBackground(selectedKeyView);
                setDeleteMode(false);
            } else {
                //select the letter
                selectedKeyView = e0().findViewWithTag(Character.toString(appWidgetIdKeyVal.charAt(appWidgetIdKeyVal.length() - 1)));
                applyKeyBackground(selectedKeyView);
            }

            u().putString(extraKey, appWidgetIdKeyVal);
            listener.onKeySelected(appWidgetIdKeyVal);

        } else if (key.equals(AlphabetKeys.KEY_CANCEL)) { //cancel

            clearKeySelection(selectedKeyView);
            String appWidgetIdKeyVal = getModeKey();
            selectedKeyView = e0().findViewWithTag(appWidgetIdKeyVal);
            applyKeyBackground(selectedKeyView);

            setDeleteMode(false);

            u().putString(extraKey, appWidgetIdKeyVal);
            listener.onKeySelected(appWidgetIdKeyVal);

        } else {

            previousKeyView = selectedKeyView;
            selectedKeyView = v;

            if (!searchMode || AlphabetKeys.isModeKey(String.valueOf(v.getTag()))) {

                setDeleteMode(false);
                clearKeySelection(previousKeyView);
                applyKeyBackground(selectedKeyView);

                String appWidgetIdKeyVal = String.valueOf(selectedKeyView.getTag());

                u().putString(extraKey, appWidgetIdKeyVal);
                listener.onKeySelected(appWidgetIdKeyVal);

            } else {

                setDeleteMode(true);
                clearKeySelection(previousKeyView);
                applyKeyBackground(selectedKeyView);

                String appWidgetIdKeyVal = null;

                // a letter after a mode key starts a new search, otherwise the letter is appended
                if (AlphabetKeys.isModeKey(String.valueOf(previousKeyView.getTag()))) {
                    appWidgetIdKeyVal = String.valueOf(selectedKeyView.getTag());
                } else {
                    appWidgetIdKeyVal = u().getString(extraKey) + selectedKeyView.getTag();
                }

                u().putString(extraKey, appWidgetIdKeyVal);
                listener.onKeySelected(appWidgetIdKeyVal);
            }
        }
    }

    private void applyKeyBackground(View selectedView) {
        if (selectedView != null && selectedView.getBackground() != selectedBackground) {
            selectedView.setBackground(selectedBackground);
        }
    }

    private void setClickListeners() {
        settingsButton.setOnClickListener(clickListener);
        recentsButton.setOnClickListener(clickListener);
        favoritesButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private void setListenersRecursive(ViewGroup root) {
        int count = root.getChildCount();
        View v;

        for (int i = 0; i < count; ++i) {
            v = root.getChildAt(i);

            if (v instanceof ViewGroup)
              setListenersRecursive((ViewGroup) v);
            else if (v instanceof TextView) {
                v.setOnClickListener(clickListener);
                v.setOnLongClickListener(longClickListener);
            }
        }
    }

    private void applyTheme() {

        Theme theme  = listener.getTheme();

        if (theme.getStyle() != ToggleStates.INSTANCE.getOne()) {
            keyboardContainer.setBackgroundColor(theme.getResultsKeyboardBg());
        } else {
            keyboardContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        setTextColorRecursive(theme.getResultsKeyboardText(), keyboardContainer);
        applyIconTint(theme);

        selectedBackground = new KeyBackgroundDrawable(theme.getResultsKeyboardPressedBg());

    }

    private void setDeleteMode(boolean flag) {

        if (flag){
            recentsButton.setVisibility(View.GONE);
            favoritesButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else{
            recentsButton.setVisibility(View.VISIBLE);
            favoritesButton.setVisibility(View.VISIBLE);

            deleteButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }

    }

    private void applyIconTint(Theme theme) {
        int color = theme.getResultsKeyboardText();

        favoritesIcon.setColorFilter(color);
        recentsIcon.setColorFilter(color);
        settingsIcon.setColorFilter(color);
        deleteIcon.setColorFilter(color);
        cancelIcon.setColorFilter(color);
    }

    private void setTextColorRecursive(int color, ViewGroup root) {
        int count = root.getChildCount();
        View v;

        for (int i = 0; i < count; ++i) {
            v = root.getChildAt(i);
            if (v instanceof ViewGroup)
                setTextColorRecursive(color, (ViewGroup) v);
            else if (v instanceof TextView)
                ((TextView) v).setTextColor(color);
        }
    }

    private void clearKeySelection(View selectedView) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(0);
        }
    }

    @Override
    public View C0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        }

        rootView = inflater.inflate(R.layout.fragment_launch_board_keyboard, container, false);

        keyboardContainer  = rootView.findViewById(R.id.app_keyboard_container);
        context = o().getApplicationContext();
        appWidgetId = u().getInt(extraAppWidgetId);
        searchMode = u().getBoolean(extraSearchMode);
        mode = u().getString(extraShowOnLaunch);

        String languageCode = AppSettings.getKeyboardLayout(w());

        switch (languageCode) {
            case "qwertz":
                View.inflate(w(), R.layout.keyboard_english_qwertz, keyboardContainer);
                break;
            case "abcde":
                View.inflate(w(), R.layout.keyboard_english, keyboardContainer);
                break;

            case "azerty":
                View.inflate(w(), R.layout.keyboard_english_azerty, keyboardContainer);
                break;

            default:
                View.inflate(w(), R.layout.keyboard_english_qwerty, keyboardContainer);
                break;
        }

        settingsButton = rootView.findViewById(R.id.widget_button_settings);
        favoritesButton = rootView.findViewById(R.id.widget_button_favorites);
        recentsButton = rootView.findViewById(R.id.widget_button_recents);
        deleteButton = rootView.findViewById(R.id.widget_button_delete);
        cancelButton = rootView.findViewById(R.id.widget_button_cancel);

        favoritesIcon = rootView.findViewById(R.id.icon_widget_button_favorites);
        recentsIcon = rootView.findViewById(R.id.icon_widget_button_recents);
        settingsIcon = rootView.findViewById(R.id.icon_widget_button_settings);
        deleteIcon = rootView.findViewById(R.id.icon_widget_button_delete);
        cancelIcon = rootView.findViewById(R.id.icon_widget_button_cancel);

        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyClick(v);
            }
        };

        longClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onKeyLongClick(v);
            }
        };

        setClickListeners();
        setListenersRecursive(keyboardContainer);
        applyTheme();
        return  rootView;
    }

    @Override
    public void T0() {
        super.T0();
    }

    @Override
    public void V0() {

        super.V0();
        setKeyboardVisible(false);
    }

    @Override
    public void X0(View view, Bundle savedInstanceState) {

        ViewGroup.LayoutParams layoutParams;

        layoutParams = view.getLayoutParams();
        layoutParams.height = u().getInt(extraKeyboardHeight);
        view.setLayoutParams(layoutParams);

        if(u().getBoolean(extraInitiateWalkthrough)){

            AnalyticsLogger.INSTANCE.logEvent("walkthrough_begin", null);
            final View vw = e0().findViewById(R.id.s);

            TapTargetView.showFor(o(),
                    TapTarget.forView(vw, "Tap on a letter", "to view apps starting with that letter")
                            .o(android.R.color.transparent)
                            .n(0.7F)
                            .q(R.color.white)
                            .y(25)
                            .w(R.color.white)
                            .f(20)
                            .d(R.color.white)
                            .t(R.color.white)
                            .u(Typeface.SANS_SERIF)
                            .h(R.color.black)
                            .k(false)
                            .b(false)
                            .v(true)
                            .A(false)
                            .s(30),
                    new TapTargetView.Listener() {

                        @Override
                        public void c(TapTargetView view) {
                            super.c(view);
                            AnalyticsLogger.INSTANCE.logEvent("walkthrough_complete", null);
                            onKeyClick(vw);
                        }
                    });
        }
    }

    void restoreSelection(){

        try {

        View vi = e0();

            ViewGroup.LayoutParams layoutParams = vi.getLayoutParams();
            layoutParams.height = u().getInt(extraKeyboardHeight);
            vi.setLayoutParams(layoutParams);

            String appWidgetIdKeyVal = u().getString(extraKey);

        if (searchMode && !AlphabetKeys.isModeKey(appWidgetIdKeyVal)) {

            setDeleteMode(true);
            String searchDigit = Character.toString(appWidgetIdKeyVal.charAt(appWidgetIdKeyVal.length() - 1));
            applyKeyBackground(vi.findViewWithTag(searchDigit));
            selectedKeyView  = e0().findViewWithTag(searchDigit);

        } else {

            setDeleteMode(false);
            if (selectedKeyView != null){
                previousKeyView = selectedKeyView;
                clearKeySelection(selectedKeyView);
            }

            selectedKeyView = e0().findViewWithTag(appWidgetIdKeyVal);
            applyKeyBackground(selectedKeyView);
        }

        } catch (NullPointerException nuex){
            IxtaNexApplication.getInstance().logException(nuex);
        }

    }

    public void setKeyboardVisible(boolean visible) {
        if (visible) {
            keyboardContainer.setVisibility(View.VISIBLE);
        } else {
            keyboardContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void v0(Context context) {
        super.v0(context);

        try {
            listener = (LaunchBoardResultsListener) o();
        } catch (ClassCastException e) {
            throw new ClassCastException(o().toString() + " must implement LaunchBoardResultsListener.");
        }
    }

    @Override
    public void y0(Bundle savedInstanceState) {
        super.y0(savedInstanceState);
    }
}
