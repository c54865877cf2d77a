/*
 * Wraps a local SQLite store through SQLiteOpenHelper: onCreate builds five tables, and the other
 * methods read, insert or delete rows in them. Most methods open a database with
 * getReadableDatabase or getWritableDatabase, run one statement and close it before returning, so
 * each call stands alone. select and selectQuery instead hand back a live cursor whose database
 * stays open, and the first isExisted works on a database the caller already holds. Errors are
 * mostly logged through Utility.printStackTrace and turned into a false, null or -1 result rather
 * than thrown.
 */
package com.platform.database;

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

public class Database extends SQLiteOpenHelper
{
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 5;

	// Database Name
	private static final String DATABASE_NAME = "SGDG";

	// Table names
	
	private static final String TABLE_VIEW = "sgds_view";
	private static final String TABLE_INFO = "sgds_info";

	public static final String TABLE_CATAGORY = "sgds_catagory";
	public static final String TABLE_CHANNEL = "sgds_channel";
	public static final String TABLE_DETAIL = "sgds_detail";

	// Table column names
	private static final String KEY_VIEW_VIEW = "view";
	private static final String KEY_VIEW_DOC_ID = "doc_id";
	private static final String KEY_VIEW_PRODUCT_ID = "product_id";
	private static final String KEY_VIEW_ID = "id";

	private static final String KEY_INFO_DOC_ID = "doc_id";
	private static final String KEY_INFO_ID = "id";
	private static final String KEY_INFO_TEXT_ID = "info_id";
	private static final String KEY_INFO_TEXT = "info";

	public static final String KEY_CATAGORY_ID = "id";
	public static final String KEY_CATAGORY_NAME = "name";

	public static final String KEY_CHANNEL_IDS= "id";
	public static final String KEY_CHANNEL_CATID = "catid";
	public static final String KEY_CHANNEL_NAME = "name";
	public static final String KEY_CHANNEL_ICON = "icon";

	public static final String KEY_DETAIL_CHANNELID= "id";
	public static final String KEY_DETAIL_DATETIME = "weekday";
	public static final String KEY_DETAIL_STARTTIME = "starttime";
	public static final String KEY_DETAIL_TYPE = "type";
	public static final String KEY_DETAIL_PROGRAM = "program";
	public static final String KEY_DETAIL_DETAIL = "detail";

	public Database(Context context)
	{
		// Raising DATABASE_VERSION above the version already on a device makes the helper call
		// onUpgrade, which discards all stored rows.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String createTableSql = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s TEXT,%s INTEGER,%s INTEGER )", TABLE_VIEW, KEY_VIEW_ID, KEY_VIEW_DOC_ID, KEY_VIEW_PRODUCT_ID, KEY_VIEW_VIEW);
		db.execSQL(createTableSql);

		createTableSql = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s TEXT,%s INTEGER,%s TEXT)", TABLE_INFO, KEY_INFO_ID, KEY_INFO_DOC_ID, KEY_INFO_TEXT_ID, KEY_INFO_TEXT);
		db.execSQL(createTableSql);
		
