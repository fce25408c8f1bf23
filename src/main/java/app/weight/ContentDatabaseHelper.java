/*
 * Ships a prebuilt SQLite content database inside the app assets and copies it over the local
 * database file whenever prepareDatabase runs. It then serves that data through raw SELECT queries
 * that return Cursors. The constructor fixes the shared static directory path. Every file
 * operation (exists check, delete, copy, direct open) builds its path as that directory plus
 * DB_NAME. onCreate and onUpgrade are empty, so the schema and rows come only from the asset copy.
 * The query methods go through getReadableDatabase, while openDatabase fills the public database
 * field on its own; close shuts both.
 */
package app.weight;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContentDatabaseHelper extends SQLiteOpenHelper
{
     /**
      * Static, so all instances share it, and each constructor call overwrites this default with
      * the real database directory for the running app.
      */
     private static String databasePath =
            "data/data/com.galsato.weightgainhalva/databases/";
    private static final String DB_NAME = "full___db_b";
    private static final String assetDirectory = "Database" + File.separator;
    private final Context context;

    public SQLiteDatabase database;

    public ContentDatabaseHelper(Context context)
    {
        // Version 2 is passed to the helper, but onUpgrade does nothing, so a version change
        // migrates nothing; content changes arrive only through prepareDatabase.
        super(context, DB_NAME, null, 2);
        this.context = context;
        // getParent strips the file name from the database path and a separator is appended, so
        // databasePath + DB_NAME gives the full file path.
        databasePath = context.getDatabasePath(DB_NAME).getParent() + File.separator;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Replaces the local database file with the copy bundled in the assets
    public void prepareDatabase() throws IOException
    {
        // Both branches end by copying the asset, so an existing local file is replaced on every
        // call, not only on first install.
        boolean dbExist = databaseExists();
        if (dbExist)
        {
            deleteDatabase();
            try
            {
                copyDatabaseFromAssets();
            } catch (IOException e)
            {
                // A copy failure becomes an Error, which a caller's catch of IOException will not
                // catch.
                throw new Error("Error copying database");
            }
        } else
            {
                // When no file exists, opening and closing a readable database makes
                // SQLiteOpenHelper create the database file and its directory, so the copy below
                // has somewhere to write.
                this.getReadableDatabase();
                this.close();
                try
                {
                    copyDatabaseFromAssets();

                } catch (IOException e)
                {
                    throw new Error("Error Copying Database");
                }
            }
    }

    private boolean databaseExists()
    {
        SQLiteDatabase checkDB = null;
        try
        {
            String myPath = databasePath + DB_NAME;
            // A missing or unreadable file raises SQLiteException, which is swallowed; checkDB
            // then stays null and the method reports false.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e)
        {
        }
        if (checkDB != null)
        {
            checkDB.close();
        }

        return checkDB != null;
    }
    private void copyDatabaseFromAssets() throws IOException
    {
        InputStream myInput = context.getAssets().open(assetDirectory + DB_NAME);
        String outFileName = databasePath + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        try
        {
            // The file is copied in 1024-byte chunks; read returns -1 at end of stream, which ends
            // the loop.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0)
            {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally
        {
            // The finally block closes both streams whether or not the copy loop threw.
            myOutput.close();
            myInput.close();
        }
    }

    private void deleteDatabase()
    {
        String fileName = databasePath + DB_NAME;
        File file = new File(fileName);
        // The boolean result of delete is ignored; the later FileOutputStream truncates the file
        // anyway if it is still there.
        file.delete();
    }

    public void openDatabase()
    {
        String path = databasePath + DB_NAME;
        // Opens the file directly rather than through the helper, so prepareDatabase must have
        // copied the file first or this throws SQLiteException.
        database = SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public  synchronized void close()
    {
        // Closes the directly opened database before the helper's own connection.
        if (database != null)
            database.close();
        super.close();
    }

    public Cursor queryTitles(String tablename)
    {
        try
        {
            // The table name is pasted into the SQL text. On SQLiteException, such as an unknown
            // table, the error is logged under the table name as tag and null is returned, so
            // callers must check for null.
            return this.getReadableDatabase().rawQuery
                    ("SELECT title, subtitle, thumbnail FROM  " + tablename, null);
        }
        catch (SQLiteException sqlLiteException)
        {
            Log.e(tablename, sqlLiteException.toString());
            return null;
        }
    }

    public Cursor queryItems(String tablename, String id)
    {
        try
        {
            // id is appended without quotes right after "id =", so an id of "3" yields "WHERE id
            // =3".
            return this.getReadableDatabase().rawQuery
                    ("SELECT  title, description, content_title, content, thumbnail FROM " + tablename + " WHERE id =" + id, null);
        }
        catch (SQLiteException e)
        {
            Log.e(tablename, e.toString());
            return null;
        }
    }
    public Cursor queryNews(String tablename, String id)
    {
        try
        {
            // Same shape as queryItems but selects only the news column for the matching id;
            // returns null after logging on SQLiteException.
            return this.getReadableDatabase().rawQuery
                    ("SELECT  news FROM " + tablename + " WHERE id =" + id, null);
        }
        catch (SQLiteException e)
        {
            Log.e(tablename, e.toString());
            return null;
        }
    }

}
