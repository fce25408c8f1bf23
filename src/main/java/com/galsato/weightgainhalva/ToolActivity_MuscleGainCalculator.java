/*
 * Collects age, height, weight, sex, activity level and a muscle-gain goal, then shows a results
 * panel with a daily protein range, a basal metabolic rate, a daily calorie figure and a projected
 * new weight. onCreate binds the views and fills both spinners from string arrays. Each spinner's
 * selection listener copies the chosen text into a string field. OnclickAnalyse validates those
 * fields and the three text inputs, computes every value, then hides the calculator panel and
 * shows the results panel. Spinner choices are matched by equals against localized string
 * resources, so the array entries and those strings must hold identical text for any branch to
 * fire.
 */
package com.galsato.weightgainhalva;

import android.app.Activity;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.weight.NumberFields;
import app.weight.PreferenceStore;

public class ToolActivity_MuscleGainCalculator extends AppCompatActivity {

    private EditText heightInput;
    private EditText weightInput;
    /**
     * Typed as TextView, yet it is read with getText, flagged with setError and passed to the
     * numeric check exactly like the two EditText inputs; it is bound to edt_weight_activity_3.
     */
    private TextView ageInput;
    private TextView weightView;
    private TextView heightView;
    private TextView ageView;
    private TextView activityLevelView;
    private TextView totalGainedView;
    private TextView newWeightView;
    private TextView calorieView;
    private TextView proteinView;
    private TextView goalValueView;
    private TextView estTimeView;
    private TextView bmrView;
    private TextView pointsCountView;
    /**
     * Made visible, with calculatorLayout set to GONE, only at the end of an OnclickAnalyse call
     * that passed every check.
     */
    private LinearLayout resultsLayout;
    private RelativeLayout calculatorLayout;
    private TextView titleView;
    Spinner activitySpinner;
    /**
     * Options for the activity spinner; an entry equal to one of the five activity strings tested
     * in OnclickAnalyse picks a calorie multiplier, and any other entry leaves the calorie figure
     * equal to the BMR.
     */
    private String[] activityLevelValues;
    Spinner goalSpinner;
    /**
     * Text of the current activity spinner item, written only by its selection listener;
     * OnclickAnalyse calls equals on it, so it must be set before the first analysis.
     */
    private String selectedActivityLevel;
    private String[] goalValues;
    /**
     * Text of the current goal spinner item; compared with no_goal and the ten gain_N_kg_muscle
     * strings to choose the kilograms added and the time estimate shown.
     */
    private String selectedGoal;

    /**
     * The checks come first and each one returns early, so nothing on screen changes until every
     * check passes.
     */
    public void OnclickAnalyse(View view) {

        // The goal is checked before the activity level, and both before the text fields, so one
        // tap reports only the first problem found.
        if (selectedGoal.equals(getResources().getString(R.string.no_goal))) {
            Toast.makeText(ToolActivity_MuscleGainCalculator.this, getResources().getString(R.string.choose_goal), Toast.LENGTH_LONG).show();
            return;
        }

        if (selectedActivityLevel.equals(getResources().getString(R.string.what_level))) {
            Toast.makeText(ToolActivity_MuscleGainCalculator.this, getResources().getString(R.string.choose_activity), Toast.LENGTH_LONG).show();
            return;
        }

        String heightStr = heightInput.getText().toString();
        String weightStr = weightInput.getText().toString();
        String ageStr = ageInput.getText().toString();

        // Empty fields are tested in the order age, height, weight; the first empty one gets the
        // error text and focus, and the method stops there.
        if (TextUtils.isEmpty(ageStr)) {
            ageInput.setError(getResources().getString(R.string.enter_age));
            ageInput.requestFocus();
            return;
        }
        else if (TextUtils.isEmpty(heightStr)) {
            heightInput.setError(getResources().getString(R.string.enter_height));
            heightInput.requestFocus();
            return;
        }
        else if (TextUtils.isEmpty(weightStr)) {
            weightInput.setError(getResources().getString(R.string.enter_weight));
            weightInput.requestFocus();
            return;
        }

        // Stops without a message of its own when the helper returns false; every Float.parseFloat
        // call below depends on this gate having passed.
        if (!NumberFields.allNumbers(ageInput, heightInput, weightInput)) {
            return;
        }

        // getCurrentFocus can return null when no view holds focus; the catch absorbs the
        // resulting exception so the calculation still runs with the keyboard left as it was.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e) {
            //Nothing
        }

        //Area for Display the values of entries
        ageView.setText(ageStr + " " + getResources().getString(R.string.tv_years_text));
        // Shows the raw input strings, not the parsed numbers, so "60.50" appears exactly as
        // typed, followed by the localized unit.
        weightView.setText(weightStr + " " + getResources().getString(R.string.tv_kilogram_text));
        heightView.setText(heightStr + " " + getResources().getString(R.string.tv_centimeter_text));
        activityLevelView.setText(selectedActivityLevel);

