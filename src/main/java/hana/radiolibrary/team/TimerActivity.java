/*
 * Shows a list of snooze-timer lengths and, while a timer is still running, a countdown of the
 * time left. Choosing a length stores its minutes under TIME_MINUTE and the current time in ms
 * under TIME_LONG in shared preferences. It then returns the minutes to the caller as RESULT_CODE
 * and closes. On opening, those two values give the seconds left, and a Handler reposts a Runnable
 * every second to count remainTime down on screen. The clear button removes both values, stops the
 * countdown and calls cancleSnooz on the RadioManager.
 */
package hana.radiolibrary.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.mobiwise.library.radio.RadioManager;

import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import hana.radiolibrary.team.adapter.TimerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimerActivity extends CompactActivityBase
{
    /**
     * These are preference keys; the two values are always written together on selection and
     * cleared together by the clear button.
     */
    public static final String TIME_MINUTE= "TIME_MINUTE";
    public static final String TIME_LONG = "TIME_LONG";
    public ListView lvGoi;
    public TimerAdapter adapter;
    private Handler countdownHandler = new Handler();
    private TextView tvRemainTime;
    private ImageButton ibClearTime;

    private LinearLayout linearTimer;

    public RadioManager radioManager = null;
    private SharedPreferenceUtil sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.timer_activity);
            initializeControls();

            initializeAdmob();
            initializeFacebookAds();
            radioManager = RadioManager.with(this);
            sharedPreference = new SharedPreferenceUtil(this, getPackageName());
            enableBackArrow();
            loadDataByChannelModel();
            int lastedMinute = sharedPreference.getIntegerValue(TIME_MINUTE);
            // From here lastedMinute holds seconds, not minutes; a missing or zero value skips the
            // countdown.
            lastedMinute*= 60;
            if(lastedMinute > 0) {
                long dateLong = sharedPreference.getLongValue(TIME_LONG);
                // Elapsed whole seconds since the timer was set. Math.abs keeps it positive if the
                // clock moved backwards.
                long elapsedSeconds = (Math.abs(new Date().getTime() - dateLong)/1000);
                // A timer that has already run out shows nothing, and the panel stays hidden.
                if(elapsedSeconds < lastedMinute) {
                    // With 30 stored minutes and the timer set 600.5 s ago: elapsed is 600, so
                    // remainTime is 1800 - 600 - 1 = 1199, shown as 00:19:59.
                    remainTime = (lastedMinute-elapsedSeconds-1);
                    linearTimer.setVisibility(View.VISIBLE);
                    tvRemainTime.setText(ConvertSecondToHHMMString(remainTime));
                    countdownHandler.postDelayed(runnable, 1000L);
                }
            }
            getSupportActionBar().setTitle(getString(R.string.set_snooze));
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /** Does conversion from seconds to string text with HH:MM:SS format! */
    private String ConvertSecondToHHMMString(long secondtTime) {
        // Formats the value as a UTC clock time counted from the epoch, so 3725 gives 01:02:05,
        // and anything from 86400 up wraps past midnight.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(tz);
        String time = df.format(new Date(secondtTime*1000));
        return time;
    }


    private void loadDataByChannelModel() {
        adapter = new TimerAdapter(this);
        lvGoi.setAdapter(adapter);

        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each adapter item is a number of minutes.
                int minite = (int)adapter.getItem(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("RESULT_CODE", minite);
                setResult(RESULT_OK, returnIntent);
                String text = getString(R.string.set_snooze_toast, adapter.getItemText(position));
                sharedPreference.putValue(TIME_MINUTE, minite);
                // This timestamp is the start point that onCreate later subtracts from the current
                // time.
                sharedPreference.putValue(TIME_LONG, new Date().getTime());
                Utility.showShortToast(TimerActivity.this, text);
                finish();
            }
        });
    }

    private void initializeControls() {
        lvGoi = (ListView) findViewById(R.id.listview_schedule);
        linearTimer = (LinearLayout)findViewById(R.id.linear_root_timer);
        linearTimer.setVisibility(View.GONE);
        tvRemainTime = (TextView)findViewById(R.id.textView_remain_time);
        ibClearTime = (ImageButton)findViewById(R.id.imageButton_clear_timer);
        ibClearTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPreference.clearValue(TIME_MINUTE);
                sharedPreference.clearValue(TIME_LONG);
                // Removing the runnable stops further reposts, so the countdown freezes before the
                // panel collapses.
                countdownHandler.removeCallbacks(runnable);
                Utility.collapse(linearTimer);
                radioManager.cancleSnooz();
            }
        });
    }

    /**
     * Shares remainTime with onCreate, which seeds it and posts the first run one second later.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvRemainTime.setText(ConvertSecondToHHMMString(remainTime));
            // Reposts itself every second until the count reaches zero.
            if (remainTime > 0) {
                remainTime--;
                countdownHandler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Stops the self-reposting runnable so it does not keep touching views after the activity
        // is gone.
        countdownHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Seconds left on the timer. It is written in onCreate and decremented only by the runnable.
     */
    private long remainTime;
}
