/*
 * Screen that shows the user's point total together with a banner ad, a link to the points screen
 * and a share button. onCreate builds the toolbar, sets full-screen and left-to-right layout,
 * loads the banner and wires both click handlers. onResume reads the total from PreferenceStore
 * again, so changes made on other screens appear on return.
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

import com.google.android.gms.ads.MobileAds;

import app.weight.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class CaloriesActivity extends AppCompatActivity {

    private TextView pointsCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calories);

        // Forces left-to-right layout regardless of the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // The completion listener is empty, so the banner below is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        Toolbar mToolbar = (Toolbar) findViewById(R.id.app_toolbar);

        //set app toolbar
        setSupportActionBar(mToolbar);
        // Valid only after setSupportActionBar; the up arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView)findViewById(R.id.activity_title)).setText(R.string.CaloriesActivity_Title);

        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pointsCountView = findViewById(R.id.tv_points_count);
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        LinearLayout ll_points_count_lyt = findViewById(R.id.fl_points_count_lyt);
        ll_points_count_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished after the points screen opens, so pressing back there
                // does not come back here.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });

        // Initialize Banner Ad
        LinearLayout bannerAdContainer = findViewById(R.id.BannerAdMain);
        bannerAdContainer.setVisibility(View.VISIBLE);
        // The AdView is created in code and added to the container. Its ad unit and size are set
        // before loadAd, which the ads SDK requires.
        BaseAdView bannerAd = new AdView(this);
        bannerAdContainer.addView(bannerAd);
        bannerAd.setAdUnitId(getString(R.string.other_activities_banner_id));
        bannerAd.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        bannerAd.loadAd(adRequest);

        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();

        LinearLayout btn_share_article = findViewById(R.id.btn_share_article);
        btn_share_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String share_msg = getString(R.string.tv_msg);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // The referral link is appended straight after the message text; no separator is
                // added here.
                String shareBody = share_msg + PreferenceStore.getReferralLink(getApplicationContext());
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // A chooser lets the user pick the sharing app, titled with the tv_share_via
                // string.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.tv_share_via)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the toolbar's up arrow, which finishes this screen instead of using
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Refreshes the total before super.onResume, so points earned elsewhere show when the user
        // comes back.
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        super.onResume();
    }
}
