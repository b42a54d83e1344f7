/*
 * Wraps one SQLite database holding a translator table of text pairs, their language tags and a
 * fav text flag. openToRead or openToWrite must be called before any query or write, since each
 * builds a helper and stores the handle these methods use. close closes that helper. The strLang1
 * and strLang2 pair is unique, so insert replaces the row for an existing pair, while Fav updates
 * the flag on rows matching all four text and tag columns.
 */
package smile.englishtohinditranslate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {
    public static final String MYDATABASE_NAME = "MY_DATABASE";
    public static final String MYDATABASE_TABLE = "translator";
    /**
     * onUpgrade is empty, so raising this number leaves an existing table unchanged.
     */
    public static final int MYDATABASE_VERSION = 2;
    public static final String ID = "_id";

    public static final String strLang1 = "strlang1";
    public static final String strLang2 = "strlang2";
    public static final String tagLang1 = "taglang1";
    public static final String tagLang2 = "taglang2";
    public static final String Fav = "fav";

    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;

    private Context context;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * Each open replaces sqLiteHelper and sqLiteDatabase; close acts only on the latest helper.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(this, context,
                MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(this, context,
                MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    public int deleteAll() {
        return this.sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
    }

    public void delete_byID(int rowId) {


        // rowId is an int, so the concatenated where clause can only hold a number.
        sqLiteDatabase.delete(
                MYDATABASE_TABLE, ID + "=" + rowId, null);

    }

    public long insert(String strLang1, String strLang2, String tagLang1, String tagLang2, String FAV) {

        ContentValues contentValues = new ContentValues();


        contentValues.put(SQLiteAdapter.strLang1, strLang1);
        contentValues.put(SQLiteAdapter.strLang2, strLang2);
        contentValues.put(SQLiteAdapter.tagLang1, tagLang1);
        contentValues.put(SQLiteAdapter.tagLang2, tagLang2);
        contentValues.put(SQLiteAdapter.Fav, FAV);


        // On a clash of strLang1 and strLang2, REPLACE deletes the old row and inserts a new one
        // with a new _id. For example, saving "hello"/"namaste" again with FAV "0" resets a
        // favourite to "0". It returns the new row id, or -1 on error.
        return sqLiteDatabase.insertWithOnConflict(
                MYDATABASE_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor Historylist() {
        // No filter and no order clause; the caller owns and must close the cursor.
        return this.sqLiteDatabase.rawQuery("select * from " + MYDATABASE_TABLE + "", null);
    }

    public void Fav(String strlang1, String strlang2, String taglang1, String taglang2, String fav) {

        // The order matches the placeholders: fav fills the set clause, then the four values fill
        // the where clause.
        String[] args = new String[]{fav, strlang1, strlang2, taglang1, taglang2};
        Log.d("fav", fav + "..." + strlang1 + "....." + strlang2 + "..........." + taglang1 + "......" + "......" + taglang2);
        sqLiteDatabase.execSQL("update " + MYDATABASE_TABLE + " set "
                + Fav + " = "
                + "?" + " where "
                + strLang1 + " = " + "?" + " and "
                + strLang2 + " = " + "?" + " and "
                + tagLang1 + " = " + "?" + " and "
                + tagLang2 + " = " + "?", args);


    }

    public Cursor Favoritelist(String fav) {
        // The flag is bound as an argument; FavActivity passes "1".
        return this.sqLiteDatabase.rawQuery("select * from " + MYDATABASE_TABLE + " where " + Fav + " = ? ", new String[]{fav});
    }


    private static final String SCRIPT_CREATE_DATABASE =
            "create table " + MYDATABASE_TABLE + " ("
                    + ID + " integer primary key autoincrement, "
                    + strLang1 + " text not null , "
                    + strLang2 + " text not null , "
                    + tagLang1 + " text not null, "
                    + tagLang2 + " text not null, "
                    + Fav + " text not null"
                    + ",UNIQUE ( " + strLang1 + ", " + strLang2 + ")" + ");";

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(SQLiteAdapter sqLiteAdapter, Context c,
                            String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(c, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not yet exist.
            db.execSQL(SCRIPT_CREATE_DATABASE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }}
