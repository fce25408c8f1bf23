/*
 * Points screen with three tabs switched by a bottom navigation bar: instructions, earning tasks
 * and the points history list, with the check_item extra choosing the starting tab. Tapping the
 * video task shows a non-cancelable loading dialog and loads a rewarded ad. The load callback
 * shows the ad only while the static resumed flag marks the screen as in front. A reward is
 * credited through PreferenceStore and reported in an earned dialog, whose close button animates
 * the counter from the old total to the stored one. The lifecycle methods keep resumed in step and
 * close the loading dialog whenever the screen leaves the foreground.
 */
package com.galsato.weightgainhalva;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.weight.IdDecoder;
import app.weight.InternetCheckTask;
import app.weight.PointsListLoader;
import app.weight.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class PointsActivity extends AppCompatActivity {

    private String checkItem = "NONE";
    private Boolean checkedFlag = false;
    private Dialog loadingDialog;
    /**
     * Static, so it is shared by every instance. It is true from onStart or onResume until onPause
     * or onStop. The load callbacks read it to decide whether to show the ad or report a failure,
     * so a load that finishes after the user left shows nothing.
     */
    static boolean resumed;
    /**
     * Last loaded rewarded ad, set on load and cleared on failure; start_video always starts a new
     * load rather than reusing it.
     */
    private RewardedAd rewardedAd;
    private Dialog earnedDialog;
    /**
     * Counter animation; onCreate's counts up from 0, and the earned dialog's close handler
     * replaces it with one starting from the old total.
     */
    private ValueAnimator pointsAnimator;
    private TextView tvPointsCount;
    private boolean pendingReload = false;
    private CardView instructionsCard;
    private LinearLayout tasksLayout;
    private CardView pointsListCard;
    ListView listView;

    /**
     * Loads a rewarded ad for the video task, using a string resource passed through
     * IdDecoder.decode as the ad unit id. Each call starts a separate load, and all follow-up work
     * happens in the callbacks.
     */
    private void loadRewardedVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, IdDecoder.decode(getResources().getString(R.string.track_analytics_id_23)), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d(" ", adError.getMessage());
                        rewardedAd = null;

                        // Only while the screen is in front: a connection check chooses the
                        // message. A working connection reports no videos, and no connection
                        // reports no internet; either way the loading dialog closes. When not
                        // resumed, onPause or onStop has already closed it.
                        if (resumed) {
                        new InternetCheckTask(getApplicationContext()){
                            @Override
                            protected void onPostExecute(Boolean checkInternetConnection) {
                                loadingDialog.dismiss();
                                Toast.makeText(PointsActivity.this, checkInternetConnection ? R.string.tv_no_videos :  R.string.tv_no_internet , Toast.LENGTH_LONG).show();
                            }
                        }.execute();}
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(" ", "Ad was loaded.");
                        Toast.makeText(PointsActivity.this, R.string.toast_Loaded, Toast.LENGTH_LONG).show();
                        // If the screen is no longer in front, the ad stays in rewardedAd unshown,
                        // and the loading dialog was already closed by onPause or onStop.
                        if(resumed){
                            final Activity activityContext = PointsActivity.this;
                            rewardedAd.show(PointsActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    Log.d(" ", "The user earned the reward.");
                                    // The total is read before addPoints so the earned dialog can
                                    // animate from the old value. Example: 40 points before and a
                                    // video reward of 10 animate from 40 to whatever
                                    // getTotalPoints returns after the award.
                                    int previousPoints = PreferenceStore.getTotalPoints(getApplicationContext());
                                    PreferenceStore.addPoints(getApplicationContext(), PreferenceStore.getWatchVidMaxReward(getApplicationContext()), getString(R.string.tv_video_watched));
                                    showEarnedDialog(activityContext,previousPoints,PreferenceStore.getWatchVidMaxReward(getApplicationContext()), getString(R.string.tv_main_great));
                                    loadingDialog.dismiss();
                                }
                            });
                    }
                    }
                });
    }

    /**
     * Dialog reporting a video reward; its earned text reads the video reward from
     * PreferenceStore. Tapping textView2 closes it and animates tvPointsCount. Cancelling the
     * dialog instead skips the animation, so the counter keeps its earlier text.
     */
    public void showEarnedDialog(Activity activity,int fromPoints,int toPoints,String title) {

        earnedDialog = new Dialog(activity);
        earnedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        earnedDialog.setCancelable(true);
        earnedDialog.setContentView(R.layout.dialog_earned);
        final CardView cvGoal = earnedDialog.findViewById(R.id.GetGoalCard);
        cvGoal.setPreventCornerOverlap(false);

        earnedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvDialogEarnedPoints = earnedDialog.findViewById(R.id.tv_earned_new_points);
        tvDialogEarnedPoints.setText(getString(R.string.ad_points_earned,String.valueOf(PreferenceStore.getWatchVidMaxReward(this))));

        TextView tvDialogTitle = earnedDialog.findViewById(R.id.dialog_title);
        tvDialogTitle.setText(title);

        TextView tvPointsDone = earnedDialog.findViewById(R.id.textView2);
        tvPointsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earnedDialog.dismiss();
                // The end value is read at tap time, so it includes every point stored before the
                // tap. The animation takes 500 ms.
                pointsAnimator = ValueAnimator.ofInt(fromPoints, PreferenceStore.getTotalPoints(PointsActivity.this));
                pointsAnimator.setDuration(500);
                pointsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        tvPointsCount.setText(animation.getAnimatedValue().toString());
                    }
                });

                pointsAnimator.start();
            }
        });

        earnedDialog.show();

    }

    /**
     * Builds the loading dialog without showing it; start_video shows it. It is not cancelable, so
     * only code closes it: a failed load while resumed, an earned reward, onPause or onStop.
     * onCreate calls this early, so those dismiss calls always find the field set.
     */
    public void showLoadingDialog(Activity activity) {
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_video_loading);
        final CardView cvGoal = loadingDialog.findViewById(R.id.GetGoalCard);
        cvGoal.setPreventCornerOverlap(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Opens the app_web_url resource with an ACTION_VIEW intent, handled by whatever app claims
     * that address.
     */
    public void onClick_visit_site(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_web_url)));
        startActivity(browserIntent);
    }


    /**
     * Sets up the tabs, the points list, the counter animation and pull-to-refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Starts the Mobile Ads SDK with an empty completion listener; nothing waits for it before
        // start_video begins a load.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        showLoadingDialog(this);

        Toolbar appToolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(appToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The amounts on the task cards come from PreferenceStore, so the video card matches what
        // the reward callback credits.
        TextView tvAdPoints = findViewById(R.id.points_activity_tv_8);
        tvAdPoints.setText(getString(R.string.ad_points_earned, String.valueOf(PreferenceStore.getWatchVidMaxReward(this))));

        tvAdPoints = findViewById(R.id.points_activity_tv_3);
        tvAdPoints.setText(getString(R.string.ad_points_earned, String.valueOf(PreferenceStore.getAppExploringMaxReward(this))));

        TextView tvTopTitle =findViewById(R.id.activity_title);
        tvTopTitle.setText(R.string.tv_points_collect);

        /** make full screen **/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        instructionsCard =findViewById(R.id.see_instructions);
        tasksLayout =findViewById(R.id.see_tasks);
        pointsListCard =findViewById(R.id.see_points_list);
        final BottomNavigationView bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        // equals is called on the check_item extra directly, so the launching intent carries it,
        // as MuscleGuideActivity does with nav_tasks. nav_tasks only checks its item; nav_points
        // also switches the visible cards here by hand. Any other value leaves the layout's
        // default cards.
        if (getIntent().getStringExtra("check_item").equals("nav_tasks"))
        bottomNavigation.getMenu().findItem(R.id.nav_tasks).setChecked(true);

        if (getIntent().getStringExtra("check_item").equals("nav_points"))
        {
            instructionsCard.setVisibility(View.GONE);
            tasksLayout.setVisibility(View.GONE);
            pointsListCard.setVisibility(View.VISIBLE);
            bottomNavigation.getMenu().findItem(R.id.nav_points).setChecked(true);
        }

        listView=(ListView)findViewById(R.id.list);
        // Fills the history list; the swipe refresh below calls the same loader again.
        PointsListLoader.load(this,listView);

        tvPointsCount = findViewById(R.id.tv_points_count);

        // On every creation the counter counts up from 0 to the stored total over 2.5 seconds.
        pointsAnimator = ValueAnimator.ofInt(0, PreferenceStore.getTotalPoints(this));
        pointsAnimator.setDuration(2500);
        pointsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvPointsCount.setText(animation.getAnimatedValue().toString());
            }
        });
        pointsAnimator.start();

        final SwipeRefreshLayout swipeRefresh = findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1-second delay the spinner is stopped and the history list is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                        PointsListLoader.load(PointsActivity.this,listView);
                    }
                }, 1000);

            }
        });

        TextView tvInvitePoints = findViewById(R.id.tv_invite_reward_points);
        tvInvitePoints.setText(getString(R.string.btn_invite_points,String.valueOf(PreferenceStore.getRewardVipPointsNumber(this))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Each tab shows exactly one of the three cards. Opening the points tab also resets the stored
     * notification count to 0. Returning true marks the item as selected; any other id returns
     * false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {

                case R.id.nav_instructions:
                    instructionsCard.setVisibility(View.VISIBLE);
                    tasksLayout.setVisibility(View.GONE);
                    pointsListCard.setVisibility(View.GONE);
                    return true;

                case R.id.nav_tasks:
                    instructionsCard.setVisibility(View.GONE);
                    tasksLayout.setVisibility(View.VISIBLE);
                    pointsListCard.setVisibility(View.GONE);
                    return true;

                case R.id.nav_points:
                    instructionsCard.setVisibility(View.GONE);
                    tasksLayout.setVisibility(View.GONE);
                    pointsListCard.setVisibility(View.VISIBLE);
                    PreferenceStore.setNotificationsNumber(getApplicationContext(),0);
                    return true;

            }
            return false;
        }
    };

    @Override
    protected void onPause() {
        // Closes the loading dialog so it is not left over the screen on return. With resumed now
        // false, a later load failure skips its message and a later load success does not show the
        // ad.
        loadingDialog.dismiss();
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Set here as well as in onResume, so resumed is already true between onStart and
        // onResume.
        resumed = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Repeats the onPause work; dismissing a dialog that is not showing does nothing.
        resumed = false;
        loadingDialog.dismiss();
        super.onStop();
    }

    /**
     * Finishes this screen, returning to whatever launched it.
     */
    public void start_explore(View view) {
        finish();
    }

    /**
     * Opens InviteActivity and finishes this screen, so back from the invite screen does not come
     * here.
     */
    public void start_invite(View view) {
        startActivity(new Intent(this, InviteActivity.class));
        finish();
        }

    /**
     * Every tap shows the loading dialog and starts a fresh load, even if an earlier ad is still
     * held in rewardedAd. The modal dialog then blocks further taps until a callback or a pause
     * closes it.
     */
    public void start_video(View view) {
        loadingDialog.show();
        loadRewardedVideo();
    }
}
