/*
 * Shows one channel's program schedule for a three-day window of dates and lets the user move that
 * window, pick a day, open a program's details and mark the channel as a favorite. onCreate builds
 * the window from CommonEx's "today" (the day before, the day itself, the day after) and labels
 * the three day buttons. It then selects the middle button, which sets activeDayIndex and calls
 * loadSchedule, so every load goes through resetBackgroundDayTime or the pull-to-refresh handler.
 * loadSchedule starts a ScheduleAsyn with this activity passed in. List clicks either open
 * DetailProgramActivity or keep at most one row's inline action panel expanded; that row's
 * position is reported through getPreviosExpandDetailSchedule.
 */
package hana.radiolibrary.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.models.InfoDbModel;
import com.platform.utility.Utility;

import hana.radiolibrary.team.adapter.ScheduleAdapter;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.manager.DatabaseExecutor;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.model.DateTimeModel;
import hana.radiolibrary.team.model.ScheduleModel;
import hana.radiolibrary.team.newquickaction.OnScheduleCallback;
import hana.radiolibrary.team.taskmanager.ScheduleAsyn;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ChannelDetailActivity extends CompactActivityBase implements OnScheduleCallback {

    /**
     * Index 0..2 into days for the day whose schedule is loaded; it must stay in range
     * because loadSchedule indexes with it directly.
     */
    private int activeDayIndex;
    public ListView lvGoi;
    public ProgressBar pbWaiting;
    public TextView tvNoSchedule;
    public Button btnDay1;
    public Button btnDay2;
    public Button btnDay3;
    public ImageView ivPrevious;
    public ImageView ivNext;
    /**
     * Stays null until it is assigned outside this class; loadSchedule and onRefresh both check
     * for null before clearing its rows.
     */
    public ScheduleAdapter adapter;
    public DatabaseExecutor databaseExecutor;

    private ChannelModel channelModel;
    /**
     * Set from the stored info rows in onCreateOptionsMenu and flipped on each favorite tap; it
     * decides whether that tap deletes or adds the row.
     */
    private boolean isFavorite;
    /**
     * Read from the intent extra "CHANNEL_MODEL_INTENT" (0 when absent) and used only by
     * loadSchedule's retry path, while the normal path uses CommonEx's channel model.
     */
    private int channelId;
    /**
     * The one row whose action panel is expanded, with its list position; null and -1 mean no row
     * is expanded.
     */
    private LinearLayout prevSelectedChannel;
    private int prevSelectedChannelPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.schedule_fragment);

            // The channel comes from the CommonEx singleton rather than the intent; it supplies
            // the title, the favorite id and the id for the first schedule request.
            channelModel = CommonEx.getINSTANCE().getChannelModel();

            prevSelectedChannel = null;
            prevSelectedChannelPosition = -1;
            databaseExecutor = new DatabaseExecutor(this);
            // Drops every pending message and callback on the inherited handler before the
            // controls and ads are set up.
            handler.removeCallbacksAndMessages(null);
            initializeControls();
            initializeAdmob();
            initializeFacebookAds();
            channelId = getIntent().getIntExtra("CHANNEL_MODEL_INTENT", 0);
            days = new DateTimeModel[3];

            try {
                // "dd/MM" strings carry no year, and getFriendlyDate compares these exact strings,
                // so every date string must use this format.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(CommonEx.getINSTANCE().getToday());
                // Starts one day before CommonEx's today, so if today formats as D the window
                // becomes D-1, D, D+1, one day apart.
                calendar.add(Calendar.DATE, -1);
                days[0] = new DateTimeModel(sdf.format(calendar.getTime()), calendar.getTime());
                // yesterday, today and tomorrow are captured only here and in reCreateDate; the
                // arrows shift days but not these strings, so only these three dates ever get a
                // word label.
                yesterday = days[0].getDateString();

                // assign today index
                calendar.add(Calendar.DATE, 1);
                days[1] = new DateTimeModel(sdf.format(calendar.getTime()), calendar.getTime());
                today = days[1].getDateString();

                calendar.add(Calendar.DATE, 1);
                days[2] = new DateTimeModel(sdf.format(calendar.getTime()), calendar.getTime());
                tomorrow = days[2].getDateString();
                setDayTextForButtons();
            } catch (Exception e) {
                Utility.printStackTrace(e);
            }

            enableBackArrow();
            // Selecting a day button also triggers the first schedule load, so this must come
            // after days is filled.
            resetBackgroundDayTime(R.id.button_day2);//Select day default today
            getSupportActionBar().setTitle(channelModel.getName());
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    DateTimeModel[] days;
    private String yesterday, today, tomorrow;

    /**
     * Labels the buttons in index order, so btnDay1..3 always show days[0..2].
     */
    private void setDayTextForButtons() {
        btnDay1.setText(getFriendlyDate(days[0].getDateString()));
        btnDay2.setText(getFriendlyDate(days[1].getDateString()));
        btnDay3.setText(getFriendlyDate(days[2].getDateString()));
    }

    /**
     * Returns the localized word when the string equals one of the three captured strings,
     * otherwise returns it unchanged. If those strings were never set they are null, and
     * equalsIgnoreCase(null) returns false, so the raw "dd/MM" text is shown.
     */
    private String getFriendlyDate(String dayTime) {
        if (dayTime.equalsIgnoreCase(yesterday)) {
            dayTime = getString(R.string.yesterday);
        } else if (dayTime.equalsIgnoreCase(tomorrow)) {
            dayTime = getString(R.string.tomorrow);
        } else if (dayTime.equalsIgnoreCase(today)) {
            dayTime = getString(R.string.today);
        }
        return dayTime;
    }

    private void initializeControls() {
        pbWaiting = (android.widget.ProgressBar) findViewById(R.id.progressBar_schedule_wating);
        pbWaiting.setVisibility(View.GONE);

        lvGoi = (android.widget.ListView) findViewById(R.id.listview_schedule);
        adapter = null;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A blank footer view is added to the end of the list.
        View footerView = inflater.inflate(R.layout.blank_view, null, false);
        lvGoi.addFooterView(footerView);

        tvNoSchedule = (android.widget.TextView) findViewById(R.id.textView_no_schedule);
        tvNoSchedule.setVisibility(View.GONE);

        btnDay1 = findViewById(R.id.button_day1);
        btnDay2 = findViewById(R.id.button_day2);
        btnDay3 = findViewById(R.id.button_day3);

        ivPrevious = (ImageView) findViewById(R.id.iv_previous_schedule);
        ivNext = (ImageView) findViewById(R.id.iv_next_schedule);

        //Event list item and buttons
        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without this panel always open the details screen, as do all rows for the
                // three broadcast codes listed; only "BCUK" toggles the panel, and other codes
                // ignore clicks on rows that have one.
                LinearLayout linear = view.findViewById(R.id.include_action_item_vertical);
                List<String> lstDetail = Arrays.asList("BCRU", "BCGE", "BCPL");
                if (linear == null || lstDetail.contains(CommonEx.getINSTANCE().getBroadCastCode())) {

                    ScheduleModel model = (ScheduleModel) adapter.getItem(position);
                    if (model != null) {
                        Intent intent = new Intent(ChannelDetailActivity.this, DetailProgramActivity.class);
                        // The link is preferred; when it is empty the note is sent under the same
                        // extra key.
                        if (Utility.isNotNullOrEmpty(model.getLink())) {
                            intent.putExtra("DETAIL_PROGRAM_URL", model.getLink());
                        } else {
                            intent.putExtra("DETAIL_PROGRAM_URL", model.getNote());
                        }
                        intent.putExtra("ACTIVE_PROGRAM_TIME", model.getStartTime());
                        // The whole schedule list goes along with the clicked start time.
                        intent.putExtra("DETAIL_PROGRAM_LIST", adapter.getSchedules());
                        startActivity(intent);
                    }

                    return;
                }

                if ("BCUK".equals(CommonEx.getINSTANCE().getBroadCastCode())) {
                    // Collapses the previously expanded row only when it is a different position
                    // and still visible, so at most one panel stays open.
                    if (prevSelectedChannel != null && prevSelectedChannelPosition != position && prevSelectedChannel.getVisibility() == View.VISIBLE) {
                        Utility.collapse(prevSelectedChannel);
                    }

                    // A second tap on the same row collapses it and clears the tracking, so
                    // getPreviosExpandDetailSchedule then reports -1.
                    if (linear.getVisibility() == View.GONE) {
                        Utility.expand(linear);
                        prevSelectedChannel = linear;
                        prevSelectedChannelPosition = position;
                    } else {
                        Utility.collapse(linear);
                        prevSelectedChannel = null;
                        prevSelectedChannelPosition = -1;
                    }
                }
            }
        });

        btnDay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBackgroundDayTime(R.id.button_day1);
            }
        });

        btnDay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBackgroundDayTime(R.id.button_day2);
            }
        });

        btnDay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBackgroundDayTime(R.id.button_day3);
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shifts the window forward by three days; each slot is built from the one just
                // written. Example: D-1, D, D+1 becomes D+2, D+3, D+4, and the first button
                // (closest to the old window) is selected.
                days[0] = days[2].getNextDate();
                days[1] = days[0].getNextDate();
                days[2] = days[1].getNextDate();

                setDayTextForButtons();
                resetBackgroundDayTime(R.id.button_day1);
            }
        });

        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shifts back by three days, writing days[2] first because it is derived from the
                // old days[0] before that slot is overwritten. Example: D-1, D, D+1 becomes D-4,
                // D-3, D-2, and the third button is selected.
                days[2] = days[0].getPreviousDate();
                days[1] = days[2].getPreviousDate();
                days[0] = days[1].getPreviousDate();

                setDayTextForButtons();
                resetBackgroundDayTime(R.id.button_day3);
            }
        });

        //Refresh
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Clears the rows and forgets the expanded row, because its view is about to be
                // rebuilt, then reloads the active day.
                if (adapter != null) {
                    adapter.clearData();
                }
                adapter = null;
                prevSelectedChannel = null;
                prevSelectedChannelPosition = -1;
                loadSchedule();

                // The spinner is turned off right after the load starts; it does not wait for the
                // async task to finish.
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();
        //end refresh
    }

    /**
     * Resets all three buttons to the normal style, then highlights the one whose id matches, sets
     * activeDayIndex and reloads. An id that matches no button leaves none highlighted and loads
     * nothing. Tapping the day that is already selected reloads it anyway.
     */
    private void resetBackgroundDayTime(int dateTimeId) {
        btnDay1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault);
        btnDay1.setTypeface(null, Typeface.NORMAL);
        btnDay1.setTextColor(ContextCompat.getColor(this, R.color.appdetail_boder));

        btnDay2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault);
        btnDay2.setTypeface(null, Typeface.NORMAL);
        btnDay2.setTextColor(ContextCompat.getColor(this, R.color.appdetail_boder));

        btnDay3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault);
        btnDay3.setTypeface(null, Typeface.NORMAL);
        btnDay3.setTextColor(ContextCompat.getColor(this, R.color.appdetail_boder));

        if (btnDay1.getId() == dateTimeId) {
            btnDay1.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            btnDay1.setTextColor(ContextCompat.getColor(this, R.color.background_ssg_brown3));
            activeDayIndex = 0;
            loadSchedule();
        } else if (btnDay2.getId() == dateTimeId) {
            btnDay2.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            btnDay2.setTextColor(ContextCompat.getColor(this, R.color.background_ssg_brown3));
            activeDayIndex = 1;
            loadSchedule();
        } else if (btnDay3.getId() == dateTimeId) {
            btnDay3.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            btnDay3.setTextColor(ContextCompat.getColor(this, R.color.background_ssg_brown3));
            activeDayIndex = 2;
            loadSchedule();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Scans the stored info rows for this channel's id; the first match marks it as a favorite
        // and sets the filled icon on menu item 0. With no match or no rows, isFavorite becomes
        // false and the inflated icon is kept.
        List<InfoDbModel> models = databaseExecutor.getDbInfo();
        if (models != null) {
            for (InfoDbModel s : models) {
                if (s.getInfoId() == channelModel.getId()) {
                    isFavorite = true;
                    menu.getItem(0).setIcon(R.drawable.ic_favorite_white_24dp);
                    return true;
                }
            }
        }

        isFavorite = false;

        return true;
    }

    /**
     * Clears the current rows, then requests the schedule for the CommonEx channel id (made a
     * string with "" +) and the active day. Any exception, such as a null channel model or day,
     * falls back to the intent's channelId. In that case the window is rebuilt first if days or
     * its active slot is missing.
     */
    public synchronized void loadSchedule() {
        if (adapter != null) {
            adapter.clearData();
        }

        try {
            new ScheduleAsyn(this).execute("" + CommonEx.getINSTANCE().getChannelModel().getId(), days[activeDayIndex].getFullDay());
        } catch (Exception e) {
            if (days == null || days[activeDayIndex] == null) {
                reCreateDate();
            }
            new ScheduleAsyn(this).execute("" + channelId, days[activeDayIndex].getFullDay());
        }
    }

    /**
     * Same steps as onCreate, but it counts from the device's current date instead of CommonEx's
     * today, and it also resets the label strings and button texts.
     */
    private void reCreateDate() {
        days = new DateTimeModel[3];
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        days[0] = new DateTimeModel(sdf.format(calendar.getTime()), calendar.getTime());
        yesterday = days[0].getDateString();

        // assign today index
        calendar.add(Calendar.DATE, 1);
        days[1] = new DateTimeModel(sdf.format(calendar.getTime()), calendar.getTime());
        today = days[1].getDateString();

        calendar.add(Calendar.DATE, 1);
        days[2] = new DateTimeModel(sdf.format(calendar.getTime()), calendar.getTime());
        tomorrow = days[2].getDateString();
        setDayTextForButtons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Changes the icon, shows a toast and deletes or adds the stored row according to the
        // state before the tap, then flips isFavorite; the add stores the category id as a string.
        if (id == R.id.menu_action_favorite) {
            if (isFavorite) {
                item.setIcon(R.drawable.ic_favorite_border_white_24dp);
                String text = getString(R.string.favorite_channel_delete, channelModel.getName());
                Utility.showShortToast(this, text);
                databaseExecutor.deleteInfo(channelModel.getId());
            } else {
                item.setIcon(R.drawable.ic_favorite_white_24dp);
                String text = getString(R.string.favorite_channel_adding, channelModel.getName());
                Utility.showShortToast(this, text);
                databaseExecutor.addInfo(channelModel.getId(), Integer.toString(channelModel.getCatagoryId()));
            }
            isFavorite = !isFavorite;
        } else {
            if (id == R.id.action_search) {
                // Clears the shared channel search keyword before opening SearchActivity; all
                // non-favorite items then return the superclass result.
                CommonEx.getINSTANCE().setKeyWordSearchChannel("");
                Intent i = new Intent(ChannelDetailActivity.this, SearchActivity.class);
                startActivity(i);
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The expanded row's position, or -1 when none, is exposed through OnScheduleCallback.
     */
    @Override
    public int getPreviosExpandDetailSchedule() {
        return prevSelectedChannelPosition;
    }
}
