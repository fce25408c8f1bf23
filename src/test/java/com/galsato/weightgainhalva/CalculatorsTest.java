/*
 * Drives the four calculator screens under Robolectric as a user would: each test opens a fresh
 * activity, types age, height and weight, picks spinner entries, clicks the form's button and
 * reads the result views. A result counts as shown only when the results panel is visible and the
 * form is gone, so refusal tests assert that it stays hidden. Expected numbers are worked out in
 * the comments from the inputs. The helpers at the end hold the shared refusal checks and the view
 * lookups.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The four calculators of the tools dialog (MainActivity starts them with plain intents, no extras). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * The field ids are numbered weight 1, height 2, age 3; these names fix which is which for
     * fill and for the error checks.
     */
    private static final int AGE = R.id.edt_weight_activity_3;
    private static final int HEIGHT = R.id.edt_weight_activity_2;
    private static final int WEIGHT = R.id.edt_weight_activity_1;
    /**
     * In both spinners position 0 is the placeholder that the calculators refuse, so the tests
     * pick from 1 up.
     */
    private static final int GOAL = R.id.sp_weight_goal;
    private static final int LEVEL = R.id.sp_activity_level;

    @Test
    public void idealWeight_showsBmiBandAdviceAndIdealRange() {
        // open builds the activity from an explicit intent and idles the looper; shown then checks
        // that the results panel has replaced the form.
        Activity a = open(ToolActivity_IdealWeight.class);
        // Age 30, height 170 cm, weight 60 kg; fill always takes age, height and weight in that
        // order.
        fill(a, "30", "170", "60");
        calculate(a);
        assertTrue(shown(a));
        assertEquals("20.8", text(a, R.id.weight_activity_tv_4)); // 60 / (1.70 * 1.70) = 60 / 2.89 = 20.76
        assertEquals("Normal weight", text(a, R.id.weight_activity_tv_5));
        assertEquals("Your weight is in the healthy range. Keep eating well and stay active.", text(a, R.id.weight_activity_tv_6));
        // base = 170 - 100 + 30 / 10 = 73
        assertEquals("59.1 kg", text(a, R.id.weight_activity_tv_8));   // 73 * 0.9 * 0.9 = 59.13
        assertEquals("65.7 kg", text(a, R.id.weight_activity_tv_10));  // 73 * 0.9 * 1.0 = 65.70
        assertEquals("72.3 kg", text(a, R.id.weight_activity_tv_112)); // 73 * 0.9 * 1.1 = 72.27
    }

    @Test
    public void idealWeight_bmiBandsAtTheirEdges() {
        // Height 100 cm makes BMI = weight; each band includes its lower bound (bmi < 16, < 18.5, < 25, < 30).
        String[][] cases = {
                {"15.9", "Severely underweight", "Your weight is far below"},
                {"16", "Underweight", "Your weight is below"},
                {"18.4", "Underweight", "Your weight is below"},
                {"18.5", "Normal weight", "Your weight is in the healthy"},
                {"24.9", "Normal weight", "Your weight is in the healthy"},
                {"25", "Overweight", "Your weight is above"},
                {"29.9", "Overweight", "Your weight is above"},
                {"30", "Obese", "Your weight is far above"}};
        // Each case opens its own activity, so no earlier result or error carries over.
        for (String[] c : cases) {
            Activity a = open(ToolActivity_IdealWeight.class);
            fill(a, "30", "100", c[0]);
            calculate(a);
            // The input value doubles as the failure message, naming the case that broke.
            assertEquals(c[0], c[1], text(a, R.id.weight_activity_tv_5));
            assertTrue(c[0], text(a, R.id.weight_activity_tv_6).startsWith(c[2]));
        }
    }

    @Test
    public void idealWeight_emptyFieldsAreRefusedWithAnErrorOnTheField() {
        assertFieldRefusals(open(ToolActivity_IdealWeight.class));
    }

    @Test
    public void fatGain_showsBmrCaloriesProteinGainAndNewWeight() {
        Activity a = open(ToolActivity_FatGainCalculator.class);
        fill(a, "30", "170", "60");
        pick(a, GOAL, 2);  // Gain 2 kg a week
        pick(a, LEVEL, 4); // Very active
        calculate(a);
        assertTrue(shown(a));
        assertEquals("Very active (6 to 7 days a week)", text(a, R.id.tv_activity_level));
        assertEquals("Gain 2 kg a week", text(a, R.id.weight_activity_tv_16));
        // 655.1 + 9.563 * 60 + 1.85 * 170 - 4.676 * 30 = 655.1 + 573.78 + 314.5 - 140.28 = 1403.1
        assertEquals("1403.1", text(a, R.id.tv_bmr));
        // 1403.1 * 1.725 + 2200 = 2420.35 + 2200 = 4620.35
        assertEquals("4620 calories a day", text(a, R.id.weight_activity_tv_18));
        // 0.8 * 60 = 48, 1.7 * 60 = 102
        assertEquals("Between 48 g and 102 g of protein a day", text(a, R.id.protein_tv_value));
        // Together with the cases below, each goal step adds 4 kg and 1100 calories a day: goal 2
        // gives 8 kg and 2200.
        assertEquals("8 kg", text(a, R.id.total_gained_value_tv));
        assertEquals("68.0 kg", text(a, R.id.new_weight_value_tv)); // 60 + 8
    }

    @Test
    public void fatGain_eachOtherGoalAddsItsGainAndSurplus() {
        // 60 kg, 170 cm, 30 years, sedentary: 1403.1 * 1.2 = 1683.72
        String[][] cases = {
                {"1", "4 kg", "64.0 kg", "2784 calories a day"},   // 1683.72 + 1100 = 2783.72
                {"3", "12 kg", "72.0 kg", "4984 calories a day"}}; // 1683.72 + 3300 = 4983.72
        for (String[] c : cases) {
            Activity a = open(ToolActivity_FatGainCalculator.class);
            fill(a, "30", "170", "60");
            // Goal positions 1 and 3 bracket the position-2 case of the test above.
            pick(a, GOAL, Integer.parseInt(c[0]));
            pick(a, LEVEL, 1); // Sedentary
            calculate(a);
            assertEquals(c[1], text(a, R.id.total_gained_value_tv));
            assertEquals(c[2], text(a, R.id.new_weight_value_tv));
            assertEquals(c[3], text(a, R.id.weight_activity_tv_18));
        }
    }

    @Test
    public void fatGain_missingChoiceOrEmptyFieldIsRefused() {
        assertChoiceRefusals(open(ToolActivity_FatGainCalculator.class));
    }

    @Test
    public void muscleGain_showsBmrCaloriesProteinNewWeightAndTime() {
        Activity a = open(ToolActivity_MuscleGainCalculator.class);
        fill(a, "30", "170", "70");
        pick(a, GOAL, 5);  // Gain 5 kg of muscle
        pick(a, LEVEL, 2); // Lightly active
        calculate(a);
        assertTrue(shown(a));
        assertEquals("Gain 5 kg of muscle", text(a, R.id.tv_weight_goal_value));
        // 655.1 + 9.563 * 70 + 1.85 * 170 - 4.676 * 30 = 655.1 + 669.41 + 314.5 - 140.28 = 1498.73
        assertEquals("1498.7", text(a, R.id.tv_bmr));
        // Calories are rounded to the nearest whole, so 2060.75 shows as 2061, not 2060.
        assertEquals("2061 calories a day", text(a, R.id.weight_activity_tv_18)); // 1498.73 * 1.375 = 2060.75
        // 1.2 * 70 = 84, 2.2 * 70 = 154
        assertEquals("Between 84 g and 154 g of protein a day", text(a, R.id.protein_tv_value));
        assertEquals("0.90 kg a month", text(a, R.id.total_gained_value_tv));
        assertEquals("75.0 kg", text(a, R.id.new_weight_value_tv)); // 70 + 5
        assertEquals("About 6 months", text(a, R.id.tv_est_time));
    }

    @Test
    public void muscleGain_eachOtherGoalGivesItsNewWeightAndTime() {
        // Goal 5 is left out because the test above covers it; the three arrays line up by index.
        int[] goals = {1, 2, 3, 4, 6, 7, 8, 9, 10};
        String[] weights = {"71.0 kg", "72.0 kg", "73.0 kg", "74.0 kg", "76.0 kg", "77.0 kg", "78.0 kg", "79.0 kg", "80.0 kg"};
        // Times run one month per kg for goals 1 to 4, then goal plus one month from 5 on, so 5
        // gives 6 and 10 gives 11.
        String[] times = {"About 1 month", "About 2 months", "About 3 months", "About 4 months", "About 7 months",
                "About 8 months", "About 9 months", "About 10 months", "About 11 months"};
        for (int i = 0; i < goals.length; i++) {
            Activity a = open(ToolActivity_MuscleGainCalculator.class);
            fill(a, "30", "170", "70");
            pick(a, GOAL, goals[i]);
            pick(a, LEVEL, 2);
            calculate(a);
            assertEquals(weights[i], text(a, R.id.new_weight_value_tv));
            assertEquals(times[i], text(a, R.id.tv_est_time));
        }
    }

    @Test
    public void muscleGain_missingChoiceOrEmptyFieldIsRefused() {
        assertChoiceRefusals(open(ToolActivity_MuscleGainCalculator.class));
    }

    @Test
    public void maintain_showsBmrMaintenanceCaloriesAndProtein() {
        Activity a = open(ToolActivity_Maintain.class);
        fill(a, "40", "180", "70");
        pick(a, LEVEL, 3); // Moderately active
        calculate(a);
        assertTrue(shown(a));
        assertEquals("Moderately active (3 to 5 days a week)", text(a, R.id.tv_activity_level));
        // 655.1 + 9.563 * 70 + 1.85 * 180 - 4.676 * 40 = 655.1 + 669.41 + 333 - 187.04 = 1470.47
        assertEquals("1470.5", text(a, R.id.tv_bmr));
        assertEquals("2279 calories a day", text(a, R.id.weight_activity_tv_18)); // 1470.47 * 1.55 = 2279.23
        // 0.8 * 70 = 56, 1.7 * 70 = 119
        assertEquals("Between 56 g and 119 g of protein a day", text(a, R.id.protein_tv_value));
    }

    @Test
    public void maintain_eachOtherActivityLevelAppliesItsFactor() {
        // 60 kg, 165 cm, 25 years: 655.1 + 573.78 + 305.25 - 116.9 = 1417.23
        String[][] cases = {
                {"1", "1701 calories a day"},  // * 1.2   = 1700.68
                {"2", "1949 calories a day"},  // * 1.375 = 1948.69
                {"4", "2445 calories a day"},  // * 1.725 = 2444.72
                {"5", "2693 calories a day"}}; // * 1.9   = 2692.74
        for (String[] c : cases) {
            Activity a = open(ToolActivity_Maintain.class);
            fill(a, "25", "165", "60");
            // Position 3 is covered by the test above.
            pick(a, LEVEL, Integer.parseInt(c[0]));
            calculate(a);
            assertEquals(c[0], c[1], text(a, R.id.weight_activity_tv_18));
        }
    }

    @Test
    public void maintain_missingLevelOrEmptyFieldIsRefused() {
        Activity a = open(ToolActivity_Maintain.class);
        // The fields are valid and the level is left at its placeholder, so only the missing
        // choice can be refused.
        fill(a, "25", "165", "60");
        calculate(a);
        // ShadowToast records the last toast shown, which is read here.
        assertEquals("Please choose your activity level", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a));
        // A real level is picked first so that the field checks that follow are what refuses.
        pick(a, LEVEL, 1);
        fill(a, "", "", "");
        assertFieldRefusals(a);
    }

    @Test
    public void bmrCalculators_useTheMaleConstantsWhenMaleIsChecked() {
        // 66.5 + 13.75 * 70 + 5.003 * 180 - 6.755 * 40 = 66.5 + 962.5 + 900.54 - 270.2 = 1659.34
        for (Class<? extends Activity> type : Arrays.asList(ToolActivity_Maintain.class,
                ToolActivity_MuscleGainCalculator.class, ToolActivity_FatGainCalculator.class)) {
            Activity a = open(type);
            // Clicked before filling; the male radio button switches the BMR constants.
            a.findViewById(R.id.rb_male).performClick();
            fill(a, "40", "180", "70");
            // The maintenance screen has no goal spinner, so findViewById gives null and the pick
            // is skipped.
            if (a.findViewById(GOAL) != null) pick(a, GOAL, 1);
            pick(a, LEVEL, 1);
            calculate(a);
            // The type name as message names the calculator that failed.
            assertEquals(type.getSimpleName(), "1659.3", text(a, R.id.tv_bmr));
        }
    }

    /** Goal placeholder, then level placeholder, are refused with a toast; then the empty fields. */
    private static void assertChoiceRefusals(Activity a) {
        // Valid fields and a real level leave the goal placeholder as the only fault.
        fill(a, "30", "170", "70");
        pick(a, LEVEL, 1);
        calculate(a);
        assertEquals("Please choose your goal", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a));
        // The level goes back to its placeholder while the goal gets a real pick, so only the
        // level is missing.
        pick(a, LEVEL, 0);
        pick(a, GOAL, 1);
        calculate(a);
        assertEquals("Please choose your activity level", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a));
        // Both choices are valid, so the fields are now the only thing checked.
        pick(a, LEVEL, 1);
        fill(a, "", "", "");
        assertFieldRefusals(a);
    }

    /** Fields are checked age, height, weight; the first empty one gets the error and nothing is shown. */
    private static void assertFieldRefusals(Activity a) {
        calculate(a);
        // Only the first empty field gets an error: age is flagged while height, also empty, has
        // none.
        assertEquals("Enter your age", error(a, AGE));
        assertNull(error(a, HEIGHT));
        assertFalse(shown(a));
        fill(a, "30", "", "");
        calculate(a);
        assertEquals("Enter your height", error(a, HEIGHT));
        assertNull(error(a, WEIGHT));
        assertFalse(shown(a));
        fill(a, "30", "170", "");
        calculate(a);
        assertEquals("Enter your weight", error(a, WEIGHT));
        assertFalse(shown(a));
        // A lone "." is not empty, so it passes the empty check and is refused as not a number.
        fill(a, "30", "170", ".");
        calculate(a);
        assertEquals("Enter a number", error(a, WEIGHT));
        assertFalse(shown(a));
    }

    private static Activity open(Class<? extends Activity> type) {
        // setup() runs create, start, resume and visible; idling the main looper then runs
        // anything those steps posted.
        Activity a = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Setting an empty string clears a field, which the refusal checks rely on.
     */
    private static void fill(Activity a, String age, String height, String weight) {
        ((TextView) a.findViewById(AGE)).setText(age);
        ((TextView) a.findViewById(HEIGHT)).setText(height);
        ((TextView) a.findViewById(WEIGHT)).setText(weight);
    }

    /** Picks a spinner entry as a user would; the app reads it in onItemSelected, which the looper delivers. */
    private static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Without idling, onItemSelected would not have run yet and the calculator would still see
        // the old choice.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the form's Calculate button (it has no id; the layout wires it with android:onClick). */
    private static void calculate(Activity a) {
        // performClick returns true only when a click listener ran, so the assert also proves the
        // button is wired.
        assertTrue(findButton(a.findViewById(R.id.calculator_rlyt)).performClick());
    }

    private static Button findButton(View v) {
        // Radio buttons and check boxes extend Button through CompoundButton, so they are skipped;
        // the first plain Button in depth-first order is taken.
        if (v instanceof Button && !(v instanceof CompoundButton)) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        // Null when the tree has no plain Button; calculate then fails with an exception.
        return null;
    }

    private static boolean shown(Activity a) {
        // A refused calculation leaves the form visible, so this is false.
        return a.findViewById(R.id.bmi_results).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.calculator_rlyt).getVisibility() == View.GONE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        // getError is null when no error is set, which assertNull checks for later fields.
        return e == null ? null : e.toString();
    }
}
