package com.galsato.weightgainhalva;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

import app.weight.PreferenceStore;

/**
 * Invite screen: shares the referral link and grants invite points at most once per waiting
 * period. The total of those points is capped at the reward size times the number of shares.
 */
public class InviteActivity extends AppCompatActivity {
    /* Variables Declarations */
    private TextView invitePoints;     // The collected points
    private TextView toolbarInvitePoints;       // The collected points
    private LinearLayout pointsLayout;  // The collected points (toolbar)
    private TextView referralLink;      // The referral link
    private TextView newPoints;
    private TextView publicMessage;
    private TextView promoMessage;
    private TextView bigReward;
    private TextView tapToCopyText;
    private Toolbar toolbar;            // setup App bar - toolbar

    /* List of the variables that will be displayed in the layout */
    private String shareMessage;        // the message which encourage users to share the link with friends.
    private String shareMessageBody;    // the message which encourage users to share the link with friends.
    private String shareSubject;

    /* SwipeRefreshLayout to refresh collected points */
    public SwipeRefreshLayout swipeRefresh;

    private TextView invitesNumber;
    private TextView pointsCountInvite;
    /**
     * The loading dialog is static, so each call to showLoadingDialog replaces the previous one;
     * each call to showEarnedDialog replaces this screen's earned dialog.
     */
    public static Dialog loadingDialog;
    public Dialog earnedDialog;

    /**
     * Static flag set by the lifecycle callbacks. The earned dialog is shown only while it is
     * true.
     */
    static boolean activityVisible; // Variable that will check the current activity state
    /* Initialize all declared views so that we can refer to them later */
    private void initViews() {

        publicMessage = findViewById(R.id.tv_pub_msg);
        toolbar = findViewById(R.id.toolbar_invite_activity);
        invitePoints = findViewById(R.id.tv_invite_points);
        invitesNumber=findViewById(R.id.tv_invites_number);
        newPoints = findViewById(R.id.tv_invite_new_points);
        referralLink = findViewById(R.id.tv_referral_link);
        pointsCountInvite=findViewById(R.id.tv_points_count_invite_lyt);
        tapToCopyText = findViewById(R.id.tap_to_copy_tv);
        pointsLayout = findViewById(R.id.fl_points_count_invite_lyt);
        // stopRefreshing depends on this assignment having run.
        swipeRefresh = findViewById(R.id.swiperefresh);
        promoMessage = findViewById(R.id.tv_promo_msg);
        bigReward    = findViewById(R.id.tv_big_reward);

    }

