/*
 * Estimates a weight-gain plan from age, height, weight, sex, an activity level and a goal chosen
 * in two spinners. onCreate binds the views, preselects Female, fills both spinners from string
 * arrays, shows the stored points total and loads a banner ad. The spinner listeners keep
 * selectedGoal and activityLevel set to the chosen text. OnclickAnalyse checks the inputs,
 * computes a protein range, a basal rate scaled by activity and a calorie target for the goal,
 * then hides the form and shows the results panel.
 */
package com.galsato.weightgainhalva;

import android.content.Context;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.weight.NumberFields;
import app.weight.PreferenceStore;

public class ToolActivity_FatGainCalculator extends AppCompatActivity {

    Spinner goalSpinner;
    Spinner activitySpinner;
    /**
     * Spinner entries loaded from string arrays in onCreate. OnclickAnalyse compares the selected
     * entry with individual string resources by equality, so each entry must match its resource
     * exactly to pick a multiplier or goal.
     */
    private String[] activityLevelValues;
    private String[] goalValues;
    private RelativeLayout calculatorLayout;

    private LinearLayout m_resultsLayout;

    private TextView m_activityLevelText;
    private TextView m_weightText;
    private TextView m_heightText;
    private TextView m_ageText;

    private TextView m_bmrText;
    private TextView m_calorieText;
    private TextView m_proteinText;
    private TextView m_gainText;
    private TextView m_new_weight_Text;
    private TextView m_goalText;

    private TextView titleView;

    /**
     * Text of the current spinner selections, written only by the spinner listeners and read by
     * OnclickAnalyse.
     */
    private String activityLevel;
    private String selectedGoal;

    private EditText m_heightInput;
    private EditText m_weightInput;
    /**
     * Held as a TextView rather than an EditText; getText, setError and requestFocus, the only
     * calls made on it, are all available on TextView.
     */
    private TextView m_ageInput;

    private TextView pointsCountView;

