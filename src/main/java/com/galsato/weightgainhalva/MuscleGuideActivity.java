/*
 * Shows the muscle guide menu, where each section button opens FragmentList or, for the workout
 * plan, WorkoutPlanActivity. FragmentList gets extras naming a table, titles, intro text and a row
 * layout. One interstitial is shared through the interstitialAd field. loadInterstitialAd fills it
 * asynchronously on every resume and after any click that found it empty. A click that finds an ad
 * shows it and clears the field once the ad is gone. onCreate also adds a banner ad, may show a
 * congrats dialog for a reward passed by the launching intent, and links the points counter to
 * PointsActivity, whose count onResume refreshes from PreferenceStore.
 */
package com.galsato.weightgainhalva;

import static android.content.ContentValues.TAG;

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

import app.weight.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Menu screen for the muscle guide sections. When an interstitial is ready, a section click shows
 * it first and opens the section only after the ad is dismissed or fails to show. Otherwise the
 * section opens at once and a new ad load starts for a later click.
 */
public class MuscleGuideActivity extends AppCompatActivity {


    /**
     * The one ready interstitial, or null when none is ready. Only the load callback sets it. It
     * is cleared when a load fails and when a shown ad is dismissed or fails to show, so a used ad
     * is not shown again on a later click.
     */
    private InterstitialAd interstitialAd;
    /**
     * Points counter bound in onCreate and rewritten in onResume; onResume relies on onCreate
     * having set it first.
     */
    private TextView tvPointsCount;

    /**
     * Starts an asynchronous load and returns at once; the outcome reaches interstitialAd only
     * through the callback below. When onResume and a click both start a load, the callback that
     * runs last decides the field.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        // A failed load leaves no ad ready, so the next section click takes the
                        // direct-navigation branch, which starts another load.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad)
                    {
                        // Kept for the next section click; loading by itself never shows the ad.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                    }
                });

    }

    /**
     * Full-screen congrats dialog. earnedPoints fills the earned-amount text; for example, 5
     * formats ad_points_earned with "5". The stored total is read when the dialog is shown, so it
     * includes points added before this call. The dialog is cancelable, and the close button only
     * dismisses it.
     */
    public void showCongratsDialog(Activity activity,int earnedPoints,String title) {

        // Full-screen light theme without a title bar; with the transparent window background set
        // below, only the layout's own background is drawn.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.congrats_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvDialogEarnedPoints = dialog.findViewById(R.id.tv_earned_new_points);
        tvDialogEarnedPoints.setText(getString(R.string.ad_points_earned,String.valueOf(earnedPoints)));

        TextView tvDialogTitle = dialog.findViewById(R.id.dialog_title);
        tvDialogTitle.setText(title);

        TextView tvSideMenuPointsCount = dialog.findViewById(R.id.tv_points_count_side_menu);
        // The total is read through this activity's context, not the activity parameter; when
        // called from onCreate both are the same object.
        tvSideMenuPointsCount.setText(getString(R.string.points_count_side_menu, String.valueOf(PreferenceStore.getTotalPoints(this))));

        Button ok = dialog.findViewById(R.id.close);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Shown without waiting, so onCreate carries on building the screen while the dialog is
        // up.
        dialog.show();
    }

