/*
 * Shows the snooze screen and, if a snooze was saved earlier, a countdown of its remaining time.
 * onCreate reads the stored duration in minutes and its start time from shared preferences and
 * works out how many seconds are left. A Runnable posted on countdownHandler then updates the text
 * once per second. The clear button and onDestroy both remove that Runnable, and the clear button
 * also cancels the snooze through RadioManager.
 */
package hana.radiolibrary.team;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import co.mobiwise.library.radio.RadioManager;

import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AlarmActivity extends CompactActivityBase {

    /**
     * Preference key for the snooze length in minutes. TIME_LONG is the key for the start time in
     * epoch milliseconds.
     */
    public static final String TIME_MINUTE = "TIME_MINUTE";
    public static final String TIME_LONG = "TIME_LONG";
    private Handler countdownHandler = new Handler();
    public RadioManager radioManager = null;
    public TimePicker timePicker;
    private LinearLayout linearTimer;
    private TextView tvRemainTime;
    private ImageButton ibClearTime;
    /**
     * Seconds left on the countdown. It is set in onCreate and decremented by runnable.
     */
    private long remainTime;
    private SharedPreferenceUtil sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed and skips the remaining setup steps.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.alarm_activity);

            initializeControls();
            initializeAdmob();
            initializeFacebookAds();

            radioManager = RadioManager.with(this);
            sharedPreference = new SharedPreferenceUtil(this, this.getPackageName());
            enableBackArrow();

            loadDataByChannelModel();
            // Converts the stored minutes to seconds. A value of zero or less shows no timer.
            int lastedMinute = sharedPreference.getIntegerValue(TIME_MINUTE) * 60;
            if (lastedMinute > 0) {
                long dateLong = sharedPreference.getLongValue(TIME_LONG);
                // Math.abs makes the elapsed time positive even if the device clock is earlier
                // than the saved start time.
                long elapsedSeconds = Math.abs(new Date().getTime() - dateLong) / 1000;
                if (elapsedSeconds < lastedMinute) {
                    // Example: a 30 minute snooze gives 1800 seconds. With 600 seconds elapsed,
                    // remainTime is 1800 - 600 - 1 = 1199, which is shown as 00:19:59.
                    remainTime = lastedMinute - elapsedSeconds - 1;
                    linearTimer.setVisibility(View.VISIBLE);
                    tvRemainTime.setText(ConvertSecondToHHMMString(remainTime));
                    // The first tick runs one second later, and each tick reposts itself.
                    countdownHandler.postDelayed(runnable, 1000);
                }
            }

            getSupportActionBar().setTitle(getString(R.string.set_snooze));

        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /**
     * Formats the seconds as a time of day in UTC so that no offset is added. For example, 3725
     * seconds becomes 01:02:05. Only durations under 24 hours are represented, because the hour
     * field restarts at 00.
     */
    private String ConvertSecondToHHMMString(long secondtTime) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss"); // HH for 0-23
        df.setTimeZone(tz);
        String time = df.format(new Date(secondtTime * 1000));
        return time;
    }

    private void loadDataByChannelModel() {
    }

    private void initializeControls() {


        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        linearTimer = (LinearLayout) findViewById(R.id.linear_root_timer);
        linearTimer.setVisibility(View.GONE);
        tvRemainTime = (TextView) findViewById(R.id.textView_remain_time);
        ibClearTime = (ImageButton) findViewById(R.id.imageButton_clear_timer);
        ibClearTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the pending tick stops the countdown before the panel is collapsed and
                // the snooze is cancelled.
                countdownHandler.removeCallbacks(runnable);
                Utility.collapse(linearTimer);
                radioManager.cancleSnooz();

            }
        });
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            // show the remaining snooze time and count down once per second, stopping at zero
            tvRemainTime.setText(ConvertSecondToHHMMString(remainTime));
            if (remainTime > 0) {
                remainTime--;
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes any pending tick so that runnable is not run after the activity is destroyed.
        countdownHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
