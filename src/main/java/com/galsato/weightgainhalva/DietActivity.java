/*
 * Shows the diet menu with the user's point total, a banner ad and an optional congratulations
 * dialog, and sends each menu button to its screen through the interstitial held in one field.
 * That field is filled only by the load callback. A load starts on every onResume and on any click
 * that finds no ad. The field is cleared when a load fails or when a shown ad is dismissed or
 * fails to show. onCreate builds the toolbar, the points badge, the banner and the dialog once,
 * and onResume then starts a load and redraws the total each time the screen comes back to the
 * front.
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
 * Diet menu screen. Each of its three entries opens its target screen, either at once or only
 * after a held interstitial has been dismissed or has failed to show.
 */
public class DietActivity extends AppCompatActivity {

    //Declare
    private TextView pointsCountView;
    /**
     * Holds the one ready interstitial, or null when none is ready. All three click handlers read
     * it to choose between showing the ad and navigating at once.
     */
    private InterstitialAd interstitialAd;

    //Load Ad
    private void loadInterstitialAd() {
        // Loading is asynchronous: this returns at once and the field changes only when a callback
        // runs. Calls from onResume and from a click can overlap, and whichever callback arrives
        // last decides the field.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        InterstitialAd.load(DietActivity.this,
                getString(R.string.interstitial_id),
                interstitialRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError interstitialAdLoadAdError) {
                        Log.d("ContentValues", interstitialAdLoadAdError.toString());
                        // Clearing on failure makes the next click take the branch that navigates
                        // at once and retries the load.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The loaded ad is kept until a click shows it; nothing here shows it
                        // automatically.
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                    }
                });
    }

    //Show Congrats Dialog Method
    public void showCongratsDialog(Activity activity,
                                   int newPointsEarned,
                                   String congratsDialogTitle) {

        // Create custom dialog object
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // Window features have to be requested before setContentView, because they cannot be
        // changed once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable means the back button also dismisses the dialog, as well as the close button.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.congrats_dialog);
        // A transparent window background lets only the congrats_dialog layout draw over the
        // fullscreen theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set values for custom dialog components - text
        TextView earnedNewPoints = dialog.findViewById(R.id.tv_earned_new_points);
        // The earned amount is turned into text and put into the ad_points_earned string; for
        // example, 5 fills in as "5".
        earnedNewPoints.setText(getString(R.string.ad_points_earned, String.valueOf(newPointsEarned)));

        //set dialog title
        TextView tv_congrats_dialog_title = dialog.findViewById(R.id.dialog_title);
        tv_congrats_dialog_title.setText(congratsDialogTitle);

        //Set points count in side menu
        TextView pointsCountSideMenu = dialog.findViewById(R.id.tv_points_count_side_menu);
        // The total is read from PreferenceStore when the dialog is built, so it includes any
        // points already saved by then.
        pointsCountSideMenu.setText(getString(R.string.points_count_side_menu,
                String.valueOf(PreferenceStore.getTotalPoints(this))));

        Button dialogButton = dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //OnClick Calorie Guide
    public void onClick_CalorieGuide(View v) {
        // Both branches open the same screen. With an ad held, navigation waits for the dismissal
        // or show-failure callback. Without one, a load starts for a later click and navigation happens
        // immediately.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    // Clearing the field before navigating keeps a consumed ad from being shown
                    // twice. The next ad comes from onResume when the user returns here.
                    interstitialAd = null;
                    startActivity(new Intent(getApplicationContext(), CaloriesActivity.class));
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A show failure takes the dismissal path, so the user still reaches the
                    // calorie screen.
                    onAdDismissedFullScreenContent();
                }
            });
        } else {
            // The load runs while the next screen is in front, and its result is kept for the
            // user's return.
            loadInterstitialAd();
            startActivity(new Intent(getApplicationContext(), CaloriesActivity.class));
        }
    }

    //OnClick Meal Plan
    public void onClick_MealPlan(View v) {
        // Same ad gate as the calorie guide, with MealPlanActivity as the target.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    Intent mealPlanIntent = new Intent(getApplicationContext(), MealPlanActivity.class);
                    startActivity(mealPlanIntent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        } else {
            loadInterstitialAd();
            Intent mealPlanIntent = new Intent(getApplicationContext(), MealPlanActivity.class);
            startActivity(mealPlanIntent);
        }
    }

    //OnClick Recipes
    public void onClick_Recipes(View v) {
        // Same ad gate, but the target is the generic list screen. Its extras tell it what to list
        // and how to draw it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    Intent recipesIntent = new Intent(getApplicationContext(), FragmentList.class);
                    Bundle extras = new Bundle();
                    // FragmentList reads these five keys. The row type is also passed on to
                    // FragmentDetail, where row_view_list_img picks a white image background. No
                    // EXTRA_RANDOM_REWARD is sent, so the list screen reads the default 0 and
                    // shows no dialog.
                    extras.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.RecipesActivity_Title));
                    extras.putString("EXTRA_TABLE_NAME", "tbl_recipes");
                    extras.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_recipes));
                    extras.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_recipes));
                    extras.putString("EXTRA_ROW_TYPE", "row_view_list_img");
                    recipesIntent.putExtras(extras);
                    startActivity(recipesIntent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
        } else {
            loadInterstitialAd();
            Intent recipesIntent = new Intent(getApplicationContext(), FragmentList.class);
            Bundle extras = new Bundle();
            extras.putString("EXTRA_ACTIVITY_TITLE", getString(R.string.RecipesActivity_Title));
            extras.putString("EXTRA_TABLE_NAME", "tbl_recipes");
            extras.putString("EXTRA_INTRO_TITLE_STRING", getResources().getString(R.string.Intro_Title_tbl_recipes));
            extras.putString("EXTRA_INTRO_CONTENT_STRING", getResources().getString(R.string.Intro_Content_tbl_recipes));
            extras.putString("EXTRA_ROW_TYPE", "row_view_list_img");
            recipesIntent.putExtras(extras);
            startActivity(recipesIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK is initialized before the banner request below. Interstitial loads come later,
        // from onResume and clicks.
        super.onCreate(savedInstanceState);
        //Main Layout
        setContentView(R.layout.activity_diet);
        //LTR Layout
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        //Initializing the AdMob SDK
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // The listener is empty: nothing waits for initialization to finish before requesting
            // ads.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        //Toolbar
        Toolbar mToolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(mToolbar);
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Activity Title
        TextView tv_ActivityTitle = findViewById(R.id.activity_title);
        tv_ActivityTitle.setText(R.string.DietActivity_Title);

        //Hide Status Bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Display Points Count
        pointsCountView = findViewById(R.id.tv_points_count);
        // This is the first draw of the total; onResume redraws it each time the screen returns.
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        LinearLayout points_count_layout = findViewById(R.id.fl_points_count_lyt);
        points_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check_item is set to nav_tasks for PointsActivity. Finishing removes this menu
                // from the back stack, so going back from the points screen does not return here.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });

        //Load Banner Ad
        LinearLayout adContainer = findViewById(R.id.BannerAdMain);
        adContainer.setVisibility(View.VISIBLE);
        // The banner is built in code and added to its container. The unit id and size are set
        // before loadAd, which needs both.
        BaseAdView adView = new AdView(this);
        adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.other_activities_banner_id));
        // Standard banner size here, while the list and detail screens use a full-width, 60 dp
        // tall size.
        AdSize adSize = AdSize.BANNER;
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Congrats Dialog Invoke
        int randomRewardReceived = getIntent().getIntExtra("EXTRA_RANDOM_REWARD", 0);
        // The dialog appears only when the stored preference allows it and the launching Intent
        // carried a positive reward. A missing extra reads as 0, which shows nothing.
        if (PreferenceStore.getAllowCongratsDialogState(this)) {
            if (randomRewardReceived > 0) {
                // Reads the same extra again, so the value shown equals randomRewardReceived.
                showCongratsDialog(this, getIntent().getIntExtra("EXTRA_RANDOM_REWARD",
                        0), getString(R.string.tv_main_great));
            }
        }
        //Read remove-ads purchase state (result is not used)
        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // Home is the toolbar's up arrow. Finishing returns to whatever screen is below. Other
        // items go to the default handling.
        switch (menu.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menu);
        }
    }

    @Override
    protected void onResume() {
        // A load starts on every resume, including the first one right after onCreate, so an ad is
        // usually ready by the first click.
        loadInterstitialAd();
        //Display Points Count
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        // super.onResume runs after the refresh here, and that order has no effect on the text
        // shown.
        super.onResume();

    }

}
