/*
 * Hub screen with two handlers that open the same list screen, FragmentList, for either a
 * useful-tools table or a tips-and-tricks table, passing a title, table name, intro texts and row
 * type as extras. An interstitial ad is requested in onResume and again after a click that finds
 * none ready. A click with a loaded ad shows it first and navigates only once the ad is dismissed
 * or fails to show. onCreate also sets up the banner and the points counter, and shows a
 * congratulation dialog when the launching intent carries a positive EXTRA_RANDOM_REWARD and the
 * stored preference allows it.
 */
package com.galsato.weightgainhalva;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.weight.PreferenceStore;

public class ToolsTricksActivity extends AppCompatActivity {

    /**
     * Null until a load succeeds; set back to null when a load fails and after a shown ad is
     * dismissed. The click handlers test it to decide whether to show an ad before navigating.
     */
    private InterstitialAd interstitialAd;

    /**
     * Asynchronous: returns at once and sets interstitialAd later from the callback, so a click
     * right after this call still sees the previous value.
     */
    private void loadInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("ContentValues", loadAdError.toString());
                        // A failed load also drops any earlier ad, so the next click navigates
                        // without showing one.
                        interstitialAd = null;
                    }
                });
    }

    // Congratulation Dialog
    public void showCongratsDialog(Activity activity, int earnedPoints, String dialogTitle) {

        // Uses a full-screen, no-title theme and a transparent window background, so the window
        // adds no frame or fill of its own around congrats_dialog.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the back key dismisses it as well as the close button.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.congrats_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView points_count = dialog.findViewById(R.id.tv_earned_new_points);
        // ad_points_earned is a format string that takes the count as text; a reward of 15 fills
        // it with "15".
        points_count.setText(getString(R.string.ad_points_earned, String.valueOf(earnedPoints)));

        TextView title = dialog.findViewById(R.id.dialog_title);
        title.setText(dialogTitle);

        TextView total_points = dialog.findViewById(R.id.tv_points_count_side_menu);
        // The total is read from PreferenceStore at the moment the dialog opens, so it includes
        // the reward only if that was stored before this call.
        total_points.setText(getString(R.string.points_count_side_menu, String.valueOf(PreferenceStore.getTotalPoints(this))));

        Button btnClose = dialog.findViewById(R.id.close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * With an ad ready, shows it and defers navigation to the callback; otherwise starts a new ad
     * load and navigates at once.
     */
    public void onClick_Tools(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            // Dismissal and failure to show end in the same navigation, because the failure
            // handler calls the dismissal handler.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    // Cleared so the next click does not try to show an ad that has already been
                    // shown.
                    interstitialAd = null;

                    Intent i = new Intent(getApplicationContext(), FragmentList.class);
                    Bundle extra = new Bundle();
                    extra.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.tv_tools_title));
                    // These five extras match those in the else branch below, so both paths open
                    // an identical list.
                    extra.putString("EXTRA_TABLE_NAME", "tbl_useful_tools");
                    extra.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_useful_tools));
                    extra.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_useful_tools));
                    extra.putString("EXTRA_ROW_TYPE", "row_view_list_icon");

                    i.putExtras(extra);
                    startActivity(i);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        } else {
            // Requests an ad for a later click; this click does not wait for it.
            loadInterstitialAd();

            Intent i = new Intent(getApplicationContext(), FragmentList.class);
            Bundle extra = new Bundle();
            extra.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.tv_tools_title));
            extra.putString("EXTRA_TABLE_NAME", "tbl_useful_tools");
            extra.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_useful_tools));
            extra.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_useful_tools));
            extra.putString("EXTRA_ROW_TYPE", "row_view_list_icon");

            i.putExtras(extra);
            startActivity(i);
        }
    }

    /**
     * Same flow as onClick_Tools, differing only in the title, the table name tbl_tips_and_tricks
     * and the intro strings.
     */
    public void onClick_Tricks(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;

                    Intent i = new Intent(getApplicationContext(), FragmentList.class);
                    Bundle extra = new Bundle();
                    extra.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.tv_tricks_title));
                    extra.putString("EXTRA_TABLE_NAME", "tbl_tips_and_tricks");
                    extra.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_tips_and_tricks));
                    extra.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_tips_and_tricks));
                    extra.putString("EXTRA_ROW_TYPE", "row_view_list_icon");

                    i.putExtras(extra);
                    startActivity(i);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        } else {
            loadInterstitialAd();

            Intent i = new Intent(getApplicationContext(), FragmentList.class);
            Bundle extra = new Bundle();
            extra.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.tv_tricks_title));
            extra.putString("EXTRA_TABLE_NAME", "tbl_tips_and_tricks");
            extra.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_tips_and_tricks));
            extra.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_tips_and_tricks));
            extra.putString("EXTRA_ROW_TYPE", "row_view_list_icon");

            i.putExtras(extra);
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tricks_tools);

        // Forces left-to-right layout even under right-to-left locales.
        getWindow().getDecorView().setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_LTR);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView title = findViewById(R.id.activity_title);
        title.setText(R.string.TipsTricksActivity_Title);

        //Hide android status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout bannerLinearLayout1 = findViewById(R.id.BannerAdMain);

        bannerLinearLayout1.setVisibility(View.VISIBLE);
        // Banner Ad 1
        BaseAdView mAdView = new AdView(this);
        bannerLinearLayout1.addView(mAdView);
        // The ad unit id and size are set before loadAd, as the Mobile Ads SDK requires.
        mAdView.setAdUnitId(getString(R.string.other_activities_banner_id));
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        // Congratulation Dialog
        if (PreferenceStore.getAllowCongratsDialogState(ToolsTricksActivity.this) && getIntent().getIntExtra("EXTRA_RANDOM_REWARD", 0) > 0) {
            // getIntExtra returns 0 when the extra is absent, so the dialog appears only for a
            // reward of at least 1, and only when the stored preference allows it.
            showCongratsDialog(ToolsTricksActivity.this, getIntent().getIntExtra("EXTRA_RANDOM_REWARD", 0), getString(R.string.tv_main_great));
        }

        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();

        TextView pointsCountView = findViewById(R.id.tv_points_count);
        // Shows the points total read at creation; nothing else in this class updates it.
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        LinearLayout pointsLinearLayout = findViewById(R.id.fl_points_count_lyt);
        pointsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PointsActivity with check_item set to nav_tasks and finishes this screen,
                // removing it from the back stack.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        // Each resume, including the return from FragmentList, requests a fresh interstitial for
        // the next click. A load still in progress leaves interstitialAd as it was.
        loadInterstitialAd();
        super.onResume();
    }
}