		createTableSql = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s TEXT )", TABLE_CATAGORY, KEY_CATAGORY_ID, KEY_CATAGORY_NAME);
		db.execSQL(createTableSql);
		
		// In the channel table catid is the INTEGER PRIMARY KEY and id is an ordinary TEXT column.
		createTableSql = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s TEXT,%s TEXT,%s TEXT NULL)", TABLE_CHANNEL,KEY_CHANNEL_CATID, KEY_CHANNEL_IDS, KEY_CHANNEL_NAME, KEY_CHANNEL_ICON);
		db.execSQL(createTableSql);
		
		// The detail table declares no primary key, so identical rows can be stored more than
		// once.
		createTableSql = String.format("CREATE TABLE %s(%s INTEGER,%s DATE,%s TEXT NULL,%s TEXT NULL,%s TEXT NULL,%s TEXT NULL)", TABLE_DETAIL,KEY_DETAIL_CHANNELID, KEY_DETAIL_DATETIME, KEY_DETAIL_STARTTIME, KEY_DETAIL_TYPE,KEY_DETAIL_PROGRAM,KEY_DETAIL_DETAIL);
		db.execSQL(createTableSql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drop older tables if they exist
		db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_VIEW));
		// Every table is dropped whatever oldVersion and newVersion are, then onCreate rebuilds
		// them empty, so an upgrade loses views, info and channel data alike.
		db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_INFO));
		db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_CATAGORY));
		db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_CHANNEL));
		db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_DETAIL));
		// Create tables again
		onCreate(db);
	}

	public boolean isViewed(String docId, int productId)
	{
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = String.format("SELECT %s FROM %s WHERE %s=? AND %s=?", KEY_VIEW_VIEW, TABLE_VIEW, KEY_VIEW_DOC_ID, KEY_VIEW_PRODUCT_ID);
		// A null docId becomes the text "null" through String.valueOf, so it matches only rows
		// whose doc_id holds that literal text.
		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(docId), Integer.toString(productId) });
		boolean isViewed = false;
		// Any matching row counts as viewed; the stored view value itself is never read.
		if (cursor.moveToFirst())
			isViewed = true;

		cursor.close();
		database.close();
		return isViewed;
	}

	public void insertView(String docId, int productId)
	{
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_VIEW_DOC_ID, docId);
		values.put(KEY_VIEW_PRODUCT_ID, productId);
		// view is always written as 1 and id is left for SQLite to assign, so calling this twice
		// for the same pair stores two rows, while isViewed still returns true either way.
		values.put(KEY_VIEW_VIEW, 1);

		// Inserting Row
		database.insert(TABLE_VIEW, null, values);
		database.close();
	}
	public void insert(String table,ContentValues values)
	{
		SQLiteDatabase database = null;
		try
		{
			database = this.getWritableDatabase();
			
			// The row id returned by insert is dropped, so an insert that fails by returning -1
			// without throwing goes unnoticed by the caller.
			database.insert(table, null, values);
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
		}
		finally
		{
			if (database != null)
				database.close();
		}
	}
	public InfoDbModel insertInfo(String docId, int infoId, String info)
	{
		SQLiteDatabase database = this.getWritableDatabase();
		InfoDbModel infoDbModel = null;
		try
		{
			ContentValues values = new ContentValues();
			values.put(KEY_INFO_DOC_ID, docId);
			values.put(KEY_INFO_TEXT, info);
			values.put(KEY_INFO_TEXT_ID, infoId);
			// Inserting Row

			int id = (int) database.insert(TABLE_INFO, null, values);
			infoDbModel = new InfoDbModel(id, infoId, info);
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
		}
		finally
		{
			database.close();
		}
		return infoDbModel;
	}
	/**
	 * The database comes back with its cursor so the caller can close the cursor first and then
	 * the database; neither is closed here.
	 */
	public Tuple<SQLiteDatabase,Cursor> select(String sql)
	{
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql, null);
		Tuple<SQLiteDatabase,Cursor> tuple = new Tuple<SQLiteDatabase,Cursor>();
		tuple.setObj1(database);
		tuple.setObj2(cursor);
		return tuple;
	}
	public Cursor selectQuery(String sql){
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try{
			database =  this.getReadableDatabase();
			cursor = database.rawQuery(sql, null);
		}catch(Exception ex){
			Utility.printStackTrace(ex);
		}finally{
			// Only a database that produced no cursor is closed here.
			if(database != null && cursor == null){
				database.close();
			}
		}
		
		// The database stays open for the returned cursor, which the caller closes.
		return cursor;
	}
	public List<InfoDbModel> getInfo(String docId, boolean isSortInfoId)
	{
		List<InfoDbModel> list = new ArrayList<InfoDbModel>();
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try
		{
			database = this.getReadableDatabase();
			// The ORDER BY column is one of two fixed names: info_id when isSortInfoId is true,
			// otherwise the info text.
			String selectQuery = String.format("SELECT %s,%s,%s FROM %s WHERE %s=? ORDER BY %s ASC", KEY_INFO_ID, KEY_INFO_TEXT_ID, KEY_INFO_TEXT, TABLE_INFO, KEY_INFO_DOC_ID, isSortInfoId ? KEY_INFO_TEXT_ID : KEY_INFO_TEXT);
			cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(docId) });
			while (cursor.moveToNext())
			{
				int id = cursor.getInt(0);
				int infoId = cursor.getInt(1);
				String info = cursor.getString(2);
				InfoDbModel model = new InfoDbModel(id, infoId, info);
				list.add(model);
			}
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
			// Returning null instead of the partly filled list lets a caller tell a failed read
			// from a document with no rows, which yields an empty list; the finally block still
			// closes both resources.
			return null;
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (database != null)
				database.close();
		}
		return list;
	}

	public boolean deleteInfo(int id)
	{
		boolean success = true;
		SQLiteDatabase database = this.getWritableDatabase();
		try
		{
			// success stays true even when no row had this id; it becomes false only if delete
			// throws.
			database.delete(TABLE_INFO, KEY_INFO_ID + "=?", new String[] { Integer.toString(id) });
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
			success = false;
		}
		finally
		{
			database.close();
		}
		return success;
	}
	public boolean delete(String table,int id)
	{
		boolean success = true;
		SQLiteDatabase database = null;
		try
		{
			database = this.getWritableDatabase();
			// The where clause always targets a column named id, whatever table is passed.
			database.delete(table, "id=?", new String[] {Integer.toString(id)});
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
			success = false;
		}
		finally
		{
			if(database != null)
				database.close();
			
		}
		return success;
	}
	public boolean delete(String table,String whereClause,String[] valueClause)
	{
		boolean success = true;
		SQLiteDatabase database = null;
		try
		{
			database = this.getWritableDatabase();
			// A null whereClause makes SQLiteDatabase.delete remove every row of the table.
			database.delete(table, whereClause, valueClause);
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
			success = false;
		}
		finally
		{
			if(database != null)
				database.close();
			
		}
		return success;
	}
	public boolean deleteInfoByInforId(int infoId)
	{
		boolean success = true;
		SQLiteDatabase database = this.getWritableDatabase();
		try
		{
			// Removes every info row with this info_id across all documents, unlike deleteInfo,
			// which removes a single row by its primary key.
			database.delete(TABLE_INFO, KEY_INFO_TEXT_ID + "=?", new String[] { Integer.toString(infoId) });
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
			success = false;
		}
		finally
		{
			database.close();
		}
		return success;
	}

	public void resetView()
	{
		SQLiteDatabase database = this.getWritableDatabase();
		// Clears every row, so isViewed returns false for all pairs until insertView records them
		// again.
		database.delete(TABLE_VIEW, null, null);
	}

	public boolean isAddInfo(String docId, int infoId, String info)
	{
		boolean isAdded = false;
		SQLiteDatabase database = null;
		try
		{
			database = this.getReadableDatabase();
			// A match needs the same doc_id, info_id and info text together, so the same text
			// stored under another info_id counts as not added.
			String selectQuery = String.format("SELECT %s FROM %s WHERE %s=? AND %s=? AND %s=?", KEY_INFO_ID, TABLE_INFO, KEY_INFO_DOC_ID, KEY_INFO_TEXT_ID, KEY_INFO_TEXT);
			Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(docId), Integer.toString(infoId), String.valueOf(info) });
			if (cursor.moveToFirst())
				isAdded = true;
			cursor.close();

		}
		catch (Exception ex)
		{
			// On any failure the method answers false, the same as when no row matches.
			Utility.printStackTrace(ex);
		}
		finally
		{
			if(database != null)
				database.close();
		}

		return isAdded;
	}
	/**
	 * Runs on the caller's open db and closes only its own cursor, leaving db open. condition is
	 * placed verbatim after WHERE, e.g. "name='News'" gives SELECT id FROM table WHERE
	 * name='News'; the first row's id is returned, or -1 when nothing matches or the query fails.
	 */
	public int isExisted(SQLiteDatabase db,String table , String condition){
		int id = -1;
		Cursor cursor = null;
		try
		{
			String selectQuery = String.format("SELECT id FROM %s WHERE %s",table,condition);
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()){
				id = cursor.getInt(0);
			}
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return id;
	}
	/**
	 * Same lookup, but it opens and closes its own database and reads columnSelect instead of id;
	 * -1 is the answer both for no row and for an error.
	 */
	public int isExisted(String table ,String condition,String columnSelect ){
		int id = -1;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try
		{
			database = this.getReadableDatabase();
			String selectQuery = String.format("SELECT "+columnSelect+" FROM %s WHERE %s",table,condition);
			cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()){
				id = cursor.getInt(0);
			}
		}
		catch (Exception ex)
		{
			Utility.printStackTrace(ex);
		}
		finally
		{
			if(cursor != null)
				cursor.close();
			if(database != null)
				database.close();
		}
		return id;
	}
}
