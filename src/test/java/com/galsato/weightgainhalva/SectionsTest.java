/*
 * Robolectric tests of the section screens reached from home. For each screen's buttons,
 * checkButtons clicks by label and runs the interstitial cycle of ad loaded, ad used up and ad
 * expired. assertOpened checks each time that the right activity starts with the right string
 * extras. list builds the extras a FragmentList section expects from a title resource, a table
 * name and a row type, deriving the intro strings from the table name. The last test opens each
 * article screen with the intent its caller sends and checks the title, a piece of text, the
 * points counter, images and the share chooser.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs through resume, so a load started in onResume is still pending when this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String string(String name) {
        // Looks up a string resource by name at run time. An unknown name gives id 0, and
        // getString then throws.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** The extras a section sends to FragmentList for one table. */
    private String[] list(int title, String table, String rowType) {
        // Flat key and value pairs in the order assertOpened walks them. For example, table
        // "tbl_recipes" reads Intro_Title_tbl_recipes and Intro_Content_tbl_recipes.
        return new String[] {"EXTRA_ACTIVITY_TITLE", app.getString(title), "EXTRA_TABLE_NAME", table,
                "EXTRA_INTRO_TITLE_STRING", string("Intro_Title_" + table),
                "EXTRA_INTRO_CONTENT_STRING", string("Intro_Content_" + table), "EXTRA_ROW_TYPE", rowType};
    }

    private static void click(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings without regard to case, so only Buttons whose text
        // equals the label exactly are kept.
        found.removeIf(v -> !(v instanceof Button) || !((Button) v).getText().toString().equals(label));
        // The first remaining match is clicked. With no match, get(0) throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    private static void assertOpened(Activity a, String label, Class<?> target, String... extras) {
        // Consumes the next started intent, so each call checks the start made by exactly one
        // click.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull(label, next);
        assertEquals(label, target.getName(), next.getComponent().getClassName());
        // extras is read in pairs, with the key at an even index and its expected value after it,
        // so the array must have an even length.
        for (int i = 0; i < extras.length; i += 2) {
            // Only string extras are compared, so the int reward extra is not checked here.
            assertEquals(label + " " + extras[i], extras[i + 1], next.getStringExtra(extras[i]));
        }
    }

    /**
     * Interstitial-first for each button: with the ad loaded the target waits for the dismissal;
     * the ad is then used up, so the next click opens the target at once and starts a new load.
     * An ad kept past its expiry fails to show: the target still opens and the ad is dropped.
     */
    private static void checkButtons(Activity a, Object[][] buttons) {
        ShadowLooper.idleMainLooper(); // the ad from onResume is loaded
        for (Object[] b : buttons) {
            String label = (String) b[0];
            // Each row is {label, target class, optional extras}. Rows with two entries check no
            // extras.
            String[] extras = b.length > 2 ? (String[]) b[2] : new String[0];
            click(a, label);
            // While the ad is on screen nothing has started.
            assertNull(label, Shadows.shadowOf(a).getNextStartedActivity());
            ShadowLooper.idleMainLooper();
            assertOpened(a, label, (Class<?>) b[1], extras);
            click(a, label);
            assertOpened(a, label, (Class<?>) b[1], extras);
            ShadowLooper.idleMainLooper();
            // The clock moves 61 minutes past the reload, so the ad held for the next click has
            // expired.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
            click(a, label);
            ShadowLooper.idleMainLooper();
            // The suffix names the phase that failed in the assertion message.
            assertOpened(a, label + " (expired ad)", (Class<?>) b[1], extras);
            click(a, label);
            assertOpened(a, label + " (after the expired ad)", (Class<?>) b[1], extras);
            // The load started by the last click answers here, so the next button again finds an
            // ad loaded.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void challenge_buttonsOpenTheirScreensAdFirst() {
        ChallengeActivity a = start(ChallengeActivity.class, new Intent(app, ChallengeActivity.class));
        checkButtons(a, new Object[][] {
                {"False Info", FalseInfoActivity.class, new String[] {"EXTRA_ACTIVITY_TITLE", app.getString(R.string.FalseInfoActivity_Title)}},
                {"Supplements", SupplActivity.class, new String[] {"EXTRA_ACTIVITY_TITLE", app.getString(R.string.SupplementsActivity_Title)}},
                {"Your Goal", GoalActivity.class},
                {"Your Reasons", FragmentList.class, list(R.string.YourReasonsActivity_Title, "tbl_motivations", "row_view_list_icon")}});
    }

    @Test
    public void diet_buttonsOpenTheirScreensAdFirst() {
        // The reward extra is passed as 0, the value the home screen sends.
        DietActivity a = start(DietActivity.class, new Intent(app, DietActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
        checkButtons(a, new Object[][] {
                {"Calorie Guide", CaloriesActivity.class},
                {"Meal Plan", MealPlanActivity.class},
                {"Recipes", FragmentList.class, list(R.string.RecipesActivity_Title, "tbl_recipes", "row_view_list_img")}});
    }

    @Test
    public void muscleGuide_buttonsOpenTheirScreensAdFirst() {
        MuscleGuideActivity a = start(MuscleGuideActivity.class, new Intent(app, MuscleGuideActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
        checkButtons(a, new Object[][] {
                {"Benefits", FragmentList.class, list(R.string.WhyMuscleBuildActivity_Title, "tbl_muscle_build_benefits", "row_view_list_icon")},
                {"Lower Body Exercises", FragmentList.class, list(R.string.LowerBodyActivity_Title, "tbl_lower_exercises", "row_view_list_img")},
                {"Muscle Build Steps", FragmentList.class, list(R.string.tv_muscle_build_steps, "tbl_muscle_guide_tips", "row_view_list_icon")},
                {"Upper Body Exercises", FragmentList.class, list(R.string.UpperBodyActivity_Title, "tbl_upper_exercises", "row_view_list_img")},
                {"Workout Plan", WorkoutPlanActivity.class}});
    }

    @Test
    public void toolsTricks_buttonsOpenTheirListsAdFirst() {
        ToolsTricksActivity a = start(ToolsTricksActivity.class, new Intent(app, ToolsTricksActivity.class).putExtra("EXTRA_RANDOM_REWARD", 0));
        checkButtons(a, new Object[][] {
                {"Tools", FragmentList.class, list(R.string.tv_tools_title, "tbl_useful_tools", "row_view_list_icon")},
                {"Tricks", FragmentList.class, list(R.string.tv_tricks_title, "tbl_tips_and_tricks", "row_view_list_icon")}});
    }

    private static String screenText(View v) {
        StringBuilder text = new StringBuilder();
        // Appends each TextView's text, one per line, and a Button counts because it is a
        // TextView.
        if (v instanceof TextView) {
            text.append(((TextView) v).getText()).append('\n');
        }
        // Walks the children depth first, so the result follows the order of the view tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void articlePages_showTitleTextImagesShareAndPointsCount() {
        PreferenceStore.addPoints(app, 12, "tester");
        // Read before the pages open, since each share text must end with this link.
        String link = PreferenceStore.getReferralLink(app);
        // {screen, intent its caller sends, title, a piece of its text, has share}
        Object[][] pages = {
                {CaloriesActivity.class, new Intent(), R.string.CaloriesActivity_Title, "calories", true},
                {GoalActivity.class, new Intent().putExtra("EXTRA_RANDOM_REWARD", 0), R.string.GoalActivity_Title, "goal", true},
                {MealPlanActivity.class, new Intent(), R.string.MealPlanActivity_Title, "meals a day", false},
                {SupplActivity.class, new Intent().putExtra("EXTRA_ACTIVITY_TITLE", app.getString(R.string.SupplementsActivity_Title)).putExtra("EXTRA_RANDOM_REWARD", 0),
                        R.string.SupplementsActivity_Title, app.getString(R.string.tv_supplements_content_title), true},
                {WorkoutPlanActivity.class, new Intent(), R.string.WorkoutPlanActivity_Title, "العضلات", true},
                {FalseInfoActivity.class, new Intent().putExtra("EXTRA_ACTIVITY_TITLE", app.getString(R.string.FalseInfoActivity_Title)).putExtra("EXTRA_RANDOM_REWARD", 0),
                        R.string.FalseInfoActivity_Title, "Not everything", false}};
        // Each page is built as its own activity within the same test, one after another.
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) p[0];
            // setClass sets the component on the caller's intent, so its extras carry over
            // unchanged.
            Activity a = start(type, ((Intent) p[1]).setClass(app, type));
            String name = type.getSimpleName();
            // The page's simple class name is the failure message for every check on that page.
            assertEquals(name, app.getString((Integer) p[2]), ((TextView) a.findViewById(R.id.activity_title)).getText().toString());
            assertTrue(name, screenText(a.getWindow().getDecorView()).contains((String) p[3]));
            // The 12 points added above appear on every page's counter.
            assertEquals(name, "12", ((TextView) a.findViewById(R.id.tv_points_count)).getText().toString());
            if (type == SupplActivity.class) {
                // Only the supplements page is checked for a loaded detail image.
                assertNotNull(((ImageView) a.findViewById(R.id.detail_pic)).getDrawable());
            }
            if (type == WorkoutPlanActivity.class) {
                ViewLookup.assertLoaded(a.findViewById(R.id.diagram_1));
                ViewLookup.assertLoaded(a.findViewById(R.id.diagram_2));
            }
            // Only pages marked true have their share button clicked, and the others are not
            // checked for its absence.
            if ((Boolean) p[4]) {
                a.findViewById(R.id.btn_share_article).performClick();
                Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
                assertEquals(name, Intent.ACTION_CHOOSER, chooser.getAction());
                // The chooser carries the send intent in EXTRA_INTENT, and its text must end with
                // the referral link read above.
                Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(name, Intent.ACTION_SEND, share.getAction());
                assertTrue(name, share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
            }
        }
    }
}