    /* dialog of loading*/
    public static void showLoadingDialog(Activity activity) {

        // Builds the loading dialog but does not show it. It cannot be dismissed by the user.
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.loading_dialog);
        CardView getGoalCard = (CardView) loadingDialog.findViewById(R.id.GetGoalCard);
        getGoalCard.setPreventCornerOverlap(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /* run the method refresh*/
    private void refreshInvites() {
        // Pull-to-refresh re-runs the reward check. The refresh spinner is stopped inside
        // checkAndReward.
        checkAndReward(this);
    }

    /* test the progression of rewards*/
    public void checkAndReward(Context context) {
        // check if the reward is due to be rewarded
        boolean isDueForReward = isRewardDue(context);
        // Nothing is granted until the waiting period has passed since the last check point.
        if (isDueForReward) {
            // check if the user has totally rewarded for all shares
            int totalInvitePoints = PreferenceStore.getTotalInvitePoints(context);
            int rewardInvitesNumber = PreferenceStore.getRewardVipPointsNumber(context);
            int pubMsgSharesNumber = PreferenceStore.getPubMsgSharesNumber(context);

            // calculate the maximum points to reward
            int maxInvitePoints = rewardInvitesNumber * pubMsgSharesNumber;

            // if the user didn't get all the rewards
            if (totalInvitePoints < maxInvitePoints) {
                long lastCheck = SystemClock.elapsedRealtime();
                // The check point is stored before any points are credited, so the next check
                // waits a full period from now.
                PreferenceStore.setLastCheckNewInstall(context, lastCheck); // update check point

                // desplay Earned Dialog
                int nbPoints = PreferenceStore.getRewardVipPointsNumber(context);
                // The context must be an Activity here, otherwise this cast throws.
                showEarnedDialog((Activity) context, nbPoints);

                // update number of collected points
                int earnedPoints = PreferenceStore.getRewardVipPointsNumber(context);
                // The invite-only total is raised here. addPoints below records the same points
                // under the "friends invite" reason.
                PreferenceStore.setTotalInvitePoints(context, earnedPoints + PreferenceStore.getTotalInvitePoints(this));
                PreferenceStore.addPoints(context, earnedPoints, context.getString(R.string.tv_motif_friends_invite)); /* add the number of earned points*/
                // show number of points
                invitePoints.setText(String.valueOf(PreferenceStore.getTotalInvitePoints(this)));
                pointsCountInvite.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

            }
        }
        // Runs whether or not a reward was given, so the spinner always stops.
        stopRefreshing();   // End Refreshing ..
    }

    /*show dialog of earned dialog*/
    public void showEarnedDialog(Activity activity, int nbPoints) {

        // Skipped while the screen is paused or stopped. Points are still credited in that case.
        if (activityVisible) {
            earnedDialog = new Dialog(activity);
            earnedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            earnedDialog.setCancelable(true);
            earnedDialog.setContentView(R.layout.dialog_earned);
            CardView getGoalCard = (CardView) earnedDialog.findViewById(R.id.GetGoalCard);
            getGoalCard.setPreventCornerOverlap(false);
            earnedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView groupIcon = (ImageView) earnedDialog.findViewById(R.id.imageView3);
            TextView title1 = (TextView) earnedDialog.findViewById(R.id.dialog_title);
            TextView title2 = (TextView) earnedDialog.findViewById(R.id.dialog_title_2);
            // With zero points, the dialog switches to the "unfortunately / no points" texts and
            // icon. The points line below is still filled in with 0.
            if(nbPoints==0) {
                groupIcon.setImageResource(R.drawable.ic_group_pink_36dp);
                title1.setText(R.string.tv_unfort);
                title2.setText(R.string.tv_no_points);
            }
            TextView PointsNumber = (TextView) earnedDialog.findViewById(R.id.tv_earned_new_points);
            String textPointsFormat = activity.getString(R.string.earned_point, String.valueOf(nbPoints));
            PointsNumber.setText(textPointsFormat);

            TextView textView2 = earnedDialog.findViewById(R.id.textView2);
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    earnedDialog.dismiss();
                }
            });

