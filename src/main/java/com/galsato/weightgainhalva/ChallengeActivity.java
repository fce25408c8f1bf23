/*
 * Hub screen that opens four content screens (false information, supplements, goal and reasons)
 * and shows an interstitial ad before each one when an ad is ready. The single interstitialAd
 * field holds the ready ad or null. An ad is requested on every resume, and another load starts
 * whenever a tap finds no ad. onCreate also loads a banner, shows the point total, and may show a
 * congratulations dialog for a reward passed in by the launching intent. onResume refreshes the
 * points and rolls a new random reward capped by the maximum stored in PreferenceStore.
 */
package com.galsato.weightgainhalva;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;

import java.util.Random;

import app.weight.PreferenceStore;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ChallengeActivity extends AppCompatActivity {

    /**
     * Ready-to-show interstitial, or null when none has loaded, loading failed, or the last one
     * was shown; each onClick_ handler branches on it.
     */
    private InterstitialAd interstitialAd;
    private int random_num = 0;  // random reward, rolled again on each resume
    private TextView pointsCountView;

    /**
     * Loading is asynchronous and the field is set only later, in a callback. A tap right after
     * this call therefore still sees the old value.
     */
    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                Log.d("ContentValues", loadAdError.toString());
                // Clearing on failure sends the next tap down the no-ad path, which itself starts
                // another load.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interAddObj) {
                interstitialAd = interAddObj;
                Log.i("ContentValues", "onAdLoaded");
            }
        });
    }

    /**
     * Builds a full-screen dialog on a transparent background that reports reward_point and the
     * current total. It can be cancelled with back and also closes through its close button. The
     * total is read when the dialog is built, so it reflects whatever PreferenceStore holds at
     * that moment.
     */
    public void showCongratsDialog(Activity activity, int reward_point, String title) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.congrats_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_earned_new_points = dialog.findViewById(R.id.tv_earned_new_points);
        // The reward is turned into a string and filled into the ad_points_earned format string.
        tv_earned_new_points.setText(getString(R.string.ad_points_earned,String.valueOf(reward_point)));
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText(title);

        TextView tv_points_count_side_menu = dialog.findViewById(R.id.tv_points_count_side_menu);
        // The side-menu count is filled into points_count_side_menu the same way, from the stored
        // total.
        tv_points_count_side_menu.setText(getString(R.string.points_count_side_menu,String.valueOf(PreferenceStore.getTotalPoints(this))));

        Button close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * With an ad loaded, the next screen opens only after the ad is dismissed or fails to show.
     * Without one, the screen opens at once and a new ad load starts for the next tap.
     */
    public void onClick_False_Info(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");

                    // Cleared first, so an ad that has already been shown is never shown again;
                    // until a new load completes, taps take the else branch.
                    interstitialAd = null;

                    Intent activity_false_info = new Intent(getApplicationContext(), FalseInfoActivity.class);
                    Bundle b = new Bundle();
                    b.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.FalseInfoActivity_Title));
                    // Every destination opened from this screen is given a reward of 0.
                    b.putInt("EXTRA_RANDOM_REWARD", 0);
                    activity_false_info.putExtras(b);
                    startActivity(activity_false_info);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show is handled like a dismissal, so the user still reaches the
                    // next screen.
                    onAdDismissedFullScreenContent();
                }
            });
        } else {
            // The load starts before navigating, so an ad may be ready when the user returns and
            // taps again.
            loadInterstitialAd();
            Intent activity_false_info = new Intent(getApplicationContext(), FalseInfoActivity.class);
            Bundle b = new Bundle();
            b.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.FalseInfoActivity_Title));
            b.putInt("EXTRA_RANDOM_REWARD", 0);
            activity_false_info.putExtras(b);
            startActivity(activity_false_info);
        }
    }

    /**
     * Same show-ad-then-navigate flow as onClick_False_Info, opening SupplActivity with the
     * supplements title.
     */
    public void onClick_Supplements(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");

                    interstitialAd = null;

                    Intent activity_supplements = new Intent(getApplicationContext(), SupplActivity.class);
                    Bundle b = new Bundle();
                    b.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.SupplementsActivity_Title));
                    b.putInt("EXTRA_RANDOM_REWARD", 0);
                    activity_supplements.putExtras(b);
                    startActivity(activity_supplements);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // As above, a failed show still opens the supplements screen.
                    onAdDismissedFullScreenContent();
                }
            });
        } else{
            loadInterstitialAd();
            Intent activity_supplements = new Intent(getApplicationContext(), SupplActivity.class);
            Bundle b = new Bundle();
            b.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.SupplementsActivity_Title));
            b.putInt("EXTRA_RANDOM_REWARD", 0);
            activity_supplements.putExtras(b);
            startActivity(activity_supplements);
        }
    }

    /**
     * Same flow, opening GoalActivity with only the reward extra and no title extra.
     */
    public void onClick_YourGoal(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");

                    interstitialAd = null;
                    Intent activity = new Intent(getApplicationContext(), GoalActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0);
                    startActivity(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        }
        else{
            loadInterstitialAd();
            Intent activity = new Intent(getApplicationContext(), GoalActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0);
            startActivity(activity);
        }
    }

    /**
     * Same flow, opening FragmentList with extras naming the tbl_motivations table, its intro
     * title and text, and the row_view_list_icon row type.
     */
    public void onClick_YourReasons(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");

                    interstitialAd = null;

                    Intent activity_motivations = new Intent(getApplicationContext(), FragmentList.class);
                    Bundle b = new Bundle();
                    b.putString("EXTRA_ACTIVITY_TITLE",  getString(R.string.YourReasonsActivity_Title));
                    // These extras are repeated in the else branch below. A change to one copy has
                    // to be made to both, or the two paths open different lists.
                    b.putString("EXTRA_TABLE_NAME", "tbl_motivations");
                    b.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_motivations));
                    b.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_motivations));
                    b.putString("EXTRA_ROW_TYPE", "row_view_list_icon");
                    b.putInt("EXTRA_RANDOM_REWARD", 0);
                    activity_motivations.putExtras(b);
                    startActivity(activity_motivations);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        }
        else{
            loadInterstitialAd();
            Intent activity_motivations = new Intent(getApplicationContext(), FragmentList.class);
            Bundle b = new Bundle();
            b.putString("EXTRA_ACTIVITY_TITLE",  getString(R.string.YourReasonsActivity_Title));
            b.putString("EXTRA_TABLE_NAME", "tbl_motivations");
            b.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_motivations));
            b.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_motivations));
            b.putString("EXTRA_ROW_TYPE", "row_view_list_icon");
            b.putInt("EXTRA_RANDOM_REWARD", 0);
            activity_motivations.putExtras(b);
            startActivity(activity_motivations);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge);

        // Forces left-to-right layout regardless of the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // The empty listener means the banner request below does not wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        Toolbar mToolbar = (Toolbar) findViewById(R.id.app_toolbar);

        //set app toolbar
        setSupportActionBar(mToolbar);
        // Valid only after setSupportActionBar; the up arrow it enables is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView)findViewById(R.id.activity_title)).setText(R.string.ChallengeActivity_Title);

        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Initialize Banner Ad
        LinearLayout bannerAdContainer = findViewById(R.id.BannerAdMain);
        bannerAdContainer.setVisibility(View.VISIBLE);
        BaseAdView bannerAd = new AdView(this);
        bannerAdContainer.addView(bannerAd);
        bannerAd.setAdUnitId(getString(R.string.other_activities_banner_id));
        bannerAd.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        bannerAd.loadAd(adRequest);

        // The dialog appears only when the stored preference allows it and the launching intent
        // carries a reward above 0. A missing extra defaults to 0, so a plain launch shows
        // nothing.
        if (PreferenceStore.getAllowCongratsDialogState(this) && getIntent().getIntExtra("EXTRA_RANDOM_REWARD", 0) > 0) {
            showCongratsDialog(this, getIntent().getIntExtra("EXTRA_RANDOM_REWARD", 0), getString(R.string.tv_main_great));
        }

        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();

        pointsCountView = findViewById(R.id.tv_points_count);
        // Set here and again in onResume, which also runs after onCreate.
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        LinearLayout ll_points_count_lyt = findViewById(R.id.fl_points_count_lyt);
        ll_points_count_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                // This screen is finished after opening the points screen, so pressing back there
                // does not return here.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // A new interstitial request starts on every resume; when it arrives, it replaces any ad
        // loaded earlier.
        loadInterstitialAd();
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        int min_reward = 0;
        int max_reward = PreferenceStore.getAppExploringMaxReward(this);
        // nextInt(bound) returns 0 to bound-1, so the +1 makes max_reward inclusive. A maximum of
        // 10 gives nextInt(11), a value from 0 to 10, and a maximum of 0 always gives 0. A
        // negative maximum makes the bound 0 or less, and nextInt then throws
        // IllegalArgumentException.
        random_num = new Random().nextInt((max_reward - min_reward) + 1) + min_reward;   //generate random number between min_reward and max_reward
        super.onResume();
    }
}
