/*
 * Manages the app's SQLite database "SGDG" at version 1 through an SQLiteOpenHelper. onCreate
 * builds the tables, and onUpgrade drops all of them and rebuilds, so every stored row is lost on
 * a version bump. Most methods open their own connection, close it before returning, and catch
 * errors by printing the stack trace and returning false, -1 or null instead of throwing. select
 * and selectQuery return an open cursor that the caller must close. The isExisted overload that
 * takes a connection leaves that connection to its caller. Several methods take raw SQL or where
 * fragments from callers.
 */
package hana.radiolibrary.team.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.extension.Tuple;
import com.platform.models.InfoDbModel;
import com.platform.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {

    /**
     * Raising this value makes the next open run onUpgrade, which discards all tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SGDG";
    private static final String TABLE_VIEW = "sgds_view";
    private static final String TABLE_INFO = "sgds_info";
    private static final String KEY_VIEW_ID = "id";
    private static final String KEY_VIEW_DOC_ID = "doc_id";
    private static final String KEY_VIEW_PRODUCT_ID = "product_id";
    private static final String KEY_VIEW_VIEW = "view";
    private static final String KEY_INFO_ID = "id";
    private static final String KEY_INFO_DOC_ID = "doc_id";
    private static final String KEY_INFO_TEXT = "info";
    /**
     * insertInfo fills this column with its productId argument; deleteInfoByInforId matches on it,
     * and getInfo can sort by it.
     */
    private static final String KEY_INFO_TEXT_ID = "info_id";
    public static final String TABLE_CATAGORY = "sgds_catagory";
    public static final String KEY_CATAGORY_ID = "id";
    public static final String KEY_CATAGORY_NAME = "name";

    public static final String TABLE_CHANNEL = "sgds_channel";
    public static final String KEY_CHANNEL_IDS = "id";
    public static final String KEY_CHANNEL_NAME = "name";
    public static final String KEY_CHANNEL_ICON = "icon";
    /**
     * catid is the primary key of sgds_channel, so each category has at most one row; inserting a
     * second row for the same catid fails, and insert reports this by returning -1.
     */
    public static final String KEY_CHANNEL_CATID = "catid";


    public static final String TABLE_DETAIL = "sgds_detail";
    public static final String KEY_DETAIL_CHANNELID = "id";
    public static final String KEY_DETAIL_DATETIME = "weekday";
    public static final String KEY_DETAIL_STARTTIME = "starttime";
    public static final String KEY_DETAIL_TYPE = "type";
    public static final String KEY_DETAIL_PROGRAM = "program";
    public static final String KEY_DETAIL_DETAIL = "detail";

    public static final String TABLE_RADIO = "radio_online";
    public static final String KEY_RADIO_ID = "id";
    public static final String KEY_RADIO_NAME = "name";
    public static final String KEY_RADIO_ICON = "icon";
    public static final String KEY_RADIO_LOCATIONFM = "locationfm";
    /**
     * Rows inserted without this column get CURRENT_TIMESTAMP, which SQLite fills in UTC.
     */
    public static final String KEY_RADIO_CREATED_DATE = "createddate";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Creates radio_online, sgds_info and the cache tables sgds_catagory, sgds_channel and
     * sgds_detail; operations on sgds_view need that table to exist already.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so it aliases the rowid, and an insert without an id gets the
        // next rowid.
        String createTableSql = "CREATE TABLE " + TABLE_RADIO + "(" +
                KEY_RADIO_ID + " INTEGER PRIMARY KEY," +
                KEY_RADIO_NAME + " TEXT," +
                KEY_RADIO_ICON + " TEXT," +
                KEY_RADIO_LOCATIONFM + " TEXT," +
                KEY_RADIO_CREATED_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP )";
        db.execSQL(createTableSql);

        createTableSql = "CREATE TABLE " + TABLE_INFO + "(" +
                KEY_INFO_ID + " INTEGER PRIMARY KEY," +
                KEY_INFO_DOC_ID + " TEXT," +
                KEY_INFO_TEXT_ID + " INTEGER," +
                KEY_INFO_TEXT + " TEXT)";
        db.execSQL(createTableSql);

        // The offline cache: categories, each category's channels as "##"-joined ids, names and
        // icons in one row, and the schedules.
        createTableSql = "CREATE TABLE " + TABLE_CATAGORY + "(" +
                KEY_CATAGORY_ID + " INTEGER PRIMARY KEY," +
                KEY_CATAGORY_NAME + " TEXT)";
        db.execSQL(createTableSql);

        createTableSql = "CREATE TABLE " + TABLE_CHANNEL + "(" +
                KEY_CHANNEL_CATID + " INTEGER PRIMARY KEY," +
                KEY_CHANNEL_IDS + " TEXT," +
                KEY_CHANNEL_NAME + " TEXT," +
                KEY_CHANNEL_ICON + " TEXT NULL)";
        db.execSQL(createTableSql);

        // This table has no primary key, so identical schedule rows can be inserted repeatedly.
        createTableSql = "CREATE TABLE " + TABLE_DETAIL + "(" +
                KEY_DETAIL_CHANNELID + " INTEGER," +
                KEY_DETAIL_DATETIME + " DATE," +
                KEY_DETAIL_STARTTIME + " TEXT NULL," +
                KEY_DETAIL_TYPE + " TEXT NULL," +
                KEY_DETAIL_PROGRAM + " TEXT NULL," +
                KEY_DETAIL_DETAIL + " TEXT NULL)";
        db.execSQL(createTableSql);

    }

    /**
     * Drops every table, including sgds_view, before onCreate rebuilds them; oldVersion and
     * newVersion are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIEW);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATAGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RADIO);
        onCreate(db);
    }

    /**
     * productId is formatted into the SQL text while docId is bound. String.valueOf turns a null
     * docId into the text "null", which matches only rows storing that text. No errors are caught
     * here.
     */
    public boolean isViewed(String docId, int productId) {
        SQLiteDatabase database = this.getReadableDatabase();
        String sql = String.format("SELECT %s FROM %s WHERE %s=? AND %s=%s", KEY_VIEW_VIEW, TABLE_VIEW, KEY_VIEW_DOC_ID, KEY_VIEW_PRODUCT_ID, productId);
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(docId)});
        boolean result = false;
        // True when at least one row matches.
        if (cursor.moveToFirst()) {
            result = true;
        }
        cursor.close();
        database.close();
        return result;
    }

    /**
     * Does not check for an existing row, so repeated calls add duplicate rows; isViewed still
     * returns true. A failed insert returns -1 without throwing.
     */
    public void insertView(String docId, int productId) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_VIEW_DOC_ID, docId);
        contentValues.put(KEY_VIEW_PRODUCT_ID, productId);
        contentValues.put(KEY_VIEW_VIEW, 1);
        database.insert(TABLE_VIEW, null, contentValues);
        database.close();
    }

    /**
     * The row id returned by insert is discarded, so callers cannot tell whether the insert
     * failed.
     */
    public void insert(String table, ContentValues values) {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.insert(table, null, values);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Each ? in whereClause is bound from valueWhere in order; a null whereClause updates every
     * row in the table.
     */
    public void update(String table, ContentValues values, String whereClause, String[] valueWhere) {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.update(table, values, whereClause, valueWhere);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * The returned model carries the new row id cast to int. If insert fails it returns -1, and a
     * model with id -1 is still returned; null comes back only when an exception is thrown.
     */
    public InfoDbModel insertInfo(String docId, int productId, String info) {
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_INFO_DOC_ID, docId);
            contentValues.put(KEY_INFO_TEXT, info);
            contentValues.put(KEY_INFO_TEXT_ID, productId);
            int id = (int) database.insert(TABLE_INFO, null, contentValues);
            return new InfoDbModel(id, productId, info);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            database.close();
        }
        return null;
    }

    /**
     * Returns the connection and the cursor together so the caller can close both; errors
     * propagate to the caller.
     */
    public Tuple<SQLiteDatabase, Cursor> select(String sql) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);
        Tuple<SQLiteDatabase, Cursor> result = new Tuple<>();
        result.setObj1(database);
        result.setObj2(cursor);
        return result;
    }

    /**
     * The database stays open for the returned cursor, which the caller closes; returns null on
     * error.
     */
    public Cursor selectQuery(String sql) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            // Closes the connection only when no cursor was obtained, so a successful cursor
            // remains readable.
            if (database != null && cursor == null) {
                database.close();
            }
        }
        return cursor;
    }

    /**
     * Sorts by info_id when isSortInfoId is true, otherwise by info text. For example, rows
     * (3,"b") and (1,"c") come back as 1 then 3 by id, and as "b" then "c" by text. The result is
     * an empty list when nothing matches and null on error.
     */
    public List<InfoDbModel> getInfo(String docId, boolean isSortInfoId) {
        SQLiteDatabase database = null;
        List<InfoDbModel> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            String sql = String.format("SELECT %s,%s,%s FROM %s WHERE %s=? ORDER BY %s ASC", KEY_INFO_ID, KEY_INFO_TEXT_ID, KEY_INFO_TEXT, TABLE_INFO, KEY_INFO_DOC_ID, isSortInfoId ? KEY_INFO_TEXT_ID : KEY_INFO_TEXT);
            cursor = database.rawQuery(sql, new String[]{String.valueOf(docId)});
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                int productId = cursor.getInt(1);
                String info = cursor.getString(2);
                InfoDbModel model = new InfoDbModel(id, productId, info);
                models.add(model);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (database != null) {
                database.close();
            }
        }
        return models;
    }

    /**
     * Returns true even when no row matched, because the deleted-row count is ignored.
     */
    public boolean deleteInfo(int infoId) {
        SQLiteDatabase database = this.getWritableDatabase();

        try {
            database.delete(TABLE_INFO, KEY_INFO_ID + "=?", new String[]{Integer.toString(infoId)});
            return true;
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
            return false;
        } finally {
            database.close();
        }
    }

    /**
     * Every table in onCreate names its key column "id", so this overload can delete by key from
     * any of them; it returns true even if no row was removed.
     */
    public boolean delete(String table, int infoId) {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.delete(table, KEY_INFO_ID + "=?", new String[]{Integer.toString(infoId)});
            return true;
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
            return false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * A null whereCause deletes all rows in the table.
     */
    public boolean delete(String table, String whereCause, String[] valueWhereCause) {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.delete(table, whereCause, valueWhereCause);
            return true;
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
            return false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Removes every info row with this info_id, whatever its doc_id.
     */
    public boolean deleteInfoByInforId(int productId) {
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            database.delete(TABLE_INFO, KEY_INFO_TEXT_ID + "=?", new String[]{Integer.toString(productId)});
            return true;
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
            return false;
        } finally {
            database.close();
        }
    }

    /**
     * Deletes every row of sgds_view; errors propagate to the caller.
     */
    public void resetView() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_VIEW, null, null);
    }

    /**
     * Runs a single statement through execSQL, which returns no rows; errors are only printed.
     */
    public boolean executeQuery(String sql) {
        boolean result = false;
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.execSQL(sql);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    /**
     * Returns the first column of the first row as an int, or -1 when there are no rows or an
     * error occurs. For example, SELECT COUNT(*) on an empty table returns 0, not -1, but a
     * genuine -1 result cannot be told apart from failure.
     */
    public int executeReturnInt(String sql) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        int result = -1;
        try {
            database = this.getWritableDatabase();
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    /**
     * True only when a row matches docId, productId and the exact info text, so it can serve as a
     * duplicate check before insertInfo. A null info is bound as the text "null".
     */
    public boolean isAddInfo(String docId, int productId, String info) {
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            String sql = String.format("SELECT %s FROM %s WHERE %s=? AND %s=%s AND %s=?", KEY_INFO_ID, TABLE_INFO, KEY_INFO_DOC_ID, KEY_INFO_TEXT_ID, productId, KEY_INFO_TEXT);
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(docId), String.valueOf(info)});
            boolean result = false;
            if (cursor.moveToFirst()) {
                result = true;
            }
            cursor.close();
            return result;
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
            return false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * condition is inserted into the query as raw SQL. The method returns the id of the first
     * matching row or -1, closes only its cursor, and leaves the connection open for the caller.
     */
    public int isExisted(SQLiteDatabase database, String table, String condition) {
        Cursor cursor = null;
        int result = -1;
        try {
            String sql = String.format("SELECT id FROM %s WHERE %s", table, condition);
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The caller chooses the column, which is read with getInt, so a text value that is not
     * numeric reads as 0. The method returns -1 when no row matches or an error occurs.
     */
    public int isExisted(String table, String condition, String columnSelect) {
        SQLiteDatabase database = null;
        int result = -1;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();

            String sql = String.format("SELECT " + columnSelect + " FROM %s WHERE %s", table, condition);
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }

        }
        return result;
    }
}
