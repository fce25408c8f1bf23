/*
 * Shows one content row, picked by table name and id from the launching Intent, as an image, an
 * HTML title, a description, a content heading and an HTML body. onCreate fixes the order: it
 * opens the database helper, reads the extras, builds the toolbar, points badge and banner, styles
 * the image by row type and table, binds the view fields and only then calls loadDetails.
 * loadDetails fills the string fields from the cursor and pushes them into those views. The helper
 * stays open for the life of the screen and is closed in onDestroy.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.io.IOException;

import app.weight.ContentDatabaseHelper;
import app.weight.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public class FragmentDetail extends AppCompatActivity {
    /**
     * Created and opened by initDatabase in onCreate and closed in onDestroy, so it stays null
     * until onCreate reaches initDatabase.
     */
    private ContentDatabaseHelper databaseHelper = null;
    /**
     * These five strings are filled by loadDetails from the query result and then bound to the
     * views.
     */
    private String title;
    private String description;
    private String contentTitle;
    private String content;
    private String thumbnail;
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView contentTitleView;
    private TextView contentView;
    /**
     * The launching Intent's extras, set in onCreate. loadDetails reads EXTRA_TABLE_NAME and
     * EXTRA_ID from it, so it has to be set first.
     */
    private Bundle extras;
    private TextView pointsCountView;

    //On Back Press
    @Override
    public void onBackPressed() {
        finish();
    }

    //Show Congrats Dialog Method
    public void showCongratsDialog(Activity activity,
                                   int newPointsEarned,
                                   String congratsDialogTitle) {

        // Create custom dialog object
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.congrats_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set values for custom dialog components - text
        TextView earnedNewPoints = dialog.findViewById(R.id.tv_earned_new_points);
        earnedNewPoints.setText(getString(R.string.ad_points_earned, String.valueOf(newPointsEarned)));

        //set dialog title
        TextView tv_congrats_dialog_title = dialog.findViewById(R.id.dialog_title);
        tv_congrats_dialog_title.setText(congratsDialogTitle);

        //Set points count in side menu
        TextView pointsCountSideMenu = dialog.findViewById(R.id.tv_points_count_side_menu);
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

    //Load Article Details
    public void loadDetails(Context context) {

        // Both arguments are strings. An item tapped at list position 0 arrives here as EXTRA_ID
        // "1".
        Cursor cursor = databaseHelper.queryItems(extras.getString("EXTRA_TABLE_NAME"),
                extras.getString("EXTRA_ID"));
        try {
            // Each matching row overwrites the fields, so when several rows match, the last one is
            // shown. When none match, the fields keep their earlier values, which are null on a
            // first call. After the cursor closes, the thumbnail name is resolved to a drawable id
            // in this package and loaded with Glide. Title, description and content are parsed as
            // HTML; the content heading is set as plain text.
            if (cursor.moveToFirst()) {
                do {
                    title = cursor.getString(cursor.getColumnIndex("title"));
                    description = cursor.getString(cursor.getColumnIndex("description"));
                    contentTitle = cursor.getString(cursor.getColumnIndex("content_title"));
                    content = cursor.getString(cursor.getColumnIndex("content"));
                    thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup throws partway
            // through.
            cursor.close();
        }

        // Get drawable resource id by name
        int resId = getResources().getIdentifier(thumbnail, "drawable", getPackageName());
        // Bind thumbnail
        Glide.with(this).load(resId).into(imageView);
        // Bind title
        titleView.setText(Html.fromHtml(title));
        // Bind description
        descriptionView.setText(Html.fromHtml(description));
        // Bind content title
        contentTitleView.setText(contentTitle);
        // Bind content
        contentView.setText(Html.fromHtml(content));
    }

    //Database Preparation
    public void initDatabase() {
        // prepareDatabase runs before openDatabase. Its checked IOException becomes an unchecked
        // Error, which ends onCreate instead of leaving the helper half set up.
        databaseHelper = new ContentDatabaseHelper(this);
        try {
            databaseHelper.prepareDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable To Create Database");
        }
        try {
            databaseHelper.openDatabase();
        } catch (SQLException sqle) {
            // SQLException is rethrown unchanged, so an open failure also stops onCreate.
            throw sqle;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initDatabase, extras and the four text views must all be ready before
        // loadDetails runs near the end.
        super.onCreate(savedInstanceState);
        //Main Layout
        setContentView(R.layout.fragment_detail);
        //LTR Layout
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        //Database Initialization
        initDatabase();
        //Hide Status Bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Toolbar
        Toolbar mToolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(mToolbar);
        // The up arrow is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Get ActivityTitle
        extras = getIntent().getExtras();
        TextView tv_ActivityTitle = findViewById(R.id.activity_title);
        // FragmentList passes on its own EXTRA_ACTIVITY_TITLE, so the detail title matches the
        // list it came from.
        tv_ActivityTitle.setText(extras.getString("EXTRA_ACTIVITY_TITLE"));

        //Display Points Count
        pointsCountView = findViewById(R.id.tv_points_count);
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        LinearLayout points_count_layout = findViewById(R.id.fl_points_count_lyt);
        points_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing on the way to the points screen means back does not return to this
                // article.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });

        //Load Banner Ad
        LinearLayout adContainer = findViewById(R.id.BannerAdMain);
        adContainer.setVisibility(View.VISIBLE);
        BaseAdView adView = new AdView(this);
        adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.other_activities_banner_id));
        // FULL_WIDTH makes the banner as wide as the screen, with a fixed height of 60 dp.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 60);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Congrats Dialog Invoke
        int randomRewardReceived = getIntent().getIntExtra("EXTRA_RANDOM_REWARD",
                0);
        // FragmentList always sends EXTRA_RANDOM_REWARD as 0, so an article opened from the list
        // never shows this dialog.
        if (PreferenceStore.getAllowCongratsDialogState(this)) {
            if (randomRewardReceived > 0) {
                showCongratsDialog(this, getIntent().getIntExtra("EXTRA_RANDOM_REWARD",
                        0), getString(R.string.tv_main_great));
            }
        }
        //Read remove-ads purchase state (result is not used)
        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();

        //Setup ImageView
        imageView = (ImageView) findViewById(R.id.detail_pic);

        // Set background color of ImageView
        if(extras.getString("EXTRA_ROW_TYPE").equals("row_view_list_img")) {
            // Image rows get a white background behind the picture.
            imageView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if(extras.getString("EXTRA_ROW_TYPE").equals("row_view_list_icon")) {
            // Icon rows get the primary color instead. A row type matching neither keeps the
            // layout's own background.
            imageView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        if(extras.getString("EXTRA_TABLE_NAME").equals("tbl_recipes")) {
            // Recipe pictures are stretched to fill the view exactly, ignoring their aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Setup TextView
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        contentTitleView = findViewById(R.id.content_title);
        contentView = findViewById(R.id.fragment_content);
        // Runs last because it writes into the four TextViews and the ImageView found above.
        loadDetails(this);

        //Share This Article
        LinearLayout btn_article_share = findViewById(R.id.btn_share_article);
        btn_article_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = getString(R.string.tv_msg);
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // The referral link is appended straight after the tv_msg text with no separator.
                // The chooser lets the user pick the app that sends it.
                share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + PreferenceStore.getReferralLink(getApplicationContext()));
                startActivity(Intent.createChooser(share, getString(R.string.tv_share_via)));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The helper is closed before super.onDestroy; it was opened once in onCreate.
        databaseHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {
            case android.R.id.home:
                // Up arrow: finishing returns to the screen below, usually the list.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menu);
        }
    }

    @Override
    protected void onResume() {
        //Display Points Count
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        // The total is redrawn on every return to the front, since it may have changed while
        // another screen was open.
        super.onResume();
    }

}
