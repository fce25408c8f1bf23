/*
 * Robolectric tests of the home screen (MainActivity). Each test stores the consent answer, builds
 * the activity through setup, and then drives it with clicks, menu actions and pause/resume
 * cycles. It checks the intents the screen starts, the dialogs it shows and the counters kept in
 * PreferenceStore. shownBy catches a dialog that one action newly opened, and next and nextClass
 * read the activity's queue of started intents. assertSectionTarget holds the expected target and
 * extras for the six home buttons, so both interstitial paths check the same thing. The main
 * looper is idled wherever the screen answers later, such as ad loads and dismissals.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Button labels in the order the tests click them. Each index pairs with the same index in
     * TARGETS, so the two arrays must keep the same length and order.
     */
    private static final String[] SECTIONS = {"Challenge", "Fast weight gain", "Muscle guide", "Diet guide", "Tools and tricks", "FAQ"};
    /**
     * FragmentList appears twice, for index 1 and for the FAQ at index 5, so assertSectionTarget
     * tells the two apart by index, not by class.
     */
    private static final Class<?>[] TARGETS = {ChallengeActivity.class, FragmentList.class, MuscleGuideActivity.class,
            DietActivity.class, ToolsTricksActivity.class, FragmentList.class};

    /**
     * The application context that every PreferenceStore call and resource lookup in these tests
     * goes through.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The consent answer is written before the build, and setup runs create through resume. Each
     * test therefore begins on a resumed home screen whose first resume has already happened.
     */
    private ActivityController<MainActivity> startHome() {
        PreferenceStore.setConsentState(app, "Agree"); // stored by the consent gate before home opens
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Clicks the view that ViewLookup finds for this text under the window's decor view.
     */
    private static void click(Activity a, String text) {
        ViewLookup.withText(a.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Each call consumes one queued intent, or returns null when none is queued, so tests read it
     * right after the click that should have started it.
     */
    private static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /**
     * Null-safe, so a click that started nothing fails as an assertEquals against null instead of
     * a NullPointerException.
     */
    private static String nextClass(Activity a) {
        Intent in = next(a);
        return in == null ? null : in.getComponent().getClassName();
    }

    /** The dialog the action showed, if it is a new one holding the given view. */
    private static Dialog shownBy(Runnable action, int viewId) {
        // The earlier latest dialog is remembered so that a dialog left over from a previous step
        // is not taken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Dialog after = ShadowDialog.getLatestDialog();
        // Returns null unless a different dialog is now showing and holds viewId. Tests can then
        // assert that no prompt appeared, and can tell which dialog a step opened by a view that
        // only that dialog has.
        return after != before && after != null && after.isShowing() && after.findViewById(viewId) != null ? after : null;
    }

    /** Installs an app that answers mailto: links, as the email share and contact buttons need. */
    static void installMailApp(Context app) {
        ComponentName mail = new ComponentName("test.mail", "test.mail.Compose");
        // Matches what the email button sends: ACTION_SENDTO with a mailto URI, plus the default
        // category that implicit activity starts require.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        // The activity must be registered with the package manager before an intent filter can be
        // attached to it.
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    /** Checks the intent a home section button sends (the same in both interstitial paths). */
    private void assertSectionTarget(int i, Intent in) {
        // The section label is the failure message, so a null intent names the button that started
        // nothing.
        assertNotNull(SECTIONS[i], in);
        assertEquals(TARGETS[i].getName(), in.getComponent().getClassName());
        Bundle x = in.getExtras();
        // The -1 default makes a missing reward extra fail rather than read as 0. Index 0 is
        // skipped because an intent without extras returns null from getExtras.
        if (i > 0) assertEquals(0, x.getInt("EXTRA_RANDOM_REWARD", -1)); // challenge has no extras
        if (TARGETS[i] == FragmentList.class) {
            // Index 5 is the FAQ, reading tbl_faq with the FAQ title. Index 1 reads
            // tbl_full_guide_tips with the fat gain title.
            boolean faq = i == 5;
            assertEquals(faq ? "tbl_faq" : "tbl_full_guide_tips", x.getString("EXTRA_TABLE_NAME"));
            assertEquals(app.getString(faq ? R.string.FAQActivity_Title : R.string.FatGainSection_Title), x.getString("EXTRA_ACTIVITY_TITLE"));
            assertEquals(app.getString(faq ? R.string.Intro_Title_tbl_faq : R.string.Intro_Title_tbl_full_guide_tips), x.getString("EXTRA_INTRO_TITLE_STRING"));
            assertEquals(app.getString(faq ? R.string.Intro_Content_tbl_faq : R.string.Intro_Content_tbl_full_guide_tips), x.getString("EXTRA_INTRO_CONTENT_STRING"));
            assertEquals("row_view_list_icon", x.getString("EXTRA_ROW_TYPE"));
        }
    }

    @Test
    public void home_tickerPointsBannerDrawerToolsContactAndRating() {
        // Points are added before the activity is built, so the drawer header shows them from
        // creation: 7 yields the text "7 points".
        PreferenceStore.addPoints(app, 7, "test");
        // Without an app that handles mailto, the email button starts nothing, as the contact test
        // below shows.
        installMailApp(app);
        ActivityController<MainActivity> controller = startHome();
        MainActivity a = controller.get();
        // Runs the work the activity posted during setup before any view is checked.
        ShadowLooper.idleMainLooper();

        assertTrue(((TextView) a.findViewById(R.id.mywidget)).getText().length() > 0);
        NavigationView nav = a.findViewById(R.id.nav_view);
        assertEquals("7 points", ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_points_count_side_menu)).getText().toString());
        LinearLayout banner = a.findViewById(R.id.BANNER_AD);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Drawer: tools dialog with the four calculators, settings, privacy
        Dialog tools = shownBy(() -> nav.getMenu().performIdentifierAction(R.id.nav_tool, 0), R.id.btn_ideal_weight);
        int[] buttons = {R.id.btn_ideal_weight, R.id.btn_fat_gain, R.id.btn_muscle_gain, R.id.btn_maintain};
        Class<?>[] tools4 = {ToolActivity_IdealWeight.class, ToolActivity_FatGainCalculator.class, ToolActivity_MuscleGainCalculator.class, ToolActivity_Maintain.class};
        // buttons and tools4 pair by index. Each click's intent is consumed before the next click,
        // so each assertion sees only its own start.
        for (int i = 0; i < 4; i++) {
            tools.findViewById(buttons[i]).performClick();
            assertEquals(tools4[i].getName(), nextClass(a));
        }
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), nextClass(a));
        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals(TermsOfUse_Activity.class.getName(), nextClass(a));

        // Toolbar menu: both items open the tools dialog
        Toolbar toolbar = a.findViewById(R.id.toolbar_main_activity);
        // Both the icon item and the text item must open the tools dialog. Clicking the maintain
        // button proves each one opened it.
        for (int item : new int[] {R.id.menu_calculator, R.id.menu_calculator_text}) {
            Dialog d = shownBy(() -> toolbar.getMenu().performIdentifierAction(item, 0), R.id.btn_maintain);
            d.findViewById(R.id.btn_maintain).performClick();
            assertEquals(ToolActivity_Maintain.class.getName(), nextClass(a));
        }

        // Contact row: email and the Facebook page (web address without the Facebook app)
        Dialog contact = shownBy(() -> a.findViewById(R.id.lyt_contact_side_menu).performClick(), R.id.btn_email);
        contact.findViewById(R.id.btn_email).performClick();
        Intent mail = next(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address travels in EXTRA_EMAIL, which leaves the URI as a bare "mailto:".
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {app.getString(R.string.tv_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // No page app is installed in this test, so the page button falls back to the web address
        // resource.
        contact.findViewById(R.id.btn_fb).performClick();
        Intent fb = next(a);
        assertEquals(Intent.ACTION_VIEW, fb.getAction());
        assertEquals(app.getString(R.string.tv_fb_page_url), fb.getDataString());

        // Rating: the second resume prompts; yes -> rate dialog -> store link, counted
        Dialog rating = shownBy(() -> controller.pause().resume(), R.id.btn_yes);
        // Answering yes closes the prompt and opens a second dialog that holds the rate button.
        Dialog rate = shownBy(() -> rating.findViewById(R.id.btn_yes).performClick(), R.id.btn_rate);
        assertFalse(rating.isShowing());
        rate.findViewById(R.id.btn_rate).performClick();
        Intent store = next(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's package name.
        assertEquals("market://details?id=com.galsato.weightgainhalva", store.getDataString());
        // The yes answer counts once toward the limit of four answers.
        assertEquals(1, PreferenceStore.getLaunchesPromptNumber(app));
    }

    @Test
    public void home_ratingPromptOnEveryOtherResumeUntilFourAnswers() {
        // setup performs the first resume.
        ActivityController<MainActivity> controller = startHome(); // first resume: no prompt
        assertNull(ShadowDialog.getLatestDialog());
        // closing the prompt does not count, so it comes back two resumes later
        Dialog closed = shownBy(() -> controller.pause().resume(), R.id.btn_no);
        closed.findViewById(R.id.btn_close2).performClick();
        assertEquals(0, PreferenceStore.getLaunchesPromptNumber(app));
        // Each round has a quiet resume followed by one that prompts, and "no" adds one answer.
        // Resumes 3 and 4 give 1 answer, and so on up to resume 10, which gives 4.
        for (int answered = 1; answered <= 4; answered++) {
            assertNull(shownBy(() -> controller.pause().resume(), R.id.btn_no));
            Dialog prompt = shownBy(() -> controller.pause().resume(), R.id.btn_no);
            prompt.findViewById(R.id.btn_no).performClick();
            assertFalse(prompt.isShowing());
            assertEquals(answered, PreferenceStore.getLaunchesPromptNumber(app));
        }
        // Resumes 11 to 14 include 12 and 14, which would prompt under the every-other rule, so
        // four answers stop the prompt for good.
        for (int i = 0; i < 4; i++) {
            assertNull(shownBy(() -> controller.pause().resume(), R.id.btn_no));
        }
    }

    /** Lets the drawer's slide animation run, frame by frame, as the screen would draw it. */
    private static void runFrames(View root) {
        // The bitmap takes the decor view's laid-out size. createBitmap throws if either side is
        // zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms move the clock 960 ms, and a draw after each step lets animation
        // that advances on draw move on.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    @Test
    public void home_backClosesOpenDrawerElseFinishes() {
        MainActivity a = startHome().get();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        Toolbar toolbar = a.findViewById(R.id.toolbar_main_activity);
        // Every ImageButton in the toolbar is clicked, and the test relies on the drawer toggle
        // being one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // drawer toggle
        }
        runFrames(a.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it.
        a.onBackPressed();
        runFrames(a.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        // With the drawer closed, back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void home_newsTickerShowsARowOfFlashNews() {
        ActivityController<MainActivity> controller = startHome();
        Set<String> news = new HashSet<>();
        // Reads the flash news table straight from the app's database file, which must exist at
        // that path once setup has run. try-with-resources closes both the cursor and the
        // database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("full___db_b").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT news FROM tbl_flash_news", null)) {
            while (c.moveToNext()) news.add(c.getString(0));
        }
        // The rows go into a set, so 33 counts distinct texts, and duplicate rows would lower the
        // number.
        assertEquals(33, news.size());
        TextView ticker = controller.get().findViewById(R.id.mywidget);
        // The ticker is checked twelve times: once at start and once after each of the next eleven
        // resumes. Each text shown must be one of the table rows.
        for (int i = 0; i < 12; i++) {
            assertTrue(ticker.getText().toString(), news.contains(ticker.getText().toString()));
            controller.pause().resume();
        }
    }

    @Test
    public void home_contactUsesFacebookAppWhenInstalledAndNeedsAMailApp() {
        PackageInfo fbApp = new PackageInfo();
        // Registering this package is what makes the page button choose the app link over the web
        // address.
        fbApp.packageName = "com.facebook.katana";
        Shadows.shadowOf(app.getPackageManager()).installPackage(fbApp);
        MainActivity a = startHome().get();
        // This time the contact dialog is recognised by its page button.
        Dialog contact = shownBy(() -> a.findViewById(R.id.lyt_contact_side_menu).performClick(), R.id.btn_fb);
        contact.findViewById(R.id.btn_email).performClick();
        // The email intent needs a handler, and this test installs none.
        assertNull(next(a)); // no mail app: nothing is started
        contact.findViewById(R.id.btn_fb).performClick();
        // The page id resource is appended to the app's page scheme.
        assertEquals("fb://page/" + app.getString(R.string.tv_fb_page_id), next(a).getDataString());
    }

    @Test
    public void homeSections_openEachTargetWithItsExtras() {
        MainActivity a = startHome().get();
        for (int i = 0; i < SECTIONS.length; i++) {
            // Unlike the interstitial test, nothing is idled before the first click. Idling after
            // each click lets whichever path ran finish before the intent is read.
            click(a, SECTIONS[i]);
            ShadowLooper.idleMainLooper(); // an ad shown first is dismissed
            assertSectionTarget(i, next(a));
        }
    }

    @Test
    public void homeSections_interstitialFirst() {
        MainActivity a = startHome().get();
        ShadowLooper.idleMainLooper(); // the load from onResume has answered
        for (int i = 0; i < SECTIONS.length; i++) {
            click(a, SECTIONS[i]);   // ad loaded: shown, target waits for the dismissal
            assertNull(SECTIONS[i], next(a));
            ShadowLooper.idleMainLooper();
            assertSectionTarget(i, next(a));
            click(a, SECTIONS[i]);   // the shown ad was used up: target at once, a new load starts
            assertSectionTarget(i, next(a));
            ShadowLooper.idleMainLooper(); // the new load answers before the next section
            // The clock moves 61 minutes past the load that just answered, so that ad counts as
            // expired at the next click.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
            click(a, SECTIONS[i]);   // the ad expired and fails to show: the target still opens
            ShadowLooper.idleMainLooper();
            assertSectionTarget(i, next(a));
            click(a, SECTIONS[i]);   // and the failed ad was dropped
            assertSectionTarget(i, next(a));
            // The load started by the last click answers here, so the next section again begins
            // with an ad loaded.
            ShadowLooper.idleMainLooper();
        }
    }
}
