/*
 * Turns the saved points entries into a plain list: load opens a new UserDetailsDatabaseHelper and
 * reads three columns of every UserDetails row into strings. It closes the cursor and the helper,
 * then hands the strings to a one-text-per-item ArrayAdapter on the given ListView.
 */
package app.weight;

import android.app.Activity;
import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class PointsListLoader
{
    // One row per UserDetails entry, newest first: the reason (Username), then the date
    // (Mailid) and the points (Age)
    public static void load(Activity activity, ListView listView)
    {
        ArrayList<String> rows = new ArrayList<>();
        UserDetailsDatabaseHelper userDetailsDatabaseHelper = new UserDetailsDatabaseHelper(activity);
        // Later inserts get higher rowids, so descending rowid puts the newest entry first.
        Cursor cursor = userDetailsDatabaseHelper.getReadableDatabase().rawQuery
                ("SELECT Username, Mailid, Age FROM UserDetails ORDER BY rowid DESC", null);
        try
        {
            while (cursor.moveToNext())
            {
                rows.add(cursor.getString(0) + "\n" + cursor.getString(1) + "    " + cursor.getString(2));
            }
        } finally
        {
            cursor.close();
            userDetailsDatabaseHelper.close();
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }
}
