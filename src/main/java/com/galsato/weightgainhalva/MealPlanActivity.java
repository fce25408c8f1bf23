/*
 * Builds a full-screen meal plan screen with a toolbar Up button, a title, the user's total points
 * and a banner ad. onCreate sets these up in one pass, and tapping the points counter opens
 * PointsActivity and closes this screen. Unlike GoalActivity, it does not call
 * MobileAds.initialize itself and has no share button. onOptionsItemSelected closes the screen
 * when Up is pressed.
 */
package com.galsato.weightgainhalva;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import app.weight.PreferenceStore;

public class MealPlanActivity extends AppCompatActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_plan);
        // Keeps the layout left-to-right even under a right-to-left locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set toolbar title
        TextView title = findViewById(R.id.activity_title);
        title.setText(R.string.MealPlanActivity_Title);

        // hide the status bar
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // add points
        TextView pointsCountLyt = findViewById(R.id.tv_points_count);
        // Read once at creation, so points earned elsewhere show only after this screen is
        // recreated.
        pointsCountLyt.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        LinearLayout pointsLayout = findViewById(R.id.fl_points_count_lyt);

        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the launch drops this screen from the back stack, so Back from
                // the points screen skips it.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });

        LinearLayout banner = findViewById(R.id.BannerAdMain);
        banner.setVisibility(View.VISIBLE);

        // The banner view is created in code and added to the container before its unit id and
        // size are set; loadAd comes last.
        BaseAdView adView = new AdView(this);
        banner.addView(adView);
        adView.setAdUnitId(getString(R.string.other_activities_banner_id));
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();


    }

    /* Handle Toolbar Navigation Button click*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                // Returning true consumes the Up click; other items go to the superclass.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
