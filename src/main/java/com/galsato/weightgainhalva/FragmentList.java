/*
 * Lists the rows of the database table named in the launching Intent, using the row layout that
 * Intent names, and opens FragmentDetail for a tapped row. As in the diet menu, a tap first shows
 * the held interstitial and navigates when it is dismissed or fails to show; with no ad held, it
 * starts a load and navigates at once. onCreate reads the extras, opens the database helper, fills
 * the list, and then builds the points badge, the banner and the optional dialog. Each onResume
 * starts a new interstitial load, redraws the total and stores a random number between 0 and the
 * stored exploring reward. The helper stays open until onDestroy.
 */
package com.galsato.weightgainhalva;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import app.weight.ContentDatabaseHelper;
import app.weight.IconListAdapter;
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

public class FragmentList extends AppCompatActivity {
    private ContentDatabaseHelper databaseHelper = null;
    private NonScrollListView listView;
    private TextView introTitleView;
    private TextView introContentView;
    /**
     * Package-visible. The click handler reaches it as FragmentList.this.extras, because a local
     * Bundle named extras hides it there.
     */
    Bundle extras;
    private TextView pointsCountView;
    //Random reward
    private int randomIndex = 0;
    /**
     * The ready interstitial, or null. It is set by the load callback and cleared on a failed load
     * or after a tap consumes it.
     */
    private InterstitialAd interstitialAd;


    //Load Ad
    private void loadInterstitialAd() {
        // An asynchronous load. The field changes only when a callback arrives, and overlapping
        // loads from onResume and taps end with the last callback's result.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        InterstitialAd.load(FragmentList.this,
                getString(R.string.interstitial_id),
                interstitialRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError interstitialAdLoadAdError) {
                        Log.d("ContentValues", interstitialAdLoadAdError.toString());
                        // A failed load sends the next tap down the branch that navigates at once.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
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
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back also closes the dialog, as does the close button.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.congrats_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set values for custom dialog components - text
        TextView earnedNewPoints = dialog.findViewById(R.id.tv_earned_new_points);
        // The earned amount is substituted as text into ad_points_earned.
        earnedNewPoints.setText(getString(R.string.ad_points_earned, String.valueOf(newPointsEarned)));

        //set dialog title
        TextView tv_congrats_dialog_title = dialog.findViewById(R.id.dialog_title);
        tv_congrats_dialog_title.setText(congratsDialogTitle);

        //Set points count in side menu
        TextView pointsCountSideMenu = dialog.findViewById(R.id.tv_points_count_side_menu);
        // The total is read from PreferenceStore when the dialog is built.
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

    //onBackPress
    @Override
    public void onBackPressed() {
        finish();
    }

    //Populate list with data from database
    public void populateList(Context context, ListView listView, String rowLayout) {
        // Three parallel lists: index i of each list describes the same row, and the adapter pairs
        // them by position.
        ArrayList<String> title = new ArrayList<>();
        ArrayList<String> subtitle = new ArrayList<>();
        ArrayList<String> thumbnail = new ArrayList<>();

        // Fetches title, subtitle and thumbnail for every row of the named table.
        Cursor cursor = databaseHelper.queryTitles(extras.getString("EXTRA_TABLE_NAME"));

        title.clear();
        subtitle.clear();
        thumbnail.clear();

        try {
            // Each row appends one entry to each list. An empty result gives an adapter with no
            // items, and the list shows nothing.
            if (cursor.moveToFirst()) {
                do {
                    title.add(cursor.getString(cursor.getColumnIndex("title")));
                    subtitle.add(cursor.getString(cursor.getColumnIndex("subtitle")));
                    thumbnail.add(cursor.getString(cursor.getColumnIndex("thumbnail")));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup throws.
            cursor.close();
        }

        // rowLayout is the EXTRA_ROW_TYPE string, passed as is to IconListAdapter.
        IconListAdapter customAdapter = new IconListAdapter(context, rowLayout, title, subtitle, thumbnail);
        listView.setAdapter(customAdapter);
    }

    //Database Preparation
    public void initDatabase() {
        // Same setup as in FragmentDetail: an IOException from prepareDatabase becomes an
        // unchecked Error and an open failure rethrows its SQLException, so onCreate stops either
        // way.
        this.databaseHelper = new ContentDatabaseHelper(this);
        try {
            databaseHelper.prepareDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable To Create Database");
        }

        try {
            databaseHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // extras must be read and initDatabase must run before populateList, which uses both the
        // table name and the helper.
        super.onCreate(savedInstanceState);
        //Main Layout
        setContentView(R.layout.fragment_list);
        //LTR Layout
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        //Initializing the AdMob SDK
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        //Toolbar
        Toolbar mToolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Get ActivityTitle
        extras = getIntent().getExtras();
        TextView tv_ActivityTitle = findViewById(R.id.activity_title);
        tv_ActivityTitle.setText(extras.getString("EXTRA_ACTIVITY_TITLE"));

        //Hide Status Bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Database Initialization
        initDatabase();

        //Title and description
        introTitleView = findViewById(R.id.tv_intro_title);
        introContentView = findViewById(R.id.tv_intro_content);
        introTitleView.setText(extras.getString("EXTRA_INTRO_TITLE_STRING"));
        // Intro content is HTML and is parsed, while the intro title is shown as plain text.
        introContentView.setText(Html.fromHtml(extras.getString("EXTRA_INTRO_CONTENT_STRING")));

        // Setup ListView
        listView = findViewById(R.id.list);
        populateList(this, listView, extras.getString("EXTRA_ROW_TYPE"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap gate follows DietActivity: show a held ad and navigate from its
                // callback, or else load one and navigate at once.
                if (interstitialAd != null) {
                    interstitialAd.show(FragmentList.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("ContentValues", "Ad dismissed fullscreen content.");
                            // Clearing first keeps a consumed ad from being shown on the next tap.
                            // A fresh one comes from onResume when the user returns.
                            interstitialAd = null;
                            Intent detailIntent = new Intent(getApplicationContext(), FragmentDetail.class);
                            Bundle extras = new Bundle();
                            extras.putString("EXTRA_ACTIVITY_TITLE", FragmentList.this.extras.getString("EXTRA_ACTIVITY_TITLE"));
                            // The row id comes from the list position plus one: position 0 gives
                            // "1" and position 4 gives "5". FragmentDetail queries by this id.
                            extras.putString("EXTRA_ID", String.valueOf(position + 1));
                            extras.putString("EXTRA_TABLE_NAME", FragmentList.this.extras.getString("EXTRA_TABLE_NAME"));
                            extras.putString("EXTRA_ROW_TYPE", FragmentList.this.extras.getString("EXTRA_ROW_TYPE"));
                            // A reward of 0 makes sure FragmentDetail skips its congratulations
                            // dialog.
                            extras.putInt("EXTRA_RANDOM_REWARD", 0);
                            detailIntent.putExtras(extras);
                            startActivity(detailIntent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A show failure takes the dismissal path, so the tap still opens the
                            // detail.
                            onAdDismissedFullScreenContent();
                        }
                    });
                } else {
                    // The load runs while the detail screen is in front, and its result is kept
                    // for the next tap.
                    loadInterstitialAd();
                    Intent detailIntent = new Intent(getApplicationContext(), FragmentDetail.class);
                    Bundle extras = new Bundle();
                    extras.putString("EXTRA_ACTIVITY_TITLE", FragmentList.this.extras.getString("EXTRA_ACTIVITY_TITLE"));
                    // Same id mapping as the ad path: position plus one.
                    extras.putString("EXTRA_ID", String.valueOf(position + 1));
                    extras.putString("EXTRA_TABLE_NAME", FragmentList.this.extras.getString("EXTRA_TABLE_NAME"));
                    extras.putString("EXTRA_ROW_TYPE", FragmentList.this.extras.getString("EXTRA_ROW_TYPE"));
                    extras.putInt("EXTRA_RANDOM_REWARD", 0);
                    detailIntent.putExtras(extras);
                    startActivity(detailIntent);
                }
            }
        });

        //Display Points Count
        pointsCountView = findViewById(R.id.tv_points_count);
        // First draw of the total; onResume redraws it.
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        LinearLayout points_count_layout = findViewById(R.id.fl_points_count_lyt);
        points_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                // Finishing removes the list from the back stack on the way to the points screen.
                finish();
            }
        });

