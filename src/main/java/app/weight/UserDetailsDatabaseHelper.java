/*
 * Opens the UserDetailsDatabase SQLite file at schema version 1; the first open runs onCreate,
 * which makes the UserDetails table of four TEXT columns that PointsListLoader reads three of.
 */
package app.weight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDetailsDatabaseHelper extends SQLiteOpenHelper
{
    private static final String DB_NAME = "UserDetailsDatabase";

    public UserDetailsDatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE UserDetails(Username TEXT, Mailid TEXT, Age TEXT, UpdateType TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