        // Each field was checked above to parse as a float.
        float weightFloat = Float.parseFloat(weightStr);

        // protein range in grams per kilogram of body weight
        double protein = Float.parseFloat(weightStr) * 1.2;
        double protein2 = Float.parseFloat(weightStr) * 2.2;

        //set protein value string
        // localized parts of the protein text
        String  protein_text_between = getResources().getString(R.string.tv_between_text);
        String  protein_text_gram = getResources().getString(R.string.tv_gram_text);
        String  protein_text_and = getResources().getString(R.string.tv_and_text);
        String  protein_text_protein = getResources().getString(R.string.of_protein);

        // Joins the localized pieces with single spaces around the two bounds, each rounded to
        // whole grams by %.0f; a weight of 60 kg gives bounds of 72 (60 × 1.2) and 132 (60 × 2.2).
        proteinView.setText(protein_text_between + " " + String.format("%.0f", protein) + " " + protein_text_gram  + " " + protein_text_and + " " + String.format("%.0f", protein2) + " " + protein_text_gram + " " + protein_text_protein);

        // Female formula, kept unless the male button is checked. Example, 60 kg, 165 cm, 30
        // years: 655.1 + 573.78 + 305.25 − 140.28 = 1393.85.
        double bmr = 655.1 + (9.563 * Float.parseFloat(weightStr)) + (1.850 * Float.parseFloat(heightStr)) - (4.676 * Float.parseFloat(ageStr));
        // onCreate checks rb_female, so this replacement applies once the user selects rb_male.
        // Example, 70 kg, 180 cm, 25 years: 66.5 + 962.5 + 900.54 − 168.875 = 1760.665.
        if (((RadioButton) findViewById(R.id.rb_male)).isChecked()) {
            bmr = 66.5 + (13.75 * Float.parseFloat(weightStr)) + (5.003 * Float.parseFloat(heightStr)) - (6.755 * Float.parseFloat(ageStr));
        }

        //set the value of the BMR into text view
        bmrView.setText(String.format("%.1f", bmr));

        // bmrView already holds the unscaled value, so from here on bmr becomes the daily calorie
        // figure. Each test compares with a different resource string, and a selection equal to
        // none of them leaves bmr unchanged. Example: 1393.85 × 1.55 for moderately active gives
        // 2160.47, which the calorie line prints as 2160.
        if (selectedActivityLevel.equals(getResources().getString(R.string.sedentary))) {
            bmr *= 1.2;
        }

        if (selectedActivityLevel.equals(getResources().getString(R.string.lightly_active))) {
            bmr *= 1.375;
        }

        if (selectedActivityLevel.equals(getResources().getString(R.string.moderately_active))) {
            bmr *= 1.55;
        }

        if (selectedActivityLevel.equals(getResources().getString(R.string.very_active))) {
            bmr *= 1.725;
        }

        if (selectedActivityLevel.equals(getResources().getString(R.string.extra_active))) {
            bmr *= 1.9;
        }

        //Set total gained value

        totalGainedView.setText(R.string.tv_090_kg);

        //Set Calories to TextView *************************************************
        calorieView.setText(String.format("%.0f", bmr) + " " + getResources().getString(R.string.calorie_string));

        //Estimated Time section
        goalValueView.setText(selectedGoal);

        // Each goal string adds its own whole number of kilograms to the parsed weight and shows
        // the matching time estimate; 60 kg with the 3 kg goal shows 63.0. A goal equal to none of
        // the ten strings leaves newWeightView and estTimeView with the text they held before.
        if (selectedGoal.equals(getResources().getString(R.string.gain_1_kg_muscle))) {
            newWeightView.setText(String.format("%.1f", weightFloat + 1) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_1kg);
        }
        if (selectedGoal.equals(getResources().getString(R.string.gain_2_kg_muscle))) {
            newWeightView.setText(String.format("%.1f", weightFloat + 2) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_2kg);
        }
        if (selectedGoal.equals(getResources().getString(R.string.gain_3_kg_muscle))) {
            newWeightView.setText(String.format("%.1f", weightFloat + 3) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_3kg);
        }
        if (selectedGoal.equals(getResources().getString(R.string.gain_4_kg_muscle))) {
                newWeightView.setText(String.format("%.1f", weightFloat + 4) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_4kg);
        }
        if (selectedGoal.equals(getResources().getString(R.string.gain_5_kg_muscle))) {
                newWeightView.setText(String.format("%.1f", weightFloat + 5) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_5kg);
        }
        if (selectedGoal.equals(getResources().getString(R.string.gain_6_kg_muscle))) {
                newWeightView.setText(String.format("%.1f", weightFloat + 6) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_6kg);
        }
        if (selectedGoal.equals(getResources().getString(R.string.gain_7_kg_muscle))) {
                newWeightView.setText(String.format("%.1f", weightFloat + 7) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_7kg);
        }
        if (selectedGoal.equals(getResources().getString(R.string.gain_8_kg_muscle))) {
                newWeightView.setText(String.format("%.1f", weightFloat + 8) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_8kg);
        }
        if (selectedGoal.equals(getResources().getString(R.string.gain_9_kg_muscle))) {
                newWeightView.setText(String.format("%.1f", weightFloat + 9) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_9kg);
        }

