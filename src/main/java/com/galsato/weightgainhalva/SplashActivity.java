/*
 * Runs startup as a chain: an internet check, then a Play services check, optional defaults, and a
 * delayed jump to MainActivity. checkInternetAndLoad runs an InternetCheckTask whose onPostExecute
 * either hides the retry controls and calls checkPlayServices, or shows them with a message;
 * try_again reruns the check. checkPlayServices goes straight to openMainAfterDelay on a failure
 * status, or passes through initDefaults first. The single mainOpener handler holds the pending
 * jump, and onDestroy clears it, so a destroyed splash does not start MainActivity.
 */
package com.galsato.weightgainhalva;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import app.weight.InternetCheckTask;
import app.weight.PackageChecker;
import app.weight.PreferenceStore;
import app.weight.StartupHelper;

public class SplashActivity extends AppCompatActivity {
    private Button retryButton;
    private TextView loadingStateText, instructionsText;
    private StartupHelper startupHelper;
    /**
     * Created with the no-argument constructor on the thread that constructs the activity, the
     * main thread, so its delayed Runnable runs on the UI thread.
     */
    private final Handler mainOpener = new Handler();

    /**
     * Shows the loading toast and opens MainActivity after 5000 ms, finishing the splash so Back
     * does not return to it. Closing the splash before then (onDestroy) cancels it.
     */
    private void openMainAfterDelay() {
        Toast.makeText(this, getString(R.string.loading_state_1), Toast.LENGTH_LONG).show();
        mainOpener.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 5000);
    }
    private void checkInternetAndLoad(){
        // Kept unclickable while a check is in flight, so taps cannot start overlapping tasks. It
        // becomes clickable again only in the failure branch and is hidden on success.
        retryButton.setClickable(false);
        new InternetCheckTask(SplashActivity.this){
            @Override
            protected void onPostExecute(Boolean internet) {
                if (internet) {
                    loadingStateText.setText(getString(R.string.loading_state_1));
                    retryButton.setVisibility(View.GONE);
                    instructionsText.setVisibility(View.GONE);
                    // Only the success branch continues the chain; a failure waits for try_again.
                    checkPlayServices();
                }else {
                    loadingStateText.setText(getString(R.string.loading_state_2));
                    instructionsText.setVisibility(View.VISIBLE);
                    retryButton.setClickable(true);
                    retryButton.setVisibility(View.VISIBLE);
                    //show internet required message
                    Toast.makeText(getApplicationContext(),R.string.tv_no_internet, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
    private void checkPlayServices() {
        // Anything but SUCCESS skips initDefaults; for example, a missing or outdated services
        // status still leads to MainActivity after the same 5000 ms.
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Any status but SUCCESS still opens the main screen, only without writing the defaults
        // below.
        if (status != ConnectionResult.SUCCESS) {
            Log.e("RTDB", GooglePlayServicesUtil.getErrorString(status));
            // services not available: skip the defaults and continue
            openMainAfterDelay();
        }else{
            Log.i("RTDB", GooglePlayServicesUtil.getErrorString(status));
            initDefaults();
        }

    }
    /**
     * Runs on every start where services report SUCCESS, writing the same constants each time.
     * openMainAfterDelay comes last, so every value is written before MainActivity is scheduled.
     */
    public void initDefaults() {
                //set latest_release version
                PreferenceStore.setLatestRelease(getApplicationContext(), 25);
                PreferenceStore.setMuscleGuidePriceTag(getApplicationContext(), 100);
                PreferenceStore.setTricksToolsGuidePriceTag(getApplicationContext(), 100);
                PreferenceStore.setDietGuidePriceTag(getApplicationContext(), 0);
                PreferenceStore.setRemoveAdsFeaturePriceTag(getApplicationContext(), 300);
                PreferenceStore.setWaitingPeriod(getApplicationContext(), 72);
                PreferenceStore.setAppExploringMaxReward(getApplicationContext(), 100);
                PreferenceStore.setNewInstallsRewardPointsNumber(getApplicationContext(), 10);
                PreferenceStore.setRewardVipPointsNumber(getApplicationContext(), 250);
                PreferenceStore.setPubMsgSharesNumber(getApplicationContext(), 5);
                PreferenceStore.setWatchVidMaxReward(getApplicationContext(), 1);
                PreferenceStore.setAllowCongratsDialogState(getApplicationContext(),Boolean.FALSE);
                PreferenceStore.setAdColor(getApplicationContext(), "#fc5f8c");
                openMainAfterDelay();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // permitAll turns off StrictMode thread checks for the main thread, so disk or network
        // work done there during startup is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PackageChecker.verify(getPackageName());
        startupHelper = new StartupHelper(this);
        //init
        loadingStateText = (TextView) findViewById(R.id.loading_state_tv);
        instructionsText = (TextView) findViewById(R.id.Instructions_tv);
        retryButton = (Button) findViewById(R.id.try_again);
        // Starting the chain from onCreate means it runs once per creation. Later runs come only
        // from try_again.
        checkInternetAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed MainActivity start.
        mainOpener.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reruns the whole chain from the internet check. It can fire only after a failure, since the
     * button is made clickable and visible only then.
     */
    public void try_again(View view) {
        checkInternetAndLoad();
    }
}