            earnedDialog.show();
        }
    }

    /* stop refresh*/
    public void stopRefreshing() {
        swipeRefresh.setRefreshing(false);

    }

    /* detect is the reward due or not */
    public Boolean isRewardDue(Context context) {
        // get the length of the waiting period in milliseconds
        long waitingPeriod = PreferenceStore.getWaitingPeriod(this);
        // The stored period is in hours. For example, 24 h becomes 86,400,000 ms.
        long periodPassedInMillis = TimeUnit.HOURS.toMillis(waitingPeriod);
        // get the current milliseconds (elapsedRealtime)
        long currentTimeInMillis = SystemClock.elapsedRealtime();
        // get the milliseconds of the last check (elapsedRealtime)
        long lastCheckInMillis = PreferenceStore.getLastCheckNewInstall(context);
        // get the time passed since the last check
        long elapsedFromLastCheck = currentTimeInMillis - lastCheckInMillis;
        // check if the current time is before the end of the period
        if (elapsedFromLastCheck < periodPassedInMillis && (currentTimeInMillis>=lastCheckInMillis)) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }
    }

    /* notify friends to install via email */
    public void email_share(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // A mailto: URI limits the chooser to email apps. The intent is only started if some app
        // can handle it.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, shareMessageBody+PreferenceStore.getReferralLink(this));
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }

    /* let friends to install via facebook */
    public void facebook_share(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Only the link is sent here, without the message text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, PreferenceStore.getReferralLink(this));
        // Pinning the package restricts the share to that one app.
        shareIntent.setPackage("com.facebook.katana");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tv_share_via)));
    }

    /* copyReferralLink() : gets the text of Referral link and stores it in the clipboard. */
    public void copyReferralLink() {
        //Get the text of Referral link
        String textToCopy = PreferenceStore.getReferralLink(this);
        //Get a clipBoard manager object
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        //Create ClipData after getting and converting the Referral text link to a ClipData object
        ClipData clip = ClipData.newPlainText("Copied Text", textToCopy);
        //Set the ClipData on the clipBoard.
        clipboard.setPrimaryClip(clip);
        //Show toast to make the user sure the URL link is copied
        Toast.makeText(this, getString(R.string.tv_link_copied), Toast.LENGTH_LONG).show();
    }

    /* let friends to install via google plus */
    public void google_plus_share(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessageBody+PreferenceStore.getReferralLink(this));
        shareIntent.setPackage("com.google.android.apps.plus");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tv_share_via)));
    }

    /* let friends to install via messenger */
    public void messenger_share(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + PreferenceStore.getReferralLink(this));
        shareIntent.setPackage("com.facebook.orca");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tv_share_via)));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Set before the reward check below, so an earned dialog can be shown during creation.
        activityVisible = true;

        // Thread policy is set to permit everything on the main thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // show Loading Dialog
        showLoadingDialog(InviteActivity.this);

        // The views must be looked up before checkAndReward runs, because it writes to the point
        // text views and to the refresh layout.
        initViews();
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // checkAndReward repeats this check itself. This outer test only avoids an extra call when
        // no reward is due.
        if (isRewardDue(this)) {
            checkAndReward(this);
        }

        /*
         * Build the string message, so that we can share the app by it
         * message + Link to the application on play store
         */
        shareMessage = getString(R.string.tv_msg);
        shareMessageBody =  getString(R.string.tv_msg);
        shareSubject = getString(R.string.tv_subject);

        // display the total of points in the activity
        invitePoints.setText(String.valueOf(PreferenceStore.getTotalInvitePoints(this)));

        // Placeholder. The invite count is not filled in anywhere on this screen.
        invitesNumber.setText("?");
        //Launch the activity of points Menu
        pointsCountInvite.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                // Closes this screen after opening the points screen, as on the other screens.
                finish();
            }
        });



        referralLink.setText(PreferenceStore.getReferralLink(this));
        // show the "Tap to copy" text
        tapToCopyText.setVisibility(View.VISIBLE);



        /*
         * in case of clicking on the referral link, then copy it to clip board
         * give the user feedback by showing "Referral Link is copied" toast.
         */
        referralLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyReferralLink();     //Create a field method to handle the functionality of clipBoard
            }
        });

        // start refreshing
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override

            public void onRefresh() {
                // Waits one second before checking, so the spinner stays visible for at least that
                // long.
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        refreshInvites();
                    }
                }, 1000);

            }

        });

        // Fill the reward texts with the configured numbers
        String rewardNumber = String.valueOf(PreferenceStore.getRewardVipPointsNumber(this));
        String shareNumber = String.valueOf(PreferenceStore.getPubMsgSharesNumber(this));
        // Shows the same cap that checkAndReward uses: reward size × number of shares.
        bigReward.setText(getString(R.string.tv_big_reward,  String.valueOf(PreferenceStore.getRewardVipPointsNumber(this)*PreferenceStore.getPubMsgSharesNumber(this))));
        promoMessage.setText(getString(R.string.tv_promo_msg, rewardNumber));
        publicMessage.setText(getString(R.string.invite_tv_text_1, shareNumber));



    }

    /* Handle Toolbar Navigation Button click*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Clearing the flag here, and again in onStop, suppresses the earned dialog while the
        // screen is hidden.
        activityVisible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set again on resume, so a dialog is allowed after returning from the share chooser.
        activityVisible = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        activityVisible = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        activityVisible = false;
        super.onStop();
    }

    public void share_via_other(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + PreferenceStore.getReferralLink(this));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tv_share_via)));
    }

    public void snapchat_share(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        // This share uses an SMS directory MIME type instead of plain text, and is pinned to the
        // Snapchat package.
        shareIntent.setType("vnd.android-dir/mms-sms");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessageBody+PreferenceStore.getReferralLink(this));
        shareIntent.setPackage("com.snapchat.android");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tv_share_via)));
    }

    public void twitter_share(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessageBody+PreferenceStore.getReferralLink(this));
        shareIntent.setPackage("com.twitter.android");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tv_share_via)));
    }

    public void whatsapp_share(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage+PreferenceStore.getReferralLink(this));
        shareIntent.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tv_share_via)));
    }

}
