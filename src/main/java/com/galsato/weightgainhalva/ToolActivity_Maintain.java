/*
 * Collects age, height, weight, sex and an activity level, and shows the basal metabolic rate,
 * daily maintenance calories and a protein range. onCreate binds the views, fills the activity
 * spinner from a string array, shows the stored point total and loads a banner ad. The spinner
 * listener stores the chosen label in activityLevel, which OnclickAnalyse later compares against
 * string resources to pick a calorie multiplier. OnclickAnalyse checks the inputs, fills the
 * result views, then hides the calculator layout and shows the results layout. Back and the
 * toolbar Up button both close the activity.
 */
package com.galsato.weightgainhalva;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;

import app.weight.NumberFields;
import app.weight.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ToolActivity_Maintain extends AppCompatActivity {
    Spinner activityLevelSpinner;
    /**
     * Labels from R.array.array_activity_level_values; they are both the spinner entries and the
     * text OnclickAnalyse compares against the placeholder and the five level strings.
     */
    private String[] activityLevelValues;
    private TextView pointsCountText;
    private EditText heightInput;
    private EditText weightInput;
    private TextView ageInput;
    private TextView titleText;
    private LinearLayout resultsLayout;
    private RelativeLayout calculatorLayout;
    private TextView calorieText;
    /**
     * Text of the spinner's selected item, set only by the selection listener; OnclickAnalyse
     * calls equals on it, so a selection must have been reported before that call.
     */
    private String activityLevel;
    private TextView proteinText;
    private TextView heightText;
    private TextView weightText;
    private TextView ageText;
    private TextView bmrText;

    private TextView activityLevelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_maintain);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // The completion listener is empty, and the banner request later in onCreate does not wait
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.titleText = (TextView) findViewById(R.id.activity_title);
        this.titleText.setText(R.string.WeightAnalyseActivity_Title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The full-screen window flag hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((RadioButton) findViewById(R.id.rb_female)).setChecked(true);
        this.heightInput = (EditText) findViewById(R.id.edt_weight_activity_2);
        this.weightInput = (EditText) findViewById(R.id.edt_weight_activity_1);
        this.ageInput = (TextView) findViewById(R.id.edt_weight_activity_3);
        this.calorieText = (TextView) findViewById(R.id.weight_activity_tv_18);
        this.proteinText = (TextView) findViewById(R.id.protein_tv_value);
        this.activityLevelText = (TextView) findViewById(R.id.tv_activity_level);
        this.weightText = (TextView) findViewById(R.id.tv_weight);
        this.heightText = (TextView) findViewById(R.id.tv_height);
        this.ageText = (TextView) findViewById(R.id.tv_age);
        this.bmrText = (TextView) findViewById(R.id.tv_bmr);

        this.pointsCountText = (TextView) findViewById(R.id.tv_points_count);
        // The point total is read once here and is not refreshed anywhere else in this class.
        this.pointsCountText.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        ((LinearLayout) findViewById(R.id.fl_points_count_lyt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PointsActivity with check_item set to nav_tasks, then finishes this
                // activity so Back from there does not return here.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });
        this.resultsLayout = (LinearLayout) findViewById(R.id.bmi_results);
        this.calculatorLayout = (RelativeLayout) findViewById(R.id.calculator_rlyt);
        this.activityLevelValues = getResources().getStringArray(R.array.array_activity_level_values);
        this.activityLevelSpinner = (Spinner) findViewById(R.id.sp_activity_level);
        ArrayAdapter<String> activityLevelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, this.activityLevelValues);
        this.activityLevelSpinner.setAdapter(activityLevelAdapter);
        this.activityLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the selected item's text rather than the position, so later checks depend
                // on the exact label strings.
                ToolActivity_Maintain.this.activityLevel = ToolActivity_Maintain.this.activityLevelSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The banner view is built in code and added to this container; its unit id and size are
        // set before loadAd is called.
        LinearLayout bannerContainer = findViewById(R.id.BannerAdMain);
        bannerContainer.setVisibility(View.VISIBLE);
        BaseAdView adView = new AdView(this);
        bannerContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.other_activities_banner_id));
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Takes a View so it can act as a click handler; the argument is not used.
     */
    public void OnclickAnalyse(View v) {
        // When the placeholder label is still selected, only a toast is shown and no fields are
        // read or checked.
        if (this.activityLevel.equals(getResources().getString(R.string.what_level))) {
            Toast.makeText(this, getResources().getString(R.string.choose_activity), Toast.LENGTH_LONG).show();
        } else {
            String height = this.heightInput.getText().toString();
            String weight = this.weightInput.getText().toString();
            String age = this.ageInput.getText().toString();
            // Fields are checked in the order age, height, weight. Only the first empty one gets
            // an error and focus, then the first one that is not a number.
            if (TextUtils.isEmpty(age)) {
                this.ageInput.setError(getResources().getString(R.string.enter_age));
                this.ageInput.requestFocus();
            } else if (TextUtils.isEmpty(height)) {
                this.heightInput.setError(getResources().getString(R.string.enter_height));
                this.heightInput.requestFocus();
            } else if (TextUtils.isEmpty(weight)) {
                this.weightInput.setError(getResources().getString(R.string.enter_weight));
                this.weightInput.requestFocus();
            } else {
                // When the check fails, the method stops here and no result views change.
                if (!NumberFields.allNumbers(this.ageInput, this.heightInput, this.weightInput)) {
                    return;
                }
                // getCurrentFocus can return null, so any exception from hiding the keyboard is
                // swallowed and the results are still shown.
                try {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ignored) {
                }
                this.ageText.setText(age + " " + getResources().getString(R.string.tv_years_text));
                this.weightText.setText(weight + " " + getResources().getString(R.string.tv_kilogram_text));
                this.heightText.setText(height + " " + getResources().getString(R.string.tv_centimeter_text));
                this.activityLevelText.setText(this.activityLevel);
                String tv_between_text = getResources().getString(R.string.tv_between_text);
                String tv_gram_text = getResources().getString(R.string.tv_gram_text);
                String tv_and_text = getResources().getString(R.string.tv_and_text);
                String of_protein = getResources().getString(R.string.of_protein);
                // Protein range is 0.8 to 1.7 grams per kilogram, rounded to whole grams; for
                // example 60 kg gives "48" and "102".
                this.proteinText.setText(tv_between_text + " " + String.format("%.0f", Float.parseFloat(weight) * 0.8d) + " " + tv_gram_text + " " + tv_and_text + " " + String.format("%.0f", Float.parseFloat(weight) * 1.7d) + " " + tv_gram_text + " " + of_protein);
                // Basal metabolic rate from weight (kg), height (cm) and age (years)
                double bmr = 655.1d + Float.parseFloat(weight) * 9.563d + 1.85d * Float.parseFloat(height) - Float.parseFloat(age) * 4.676d;
                // The female result computed above is replaced when Male is checked; for example
                // 70 kg, 175 cm and 30 years give 66.5 + 962.5 + 875.525 − 202.65 = 1701.875.
                if (((RadioButton) findViewById(R.id.rb_male)).isChecked()) {
                    bmr = 66.5d + Float.parseFloat(weight) * 13.75d + 5.003d * Float.parseFloat(height) - Float.parseFloat(age) * 6.755d;
                }
                // This is the BMR before any activity multiplier. For example, 60 kg, 165 cm and
                // 25 years give 655.1 + 573.78 + 305.25 − 116.9 = 1417.23, shown as "1417.2". With
                // Male checked, the male constants above apply instead.
                this.bmrText.setText(String.format("%.1f", bmr));
                // Each level string is compared in its own if, not an else chain; when no level
                // string matches, the calorie figure equals the unmultiplied BMR. For example
                // Moderately active turns 1417.23 into 2196.71, shown as "2197".
                if (this.activityLevel.equals(getResources().getString(R.string.sedentary))) {
                    bmr *= 1.2d;
                }
                if (this.activityLevel.equals(getResources().getString(R.string.lightly_active))) {
                    bmr *= 1.375d;
                }
                if (this.activityLevel.equals(getResources().getString(R.string.moderately_active))) {
                    bmr *= 1.55d;
                }
                if (this.activityLevel.equals(getResources().getString(R.string.very_active))) {
                    bmr *= 1.725d;
                }
                if (this.activityLevel.equals(getResources().getString(R.string.extra_active))) {
                    bmr *= 1.9d;
                }
                this.calorieText.setText(String.format("%.0f", bmr) + " " + getResources().getString(R.string.calorie_string));
                this.titleText.setText(getResources().getString(R.string.weight_activity_title_2));
                // Swapping the two layouts switches the screen to results, together with the new
                // title set just above; no code in this class shows the calculator again.
                this.calculatorLayout.setVisibility(View.GONE);
                this.resultsLayout.setVisibility(View.VISIBLE);
                PreferenceStore.getPurchaseStateRemoveAdsFeature(this.getApplicationContext()).booleanValue();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up (home) item closes the activity; any other item goes to the default
        // handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity before the default back handling runs.
        finish();
        super.onBackPressed();
    }
}
