/*
 * Shows a two-button promotional banner whose colours come from the theme supplied by the hosting
 * activity. The activity is cast to LaunchBoardResultsListener in onAttach, which runs before
 * onCreateView, so applyTheme can read the theme while the views are being set up. Both buttons
 * first record the widget ad as done in preferences. "Learn more" then opens the intro activity.
 * "Don't show again" fades the fragment out and, after the same delay, asks the listener to remove
 * the banner.
 */
package com.lorsatro.android.ixtanex;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import support.LaunchBoardResultsListener;
import app.state.ToggleStates;
import theme.ThemeTypes;

import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme;

public class AdBannerFragment extends FadingFragment {

    private ViewGroup container;
    private ImageView iconView;
    private TextView contentView;
    private TextView learnMoreButton;
    private TextView dontShowAgainButton;
    private LaunchBoardResultsListener listener;
    /**
     * Used both as the fadeOut duration and as the delay before dismissBanner, so the removal
     * request comes 300 ms after the fade starts.
     */
    private int dismissDelayMillis = 300;

    public static AdBannerFragment newInstance() {
        return new AdBannerFragment();
    }

    private void openIntroScreen() {
        startActivity(IxtaNexIntroActivity.createIntent(getContext()));
    }

    private void applyTheme() {

        Theme theme  = listener.getResultsTheme();

        // Only non-gradient styles get a solid banner colour; in gradient style the container is
        // made transparent.
        if (theme.getStyle() != ToggleStates.INSTANCE.getGradient()) {
            container.setBackgroundColor(theme.getBannerBg());
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
        }

        iconView.setColorFilter(theme.getBannerText());

        // The default theme type takes its link colour from the contact-results links; every other
        // type reuses the app-results text colour. Both buttons get a pressed-state colour list
        // built from this one colour.
        int linkTextColor = (theme.getType() == ThemeTypes.INSTANCE.getDefaultType()) ? theme.getContactResultsLinks() : theme.getAppResultsText();

        contentView.setTextColor(theme.getBannerText());
        learnMoreButton.setTextColor(IxtaNexUtils.createPressedColorStateList(linkTextColor));
        dontShowAgainButton.setTextColor(IxtaNexUtils.createPressedColorStateList(linkTextColor));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_launch_board_results_banner_widget_ad, container, false);

        this.container = view.findViewById(R.id.results_banner_widget_ad_container);
        iconView = view.findViewById(R.id.results_banner_widget_ad_icon_container);
        contentView = view.findViewById(R.id.results_banner_widget_ad_content);
        learnMoreButton = view.findViewById(R.id.results_banner_widget_ad_button_learn_more);
        dontShowAgainButton = view.findViewById(R.id.results_banner_widget_ad_button_dont_show_again);

        learnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxtaNexPrefs.setWidgetAdDone(getContext());
                openIntroScreen();
            }
        });

        dontShowAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxtaNexPrefs.setWidgetAdDone(getContext());
                fadeOut(dismissDelayMillis);
                // The no-argument Handler binds to the current thread's looper, which is the UI
                // thread because onClick runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable can fire after the fragment has been detached, and isAdded
                        // stops the listener being called in that case.
                        if (isAdded()) {
                            listener.dismissBanner();
                        }
                    }
                }, dismissDelayMillis);
            }
        });

        applyTheme();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails here, rather than later, when the host activity does not implement the
        // listener, and the rethrown exception names that activity.
        try {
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
