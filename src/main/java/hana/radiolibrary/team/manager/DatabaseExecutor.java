package hana.radiolibrary.team.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.platform.models.InfoDbModel;
import com.platform.utility.Utility;

import hana.radiolibrary.team.model.CatagoryModel;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.model.ScheduleModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseExecutor {
    public static final String DOCUMENT_ID = "Radio";
    public Database database;


    public DatabaseExecutor(Context context) {
        database = new Database(context);

    }

    /**
     * Escapes single quotes so the value can be used inside a quoted SQL literal.
     */
    private static String escape(String value) {
        // Doubling a single quote keeps it literal inside a quoted SQL string, so "O'Brien"
        // becomes "O''Brien". This only covers values written between quotes in the format strings
        // below.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Return Info.
     *
     * @return return list of InfoDbModel.
     */
    public List<InfoDbModel> getDbInfo() {
        return database.getInfo(DOCUMENT_ID, false);
    }

    /**
     * Add info to database.
     *
     * @param infoId Info Id.
     * @param info   Info to add.
     * @return InfoDbModel if added/null if the info already exists.
     */
    public InfoDbModel addInfo(int infoId, String info) {
        // The existence check runs first. When the info is already stored, nothing is inserted and
        // the caller gets null.
        return isAddInfo(infoId, info) ? null : database.insertInfo(DOCUMENT_ID, infoId, info);
    }

    /**
     * Delete info by info id.
     *
     * @param infoId info id to delete with as a where condition.
     * @return Returns true if delete success false otherwise.
     */
    public boolean deleteInfo(int infoId) {
        return database.deleteInfoByInforId(infoId);
    }

    /**
     * Delete the program details of a channel for a day.
     *
     * @param channelId channel id to delete as a where condition.
     * @param dateTIme  weekday to delete as a where condition.
     */
    public void deleteChannelDetail(String channelId, String dateTIme) {

        // Values are passed as bind arguments, so no quoting is needed here.
        String filter = String.format("%s=? AND %s=?", "id", "weekday");
        String[] where = {channelId, dateTIme};
        database.delete("sgds_detail", filter, where);
    }

    /**
     * Check if the info already exist in database
     *
     * @param infoId info id to check.
     * @param info   info to check.
     * @return Returns true if already exist false otherwise.
     */
    public boolean isAddInfo(int infoId, String info) {
        return database.isAddInfo(DOCUMENT_ID, infoId, info);
    }

    /**
     * Check if the catagory already exist in database
     *
     * @param id    catagory id to check.
     * @param name  catagory name to check.
     * @return Returns the result of the existence check.
     */
    public int isExistedCatagory(SQLiteDatabase db, int id, String name) {
        // The id is an int and goes in unquoted, while the name is escaped and quoted.
        String filter = String.format(" %s=%s AND %s='%s'", "id", id, "name", escape(name));
        return database.isExisted(db, "sgds_catagory", filter);

    }

    /**
     * Check if the channel already exist in database
     *
     * @param catagId catagory id to check
     * @param ids     channel ids to check.
     * @return Returns the result of the existence check.
     */
    public int isExistedChannel(SQLiteDatabase db, int catagId, String ids) {
        String filter = String.format(" %s=%s AND %s='%s'", "catid", catagId, "id", escape(ids));
        return database.isExisted(db, "sgds_channel", filter);

    }

    /**
     * Stores a loaded category and its channels' "##"-joined ids, names and icons for the offline
     * Channels tab; rows already stored the same way are left as they are.
     */
    public void addCatagory(int catagId, String name, String ids, String names, String icons) {
        SQLiteDatabase db = null;
        try {
            db = database.getWritableDatabase();
            if (isExistedCatagory(db, catagId, name) < 0) {
                ContentValues value = new ContentValues();
                value.put("id", catagId);
                value.put("name", name);
                db.replace("sgds_catagory", null, value);
            }
            if (isExistedChannel(db, catagId, ids) < 0) {
                ContentValues value = new ContentValues();
                value.put("catid", catagId);
                value.put("id", ids);
                value.put("name", names);
                value.put("icon", icons);
                db.replace("sgds_channel", null, value);
            }
        } catch (Exception e) {
            Utility.printStackTrace(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Check if the channel program already exist in database
     *
     * @param channelId channel id to check.
     * @param dateTime  weekday to check
     * @param type      type to check
     * @return Returns the result of the existence check.
     */
    public int isExistedProgram(String channelId, String dateTime, String type) {
        // A program counts as existing when id, weekday and type all match; starttime is not part
        // of the check.
        String filter = String.format(" %s='%s' AND %s='%s' AND %s='%s'", "id", escape(channelId), "weekday", escape(dateTime), "type", escape(type));
        return database.isExisted("sgds_detail", filter, "id");

    }

    /**
     * add Channel program  to database.
     *
     * @param channelId channel id to add.
     */
    public void addChannelDetail(String channelId, String dateTime, String startTime, String type, String program) {
        ContentValues value = new ContentValues();
        value.put("id", channelId);
        value.put("weekday", dateTime);
        value.put("starttime", startTime);
        value.put("type", type);
        value.put("program", program);
        // The detail column is not set by this overload.
        database.insert("sgds_detail", value);
    }



    /**
     * Check if a radio with the given name is already stored.
     *
     * @param radioName name to check.
     */
    public boolean isExistedRadio(String radioName) {

        String filter = String.format("  %s='%s'", "name", escape(radioName));
        // Any positive result from isExisted is treated as the radio already being stored.
        return database.isExisted("radio_online", filter, "id") > 0;
    }

    /**
     * get the item count.
     *
     * @param tblName table name to count.
     */
    public int getCount(String tblName) {

        String sql = String.format("SELECT COUNT(*) FROM %s", tblName);
        return database.executeReturnInt(sql);

    }

    /**
     * add radio to database.
     *
     * @param radiolId radio id to add.
     */
    public void addRadioDetail(int radiolId,
                               String name,
                               String icon,
                               String locatioNfm) {
        ContentValues value = new ContentValues();
        value.put("id", radiolId);
        value.put("name", name);
        value.put("icon", icon);
        value.put("locationfm", locatioNfm);

        // createddate is not set here, so its value on insert is left to the table.
        database.insert("radio_online", value);
    }

    public void updateRadioDeital(int radiolId,
                                  String name,
                                  String icon,
                                  String locatioNfm) {
        // createddate is set to SQLite datetime(), which is UTC. The updated radio then sorts
        // first in getLastedRadio and last in deleteOldRadio.
        String sql = String.format("UPDATE %s SET %s='%s',%s='%s',%s=datetime(),%s='%s' WHERE %s=%s",
                "radio_online",
                "name", escape(name),
                "icon", escape(icon),
                "createddate",
                "locationfm", escape(locatioNfm), "id", radiolId);

        database.executeQuery(sql);
    }

    /**
     * add Channel program  to database.
     *
     * @param channelId channel id to add.
     */
    public void addChannelDetail(String channelId, String dateTime, String startTime, String type, String program, String detail) {
        ContentValues value = new ContentValues();
        value.put("id", channelId);
        value.put("weekday", dateTime);
        value.put("starttime", startTime);
        value.put("type", type);
        value.put("program", program);
        value.put("detail", detail);
        database.insert("sgds_detail", value);
    }

    public List<CatagoryModel> getCatagory() {

        SQLiteDatabase db = null;
        Cursor cursor = null;

        List<CatagoryModel> items = new ArrayList<>();
        try {
            // Each read opens its own database handle and closes it in finally, so no handle is
            // shared between calls.
            db = database.getReadableDatabase();

            // The inner join returns only categories that have at least one row in sgds_channel.
            String sql = String.format("SELECT CAT.%s,CAT.%s,C.%s AS ids,C.%s,C.%s FROM %s CAT INNER JOIN %s C ON CAT.id=C.catid", "id", "name", "id", "icon", "name", "sgds_catagory", "sgds_channel");
            int index = 0;
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    try {
                        int categoryId = cursor.getInt(index++);
                        String catName = cursor.getString(index++);
                        // The channel columns hold "##"-joined lists, and the i-th id, icon and
                        // name belong to the same channel.
                        String[] ids = cursor.getString(index++).split("##");
                        String[] icons = cursor.getString(index++).split("##");
                        String[] names = cursor.getString(index++).split("##");
                        List<ChannelModel> channels = new ArrayList<>();

                        for (int i = 0; i < ids.length; i++) {
                            // Trimming undoes the space that kept an empty name or icon in its slot.
                            channels.add(new ChannelModel(categoryId, Integer.parseInt(ids[i]), names[i].trim(), icons[i].trim(), ""));
                        }
                        CatagoryModel model = new CatagoryModel(categoryId, catName, channels);
                        items.add(model);
                    } catch (Exception e) {
                        Utility.printStackTrace(e);
                    }

                    // The column index keeps growing across the five reads, so it must go back to
                    // 0 before the next row. It sits after the inner catch so that a row that
                    // failed also resets it.
                    index = 0;
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Utility.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database is closed after the cursor, because the cursor reads through it.
            if (db != null) {
                db.close();
            }

        }
        return items;
    }

    /**
     * @param id       The channel id
     * @param dateTime The weekday
     * @return ScheduleModel ArrayList contain schedule info
     */
    public ArrayList<ScheduleModel> getChannel(String id, String dateTime) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<ScheduleModel> items = new ArrayList<>();
        try {
            db = database.getReadableDatabase();

            String sql = String.format("SELECT %s,%s,%s,%s FROM %s WHERE %s=? AND %s=?", "starttime", "type", "program", "detail", "sgds_detail", "id", "weekday");
            cursor = db.rawQuery(sql, new String[]{id, dateTime});
            if (cursor.moveToFirst()) {
                do {
                    // A row that throws is dropped without a log, and the loop moves on to the
                    // next row. Items already added from that row stay in the list.
                    try {
                        int index = 0;
                        // The index is reset for each row so that columns 0 to 3 are always read
                        // in the order of the SELECT list.
                        String[] startime = cursor.isNull(index) ? null : cursor.getString(index).split("##");
                        index++;
                        String[] type = cursor.isNull(index) ? null : cursor.getString(index).split("##");
                        index++;
                        String[] programe = cursor.isNull(index) ? null : cursor.getString(index).split("##");
                        index++;
                        String[] detailRadio = cursor.isNull(index) ? null : cursor.getString(index).split("##");

                        for (int i = 0; i < startime.length; i++) {
                            // Each row packs its values as lists joined by "##". The i-th entries
                            // of starttime, type, program and detail together make one schedule,
                            // so "06:00##07:00" gives two ScheduleModel items. A null type,
                            // program or detail column becomes "" for every entry.
                            items.add(new ScheduleModel(startime[i], type == null ? "" : type[i], programe == null ? "" : programe[i], detailRadio == null ? "" : detailRadio[i]));
                        }
                    } catch (Exception e) {
                    }
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Utility.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return items;
    }

    /**
     * Get the most recently stored radio.
     *
     * @return ChannelModel of the radio/null if none is found.
     */
    public ChannelModel getLastedRadio() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ChannelModel channelModel = null;
        try {
            db = database.getReadableDatabase();
            // Because of ORDER BY createddate DESC LIMIT 1, this is the radio added or updated
            // most recently.
            String sql = String.format("SELECT %s,%s,%s,%s FROM %s ORDER BY %s DESC LIMIT 1", "id", "name", "icon", "locationfm", "radio_online", "createddate");
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    try {
                        int id = cursor.getInt(0);
                        String name = cursor.isNull(1) ? "" : cursor.getString(1);
                        String icon = cursor.isNull(2) ? "" : cursor.getString(2);
                        String locationfm = cursor.isNull(3) ? "" : cursor.getString(3);
                        channelModel = new ChannelModel(id, name, icon, locationfm);
                        // Returning here still runs the finally block, so the cursor and the
                        // database are closed before the model reaches the caller.
                        return channelModel;
                    } catch (Exception e) {
                    }

                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Utility.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return channelModel;
    }

    /**
     * Get the stored radio channels except the given one, newest first.
     *
     * @return ChannelModel ArrayList without duplicate ids
     */
    public ArrayList<ChannelModel> getRadioChannel(int id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<ChannelModel> list = new ArrayList<>();
        try {
            db = database.getReadableDatabase();

            // Rows come newest first, so the duplicate check below keeps the newest row for each
            // id. The given id is left out in SQL, not in Java.
            String sql = String.format("SELECT %s,%s,%s,%s FROM %s WHERE %s!=%s ORDER BY %s DESC", "id", "name", "icon", "locationfm", "radio_online", "id", id, "createddate");
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    try {
                        int radioId = cursor.getInt(0);
                        String name = cursor.isNull(1) ? "" : cursor.getString(1);
                        String icon = cursor.isNull(2) ? "" : cursor.getString(2);
                        String locationfm = cursor.isNull(3) ? "" : cursor.getString(3);
                        boolean isListed = false;
                        // A linear scan over the list built so far, so n rows cost up to about
                        // n²/2 comparisons.
                        for (ChannelModel channel : list) {
                            if (channel.getId() == radioId) {
                                isListed = true;
                                break;
                            }
                        }
                        if (!isListed) {
                            list.add(new ChannelModel(radioId, name, icon, locationfm));
                        }
                    } catch (Exception e) {
                    }

                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Utility.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return list;
    }

    public void deletePrograms(String weekdayBefore) {
        SQLiteDatabase db = null;
        try {
            // weekday is compared with "<" against a string argument, so the order is SQLite's
            // ordering for the stored values, text order for text values.
            String filter = String.format("%s<?", "weekday");

            db = database.getWritableDatabase();
            // Parameter binding keeps the value out of the SQL text.
            db.delete("sgds_detail", filter, new String[]{weekdayBefore});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void deleteOldRadio() {
        SQLiteDatabase db = null;
        try {
            // This removes exactly one row: the radio with the oldest createddate. An empty table
            // deletes nothing.
            String sql = String.format("DELETE FROM %s WHERE %s IN (SELECT %s FROM %s ORDER BY %s ASC LIMIT 1)", "radio_online", "id", "id", "radio_online", "createddate");
            db = database.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            Utility.printStackTrace(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


}
