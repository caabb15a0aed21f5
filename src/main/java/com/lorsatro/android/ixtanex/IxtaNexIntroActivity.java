/*
 * Onboarding pager with four fragment pages, a row of dot indicators and previous/next buttons.
 * The fragments list drives both the adapter's page count and the number of dots. Each page
 * selection calls updateDots, which rebuilds the dots and shows or hides the two buttons. The
 * buttons move the pager one page at a time, and onNewIntent returns it to the first page.
 */
package com.lorsatro.android.ixtanex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import intro.FirstIntroFragment;
import intro.IntroFragment;
import app.launcher.support.PageAlphaTransformer;

import java.util.ArrayList;

public class IxtaNexIntroActivity extends AppCompatActivity {

    private LinearLayout dotsLayout;
    private TextView[] dots;
    private TextView prevButton;
    private TextView nextButton;
    private ArrayList<Fragment> fragments;
    private ViewPager pager;

    public static Intent createIntent(Context context) {
        return new Intent(context, IxtaNexIntroActivity.class);
    }

    private void updateDots(int position) {
        // The dots are rebuilt from scratch on every call: the old views are removed and one new
        // TextView is created for each fragment.
        dots = new TextView[fragments.size()];

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            dots[i].setLayoutParams(params);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dots[i].setText(Html.fromHtml("•", Html.FROM_HTML_MODE_LEGACY));
            } else {
                dots[i].setText(Html.fromHtml("•"));
            }
            dots[i].setTextSize(24);
            dots[i].setTypeface(null, Typeface.BOLD);
            dots[i].setTextColor(getResources().getColor(R.color.grayMid));
            dots[i].setGravity(Gravity.CENTER);

            dotsLayout.addView(dots[i]);
        }
        // The guard skips highlighting when the list is empty. With four fragments, position
        // ranges from 0 to 3.
        if (dots.length > 0) {
            dots[position].setTextColor(getResources().getColor(R.color.white));
        }
        // The first page hides prev and the last page hides next. With four pages, position 3
        // shows prev and hides next. With a single page, position 0 takes the first branch, so
        // next stays visible.
        if (position == 0) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else if (position == dots.length - 1) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int pos) {
        }

        @Override
        public void onPageSelected(int pos) {
            updateDots(pos);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean isTablet = getResources().getBoolean(R.bool.is_large_tablet);
        // Phones are held to sensor portrait, which allows upside-down portrait. Large tablets
        // keep any orientation.
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.activity_launch_board_intro);

        fragments = new ArrayList<Fragment>();
        fragments.add(FirstIntroFragment.newInstance());
        fragments.add(IntroFragment.newInstance(1));
        fragments.add(IntroFragment.newInstance(3));
        fragments.add(IntroFragment.newInstance(2));

        dotsLayout = findViewById(R.id.dots_layout);
        prevButton = findViewById(R.id.button_prev);
        nextButton = findViewById(R.id.button_next);

        // This call runs before the pager exists. It only needs dotsLayout and the two buttons, so
        // it must come after they are found.
        updateDots(0);

        pager = findViewById(R.id.intro_view_pager);
        FragmentManager fmgr = getSupportFragmentManager();
        // Only the visible page is resumed, and the others stop at started. getItem hands back the
        // instances already held in fragments, so the pages are created once, in onCreate.
        pager.setAdapter(new FragmentPagerAdapter(fmgr, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int ind) {
                return fragments.get(ind);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setPageTransformer(true, new PageAlphaTransformer());
        // Up to two pages on each side stay alive. From page 1 or 2, all four pages are kept. From
        // page 0, page 3 can be dropped.
        pager.setOffscreenPageLimit(2);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps out-of-range indexes. The buttons are also hidden at each end,
                // so a tap never moves past the first or last page.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (pager != null) {
            // Jumps back to page 0 when an existing instance is relaunched. The null check covers
            // a call that arrives before onCreate has set the pager.
            pager.setCurrentItem(0);
        }
    }
}
