/*
 * Computes body mass index and three ideal-weight figures from age, height and weight. onCreate
 * binds the views, preselects Female, shows the stored points total and loads a banner ad.
 * OnclickAnalyseIdealWeight checks the inputs and passes the weight and the height in metres to
 * bmiCalculate. It maps the result through bmiCategory and bmiAdvice and derives low, middle and
 * high weights from height and age. Finally it hides the form and shows the results panel.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import app.weight.NumberFields;
import app.weight.PreferenceStore;

public class ToolActivity_IdealWeight extends AppCompatActivity {

    private LinearLayout m_results;
    private ScrollView scrollView;

    private TextView bmi_Result;

    /**
     * Low, middle and high ideal-weight labels, all filled from one base value scaled by 0.81,
     * 0.90 and 0.99.
     */
    private TextView m_idealWeigtLow_3_Text;
    private TextView m_idealWeigtMid_3_Text;
    private TextView m_idealWeigtHigh_3_Text;

    private TextView m_WeightText;
    private TextView m_HeightText;
    private TextView m_AgeText;

    private EditText m_HeightInput;
    private EditText m_WeightInput;
    /**
     * Held as a TextView rather than an EditText; getText, setError and requestFocus, the only
     * calls made on it, are all available on TextView.
     */
    private TextView m_AgeInput;

    private TextView titleView;
    private RelativeLayout m_toolLayout;

    private TextView pointsCountView;

    //methode calculer
    private float bmiCalculate(float weight, float height)
    {
        // Expects the height in metres, so the caller divides centimetres by 100. Example: 70 kg
        // at 1.75 m gives 70 / 3.0625 ≈ 22.86. A zero height reaching this line gives Infinity, or
        // NaN with a zero weight, and both fall into the last band of bmiCategory and bmiAdvice.
        return weight / (height * height);
    }

    //methode determition category
    private String bmiCategory(float bmi)
    {
        // Each band includes its lower bound: 18.5 itself counts as normal weight and 25 as
        // overweight. bmiAdvice uses the same cut-offs, so a change here must be repeated there to
        // keep the category and the advice consistent.
        if (bmi < 16)
        {
            return this.getResources().getString(R.string.bmi_severely_underweight);
        }
        else if (bmi < 18.5)
        {
            return this.getResources().getString(R.string.bmi_underweight);
        }
        else if (bmi < 25)
        {
            return this.getResources().getString(R.string.bmi_normal_weight);
        }
        else if (bmi < 30)
        {
            return this.getResources().getString(R.string.bmi_overweight);
        }
        else
        {
            return this.getResources().getString(R.string.bmi_obese);
        }
    }


    //methode determition of advises
    private String bmiAdvice(float bmi)
    {
        // Uses the same thresholds as bmiCategory. Any value not below 30, including NaN, for
        // which every comparison is false, gets the obese advice.
        if (bmi < 16)
        {
            return this.getResources().getString(R.string.bmi_severely_underweight_advices);
        }
        else if (bmi < 18.5)
        {
            return this.getResources().getString(R.string.bmi_underweight_advices);
        }
        else if (bmi < 25)
        {
            return this.getResources().getString(R.string.bmi_normal_weight_advices);
        }
        else if (bmi < 30)
        {
            return this.getResources().getString(R.string.bmi_overweight_advices);
        }
        else
        {
            return this.getResources().getString(R.string.bmi_obese_advices);
        }
    }

    private TextView bmi_CategoryText;
    private TextView bmi_AdviceText;

    //work with the button calculer
    public void OnclickAnalyseIdealWeight(View view) {
        // Fields are checked in the order age, height, weight, and only the first empty one is
        // flagged. Then the first one that is not a number is flagged.
        String HeightString = m_HeightInput.getText().toString();
        String WeightString = m_WeightInput.getText().toString();
        String AgeString = m_AgeInput.getText().toString();

        if (TextUtils.isEmpty(AgeString)) {
            m_AgeInput.setError(this.getResources().getString(R.string.enter_age));
            m_AgeInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(HeightString)) {
            m_HeightInput.setError(this.getResources().getString(R.string.enter_height));
            m_HeightInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(WeightString)) {
            m_WeightInput.setError(this.getResources().getString(R.string.enter_weight));
            m_WeightInput.requestFocus();
            return;
        }

        if (!NumberFields.allNumbers(m_AgeInput, m_HeightInput, m_WeightInput)) {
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

        // Echoes the raw input strings with unit labels, not the parsed numbers.
        m_AgeText.setText(AgeString + " " + this.getResources().getString(R.string.tv_years_text));
        m_WeightText.setText(WeightString + " " + this.getResources().getString(R.string.tv_kilogram_text));
        m_HeightText.setText(HeightString + " " + this.getResources().getString(R.string.tv_centimeter_text));


        // Example: 70 kg and 175 cm give 22.86, shown as 22.9, which falls in the normal band.
        float result = bmiCalculate(Float.parseFloat(WeightString), Float.parseFloat(HeightString)/100);

        // All three bases are the height in cm minus 100 plus a tenth of the age; they differ only
        // by the factor applied when formatting. Example: 175 cm at 30 years gives 175 − 100 + 3 =
        // 78. Weight and sex do not enter these values.
        double idealweightLow = (Float.parseFloat(HeightString) - 100 + (Float.parseFloat(AgeString)/10));
        double idealweightMid = (Float.parseFloat(HeightString) - 100 + (Float.parseFloat(AgeString)/10));
        double idealweightHigh = (Float.parseFloat(HeightString) - 100 + (Float.parseFloat(AgeString)/10));


        bmi_CategoryText.setText(String.valueOf(bmiCategory(result)));
        bmi_AdviceText.setText(String.valueOf(bmiAdvice(result)));
        bmi_Result.setText(String.format("%.1f", result));

        // The factors 0.9 × 0.9, 0.9 × 1.0 and 0.9 × 1.1 turn the base 78 into 63.2, 70.2 and 77.2
        // kg.
        m_idealWeigtLow_3_Text.setText(String.format("%.1f",  idealweightLow * 0.90  *  0.9) + " " +  this.getResources().getString(R.string.tv_kilogram_text));
        m_idealWeigtMid_3_Text.setText(String.format("%.1f", idealweightMid * 0.90  * 1.0) + " " +  this.getResources().getString(R.string.tv_kilogram_text));
        m_idealWeigtHigh_3_Text.setText(String.format("%.1f", idealweightHigh * 0.90 * 1.1) + " " +  this.getResources().getString(R.string.tv_kilogram_text));



        // Switches panels: the results take the place of the input form under a new title.
        titleView.setText(this.getResources().getString(R.string.weight_activity_title_2));
        m_toolLayout.setVisibility(View.GONE);
        m_results.setVisibility(View.VISIBLE);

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
        setContentView(R.layout.activity_tool_ideal_weight);

        // Forces a left-to-right layout whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Starts the ads SDK with an empty completion callback; the banner below does not wait for
        // it.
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

        femaleRadio.setChecked(true);

        //links vs the inputs
        m_HeightInput = (EditText) findViewById(R.id.edt_weight_activity_2);
        // As in the fat-gain screen, the id suffix _1 is weight, _2 is height and _3 is age.
        m_WeightInput = (EditText) findViewById(R.id.edt_weight_activity_1);
        m_AgeInput  = (TextView) findViewById(R.id.edt_weight_activity_3);

        //links vs the texts results
        bmi_Result  = (TextView) findViewById(R.id.weight_activity_tv_4);
        bmi_CategoryText = (TextView) findViewById(R.id.weight_activity_tv_5);
        bmi_AdviceText = (TextView) findViewById(R.id.weight_activity_tv_6);

        m_idealWeigtLow_3_Text  = (TextView) findViewById(R.id.weight_activity_tv_8);
        m_idealWeigtMid_3_Text  = (TextView) findViewById(R.id.weight_activity_tv_10);
        m_idealWeigtHigh_3_Text  = (TextView) findViewById(R.id.weight_activity_tv_112);

        //links vs layout texts
        m_WeightText  = (TextView) findViewById(R.id.tv_weight);
        m_HeightText  = (TextView) findViewById(R.id.tv_height);
        m_AgeText  = (TextView) findViewById(R.id.tv_age);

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

        scrollView = (ScrollView)findViewById(R.id.BmiScroll);

        m_results = (LinearLayout)findViewById(R.id.bmi_results);

        m_toolLayout = findViewById(R.id.calculator_rlyt);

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

        // The toolbar's up arrow, enabled in onCreate, closes the activity.
        if (id_ca == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
