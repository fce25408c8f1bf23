/*
 * Tests the content screens against the copied content database: FragmentList shows a table's rows
 * with thumbnails and opens FragmentDetail for a tapped row, first through a loaded ad and then at
 * once. FragmentDetail shows that row and shares a message with the referral link. Expected texts
 * are read straight from the database file with column, so the tests follow the asset's data. The
 * last test checks that ContentDatabaseHelper replaces an older database file with the asset's
 * copy.
 */
package com.galsato.weightgainhalva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.weight.ContentDatabaseHelper;
import app.weight.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Name of the copied database file in the app's database directory; column and the copy test
     * open it by this name.
     */
    private static final String DB = "full___db_b";

    /** The extras DietActivity.onClick_Recipes sends. */
    private static Intent recipesList(Context c) {
        return new Intent(c, FragmentList.class)
                .putExtra("EXTRA_ACTIVITY_TITLE", c.getString(R.string.RecipesActivity_Title))
                .putExtra("EXTRA_TABLE_NAME", "tbl_recipes")
                .putExtra("EXTRA_INTRO_TITLE_STRING", c.getString(R.string.Intro_Title_tbl_recipes))
                .putExtra("EXTRA_INTRO_CONTENT_STRING", c.getString(R.string.Intro_Content_tbl_recipes))
                .putExtra("EXTRA_ROW_TYPE", "row_view_list_img");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** One column of one row of the copied content database, read with a parameter. */
    private static String column(Context c, String table, String column, String id) {
        // Opened read-only by path, so the test reads the copied file without going through the
        // app's helper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(c.getDatabasePath(DB).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Table and column are spliced in because SQL cannot bind identifiers; only the id is
        // bound. No matching row gives null.
        try (Cursor cursor = db.rawQuery("SELECT " + column + " FROM " + table + " WHERE id = ?", new String[] {id})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static Intent clickRow(FragmentList list, int position) {
        ListView rows = list.findViewById(R.id.list);
        // The child view at the position is passed, with the position as both index and row id.
        rows.performItemClick(rows.getChildAt(position), position, position);
        // Null when the click started nothing, as when an ad is shown instead.
        return Shadows.shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void contentList_showsRowsWithThumbnailsAndOpensArticlesAdFirst() {
        Context c = RuntimeEnvironment.getApplication();
        // Added before the list is built, so the badge can show 25.
        PreferenceStore.addPoints(c, 25, "tester");
        FragmentList list = Robolectric.buildActivity(FragmentList.class, recipesList(c)).setup().get();
        assertEquals(c.getString(R.string.RecipesActivity_Title), text(list, R.id.activity_title));
        assertEquals(c.getString(R.string.Intro_Title_tbl_recipes), text(list, R.id.tv_intro_title));
        assertEquals(c.getString(R.string.Intro_Content_tbl_recipes), text(list, R.id.tv_intro_content));
        assertEquals("25", text(list, R.id.tv_points_count));
        ListView rows = list.findViewById(R.id.list);
        // The adapter holds three rows and all three are laid out as children, so getChildAt can
        // reach each one by position.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Row i shows the title of id i + 1, so the list is in id order.
            assertEquals(column(c, "tbl_recipes", "title", String.valueOf(i + 1)),
                    ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }

        ShadowLooper.idleMainLooper(); // the ad from onResume is loaded
        for (int i = 0; i < 3; i++) { // each row's thumbnail arrives through Glide
            ViewLookup.assertLoaded(rows.getChildAt(i).findViewById(R.id.img));
        }
        // Ad loaded: it is shown, and the article opens when it is dismissed.
        assertNull(clickRow(list, 0));
        // After this idle the deferred article start has happened.
        ShadowLooper.idleMainLooper();
        Intent first = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FragmentDetail.class.getName(), first.getComponent().getClassName());
        // EXTRA_ID is the row's id as a string: row 0 carries "1".
        assertEquals("1", first.getStringExtra("EXTRA_ID"));
        assertEquals("tbl_recipes", first.getStringExtra("EXTRA_TABLE_NAME"));
        assertEquals("row_view_list_img", first.getStringExtra("EXTRA_ROW_TYPE"));
        assertEquals(c.getString(R.string.RecipesActivity_Title), first.getStringExtra("EXTRA_ACTIVITY_TITLE"));
        // The ad was used up: a new load starts and the article opens at once.
        Intent third = clickRow(list, 2);
        assertEquals(FragmentDetail.class.getName(), third.getComponent().getClassName());
        assertEquals("3", third.getStringExtra("EXTRA_ID"));
        // Idling runs the fresh ad load that the click set off.
        ShadowLooper.idleMainLooper();

        // The points badge opens PointsActivity on its task tab and closes the list.
        list.findViewById(R.id.fl_points_count_lyt).performClick();
        Intent points = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PointsActivity.class.getName(), points.getComponent().getClassName());
        assertEquals("nav_tasks", points.getStringExtra("check_item"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void article_showsTheTappedRowOfTheSameTableAndShares() {
        Context c = RuntimeEnvironment.getApplication();
        FragmentList list = Robolectric.buildActivity(FragmentList.class, recipesList(c)).setup().get();
        // The second row's title is read before the click, to match it in the article.
        String rowTitle = ((TextView) ((ListView) list.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.tv_title)).getText().toString();
        ShadowLooper.idleMainLooper();
        // The ad is still loaded in this test, so the first click shows it and starts nothing.
        assertNull(clickRow(list, 1));
        ShadowLooper.idleMainLooper();
        // The detail screen is built from the exact intent the list started, with its extras.
        FragmentDetail detail = Robolectric.buildActivity(FragmentDetail.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(c.getString(R.string.RecipesActivity_Title), text(detail, R.id.activity_title));
        assertEquals(rowTitle, text(detail, R.id.title));
        // The list row and the database agree on the title of id 2.
        assertEquals(column(c, "tbl_recipes", "title", "2"), text(detail, R.id.title));
        assertEquals(column(c, "tbl_recipes", "content_title", "2"), text(detail, R.id.content_title));
        assertTrue(text(detail, R.id.description).length() > 0);
        assertTrue(text(detail, R.id.fragment_content).length() > 0);
        ViewLookup.assertLoaded(detail.findViewById(R.id.detail_pic));

        detail.findViewById(R.id.btn_share_article).performClick();
        Intent chooser = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the message string followed directly by the referral link, with no
        // separator.
        assertEquals(c.getString(R.string.tv_msg) + PreferenceStore.getReferralLink(c), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contentDatabase_copyReplacesAnOlderCopy() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        File file = c.getDatabasePath(DB);
        file.getParentFile().mkdirs();
        // Plants an older file at the copy's path before any helper runs, with one row in tbl_faq
        // and no tbl_recipes.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE tbl_faq (id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, thumbnail TEXT)");
        old.execSQL("INSERT INTO tbl_faq VALUES (?, ?, ?, ?)", new Object[] {1, "Old question", "old", "thumb_faq"});
        old.setVersion(1);
        old.close();

        ContentDatabaseHelper helper = new ContentDatabaseHelper(c);
        // prepareDatabase comes before openDatabase: it puts the asset's file in place, and the
        // queries then read it.
        helper.prepareDatabase();
        helper.openDatabase();
        // Both cursors close on leaving the block, before the finally closes the helper.
        try (Cursor titles = helper.queryTitles("tbl_faq"); Cursor item = helper.queryItems("tbl_recipes", "1")) {
            assertEquals(3, titles.getCount()); // the asset's rows, not the old copy's one
            assertTrue(titles.moveToFirst());
            assertNotEquals("Old question", titles.getString(0));
            // tbl_recipes exists only in the asset, so finding a row proves that the file was
            // replaced and not reused.
            assertTrue(item.moveToFirst()); // a table only the asset has
            assertNotNull(item.getString(0));
        } finally {
            helper.close();
        }
    }
}
