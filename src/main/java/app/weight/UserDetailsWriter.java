/*
 * Appends one row to the UserDetails table. The current local time, formatted as two-digit day,
 * month, four-digit year, comma, then 24-hour hours and minutes, goes into the Mailid column. The
 * Age argument, which addPoints fills with the signed point change, goes into the Age column. A
 * new helper is opened for each call and closed after the insert.
 */
package app.weight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserDetailsWriter
{
    static public void saveUserDetails(Context context, String Username, String Age,
                                       String UpdateType)
    {

        Date today = Calendar.getInstance().getTime();
        String pattern = "dd-MM-yyyy, HH:mm";
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        String Mailid = simpleDateFormat.format(today);
        UserDetailsDatabaseHelper userDetailsDatabaseHelper= new UserDetailsDatabaseHelper(context);

        SQLiteDatabase UserDetailsDatabase;
        UserDetailsDatabase = userDetailsDatabaseHelper.getWritableDatabase();

        // Values are bound through placeholders in column order Username, Mailid, Age, UpdateType.
        UserDetailsDatabase.execSQL("INSERT INTO UserDetails(Username,Mailid,Age, UpdateType)VALUES(?,?,?,?)",
                new Object[]{Username, Mailid, Age, UpdateType});
        userDetailsDatabaseHelper.close();
    }
}