        if (selectedGoal.equals(getResources().getString(R.string.gain_10_kg_muscle))) {
            newWeightView.setText(String.format("%.1f", weightFloat + 10) + " " + getResources().getString(R.string.tv_kilogram_text));
            estTimeView.setText(R.string.tv_est_time_10kg);
        }

        // Reached only after every check passed: the screen is retitled and the input panel is
        // swapped for the results panel.
        titleView.setText(getResources().getString(R.string.weight_activity_title_2));
        calculatorLayout.setVisibility(View.GONE);
        resultsLayout.setVisibility(View.VISIBLE);

        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Must complete before OnclickAnalyse can work, since that method uses every view field and
     * both spinner fields set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tool_muscle_gain);

        // Forces left-to-right layout even under right-to-left locales.
        getWindow().getDecorView().setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_LTR);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(R.string.WeightAnalyseActivity_Title);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RadioGroup radioGroup = findViewById(R.id.radio_group_gender);
        RadioButton radioButtonMale = findViewById(R.id.rb_male);
        RadioButton radioButtonFemale = findViewById(R.id.rb_female);
        // Female is the default, so the female BMR formula applies unless the user changes the
        // choice.
        radioButtonFemale.setChecked(true);

        // The id suffixes do not follow field order: height comes from edt_weight_activity_2,
        // weight from edt_weight_activity_1 and age from edt_weight_activity_3.
        heightInput = findViewById(R.id.edt_weight_activity_2);
        weightInput = findViewById(R.id.edt_weight_activity_1);
        ageInput = findViewById(R.id.edt_weight_activity_3);

        goalValueView = findViewById(R.id.tv_weight_goal_value);
        calorieView = findViewById(R.id.weight_activity_tv_18);
        proteinView = findViewById(R.id.protein_tv_value);
        totalGainedView = findViewById(R.id.total_gained_value_tv);
        newWeightView = findViewById(R.id.new_weight_value_tv);
        activityLevelView = findViewById(R.id.tv_activity_level);
        weightView = findViewById(R.id.tv_weight);
        heightView = findViewById(R.id.tv_height);
        ageView = findViewById(R.id.tv_age);
        bmrView = findViewById(R.id.tv_bmr);
        estTimeView = findViewById(R.id.tv_est_time);

        pointsCountView = findViewById(R.id.tv_points_count);
        // Shows the points total read at creation; nothing else in this class updates it.
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));

        LinearLayout pointsLinearLayout = findViewById(R.id.fl_points_count_lyt);
        pointsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PointsActivity with check_item set to nav_tasks and finishes this screen,
                // so it is no longer on the back stack.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });

        resultsLayout = findViewById(R.id.bmi_results);
        calculatorLayout = findViewById(R.id.calculator_rlyt);

        //Spinner for activity level
        activityLevelValues = getResources().getStringArray(R.array.array_activity_level_muscle_gain_values);
        goalValues = getResources().getStringArray(R.array.array_muscle_gain_goal_values);

        goalSpinner = findViewById(R.id.sp_weight_goal);
        ArrayAdapter<String> goalArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, goalValues);
        goalSpinner.setAdapter(goalArrayAdapter);
        // Keeps selectedGoal in step with the spinner; OnclickAnalyse reads only the field, never
        // the spinner itself.
        goalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedGoal = goalSpinner.getSelectedItem().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // is not important
            }
        });

        activitySpinner = findViewById(R.id.sp_activity_level);
        ArrayAdapter<String> activityArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, activityLevelValues);
        activitySpinner.setAdapter(activityArrayAdapter);
        // Same pattern as the goal spinner, feeding selectedActivityLevel.
        activitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedActivityLevel = activitySpinner.getSelectedItem().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // is not important
            }
        });

        LinearLayout bannerLinearLayout = findViewById(R.id.BannerAdMain);
        bannerLinearLayout.setVisibility(View.VISIBLE);
        // The banner is created in code and added to BannerAdMain; its ad unit id and size are set
        // before loadAd, as the Mobile Ads SDK requires.
        BaseAdView mAdView = new AdView(this);
        bannerLinearLayout.addView(mAdView);
        mAdView.setAdUnitId(getString(R.string.other_activities_banner_id));
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Adds no menu items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