    /**
     * Opens the benefits section. The five extras handed to FragmentList give the screen title,
     * the table name, the intro title and text, and the row layout. The same bundle is built in
     * both branches, so a change to one has to be made in the other too.
     */
    public void onClick_Benefits(View view) {
        if (interstitialAd != null) {
            // The dismiss callback is attached after show(). Navigation happens only inside it (or
            // in the show-failure callback), so the section opens once the ad has closed rather
            // than underneath it.
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    // Cleared before navigating so this used ad is not shown on the next click;
                    // the onResume that follows starts a fresh load.
                    interstitialAd = null;
                    Intent intent = new Intent(getApplicationContext(), FragmentList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.WhyMuscleBuildActivity_Title));
                    bundle.putString("EXTRA_TABLE_NAME", "tbl_muscle_build_benefits");
                    bundle.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_muscle_build_benefits));
                    bundle.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_muscle_build_benefits));
                    // Benefits and the muscle-building steps ask for row_view_list_icon; the lower
                    // and upper exercise sections ask for row_view_list_img.
                    bundle.putString("EXTRA_ROW_TYPE","row_view_list_icon");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show takes the dismissal path, so the tap still opens the section
                    // and the broken ad is dropped.
                    onAdDismissedFullScreenContent();
                }
            });
        } else {
            // The load runs while the section is open and its result waits for a later click.
            // Example: after a failed load the first click opens the section with no ad; the click
            // after returning can show the ad loaded meanwhile.
            loadInterstitialAd();
            Intent intent = new Intent(getApplicationContext(), FragmentList.class);
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.WhyMuscleBuildActivity_Title));
            bundle.putString("EXTRA_TABLE_NAME", "tbl_muscle_build_benefits");
            bundle.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_muscle_build_benefits));
            bundle.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_muscle_build_benefits));
            bundle.putString("EXTRA_ROW_TYPE","row_view_list_icon");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same ad gate and bundle as onClick_Benefits, for tbl_lower_exercises with the
     * LowerBodyActivity_Title title and image rows.
     */
    public void onClick_LowerExercises(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    Intent intent = new Intent(getApplicationContext(), FragmentList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.LowerBodyActivity_Title));
                    bundle.putString("EXTRA_TABLE_NAME", "tbl_lower_exercises");
                    bundle.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_lower_exercises));
                    bundle.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_lower_exercises));
                    bundle.putString("EXTRA_ROW_TYPE","row_view_list_img");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        }
        else {
            loadInterstitialAd();
            Intent intent = new Intent(getApplicationContext(), FragmentList.class);
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.LowerBodyActivity_Title));
            bundle.putString("EXTRA_TABLE_NAME", "tbl_lower_exercises");
            bundle.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_lower_exercises));
            bundle.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_lower_exercises));
            bundle.putString("EXTRA_ROW_TYPE","row_view_list_img");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same flow for tbl_muscle_guide_tips, titled with the tv_muscle_build_steps string and using
     * icon rows.
     */
    public void onClick_MuscleBuildSteps(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    Intent intent = new Intent(getApplicationContext(), FragmentList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.tv_muscle_build_steps));
                    bundle.putString("EXTRA_TABLE_NAME", "tbl_muscle_guide_tips");
                    bundle.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_muscle_guide_tips));
                    bundle.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_muscle_guide_tips));
                    bundle.putString("EXTRA_ROW_TYPE","row_view_list_icon");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        } else {
            loadInterstitialAd();
            Intent intent = new Intent(getApplicationContext(), FragmentList.class);
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.tv_muscle_build_steps));
            bundle.putString("EXTRA_TABLE_NAME", "tbl_muscle_guide_tips");
            bundle.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_muscle_guide_tips));
            bundle.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_muscle_guide_tips));
            bundle.putString("EXTRA_ROW_TYPE","row_view_list_icon");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same flow for tbl_upper_exercises with the UpperBodyActivity_Title title and image rows.
     */
    public void onClick_UpperExercises(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    Intent intent = new Intent(getApplicationContext(), FragmentList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.UpperBodyActivity_Title));
                    bundle.putString("EXTRA_TABLE_NAME", "tbl_upper_exercises");
                    bundle.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_upper_exercises));
                    bundle.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_upper_exercises));
                    bundle.putString("EXTRA_ROW_TYPE","row_view_list_img");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        }
        else {
            loadInterstitialAd();
            Intent intent = new Intent(getApplicationContext(), FragmentList.class);
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.UpperBodyActivity_Title));
            bundle.putString("EXTRA_TABLE_NAME", "tbl_upper_exercises");
            bundle.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_upper_exercises));
            bundle.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_upper_exercises));
            bundle.putString("EXTRA_ROW_TYPE","row_view_list_img");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same ad gate, but the target is WorkoutPlanActivity and no extras are passed.
     */
    public void onClick_Workout_Plan(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    startActivity(new Intent(getApplicationContext(),WorkoutPlanActivity.class));
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        }
        else {
            loadInterstitialAd();
            startActivity(new Intent(getApplicationContext(),WorkoutPlanActivity.class));
        }
    }

    /**
     * Builds the toolbar, the banner, the optional congrats dialog and the counter link. The
     * interstitial is not loaded here; onResume, which always follows onCreate, starts that load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muscle_guide);

        // Forces left-to-right layout whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        Toolbar appToolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(appToolbar);

        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes this
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tvTopTitle =findViewById(R.id.activity_title);
        tvTopTitle.setText(R.string.MuscleGainActivity_Title);

        /** make full screen **/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The banner is built in code and added to BannerAdMain, which is made visible first. Its
        // unit id and size are set before loadAd is called, as AdView requires.
        LinearLayout AdLayout = findViewById(R.id.BannerAdMain);
        AdLayout.setVisibility(View.VISIBLE);
        BaseAdView mAdView = new AdView(this);
        AdLayout.addView(mAdView);
        mAdView.setAdUnitId(getString(R.string.other_activities_banner_id));
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Show the congrats dialog when a random reward was passed in
        if (PreferenceStore.getAllowCongratsDialogState(this) && getIntent().getIntExtra("EXTRA_RANDOM_REWARD", 0) > 0) {
            // A missing extra reads as 0 and shows nothing; the stored permission flag and a
            // positive reward are both needed. Example: EXTRA_RANDOM_REWARD of 7 shows the dialog
            // with the earned text for 7 under the tv_main_great title.
            showCongratsDialog(this, getIntent().getIntExtra("EXTRA_RANDOM_REWARD", 0), getString(R.string.tv_main_great));
        }

        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();

        tvPointsCount = findViewById(R.id.tv_points_count);
        // First value of the counter; onResume writes it again right after creation.
        tvPointsCount.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        final LinearLayout lytPointsCount = findViewById(R.id.fl_points_count_lyt);

                // Tapping the counter opens PointsActivity on its tasks tab.
                // PointsActivity.onCreate compares check_item with nav_tasks and nav_points, so
                // the extra has to be present. This screen finishes, so going back from
                // PointsActivity does not land here.
                lytPointsCount.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(),PointsActivity.class)
                                .putExtra("check_item","nav_tasks"));
                        finish();
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled; it finishes this screen rather than starting a
        // parent activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the return from a section or from a dismissed ad, so
        // an ad may be ready for the next click. The counter is refreshed because points can
        // change while another screen, such as PointsActivity, is in front.
        loadInterstitialAd();
        tvPointsCount.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        super.onResume();
    }

}
