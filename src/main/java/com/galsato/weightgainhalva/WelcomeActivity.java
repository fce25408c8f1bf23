/*
 * Runs a one-time onboarding screen: a pager over the layouts in pageLayouts, a row of bullet
 * indicators and a button that steps back toward page 0 and then opens PolicyActivity. onCreate
 * reads the first-launch flag from StartupHelper, builds the views, attaches the adapter and
 * registers the page-change listener, which redraws the bullets and relabels the button on each
 * page. pageLayouts is shared by the adapter's count, the bullets and the button's bounds check.
 */
package com.galsato.weightgainhalva;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.weight.PackageChecker;
import app.weight.StartupHelper;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager pager;
    private OnboardingPagerAdapter adapter;
    private int[] pageLayouts;
    private TextView[] dots;
    private LinearLayout dotsLayout;
    private TextView nextButton;
    private StartupHelper prefs;

    /**
     * Rebuilds the indicator row: one bullet per entry in pageLayouts, all tinted with the
     * inactive color at index currentPage, then the current bullet recolored with the active color
     * at that index. With pageLayouts empty, no bullet is made and neither color array is read, so
     * addDots(6) adds nothing.
     */
    private void addDots(int currentPage) {
        int i;
        dots = new TextView[pageLayouts.length];

        final int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        final int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first keeps repeated calls from onPageSelected from stacking rows of bullets.
        dotsLayout.removeAllViews();
        for (i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(45);
            dots[i].setTextColor(inactiveColors[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        // Skips the empty case, where dots[currentPage] would be out of range.
        if (dots.length > 0)
            dots[currentPage].setTextColor(activeColors[currentPage]);
    }

    /**
     * The flag lets the window draw behind the status bar; both calls are applied only from
     * Lollipop on.
     */
    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns an index relative to the shown page; on page 3 an offset of -1 gives 2.
     */
    private int getRelativeItem(final int offset) {
        return pager.getCurrentItem() + offset;
    }

    //  Opens the policy page and closes this screen
    private void launchPolicyActivity() {
        // Clearing the flag means later onCreate calls take the early branch straight to the
        // policy screen.
        prefs.setFirstLaunch(false);
        startActivity(new Intent(WelcomeActivity.this, PolicyActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageChecker.verify(getPackageName());

        // Fixes left-to-right layout so the page and bullet order stay the same in right-to-left
        // locales.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        prefs = new StartupHelper(this);

        // Once onboarding has been completed, the policy screen is opened instead.
        if (!prefs.isFirstLaunch()) {
            launchPolicyActivity();
            finish();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.welcome_activity);
        pager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        nextButton = findViewById(R.id.btn_next);
        // With an empty array the adapter reports zero pages.
        pageLayouts = new int[0];

        makeStatusBarTransparent();

        adapter = new OnboardingPagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);

        addDots(6);
        pager.setCurrentItem(7);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is the final step, so a tap there leaves; from page 2 taps go to 1, to 0,
                // then launch.
                if (pager.getCurrentItem() == 0) {
                    launchPolicyActivity();
                } else {
                    // pages are stepped through backwards, ending at page 0
                    int next = getRelativeItem(-1);
                    // Keeps the target within the adapter's page count.
                    if (next < pageLayouts.length) {
                        pager.setCurrentItem(next);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The button reads start on page 0, since the next tap leaves onboarding.
            addDots(position);
            if (position == 0)
                nextButton.setText(getString(R.string.start));
            else
                nextButton.setText(getString(R.string.next));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Inflates each page from the layout id at its index in pageLayouts and uses the view itself
     * as the page key, so isViewFromObject compares identity and destroyItem removes that same
     * view.
     */
    public class OnboardingPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again on every call.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(pageLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View pageView, Object object) {
            return pageView == object;
        }
    }

}
