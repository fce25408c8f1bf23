/*
 * Runs the app's home screen. On create it sets up fullscreen mode, the Mobile Ads SDK and a
 * banner, writes default price and reward values to PreferenceStore, opens the content database,
 * wires up the drawer, toolbar and contact dialog, and shows a random news line. Each resume
 * reloads an interstitial ad, picks a new news line, may show the rating dialog, rewrites three
 * guide price tags and refreshes the points count in the drawer header. Section click handlers
 * show a loaded interstitial first and start the next screen only after it closes, or go there at
 * once when none is loaded. Share handlers send share text plus the referral link from
 * PreferenceStore to a chosen app.
 */
package com.galsato.weightgainhalva;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.weight.ContentDatabaseHelper;
import app.weight.PreferenceStore;
import app.weight.ThemeDrawables;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null until initDatabase runs in onCreate. showRandomNews queries it, so no news lookup
     * may happen before that call.
     */
    private ContentDatabaseHelper database = null;
    /**
     * Set true in onStart and onResume and false in onPause and onStop. It is static and
     * package-visible, so its single value is shared by every instance of this activity.
     */
    static boolean isForeground;
    public static Boolean defaultFalse = false;
    private LinearLayout contactLayout;
    /**
     * pointsCountText lives in the drawer header inflated in onCreate, not in the main layout, so
     * it is assigned there rather than in initViews.
     */
    private TextView muscleBuildSectionText,dietSectionText,toolsTricksSectionText,pointsCountText;
    /**
     * Filled by showRandomNews with one news row's text on create and again on every resume.
     */
    private TextView newsTicker;
    /**
     * newsText holds the last news row read. shareText and shareMessage both come from the same
     * string resource in onCreate, and shareSubject from another. Each share handler appends the
     * referral link to one of them.
     */
    private String newsText,shareText,shareSubject,shareMessage;
    /**
     * loadingDialog is built in onCreate but never shown here; onPause and onStop dismiss it.
     * toolDialog is rebuilt each time the drawer's tool item or the calculator text menu item is
     * picked.
     */
    private Dialog loadingDialog, toolDialog;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private View navHeaderView;
    private Toolbar toolbar;
    private SharedPreferences preferences;
    /**
     * Chosen in onResume from the range 0 up to the exploring max reward, both ends included.
     */
    private int randomIndex = 0;
    /**
     * Written into three guide price tags on every onResume.
     */
    private int rewardValue = 0;

    private String sectionChallenge  = "section_challenge";
    private String sectionFastWeightGain = "section_fast_weight_gain";
    private String sectionTipsTricks = "section_tips_tricks";
    private String sectionBuildMuscle = "section_build_muscle";
    private String sectionDiet = "section_diet";
    private String sectionFaq = "section_faq";

    // Banner Ad
    private AdView bannerAd;

    // Interstitial Ad
    private InterstitialAd interstitialAd;


    /**
     * Looks up views in activity_main, so it must run after setContentView. onCreate needs
     * toolbar, drawerLayout, navigationView and contactLayout from here before it wires up the
     * drawer, the toolbar and the contact click.
     */
    private void initViews() {
        // Initialize navigation_drawer/toolbar
        navigationView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar_main_activity);
        drawerLayout = findViewById(R.id.drawer_layout);

        // Contact row of the side menu; onCreate attaches the listener that opens the contact
        // dialog.
        contactLayout = findViewById(R.id.lyt_contact_side_menu);
        muscleBuildSectionText = findViewById(R.id.tv_Muscle_Build_Section);
        dietSectionText = findViewById(R.id.tv_Diet_Section);
        toolsTricksSectionText = findViewById(R.id.tv_Tricks_Tools_Section);

    }

    /**
     * Requests an interstitial asynchronously. interstitialAd keeps its old value until one
     * callback fires; after that it holds either the loaded ad or null on failure. Section
     * handlers read that field to decide whether to show an ad first. onResume calls this each
     * time, and handlers call it again when no ad was ready.
     */
    private void loadInterstitialAd(){

        // Request a new ad
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error
                        Log.d("ContentValues", adError.toString());
                        // With the field cleared, the next section click skips the ad and
                        // navigates at once.
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // From here on a section click shows this ad before navigating.
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                    }
                });


    }

    /**
     * Writes fixed values to PreferenceStore on every onCreate, so each launch replaces whatever
     * was stored under these keys before. onResume, which runs after onCreate, rewrites three of
     * these guide price tags with rewardValue.
     */
    private void configureDefaults(){
        PreferenceStore.setMuscleGuidePriceTag(getApplicationContext(), 100); //<--------- set Price Tags for Muscle Guide
        PreferenceStore.setTricksToolsGuidePriceTag(getApplicationContext(), 100); //<--------- set Price Tags for Tools Tricks Guide
        PreferenceStore.setDietGuidePriceTag(getApplicationContext(), 100); //<--------- set Price Tags for Diet Guide
        PreferenceStore.setRemoveAdsFeaturePriceTag(getApplicationContext(), 1000); //<--------- set Price Tags for Remove Ads Feature
        PreferenceStore.setWaitingPeriod(getApplicationContext(), 72); // <--------Waiting Period

        // onResume draws randomIndex from 0 up to this value. With 1 the result is 0 or 1.
        PreferenceStore.setAppExploringMaxReward(getApplicationContext(), 1); //<--------Exploring App::MaxReward
        PreferenceStore.setNewInstallsRewardPointsNumber(getApplicationContext(), 10); //<--------Invite Reward
        PreferenceStore.setRewardVipPointsNumber(getApplicationContext(), 0); //<--------VIP Points
        PreferenceStore.setPubMsgSharesNumber(getApplicationContext(), 5); //<--------Public Message Shares
        PreferenceStore.setWatchVidMaxReward(getApplicationContext(), 1); //<--------Watch Video MaxReward
        PreferenceStore.setAllowCongratsDialogState(getApplicationContext(), Boolean.FALSE); //<--------Show Congrats Dialog State
        PreferenceStore.setAdColor(getApplicationContext(), "#fc5f8c"); //<--------Ad Theme Color
    }

    /**
     * Formats the stored point total into the drawer header's string resource. pointsCountText is
     * assigned in onCreate, so this works only after onCreate has run. onStart and onResume both
     * meet that condition.
     */
    private void updatePointsCount(){
        pointsCountText.setText(getString(R.string.points_count_side_menu, String.valueOf(PreferenceStore.getTotalPoints(this))));
    }

    /**
     * First asks a yes/no question; yes replaces it with a second dialog that has a rate button.
     * The launch-prompt counter goes up on "no" and on "rate" but not on either close button, so
     * closing leaves the prompt eligible again. onResume stops showing this dialog once the
     * counter reaches 4.
     */
    private void showRatingDialog(){
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_rating);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView btn_yes = (TextView)dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first dialog is dismissed before the second is built and shown, so only one
                // is on screen.
                dialog.dismiss();
                Dialog mdialog = new Dialog(MainActivity.this);
                mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mdialog.setCancelable(true);
                mdialog.setContentView(R.layout.dialog_rating2);
                mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView closeButton = (ImageView) mdialog.findViewById(R.id.btn_close2);
                TextView btn_rate = (TextView)mdialog.findViewById(R.id.btn_rate);

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mdialog.dismiss();
                    }
                });

                btn_rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A market: URI needs a store app to handle it; without one nothing opens.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException ignored) {
                        }
                        // The dismissal and the counter increase run whether or not a store app
                        // opened.
                        mdialog.dismiss();
                       // Read-then-write increment of the stored counter: 2 becomes 3, and at 4
                       // the < 4 check in onResume no longer passes.
                       PreferenceStore.setLaunchesPromptNumber(getApplicationContext(),PreferenceStore.getLaunchesPromptNumber(getApplicationContext()) + 1);

                    }
                });

                mdialog.show();
            }
        });

        TextView btn_no= (TextView)dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A refusal counts toward the limit the same way a rating does.
                PreferenceStore.setLaunchesPromptNumber(getApplicationContext(),PreferenceStore.getLaunchesPromptNumber(getApplicationContext()) + 1);
                dialog.dismiss();
            }
        });

        // Closing without choosing leaves the counter unchanged.
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.btn_close2);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Reads the news column of the query result. If several rows come back, the loop keeps the
     * last one. If none come back, newsText keeps its previous value (null on the first call), and
     * that value goes to the ticker.
     */
    public void showRandomNews(){
        // nextInt(33) returns 0 to 32, and adding 1 gives an id from 1 to 33. That id is then
        // turned into a String for queryNews. This assumes tbl_flash_news holds rows with ids 1
        // through 33.
        String Ran_Id = new Random().nextInt(33) + 1+"";

        // Passes the table name and the string id; ContentDatabaseHelper builds the actual query.
        Cursor cursorTable = database.queryNews("tbl_flash_news", Ran_Id);
        try {
            if (cursorTable.moveToFirst()) {
                do {
                    // getColumnIndex finds the "news" column by name on each row, and each pass
                    // overwrites newsText.
                    newsText = cursorTable.getString(cursorTable.getColumnIndex("news"));
                } while (cursorTable.moveToNext());
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a column throws.
            cursorTable.close();
        }
        // Runs after the cursor is closed and uses the string already copied out of it.
        newsTicker.setText(newsText);
    }

    /**
     * Must finish before showRandomNews, which needs an open database. onCreate calls it ahead of
     * the first news query.
     */
    public  void initDatabase() {
        // Creates Database using db helper class
        database = new ContentDatabaseHelper(MainActivity.this);
        try {
            database.prepareDatabase();
        } catch (IOException mIOException) {
            // An IOException from prepareDatabase is rethrown as an Error. The activity cannot run
            // without the content database, so startup stops here.
            throw new Error("Unable To Create Database");
        }
        try {
            // Opening happens only after prepareDatabase has succeeded. An SQLException here is
            // rethrown unchanged, so it propagates out of onCreate.
            database.openDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    /**
     * Builds a non-cancelable dialog on the given activity without showing it, replacing the field
     * on each call. The card's corner overlap is turned off and the window background is made
     * transparent so the card's rounded layout shows alone.
     */
    public  void showLoadingDialog( Activity context){
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_video_loading);

        CardView card = (CardView)loadingDialog.findViewById(R.id.GetGoalCard);
        card.setPreventCornerOverlap(false);

        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Handles drawer picks. The tool item builds and shows the calculator dialog, the settings and
     * privacy items start their activities, and any other id does nothing. The drawer closes after
     * every pick, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.nav_tool:
                // Handle the tools action category

                toolDialog = new Dialog(MainActivity.this);
                toolDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                toolDialog.setCancelable(true);
                toolDialog.setContentView(R.layout.tool);

                CardView card = (CardView)toolDialog.findViewById(R.id.WeightTool);
                card.setPreventCornerOverlap(false);
                toolDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView ideal = (TextView)toolDialog.findViewById(R.id.btn_ideal_weight);
                TextView fast = (TextView)toolDialog.findViewById(R.id.btn_fat_gain);
                TextView muscle = (TextView)toolDialog.findViewById(R.id.btn_muscle_gain);
                TextView maintain = (TextView)toolDialog.findViewById(R.id.btn_maintain);

                ImageView closeButton = (ImageView) toolDialog.findViewById(R.id.btn_close2);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toolDialog.dismiss();
                    }
                });

                // Each tool button starts its activity but does not dismiss the dialog, so the
                // dialog remains over this activity.
                ideal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(MainActivity.this, ToolActivity_IdealWeight.class);
                        startActivity(in);
                    }
                });

                fast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(MainActivity.this, ToolActivity_FatGainCalculator.class);
                        startActivity(in);
                    }
                });

                muscle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(MainActivity.this, ToolActivity_MuscleGainCalculator.class);
                        startActivity(in);
                    }
                });

                maintain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(MainActivity.this, ToolActivity_Maintain.class);
                        startActivity(in);
                    }
                });

                toolDialog.show();

            break;
            case R.id.nav_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_privacy:
                Intent in = new Intent(this, TermsOfUse_Activity.class);
                startActivity(in);
                break;
        }
        // Runs for every id, including ones the switch ignores.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    //This method returns the facebook page url
    public String getFacebookPageUrl() {
        // Chooses between an app deep link and the web URL by asking PackageManager for the app's
        // package. If the package is installed, the page link built from the page id is returned.
        // If getPackageInfo throws NameNotFoundException, the plain web URL from resources is
        // returned.
        String Facebook_URL = getString(R.string.tv_fb_page_url);
        String FACEBOOK_PAGE_ID = getString(R.string.tv_fb_page_id);
        PackageManager packageManager = getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            return "fb://page/" + FACEBOOK_PAGE_ID;
        } catch (PackageManager.NameNotFoundException e) {
            return Facebook_URL; //normal web url
        }
    }

    /**
     * Uses a mailto: SENDTO intent, which only mail apps handle. resolveActivity returns null when
     * no app can handle it, and then nothing happens instead of a crash.
     */
    public void email_share(View view) {
        Intent intent=new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, shareText + PreferenceStore.getFallbackReferralLink(this));
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);

    }

    /**
     * Shares only the referral link, without share text, limited by setPackage to a single app and
     * wrapped in a chooser.
     */
    public void facebook_share(View view) {
            String postText = PreferenceStore.getFallbackReferralLink(this);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, postText);
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, getString(R.string.tv_share_via)));
    }

    /**
     * Sends share text plus the referral link, limited to one package and wrapped in a chooser
     * titled from resources.
     */
    public void google_plus_share(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText +  PreferenceStore.getFallbackReferralLink(this));
        intent.setPackage("com.google.android.apps.plus");
        startActivity(Intent.createChooser(intent, getString(R.string.tv_share_via)));
    }

    /**
     * Uses shareMessage rather than shareText; both were loaded from the same resource in
     * onCreate, so the text is the same.
     */
    public void messenger_share(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage +  PreferenceStore.getFallbackReferralLink(this));
        intent.setPackage("com.facebook.orca");
        startActivity(Intent.createChooser(intent, getString(R.string.tv_share_via)));
    }
    
    /**
     * With the drawer open, back only closes it and sets the fullscreen flag again. Otherwise the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * The setup order matters. Fullscreen flags go on before setContentView, and setContentView
     * comes before any findViewById. initDatabase precedes the first showRandomNews. initViews
     * precedes setSupportActionBar because it fills toolbar. The nav header is inflated before
     * pointsCountText is read from it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; onBackPressed sets the same flag after closing the drawer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both share strings come from the same resource, so the handlers that pick one or the
        // other send the same text.
        shareMessage = getString(R.string.tv_msg);
        shareText =getString(R.string.tv_msg);
        shareSubject = getString(R.string.tv_subject);

        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Devices in this list receive test ads instead of live ones once the configuration is
        // handed to the SDK.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("A0CA4B3DB518BA966B74B285D5438BE0");

        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Forces left-to-right layout for the whole window whatever the device locale; the ticker
        // is switched to right-to-left separately below.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setContentView(R.layout.activity_main);

        // Assign Banner Ad
        LinearLayout adContainer = (LinearLayout)findViewById(R.id.BANNER_AD);
        // The banner view is created in code and added to the BANNER_AD container. Its unit id and
        // size are set before loadAd, because the request needs both.
        bannerAd = new AdView(this);
        adContainer.addView(bannerAd);

        // Admob,Banner ad
        bannerAd.setAdUnitId(getString(R.string.main_activity_banner_id));
        bannerAd.setAdSize(AdSize.BANNER);

        // Run AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // Writes price and reward defaults before onResume reads the exploring max reward and
        // rewrites the price tags.
        configureDefaults();

        // Initialize database class
        initDatabase();

        // Prepare Loading Screen
        showLoadingDialog(this);

        // Initialize all views
        initViews();

        // Initializing toolbar
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the toolbar's navigation icon with the drawable the current theme supplies for
        // the actionUp attribute.
        Drawable upArrow = new ThemeDrawables().getThemeDrawable(this,R.attr.actionUp);
        toolbar.setNavigationIcon(upArrow);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Initialize & set drawer layout
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle
                (this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle follows the drawer's open and close events, and syncState aligns its
        // indicator with the drawer's current state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // The header is inflated at runtime, so its views are found through navHeaderView, not
        // through the activity.
        navHeaderView = navigationView.inflateHeaderView(R.layout.activity_main_nav_header);
        pointsCountText = navHeaderView.findViewById(R.id.tv_points_count_side_menu);
        newsTicker = findViewById(R.id.mywidget);
        // The ticker text runs right to left even though the window was forced to left-to-right
        // above.
        newsTicker.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        newsTicker.setSelected(true);

        // Show A Random News Item
        showRandomNews();

//********************************************* Contact *******************************************

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh contact dialog is built on every tap of the side-menu contact row.
                Dialog contact_dialog = new Dialog(MainActivity.this);
                contact_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                contact_dialog.setCancelable(true);
                contact_dialog.setContentView(R.layout.dialog_contact);

                CardView cardview = (CardView)contact_dialog.findViewById(R.id.contact_card);
                cardview.setPreventCornerOverlap(false);
                contact_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView email = (TextView)contact_dialog.findViewById(R.id.btn_email);
                TextView fb = (TextView)contact_dialog.findViewById(R.id.btn_fb);

                ImageView closeButton = (ImageView) contact_dialog.findViewById(R.id.btn_close2);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contact_dialog.dismiss();
                    }
                });

                email.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        // EXTRA_EMAIL takes an array of addresses; here it holds the single
                        // address from resources.
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.tv_email) });
                        // If no mail app resolves, the tap does nothing.
                        if (intent.resolveActivity(getPackageManager()) != null)
                            startActivity(intent);
                    }
                });
                fb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                        // Gets either the app deep link or the web page URL, depending on whether
                        // the app's package is installed.
                        String facebookUrl = getFacebookPageUrl();
                        facebookIntent.setData(Uri.parse(facebookUrl));
                        startActivity(facebookIntent);
                    }
                });

                contact_dialog.show();

            }
        });

//***************************************** Calculator *******************************************

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Two menu ids open the same calculator dialog. menu_calculator keeps it in a
                // local variable, while menu_calculator_text stores it in toolDialog.
                if(item.getItemId() == R.id.menu_calculator){

                    Dialog mdialog = new Dialog(MainActivity.this);
                    mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mdialog.setCancelable(true);
                    mdialog.setContentView(R.layout.tool);

                    CardView card = (CardView)mdialog.findViewById(R.id.WeightTool);
                    card.setPreventCornerOverlap(false);
                    mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView ideal = (TextView)mdialog.findViewById(R.id.btn_ideal_weight);
                    TextView fast = (TextView)mdialog.findViewById(R.id.btn_fat_gain);
                    TextView muscle = (TextView)mdialog.findViewById(R.id.btn_muscle_gain);
                    TextView maintain = (TextView)mdialog.findViewById(R.id.btn_maintain);

                    ImageView closeButton = (ImageView) mdialog.findViewById(R.id.btn_close2);
                    // This close button dismisses only this local dialog; the toolDialog field is
                    // left alone.
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mdialog.dismiss();
                        }
                    });

                    ideal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(MainActivity.this, ToolActivity_IdealWeight.class);
                            startActivity(in);
                        }
                    });

                    fast.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(MainActivity.this, ToolActivity_FatGainCalculator.class);
                            startActivity(in);
                        }
                    });

                    muscle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(MainActivity.this, ToolActivity_MuscleGainCalculator.class);
                            startActivity(in);
                        }
                    });

                    maintain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(MainActivity.this, ToolActivity_Maintain.class);
                            startActivity(in);
                        }
                    });

                    mdialog.show();
                }

                if(item.getItemId() == R.id.menu_calculator_text){

                    toolDialog = new Dialog(MainActivity.this);
                    toolDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    toolDialog.setCancelable(true);
                    toolDialog.setContentView(R.layout.tool);

                    CardView card = (CardView)toolDialog.findViewById(R.id.WeightTool);
                    card.setPreventCornerOverlap(false);
                    toolDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView ideal = (TextView)toolDialog.findViewById(R.id.btn_ideal_weight);
                    TextView fast = (TextView)toolDialog.findViewById(R.id.btn_fat_gain);
                    TextView muscle = (TextView)toolDialog.findViewById(R.id.btn_muscle_gain);
                    TextView maintain = (TextView)toolDialog.findViewById(R.id.btn_maintain);

                    ImageView closeButton = (ImageView) toolDialog.findViewById(R.id.btn_close2);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toolDialog.dismiss();
                        }
                    });

                    ideal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(MainActivity.this, ToolActivity_IdealWeight.class);
                            startActivity(in);
                        }
                    });

                    fast.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(MainActivity.this, ToolActivity_FatGainCalculator.class);
                            startActivity(in);
                        }
                    });

                    muscle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(MainActivity.this, ToolActivity_MuscleGainCalculator.class);
                            startActivity(in);
                        }
                    });

                    maintain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(MainActivity.this, ToolActivity_Maintain.class);
                            startActivity(in);
                        }
                    });

                    toolDialog.show();
                }
                // Returns false for every item, including the two handled above, so the click is
                // reported as not consumed.
                return false;
            }
        });





    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu whose item ids the click listener in onCreate checks.
        getMenuInflater().inflate(R.menu.menu_actionbar_main, menu);
        return true;
    }

    @Override
    protected void onPause() {
        if(loadingDialog.equals(null)){
            super.onPause();
        }else {
            // Clears isForeground before the superclass pause, then dismisses the loading dialog
            // built in onCreate.
            isForeground = false;
            super.onPause();
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {

        // Request a new Interstitial AD
        loadInterstitialAd();

        // With the defaults, endvalue is 1, so nextInt(2) gives 0 or 1. Because startvalue is 0,
        // the range stays 0..endvalue.
        int startvalue = 0;
        int endvalue = PreferenceStore.getAppExploringMaxReward(this);
        Random random = new Random();
        randomIndex = random.nextInt(endvalue + startvalue + 1) + startvalue;
        // A new news line is drawn on every resume, not only at create.
        showRandomNews();

        // The rating prompt alternates. While the counter is below 4, the flag flips on each
        // resume, and the dialog shows only on resumes that find it true. For example, a resume
        // that finds false sets it true with no dialog; the next finds true, shows the dialog and
        // sets it false. Once the counter reaches 4, the flag stops changing.
        if(PreferenceStore.getLaunchesPromptNumber(this) < 4) {
            if (PreferenceStore.getSecondTimeHomePage(this)) {
                showRatingDialog();
                PreferenceStore.setSecondTimeHomePage(this, false);
            } else {
                PreferenceStore.setSecondTimeHomePage(this, true);
            }
        }

        isForeground = true;
        // Replaces the three guide price tags written by configureDefaults with rewardValue on
        // each resume.
        PreferenceStore.setMuscleGuidePriceTag(getApplicationContext(), rewardValue);
        PreferenceStore.setDietGuidePriceTag(getApplicationContext(), rewardValue);
        PreferenceStore.setTricksToolsGuidePriceTag(getApplicationContext(), rewardValue);
        // Refreshes the header, so points changed on another screen show on return.
        updatePointsCount();
        super.onResume();

    }

    @Override
    protected void onStart() {
        // Runs before onResume, which refreshes the count again.
        updatePointsCount();

        isForeground = true;
        super.onStart();
    }


    @Override
    protected void onStop() {
        boolean nulldialog = loadingDialog.equals(null);
        isForeground = false;
        super.onStop();
        if(nulldialog){

        }else {
            // Dismisses the loading dialog once the activity has stopped.
            loadingDialog.dismiss();
        }
    }


    // On Click Section Methods
    public void onclick_section_Muscle_Gain(View view) {
        // When an ad is loaded, the next screen starts only from the dismissal (or show-failure)
        // callback, so the ad finishes before navigation. The reference is cleared there so the
        // same ad is not shown twice. When no ad is loaded, a new load is requested and navigation
        // happens at once.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    // Start New Activity : AfterAdsDismissal
                    startActivity(new Intent(MainActivity.this.getApplicationContext(), MuscleGuideActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show is treated like a dismissal, so the user still reaches the
                    // section and the spent ad is cleared.
                    onAdDismissedFullScreenContent();
                }
            });

        } else {
            loadInterstitialAd(); // Load Another Interstitial Ad
            // Continue
            startActivity(new Intent(MainActivity.this.getApplicationContext(), MuscleGuideActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
        }
    }

    /**
     * Follows the same ad-then-navigate flow as the muscle section and opens ChallengeActivity
     * with no extras.
     */
    public void onclick_section_challenge(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    // Start New Activity : AfterAdsDismissal
                    startActivity(new Intent(MainActivity.this.getApplicationContext(), ChallengeActivity.class));
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show still leads to the challenge screen through the dismissal
                    // path.
                    onAdDismissedFullScreenContent();
                }
            });

        } else {
            loadInterstitialAd(); // Load Another Interstitial Ad
            // Continue
            startActivity(new Intent(MainActivity.this.getApplicationContext(), ChallengeActivity.class));
        }
    }

    /**
     * Follows the same flow and opens DietActivity with EXTRA_RANDOM_REWARD set to 0.
     */
    public void onclick_section_diet(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    // Start New Activity : AfterAdsDismissal
                    startActivity(new Intent(MainActivity.this.getApplicationContext(), DietActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });

        } else {
            loadInterstitialAd(); // Load Another Interstitial Ad
            // Continue

            startActivity(new Intent(MainActivity.this.getApplicationContext(), DietActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
        }
    }

    /**
     * Follows the same flow. Both branches build an identical bundle that tells FragmentList which
     * table to list (tbl_faq), its title, its intro title and text, a row layout name and a zero
     * reward.
     */
    public void onclick_section_faq(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    // Start New Activity : AfterAdsDismissal
                    Intent in = new Intent(MainActivity.this.getApplicationContext(), FragmentList.class);
                    Bundle info = new Bundle();

                    info.putString("EXTRA_ACTIVITY_TITLE", MainActivity.this.getString(R.string.FAQActivity_Title));
                    info.putString("EXTRA_TABLE_NAME", "tbl_faq");
                    info.putString("EXTRA_INTRO_TITLE_STRING",MainActivity.this.getResources ().getString(R.string.Intro_Title_tbl_faq));
                    info.putString("EXTRA_INTRO_CONTENT_STRING",MainActivity.this.getResources ().getString(R.string.Intro_Content_tbl_faq));
                    info.putString("EXTRA_ROW_TYPE","row_view_list_icon");
                    info.putInt("EXTRA_RANDOM_REWARD", 0);
                    in.putExtras(info);
                    startActivity(in);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });

        } else {
            loadInterstitialAd(); // Load Another Interstitial Ad
            // Continue
            Intent in = new Intent(getApplicationContext(), FragmentList.class);
            Bundle info = new Bundle();
            info.putString("EXTRA_ACTIVITY_TITLE",getString(R.string.FAQActivity_Title));
            info.putString("EXTRA_TABLE_NAME","tbl_faq");
            info.putString("EXTRA_INTRO_TITLE_STRING",getResources().getString(R.string.Intro_Title_tbl_faq));
            info.putString("EXTRA_INTRO_CONTENT_STRING",getResources().getString(R.string.Intro_Content_tbl_faq));
            info.putString("EXTRA_ROW_TYPE","row_view_list_icon");
            info.putInt("EXTRA_RANDOM_REWARD", 0);
            in.putExtras(info);
            startActivity(in);
        }


    }

    /**
     * Follows the same flow as the FAQ section but points FragmentList at tbl_full_guide_tips with
     * the fat gain title and intro strings.
     */
    public void onclick_section_fat_gain(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    // Start New Activity : AfterAdsDismissal
                    Intent in = new Intent(MainActivity.this, FragmentList.class);
                    Bundle info = new Bundle();
                    info.putString("EXTRA_ACTIVITY_TITLE",MainActivity.this.getString(R.string.FatGainSection_Title));
                    info.putString("EXTRA_TABLE_NAME","tbl_full_guide_tips");
                    info.putString("EXTRA_INTRO_TITLE_STRING",MainActivity.this.getResources().getString(R.string.Intro_Title_tbl_full_guide_tips));
                    info.putString("EXTRA_INTRO_CONTENT_STRING",MainActivity.this.getResources().getString(R.string.Intro_Content_tbl_full_guide_tips));
                    info.putString("EXTRA_ROW_TYPE","row_view_list_icon");
                    info.putInt("EXTRA_RANDOM_REWARD", 0);
                    in.putExtras(info);
                    MainActivity.this.startActivity(in);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });

        } else {
            loadInterstitialAd(); // Load Another Interstitial Ad
            // Continue
            Intent in = new Intent(this, FragmentList.class);
            Bundle info = new Bundle();
            info.putString("EXTRA_ACTIVITY_TITLE",getString(R.string.FatGainSection_Title));
            info.putString("EXTRA_TABLE_NAME","tbl_full_guide_tips");
            info.putString("EXTRA_INTRO_TITLE_STRING",getResources().getString(R.string.Intro_Title_tbl_full_guide_tips));
            info.putString("EXTRA_INTRO_CONTENT_STRING",getResources().getString(R.string.Intro_Content_tbl_full_guide_tips));
            info.putString("EXTRA_ROW_TYPE","row_view_list_icon");
            info.putInt("EXTRA_RANDOM_REWARD", 0);
            in.putExtras(info);
            MainActivity.this.startActivity(in);
        }
       
    }

    /**
     * Follows the same flow and opens ToolsTricksActivity with EXTRA_RANDOM_REWARD set to 0.
     */
    public void onclick_section_tools_tricks(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("ContentValues", "Ad dismissed fullscreen content.");
                    interstitialAd = null;
                    // Start New Activity : AfterAdsDismissal
                    startActivity(new Intent(MainActivity.this.getApplicationContext(), ToolsTricksActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });

        } else {
            loadInterstitialAd(); // Load Another Interstitial Ad
            // Continue
            startActivity(new Intent(MainActivity.this.getApplicationContext(), ToolsTricksActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
        }
    }


    /**
     * The only share here without setPackage, so any app that accepts plain text can appear in the
     * chooser.
     */
    public void share_via_other(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage + PreferenceStore.getFallbackReferralLink(this));
        startActivity(Intent.createChooser(intent, getString(R.string.tv_share_via)));
    }


    /**
     * Targets one package and uses the SMS-directory MIME type instead of text/plain, with
     * shareText plus the referral link.
     */
    public void snapchat_share(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra(Intent.EXTRA_TEXT, shareText+PreferenceStore.getFallbackReferralLink(this));
        intent.setPackage("com.snapchat.android");
        startActivity(Intent.createChooser(intent, getString(R.string.tv_share_via)));
    }

    /**
     * Targeted share to one package with shareText plus the referral link, wrapped in a chooser.
     */
    public void twitter_share(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText+PreferenceStore.getFallbackReferralLink(this));
        intent.setPackage("com.twitter.android");
        startActivity(Intent.createChooser(intent, getString(R.string.tv_share_via)));
    }
    /**
     * Targeted share to one package with shareMessage plus the referral link, wrapped in a
     * chooser.
     */
    public void whatsapp_share(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,shareMessage+ PreferenceStore.getFallbackReferralLink(this));
        intent.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(intent, getString(R.string.tv_share_via)));
    }


}
