/*
 * A singleton that sends POST requests to a JSON web service and turns the replies into the app's
 * model objects. Each fetch method puts a "command" and usually the current broadcast location
 * code into a map, posts it through the shared JsonParser, and reads the reply's "result" field,
 * which holds either the "norow" marker or an array of records. A JSONException is handed to
 * Utility.printStackTrace, and the method returns whatever it had built: a partial or empty list,
 * null, or a blank model. The parser is built from the static URL, so setUrl should run before any
 * fetch. getSchedule also stores the fetched programme columns in the calling activity's database,
 * and for location "BCRU" it shifts start times by the device's hour offset from Moscow.
 */
package hana.radiolibrary.team.manager;

import android.util.Log;

import com.platform.manager.JsonParser;
import com.platform.models.UpgradeModel;
import com.platform.utility.Utility;

import hana.radiolibrary.team.ChannelDetailActivity;
import hana.radiolibrary.team.adapter.ChannelAdapter;
import hana.radiolibrary.team.adapter.ScheduleSearchAdapter;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.model.CatagoryModel;
import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.model.RadioDetailModel;
import hana.radiolibrary.team.model.ScheduleModel;
import hana.radiolibrary.team.model.ScheduleSearchModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonManager {
    /**
     * Static and shared by every caller; setUrl writes it, and getSsgUpgrade derives its own
     * endpoint from it.
     */
    public static String URL = null;
    /**
     * The server sends this in place of a result array when there are no records.
     */
    private static final String NOROW = "norow";
    private static JsonManager INSTANCE = new JsonManager();
    /**
     * Whole hours between the device's raw UTC offset and Moscow's, set once in the constructor
     * and used by changeTimeZoneMoscow; it stays 0 if that calculation throws.
     */
    private int offsetMoscow = 0;

    private JsonManager() {
        try {
            TimeZone tz = TimeZone.getDefault();
            TimeZone tzMoscow = TimeZone.getTimeZone("Europe/Moscow");
            // toHours truncates, so a zone such as UTC+5:30 counts as 5 hours. Raw offsets ignore
            // daylight saving, so the result does not change with the season.
            long ofset = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
            long ofsetMoscow = TimeUnit.MILLISECONDS.toHours(tzMoscow.getRawOffset());
            // Device minus Moscow: at UTC+7 against Moscow's UTC+3 this gives 4, and at UTC+1 it
            // gives -2.
            offsetMoscow = (int) (ofset - ofsetMoscow);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /**
     * INSTANCE is created when the class loads, so the null branch is only a fallback.
     */
    public static JsonManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new JsonManager();
        return INSTANCE;
    }

    /**
     * Replaces the parser as well, so the next request goes to the new address. Setting URL
     * directly would leave an existing parser pointing at the old one.
     */
    public void setUrl(String url) {
        this.URL = url;
        this.mJsonParser = new JsonParser(URL);
    }

    /**
     * Created lazily by getJsonParser or replaced by setUrl. Most fetches share it; getSsgUpgrade
     * builds its own.
     */
    public JsonParser mJsonParser = null;

    private JsonParser getJsonParser() {
        if (mJsonParser == null)
            mJsonParser = new JsonParser(URL);
        return mJsonParser;
    }

    /**
     * Each result record becomes a category with its channels from the nested DETAIL array, and
     * each channel also carries its category id. Pages are passed through to the server unchanged.
     */
    public List<CatagoryModel> getCatagory(int page) {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "radio_get_category");
        value.put("page", String.valueOf(page));
        value.put("radio_location", CommonEx.getINSTANCE().getBroadCastCode());

        String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        List<CatagoryModel> categories = new ArrayList<CatagoryModel>();
        try {
            JSONObject json = new JSONObject(result);
            // getString on an array value returns the array's text, so this test only matches when
            // the whole result is the marker. The comparison ignores case.
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    int idCataogry = Utility.getInt(obj, "CATID");
                    String name = Utility.getString(obj, "NAME");

                    List<ChannelModel> channels = new ArrayList<ChannelModel>();

                    // DETAIL is read as text first to spot the marker; only otherwise is it parsed
                    // as an array. This check is case-sensitive, unlike the one on "result".
                    String channelString = Utility.getString(obj, "DETAIL");
                    if (!channelString.equals(NOROW)) {
                        JSONArray objDetailArr = obj.getJSONArray("DETAIL");
                        for (int j = 0; j < objDetailArr.length(); j++) {
                            JSONObject objDetail = objDetailArr.getJSONObject(j);
                            int id = Utility.getInt(objDetail, "ID");
                            String nameDetail = Utility.getString(objDetail, "NAME");
                            String locationFm = Utility.getString(objDetail, "LOCATIONFM");
                            String icon = Utility.getString(objDetail, "ICON");
                            final ChannelModel model = new ChannelModel(idCataogry, id, nameDetail, icon, locationFm);
                            channels.add(model);
                        }
                    }

                    final CatagoryModel category = new CatagoryModel(idCataogry, name, channels);
                    categories.add(category);
                }
            } else
                Log.w("WARNING", "result response is norow");
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return categories;
    }

    /**
     * Returns channels grouped into adapter rows for a grid. For example, five channels in
     * portrait give rows of 2, 2 and 1, and seven in landscape give 3, 3 and 1.
     */
    public ArrayList<ChannelClientModel> getSingleCatagory(int catagoryId, boolean isPortrait) {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "radio_get_channel_by_catid");
        value.put("cat_id", String.valueOf(catagoryId));
        value.put("radio_location", CommonEx.getINSTANCE().getBroadCastCode());

        String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        ArrayList<ChannelClientModel> rows = new ArrayList<ChannelClientModel>();
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray arr = json.getJSONArray("result");
                List<ChannelModel> channels = new ArrayList<ChannelModel>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    int id = Utility.getInt(obj, "ID");
                    String name = Utility.getString(obj, "NAME");
                    String locationFm = Utility.getString(obj, "LOCATIONFM");
                    String icon = Utility.getString(obj, "ICON");
                    channels.add(new ChannelModel(id, name, icon, locationFm));

                    // group channels into rows: two per row in portrait, three in landscape
                    if ((isPortrait && channels.size() == 2) || (!isPortrait && channels.size() == 3)) {
                        // The row gets Utility.deepCopy of the buffer, because the buffer is
                        // cleared on the next line and refilled for the next row.
                        rows.add(new ChannelClientModel(ChannelAdapter.TYPE_ITEM, Utility.deepCopy(channels)));
                        channels.clear();
                    }
                }

                // Adds the last short row left over when the count is not a multiple of the row
                // width.
                if (channels.size() > 0) {
                    rows.add(new ChannelClientModel(ChannelAdapter.TYPE_ITEM, Utility.deepCopy(channels)));
                }
            } else
                Log.w("WARNING", "result response is norow");
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return rows;
    }

    /**
     * Only the first record is read. The method returns null on "norow", on an empty array or on a
     * JSON error, so callers must check for null.
     */
    public RadioDetailModel getDetailRadio(int channelId) {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "radio_get_detail");
        value.put("list_id", String.valueOf(channelId));
        value.put("radio_location", CommonEx.getINSTANCE().getBroadCastCode());

        String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        RadioDetailModel radioDetail = null;
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    String name = Utility.getString(obj, "FULLTITLE");
                    String link = Utility.getString(obj, "LINK");
                    String image = Utility.getString(obj, "IMAGE");
                    String description = Utility.getString(obj, "DESCRIPTION");
                    radioDetail = new RadioDetailModel(name, link, image, description);
                    break;
                }
            } else
                Log.w("WARNING", "result response is norow");
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return radioDetail;
    }

    /**
     * Posts channel and date, builds one ScheduleModel per programme, and may replace the cached
     * schedule for that channel and date in context.databaseExecutor. That means it reads from the
     * network and writes to the local database on the same thread.
     */
    public ArrayList<ScheduleModel> getSchedule(String channelId, String dateTime, ChannelDetailActivity context) {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "bc_get_detail_by_channel");

        value.put("channel_id", channelId);
        value.put("date_time", dateTime);
        value.put("broadcast_location", CommonEx.getINSTANCE().getBroadCastCode());

        String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        ArrayList<ScheduleModel> schedules = new ArrayList<ScheduleModel>();
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {

                List<String> startTimeSql = new ArrayList<>();
                List<String> typeSql = new ArrayList<String>();
                List<String> programSql = new ArrayList<>();
                List<String> detailSql = new ArrayList<>();

                JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    String startTime = Utility.getString(obj, "STARTTIME");

                    if ("BCRU".equals(CommonEx.getINSTANCE().getBroadCastCode())) {
                        // The conversion keeps the minutes and changes only the hour. It returns
                        // the string unchanged if it cannot be parsed.
                        startTime = changeTimeZoneMoscow(startTime);
                    }

                    String timeLast = Utility.getString(obj, "TIMELAST");
                    String timeDetail = Utility.getString(obj, "TIMEDETAIL");
                    String type = Utility.getString(obj, "TYPE");
                    String program = Utility.getString(obj, "PROGRAM");

                    String detail = Utility.getString(obj, "DETAIL");
                    String noteUrl = Utility.getString(obj, "NOTE");
                    if (!noteUrl.startsWith("http") && !noteUrl.startsWith("http:"))
                        noteUrl = "http:" + noteUrl;
                    String link = Utility.getString(obj, "LINK");

                    ScheduleModel schedule = new ScheduleModel(startTime, timeLast, timeDetail, type, program, detail, noteUrl, link);
                    schedules.add(schedule);

                    // Every programme adds one entry to each of the four columns, so entry i of
                    // each "##"-joined string refers to the same programme.
                    startTimeSql.add(Utility.appendSpaceIfEmpty(startTime));
                    typeSql.add(Utility.appendSpaceIfEmpty(type));
                    programSql.add(Utility.appendSpaceIfEmpty(program));
                    detailSql.add(Utility.appendSpaceIfEmpty(detail));
                }

                String startTimeSqlStr = Utility.join("##", startTimeSql);
                String typeSqlStr = Utility.join("##", typeSql);
                String programSqlStr = Utility.join("##", programSql);

                // The cache is rewritten only when isExistedProgram returns zero or less for this
                // channel, date and joined type string. The old rows for that channel and date are
                // deleted before the new ones are added.
                if (context.databaseExecutor.isExistedProgram(channelId, dateTime, typeSqlStr) <= 0) {
                    context.databaseExecutor.deleteChannelDetail(channelId, dateTime);
                    boolean isAnyDetail = false;
                    // The detail column is written only when at least one programme has a
                    // non-empty detail.
                    for (String s : detailSql) {
                        if (Utility.isNotNullOrEmpty(s)) {
                            isAnyDetail = true;
                            break;
                        }
                    }

                    if (isAnyDetail) {
                        String detailSqlStr = Utility.join("##", detailSql);
                        context.databaseExecutor.addChannelDetail(channelId, dateTime, startTimeSqlStr, typeSqlStr, programSqlStr, detailSqlStr);
                    } else
                        context.databaseExecutor.addChannelDetail(channelId, dateTime, startTimeSqlStr, typeSqlStr, programSqlStr);

                }

            } else
                Log.w("WARNING", "result response is norow");
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return schedules;
    }

    /**
     * Reads "H:mm", puts it on today's Calendar date, adds offsetMoscow hours and formats the
     * result as two-digit hour and minute. With offset 4, "22:30" becomes "02:30": the hour wraps
     * past midnight and the date change is lost.
     */
    private String changeTimeZoneMoscow(String startTime) {
        try {
            String[] startTimes = startTime.split(":");
            int hour = Integer.parseInt(startTimes[0].trim());
            int minute = Integer.parseInt(startTimes[1].trim());
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.add(Calendar.HOUR_OF_DAY, offsetMoscow);
            startTime = String.format("%02d", cal.getTime().getHours()) + ":" + String.format("%02d", minute);
        } catch (Exception ex) {
        }
        return startTime;
    }

    /**
     * Returns one flat list for a sectioned adapter. Each record adds a separator entry named by
     * its NAME, followed by an item entry for each channel in its DETAIL array.
     */
    public List<ScheduleSearchModel> getSearchSchedule(String keyWord, int page) {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "radio_search_channel");
        value.put("page", Integer.toString(page));
        value.put("keyword", keyWord);
        value.put("broadcast_location", CommonEx.getINSTANCE().getBroadCastCode());

        String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        List<ScheduleSearchModel> results = new ArrayList<ScheduleSearchModel>();
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    String name = Utility.getString(obj, "NAME");

                    ScheduleSearchModel header = new ScheduleSearchModel(ScheduleSearchAdapter.TYPE_SEPARATOR, name);
                    results.add(header);

                    String channelString = Utility.getString(obj, "DETAIL");
                    // A DETAIL that is the marker or empty still leaves the separator in the list,
                    // but with no items under it.
                    if (!channelString.equals(NOROW) && !channelString.equals("")) {
                        JSONArray objDetailArr = obj.getJSONArray("DETAIL");
                        for (int j = 0; j < objDetailArr.length(); j++) {
                            JSONObject objDetail = objDetailArr.getJSONObject(j);
                            int id = Utility.getInt(objDetail, "ID");
                            // This reuses name, which the separator has already captured, so the
                            // header keeps the group's name.
                            name = Utility.getString(objDetail, "NAME");
                            String locationFm = Utility.getString(objDetail, "LOCATIONFM");
                            String icon = Utility.getString(objDetail, "ICON");
                            final ScheduleSearchModel model = new ScheduleSearchModel(ScheduleSearchAdapter.TYPE_ITEM, id, name, icon, locationFm);
                            results.add(model);
                        }
                    }
                }
            } else
                Log.w("WARNING", "result response is norow");
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return results;
    }

    /**
     * Reads each record's ID and NAME with strict getters. A missing key raises JSONException,
     * which is caught, so the categories read so far are returned. An ID that is not numeric
     * raises NumberFormatException, which this catch does not handle.
     */
    public ArrayList<CatagoryModel> getCatagoryMenu() {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "radio_get_category_menu");
        value.put("radio_location", CommonEx.getINSTANCE().getBroadCastCode());

        String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        ArrayList<CatagoryModel> categories = new ArrayList<CatagoryModel>();
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    int idCataogry = Integer.parseInt(obj.getString("ID"));
                    String name = obj.getString("NAME");
                    categories.add(new CatagoryModel(idCataogry, name));
                }
            } else
                Log.w("WARNING", "result response is norow");
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return categories;
    }

    /**
     * Asks the server for upgrade details for document_id and fills an UpgradeModel from the first
     * result record. On "norow" or a JSON error, the model comes back with default fields.
     */
    public UpgradeModel getSsgUpgrade(String document_id) {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "get_upgrade");
        value.put("document_id", document_id);
        String upgradeUrl = JsonManager.URL.substring(0, JsonManager.URL.lastIndexOf("/")) + "/xskt.php";
        // Uses a one-off parser for the derived address, so the shared mJsonParser keeps its URL.
        String result = new JsonParser(upgradeUrl).getJsonFromURLPostNameValuePair(value);
        UpgradeModel upgradeModel = new UpgradeModel();
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONObject obj = json.getJSONArray("result").getJSONObject(0);
                // VERSIONCODE and ACTION come back as strings and are parsed to int. A non-numeric
                // value raises NumberFormatException, which the JSONException catch does not
                // handle.
                int versionCode = Integer.parseInt(obj.getString("VERSIONCODE"));
                int action = Integer.parseInt(obj.getString("ACTION"));
                String versionName = obj.getString("VERSIONNAME");
                upgradeModel.setAction(action);
                upgradeModel.setVersionCode(versionCode);
                upgradeModel.setVersionName(versionName);
            } else
                Log.w("WARNING", "result response is norow");
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return upgradeModel;
    }
}