    //calculate
    public void OnclickAnalyse(View view)
    {
        // The placeholder entries no_goal and what_level stop the calculation with a long toast
        // until the user makes a real choice. The goal is checked before the activity level, so
        // only one toast appears per tap.
        if (selectedGoal.equals(getResources().getString(R.string.no_goal)))
        {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.choose_goal), Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (activityLevel.equals(getResources().getString(R.string.what_level)))
        {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.choose_activity), Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        String heightString = m_heightInput.getText().toString();
        String weightString = m_weightInput.getText().toString();
        String ageString = m_ageInput.getText().toString();

        // Fields are checked in the order age, height, weight, and only the first empty one gets
        // the error and focus. Then the first one that is not a number gets it.
        if (TextUtils.isEmpty(ageString)) {
            m_ageInput.setError(this.getResources().getString(R.string.enter_age));
            m_ageInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(heightString)) {
            m_heightInput.setError(this.getResources().getString(R.string.enter_height));
            m_heightInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(weightString)) {
            m_weightInput.setError(this.getResources().getString(R.string.enter_weight));
            m_weightInput.requestFocus();
            return;
        }

        if (!NumberFields.allNumbers(m_ageInput, m_heightInput, m_weightInput)) {
            return;
        }

        //hide keyboard after inputs full.
        try {
            // getCurrentFocus() returns null when no view has focus; the catch absorbs the
            // resulting exception so the results are still shown.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            //not important
        }

        // Echoes the raw input strings with unit labels, not the parsed numbers, so the summary
        // shows exactly what was typed.
        m_ageText.setText(ageString + " " + this.getResources().getString(R.string.tv_years_text));
        m_weightText.setText(weightString + " " + this.getResources().getString(R.string.tv_kilogram_text));
        m_heightText.setText(heightString + " " + this.getResources().getString(R.string.tv_centimeter_text));

        m_activityLevelText.setText(activityLevel);

        // Both values are parsed from the same weight field, so the range below works out to 0.8
        // to 1.7 grams per kilogram of the entered weight.
        double current_weigth = Float.parseFloat(weightString);
        double targeted_weigth = Float.parseFloat(weightString);

        // Example: 60 kg gives 48 and 102. Both are rounded to whole grams by %.0f in the sentence
        // built below.
        double min_protein = 0.8 * current_weigth;
        double max_protein = 1.7 * targeted_weigth;

        String between = this.getResources().getString(R.string.tv_between_text);
        String gramText = this.getResources().getString(R.string.tv_gram_text);
        String andText = this.getResources().getString(R.string.tv_and_text);
        String ofProteinText = this.getResources().getString(R.string.of_protein);



        m_proteinText.setText(between + " "+ String.format("%.0f", min_protein) + " " + gramText + " " + andText + " " + String.format("%.0f", max_protein) + " " + gramText + " " + ofProteinText);


        //start compute calorie
        double DailyCalorie;
        double basal;

        // The female constants are applied first and replaced when Male is checked. Example,
        // female, 60 kg, 165 cm, 25 years: 655.1 + 573.78 + 305.25 − 116.9 = 1417.23.
        basal  =  655.1 + ( 9.563 * Float.parseFloat(weightString) ) + ( 1.850 * Float.parseFloat(heightString))  - ( 4.676 * Float.parseFloat(ageString) );
        if (((RadioButton) this.findViewById(R.id.rb_male)).isChecked()) {
            basal  =  66.5 + ( 13.75 * Float.parseFloat(weightString) ) + ( 5.003 * Float.parseFloat(heightString))  - ( 6.755 * Float.parseFloat(ageString) );
        }

        // The BMR is shown before the activity multiplier is applied, because basal is reused
        // below as the activity-adjusted total. In the example above it is shown as 1417.2.
        m_bmrText.setText(String.format("%.1f", basal));

        // At most one multiplier applies: 1.2, 1.375, 1.55, 1.725 or 1.9, chosen by equality with
        // the five resource strings. With no match, basal stays unscaled. Continuing the example,
        // moderately active gives 1417.23 × 1.55 ≈ 2196.7.
        if(activityLevel.equals(this.getResources().getString(R.string.sedentary))) {
           basal = basal * 1.2;
        }
        if(activityLevel.equals(this.getResources().getString(R.string.lightly_active))) {
            basal = basal * 1.375;
        }

        if(activityLevel.equals(this.getResources().getString(R.string.moderately_active))) {
            basal = basal * 1.55;
        }
        if(activityLevel.equals(this.getResources().getString(R.string.very_active))) {
            basal = basal * 1.725;
        }
        if(activityLevel.equals(this.getResources().getString(R.string.extra_active))) {
            basal = basal * 1.9;
        }

        DailyCalorie = basal;

        // Each goal pairs a fixed surplus with a fixed gain: 1100 kcal with 4 kg, 2200 with 8, and
        // 3300 with 12. Example: 2196.7 + 1100 = 3296.7, shown as 3297. If selectedGoal matches
        // none of the three, these texts keep their previous contents.
        if(selectedGoal.equals(this.getResources().getString(R.string.gain_1_kg))){
            m_gainText.setText("4" + " " + this.getResources().getString(R.string.tv_kilogram_text));
            // The new weight is the typed weight plus the gain, to one decimal, so 60 becomes
            // 64.0.
            m_new_weight_Text.setText(String.format("%.1f", Float.parseFloat(weightString) + 4) + " " + this.getResources().getString(R.string.tv_kilogram_text));

            m_calorieText.setText(String.format("%.0f", DailyCalorie + 1100) + " " + this.getResources().getString(R.string.calorie_string));
        }

        if(selectedGoal.equals(this.getResources().getString(R.string.gain_2_kg))){
            m_gainText.setText("8" + " " + this.getResources().getString(R.string.tv_kilogram_text));
            m_new_weight_Text.setText(String.format("%.1f", Float.parseFloat(weightString) + 8) + " " + this.getResources().getString(R.string.tv_kilogram_text));
            m_calorieText.setText(String.format("%.0f", DailyCalorie + 2200) + " " + this.getResources().getString(R.string.calorie_string));

        }
        if(selectedGoal.equals(this.getResources().getString(R.string.gain_3_kg))){
            m_gainText.setText("12" + " " + this.getResources().getString(R.string.tv_kilogram_text));
            m_new_weight_Text.setText(String.format("%.1f", Float.parseFloat(weightString) + 12) + " " + this.getResources().getString(R.string.tv_kilogram_text));
            m_calorieText.setText(String.format("%.0f", DailyCalorie + 3300) + " " + this.getResources().getString(R.string.calorie_string));
        }

        //compute calorie end
        m_goalText.setText(selectedGoal);

        // Switches panels: the results take the place of the input form under a new title.
        titleView.setText(this.getResources().getString(R.string.weight_activity_title_2));
        calculatorLayout.setVisibility(View.GONE);
        m_resultsLayout.setVisibility(View.VISIBLE);

        PreferenceStore.getPurchaseStateRemoveAdsFeature(this.getApplicationContext()).booleanValue();
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the default back handling, so pressing back closes this
        // activity.
        finish();
        super.onBackPressed();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_fat_gain);

