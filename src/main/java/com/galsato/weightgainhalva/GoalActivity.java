/*
 * Builds a full-screen goal screen with a toolbar Up button, a title, a banner ad, the user's
 * total points and a share button. onCreate wires everything in one pass: layout, toolbar,
 * fullscreen flag, ad banner, points counter and share button. Tapping the points counter opens
 * PointsActivity and closes this screen. The share button sends the tv_msg text plus the referral
 * link through a chooser. onOptionsItemSelected closes the screen when Up is pressed.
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.weight.PreferenceStore;

public class GoalActivity extends AppCompatActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);
        // Forces left-to-right layout whatever the device locale, so right-to-left languages do
        // not mirror this screen.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Called when the Mobile Ads SDK initialization is complete.
            }
        });

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        // getSupportActionBar() below relies on this toolbar having been installed as the action
        // bar first.
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set toolbar title
        TextView title = findViewById(R.id.activity_title);
        title.setText(R.string.GoalActivity_Title);

        // hide the status bar
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        LinearLayout banner = findViewById(R.id.BannerAdMain);
        banner.setVisibility(View.VISIBLE);

        // The AdView is built in code and placed in the BannerAdMain container, which is made
        // visible above. Its unit id and size are set before loadAd, since the ads library needs
        // both before a request can load.
        BaseAdView adView = new AdView(this);
        banner.addView(adView);
        adView.setAdUnitId(getString(R.string.other_activities_banner_id));
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();

        // add points
        TextView pointsCountLyt = findViewById(R.id.tv_points_count);
        // The total is read once, when the screen is created, so the counter does not change while
        // this screen stays open.
        pointsCountLyt.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        LinearLayout pointsLayout = findViewById(R.id.fl_points_count_lyt);

        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the points screen with "check_item" set to "nav_tasks", then finishes this
                // activity so Back from there does not return here.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });

        // function onClick() : easy way to share the application link
        LinearLayout btnShareArticle = findViewById(R.id.btn_share_article);
        btnShareArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareMessageBody = getString(R.string.tv_msg);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The referral link is appended straight after the tv_msg text with no separator,
                // so any spacing must come from the string resource.
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessageBody+PreferenceStore.getReferralLink(getApplicationContext()));
                // createChooser makes the user pick a target app on each share instead of reusing
                // a default.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.tv_share_via)));
            }
        });

    }

    /* Handle Toolbar Navigation Button click*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                // Returning true marks the Up click as handled; every other item falls through to
                // the superclass.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