        //Load Banner Ad
        LinearLayout adContainer = findViewById(R.id.BannerAdMain);
        adContainer.setVisibility(View.VISIBLE);
        BaseAdView adView = new AdView(this);
        adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.other_activities_banner_id));
        // Full screen width, 60 dp tall.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 60);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Congrats Dialog Invoke
        int randomRewardReceived = getIntent().getIntExtra("EXTRA_RANDOM_REWARD",
                0);
        // Shown only when the preference allows it and the Intent carried a positive reward. The
        // diet menu sends none, so it reads as 0 there.
        if (PreferenceStore.getAllowCongratsDialogState(this)) {
            if (randomRewardReceived > 0) {
                showCongratsDialog(this, getIntent().getIntExtra("EXTRA_RANDOM_REWARD",
                        0), getString(R.string.tv_main_great));
            }
        }
        //Read remove-ads purchase state (result is not used)
        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate before super.onDestroy.
        databaseHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {
            case android.R.id.home:
                // Up arrow: finishing returns to the screen below.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menu);
        }
    }

    @Override
    protected void onResume() {
        // A fresh load on every resume, including the first one after onCreate.
        loadInterstitialAd();
        //Display Points Count
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        //Random reward
        int appReward = PreferenceStore.getAppExploringMaxReward(this);
        int min = 0;
        int max = appReward;
        // With min 0 the bound is max + 1, so the result runs from 0 to max inclusive. For a
        // stored reward of 5, nextInt(6) gives 0 to 5. A stored value below 0 makes the bound zero
        // or negative, which Random.nextInt rejects with IllegalArgumentException.
        int finalNumber = new Random().nextInt(max + min + 1) + min;
        // Overwritten on every resume, so it holds the draw from the latest return to this screen.
        randomIndex = finalNumber;
        super.onResume();

    }


}