        // Forces a left-to-right layout whatever the device locale, so the form keeps the same
        // arrangement.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Starts the ads SDK. The completion callback is empty, and the banner below is requested
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus _initializationStatus)
            {
            }
        });

        this.titleView = (TextView)this.findViewById(R.id.activity_title);

        this.titleView.setText(R.string.WeightAnalyseActivity_Title);
        Toolbar appToolbar = this.findViewById(R.id.app_toolbar);
        this.setSupportActionBar(appToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RadioGroup radioGroup = (RadioGroup)this.findViewById(R.id.radio_group_gender);
        RadioButton maleRadio = (RadioButton)this.findViewById(R.id.rb_male);
        RadioButton femaleRadio = (RadioButton)this.findViewById(R.id.rb_female);

        // Female is preselected; OnclickAnalyse uses the male BMR constants when Male is checked.
        femaleRadio.setChecked(true);

        // The numeric suffixes of the input ids do not follow the field order: _1 is weight, _2 is
        // height and _3 is age.
        m_heightInput = (EditText) findViewById(R.id.edt_weight_activity_2);
        m_weightInput = (EditText) findViewById(R.id.edt_weight_activity_1);
        m_ageInput  = (TextView) findViewById(R.id.edt_weight_activity_3);


        m_goalText  = (TextView) findViewById(R.id.weight_activity_tv_16);
        m_calorieText  = (TextView) findViewById(R.id.weight_activity_tv_18);
        m_proteinText  = (TextView) findViewById(R.id.protein_tv_value);
        m_gainText  = (TextView) findViewById(R.id.total_gained_value_tv);
        m_new_weight_Text  = (TextView) findViewById(R.id.new_weight_value_tv);
        m_activityLevelText  = (TextView) findViewById(R.id.tv_activity_level);


        m_weightText  = (TextView) findViewById(R.id.tv_weight);
        m_heightText  = (TextView) findViewById(R.id.tv_height);
        m_ageText  = (TextView) findViewById(R.id.tv_age);
        m_bmrText  = (TextView) findViewById(R.id.tv_bmr);

        pointsCountView = (TextView) findViewById(R.id.tv_points_count);
        // The stored points total is read once, at creation.
        pointsCountView.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        LinearLayout pointsCountParent = (LinearLayout) findViewById(R.id.fl_points_count_lyt);
        // Tapping the points counter opens PointsActivity with check_item set to nav_tasks and
        // closes this screen.
        pointsCountParent.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item","nav_tasks"));
                finish();
            }
        });


        m_resultsLayout = (LinearLayout)findViewById(R.id.bmi_results);

        calculatorLayout = findViewById(R.id.calculator_rlyt);

        this.activityLevelValues = this.getResources().getStringArray(R.array.array_activity_level_values);
        this.goalValues = this.getResources().getStringArray(R.array.array_weight_goal_values);
        this.goalSpinner = findViewById(R.id.sp_weight_goal);
        // Binds the string array directly to the platform's simple list item layout, so
        // getSelectedItem returns the array string itself.
        final ArrayAdapter goalSpinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, this.goalValues);
        goalSpinner.setAdapter(goalSpinnerArrayAdapter);
        this.goalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Stores the chosen entry's text, which OnclickAnalyse reads later.
                selectedGoal = goalSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        this.activitySpinner = findViewById(R.id.sp_activity_level);
        final ArrayAdapter activitySpinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, this.activityLevelValues);
        activitySpinner.setAdapter(activitySpinnerArrayAdapter);
        this.activitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Same as the goal listener: keeps activityLevel set to the chosen entry's text.
                activityLevel = activitySpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Banner AD
        LinearLayout linearLayout  = this.findViewById(R.id.BannerAdMain);
        // The ad view is built in code and added to the BannerAdMain container. Its unit id and
        // size must be set before loadAd is called.
        linearLayout.setVisibility(View.VISIBLE);
        BaseAdView mAd_Banner = new AdView(this);
        linearLayout.addView(mAd_Banner);
        String adUnitId = this.getString(R.string.other_activities_banner_id);
        mAd_Banner.setAdUnitId(adUnitId);
        mAd_Banner.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAd_Banner.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ca = item.getItemId();

        // The toolbar's up arrow, enabled in onCreate, closes the activity instead of navigating
        // to a parent.
        if (id_ca == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
