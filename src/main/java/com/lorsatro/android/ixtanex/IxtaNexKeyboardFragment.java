/*
 * Shows an alphabet keyboard that builds the query for a results screen. Each key's tag is its
 * value, and every change is reported through listener.onQueryChanged. The fragment's argument
 * bundle holds the current query under extraKey and is rewritten on every key press, so
 * restoreSelection can later rebuild the highlight from it. The keyboard is in one of two states.
 * When a mode key (recents or favourites) is the query, the recents and favourites buttons are
 * shown. When a letter query is active in search mode, the delete and cancel buttons are shown
 * instead. setDeleteMode switches between the two, and one shared drawable marks the selected key.
 */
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

    /**
     * These are the bundle keys for the newInstance arguments; extraKey is also overwritten on
     * each key press, so the bundle always holds the latest query.
     */
    private static String extraKey = "com.lorsatro.android.ixtanex.EXTRA_KEY";
    private static String extraKeyboardHeight = "com.lorsatro.android.ixtanex.EXTRA_KEYBOARD_HEIGHT";
    private static String extraAppWidgetId = "com.lorsatro.android.ixtanex.EXTRA_APP_WIDGET_ID";
    private static String extraInitiateWalkthrough = "com.lorsatro.android.ixtanex.EXTRA_INITIATE_WALKTHROUGH";
    private static String extraSearchMode = "com.lorsatro.android.ixtanex.EXTRA_SEARCH_MODE";
    private static String extraShowOnLaunch = "com.lorsatro.android.ixtanex.EXTRA_SHOW_ON_LAUNCH";
    private static int DEFAULT_FLAG = 1;

    private ViewGroup keyboardContainer;
    /**
     * selectedKeyView is the highlighted key. previousKeyView is the key selected before the last
     * press, and it decides whether a letter starts a new query or is appended.
     */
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

    /**
     * Gives the mode key to fall back to when a query is cleared: "recents" maps to RECENTS, and
     * any other value, including null, maps to FAVORITES.
     */
    private String getModeKey() {

        if ("recents".equals(mode)) {
            return AlphabetKeys.RECENTS;
        } else {
            return AlphabetKeys.FAVORITES;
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
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * In search mode, a long press on a letter starts a new query with that letter alone instead
     * of appending it. Mode keys, control keys and any key outside search mode behave as a normal
     * click. Returning true consumes the event, so the click does not fire as well.
     */
    private boolean onKeyLongClick(View v) {

        String key = String.valueOf(v.getTag());

        if (searchMode && !(AlphabetKeys.isModeKey(key) || AlphabetKeys.isControlKey(key))) {

            previousKeyView = selectedKeyView;
            selectedKeyView = v;

            setDeleteMode(true);
            clearKeySelection(previousKeyView);
            applyKeyBackground(selectedKeyView);

            String query = String.valueOf(selectedKeyView.getTag());

            getArguments().putString(extraKey, query);
            listener.onQueryChanged(query);

        } else {
            onKeyClick(v);
        }

        return true;
    }

    private void onKeyClick(View v) {
        String key = String.valueOf(v.getTag());

        if (key.equals("SETTINGS")) {
            // Opens settings for this widget id and finishes the host activity.
            Intent settingsIntent = IxtaNexSettingsActivity.createIntent(getActivity().getApplicationContext(), getArguments().getInt(extraAppWidgetId));
            startActivity(settingsIntent);
            getActivity().finish();
        } else if (key.equals(AlphabetKeys.KEY_DELETE)) { //delete
            String query = getArguments().getString(extraKey);

            clearKeySelection(selectedKeyView);
            // Drops the last character. Example: "abc" becomes "ab" and the highlight moves to
            // "b". "a" becomes empty, which is then replaced by the mode key, and delete mode
            // ends.
            query = query.substring(0, query.length() - 1);

            if (query.length() == 0) {
                query = getModeKey();
                selectedKeyView = getView().findViewWithTag(query);
                applyKeyBackground(selectedKeyView);
                setDeleteMode(false);
            } else {
                //select the letter
                selectedKeyView = getView().findViewWithTag(Character.toString(query.charAt(query.length() - 1)));
                applyKeyBackground(selectedKeyView);
            }

            getArguments().putString(extraKey, query);
            listener.onQueryChanged(query);

        } else if (key.equals(AlphabetKeys.KEY_CANCEL)) { //cancel

            // Cancel discards the whole letter query and returns to the mode key, with the same
            // effect as deleting down to empty.
            clearKeySelection(selectedKeyView);
            String query = getModeKey();
            selectedKeyView = getView().findViewWithTag(query);
            applyKeyBackground(selectedKeyView);

            setDeleteMode(false);

            getArguments().putString(extraKey, query);
            listener.onQueryChanged(query);

        } else {

            previousKeyView = selectedKeyView;
            selectedKeyView = v;

            // Outside search mode, every key, letters included, replaces the query. In search
            // mode, only mode keys do.
            if (!searchMode || AlphabetKeys.isModeKey(String.valueOf(v.getTag()))) {

                setDeleteMode(false);
                clearKeySelection(previousKeyView);
                applyKeyBackground(selectedKeyView);

                String query = String.valueOf(selectedKeyView.getTag());

                getArguments().putString(extraKey, query);
                listener.onQueryChanged(query);

            } else {

                setDeleteMode(true);
                clearKeySelection(previousKeyView);
                applyKeyBackground(selectedKeyView);

                String query = null;

                // a letter after a mode key starts a new search, otherwise the letter is appended
                if (AlphabetKeys.isModeKey(String.valueOf(previousKeyView.getTag()))) {
                    query = String.valueOf(selectedKeyView.getTag());
                } else {
                    // Example: after "a" then "b", the stored query is "ab". Tapping "c" stores
                    // "abc", while tapping "c" right after the favourites key stores just "c".
                    query = getArguments().getString(extraKey) + selectedKeyView.getTag();
                }

                getArguments().putString(extraKey, query);
                listener.onQueryChanged(query);
            }
        }
    }

    /**
     * The identity check against the single shared selectedBackground skips a key that already
     * shows it. selectedBackground is created in applyTheme, so the highlight depends on
     * applyTheme having run.
     */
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

    /**
     * Walks nested groups depth-first and attaches both listeners only to leaf TextViews; the
     * groups themselves get none.
     */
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

        Theme theme  = listener.getResultsTheme();

        if (theme.getStyle() != ToggleStates.INSTANCE.getGradient()) {
            keyboardContainer.setBackgroundColor(theme.getResultsKeyboardBg());
        } else {
            keyboardContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        setTextColorRecursive(theme.getResultsKeyboardText(), keyboardContainer);
        applyIconTint(theme);

        // One drawable instance is shared by whichever key is selected, and clearKeySelection
        // removes it from the key that loses selection.
        selectedBackground = new KeyBackgroundDrawable(theme.getResultsKeyboardPressedBg());

    }

    /**
     * Delete mode swaps the recents and favourites buttons for delete and cancel. GONE means the
     * hidden pair takes no space.
     */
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

    /**
     * Colours every leaf TextView under root at any depth, using the same traversal as
     * setListenersRecursive.
     */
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
            // Resource id 0 removes the background entirely, so the key loses its highlight.
            selectedView.setBackgroundResource(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If a root view from an earlier call is still inside a parent, it is removed from that
        // parent before a new one is inflated.
        if (rootView != null) {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        }

        rootView = inflater.inflate(R.layout.fragment_launch_board_keyboard, container, false);

        keyboardContainer  = rootView.findViewById(R.id.app_keyboard_container);
        context = getActivity().getApplicationContext();
        appWidgetId = getArguments().getInt(extraAppWidgetId);
        searchMode = getArguments().getBoolean(extraSearchMode);
        mode = getArguments().getString(extraShowOnLaunch);

        String keyboardLayout = AppSettings.getKeyboardLayout(getContext());

        // "qwertz", "abcde" and "azerty" pick their own layouts; any other stored value falls back
        // to qwerty. The chosen layout is inflated into keyboardContainer.
        switch (keyboardLayout) {
            case "qwertz":
                View.inflate(getContext(), R.layout.keyboard_english_qwertz, keyboardContainer);
                break;
            case "abcde":
                View.inflate(getContext(), R.layout.keyboard_english, keyboardContainer);
                break;

            case "azerty":
                View.inflate(getContext(), R.layout.keyboard_english_azerty, keyboardContainer);
                break;

            default:
                View.inflate(getContext(), R.layout.keyboard_english_qwerty, keyboardContainer);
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

        // Both listeners must exist before setClickListeners and setListenersRecursive attach
        // them.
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
        // Runs after the key layout has been inflated, so the text colour reaches every key, and
        // it creates the drawable used for highlighting.
        applyTheme();
        return  rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {

        super.onStart();
        // The keyboard is hidden at every start and only becomes visible when
        // setKeyboardVisible(true) is called.
        setKeyboardVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ViewGroup.LayoutParams layoutParams;

        layoutParams = view.getLayoutParams();
        // The height passed to newInstance overrides the layout's own height; restoreSelection
        // applies it again.
        layoutParams.height = getArguments().getInt(extraKeyboardHeight);
        view.setLayoutParams(layoutParams);

        // The walkthrough points at the view with id s and cannot be cancelled. Tapping the target
        // logs completion and passes that view to onKeyClick, as if the key itself had been
        // pressed.
        if(getArguments().getBoolean(extraInitiateWalkthrough)){

            AnalyticsLogger.INSTANCE.logEvent("walkthrough_begin", null);
            final View vw = getView().findViewById(R.id.s);

            TapTargetView.showFor(getActivity(),
                    TapTarget.forView(vw, "Tap on a letter", "to view apps starting with that letter")
                            .outerCircleColor(android.R.color.transparent)
                            .outerCircleAlpha(0.7F)
                            .targetCircleColor(R.color.white)
                            .titleTextSize(25)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(20)
                            .descriptionTextColor(R.color.white)
                            .textColor(R.color.white)
                            .textTypeface(Typeface.SANS_SERIF)
                            .dimColor(R.color.black)
                            .drawShadow(false)
                            .cancelable(false)
                            .tintTarget(true)
                            .transparentTarget(false)
                            .targetRadius(30),
                    new TapTargetView.Listener() {

                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            AnalyticsLogger.INSTANCE.logEvent("walkthrough_complete", null);
                            onKeyClick(vw);
                        }
                    });
        }
    }

    /**
     * Rebuilds the keyboard height and the key highlight from the stored query. A letter query in
     * search mode enters delete mode and highlights its last letter; any other query highlights
     * the key tagged with the query itself. A NullPointerException, for example when getView is
     * still null, is reported to Crashlytics and swallowed.
     */
    void restoreSelection(){

        try {

        View vi = getView();

            ViewGroup.LayoutParams layoutParams = vi.getLayoutParams();
            layoutParams.height = getArguments().getInt(extraKeyboardHeight);
            vi.setLayoutParams(layoutParams);

            String query = getArguments().getString(extraKey);

        if (searchMode && !AlphabetKeys.isModeKey(query)) {

            setDeleteMode(true);
            // Example: a stored query of "ab" highlights the "b" key.
            String lastLetter = Character.toString(query.charAt(query.length() - 1));
            applyKeyBackground(vi.findViewWithTag(lastLetter));
            selectedKeyView  = getView().findViewWithTag(lastLetter);

        } else {

            setDeleteMode(false);
            if (selectedKeyView != null){
                previousKeyView = selectedKeyView;
                clearKeySelection(selectedKeyView);
            }

            selectedKeyView = getView().findViewWithTag(query);
            applyKeyBackground(selectedKeyView);
        }

        } catch (NullPointerException nuex){
            IxtaNexApplication.getCrashlytics().recordException(nuex);
        }

    }

    public void setKeyboardVisible(boolean visible) {
        // INVISIBLE keeps the container's space in the layout, unlike GONE.
        if (visible) {
            keyboardContainer.setVisibility(View.VISIBLE);
        } else {
            keyboardContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Runs before onCreateView, so listener is set when applyTheme and the key handlers
            // use it.
            listener = (LaunchBoardResultsListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement LaunchBoardResultsListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
