/*
 * Gates entry to MainActivity on a consent state read and written through PreferenceStore. On
 * creation, a stored "DoesNotAgree" shows the consent layout: its intro text carries a clickable
 * span that opens TermsOfUse_Activity, and its checkbox toggles consentGiven. A stored "Agree"
 * starts MainActivity straight away and finishes. btn_exit and login_button take a View, the
 * signature used for layout click handlers. Exit records disagreement and closes, while continue
 * records agreement and moves on only once the box is ticked.
 */
package com.galsato.weightgainhalva;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.weight.PreferenceStore;

public class PolicyActivity extends AppCompatActivity {
    /**
     * These two strings are both what this class writes and what onCreate compares against. The
     * settings screen writes the same "DoesNotAgree" literal, so the spellings must stay in step.
     */
    private String agreeValue = "Agree",disagreeValue = "DoesNotAgree";
    /**
     * Mirrors the checkbox and starts false, so continuing is refused until the box is ticked in
     * this instance. It is not saved in the Bundle, so it resets on recreation.
     */
    private boolean consentGiven = false;
    private CheckBox consentCheckBox;
    private Button continueButton;
    public void btn_exit(View view) {
        // Storing disagreement makes the next start of this activity take the consent-layout
        // branch again.
        PreferenceStore.setConsentState(getApplicationContext(), disagreeValue);
        finish();
    }

    public void login_button(View view) {
        if(!consentGiven) {
            Toast.makeText(this, R.string.tv_consent_necessary, Toast.LENGTH_LONG).show();
        }else{
            // Agreement is stored before MainActivity starts, so a later onCreate here takes the
            // skip branch at the second check.
            PreferenceStore.setConsentState(getApplicationContext(), agreeValue);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two checks are separate ifs on exclusive values, so at most one runs. A stored value
        // matching neither leaves the activity with no content view.
        if (PreferenceStore.getConsentState(getApplicationContext()).equals(disagreeValue)) {
            setContentView(R.layout.activity_policy);
            // Forces left-to-right layout whatever the device locale, which keeps the fixed span
            // offsets below on the intended characters.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            TextView consent_tv = findViewById(R.id.consent_intro);

            String MERCHANT_RULES = getResources().getString(R.string.consent_intro);
            SpannableString merchant = new SpannableString(MERCHANT_RULES);

            //highlight the link for policy part (fixed character range of the intro text)
            ClickableSpan privacy_policy_span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The default drawing sets link color and underline; this keeps the color and
                    // removes only the underline.
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View view) {
                    // code to open policy
                    Intent intent = new Intent(PolicyActivity.this, TermsOfUse_Activity.class);
                    startActivity(intent);
                }
            };
            // The range 263 to 293 is fixed, so if consent_intro changes length or wording the link
            // covers other text, and a string shorter than 293 chars makes setSpan throw.
            merchant.setSpan(privacy_policy_span, 263, 293, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            consent_tv.setText(merchant);
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span
            // would only draw.
            consent_tv.setMovementMethod(LinkMovementMethod.getInstance());
            // Sets the color shown behind the span while it is pressed.
            consent_tv.setHighlightColor(getResources().getColor(R.color.colorPrimary));

            //init
            continueButton = findViewById(R.id.continue_btn);
            consentCheckBox = findViewById(R.id.cb_Agree);
            consentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The pink or grey background is only a visual cue; login_button still decides
                    // by consentGiven.
                    if(consentCheckBox.isChecked()) {
                        consentGiven = true;
                        continueButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_solid_pink));
                    }else{
                        consentGiven = false;
                        continueButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_bg_grey));
                    }
                }
            });
        }
        if (PreferenceStore.getConsentState(getApplicationContext()).equals(agreeValue)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

}
