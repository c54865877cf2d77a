package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hana.radiorussia.team.App;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /** Opens the timer from the player, picks the list entry and hands its result back. */
    static void setTimer(RadioDetailActivity player, int entry) {
        player.findViewById(R.id.button_timer).performClick();
        Intent request = shadowOf(player).getNextStartedActivity();
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, request).setup().visible().get();
        assertEquals(View.GONE, timer.findViewById(R.id.linear_root_timer).getVisibility());
        timer.lvGoi.performItemClick(null, entry, entry);
        assertTrue(timer.isFinishing());
        shadowOf(player).receiveResult(request, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
    }

    @Test
    public void chosenDurationStopsPlaybackWhenItRunsOut() {
        RadioDetailActivity player = PlayerTest.play(App.start(), 1, R.id.relative_channel1);
        setTimer(player, 0);
        assertEquals("The radio stops in 15 minutes", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(player.radioManager.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(player.radioManager.isPlaying());
    }

    @Test
    public void runningTimerShowsItsCountdownOnTimerAndAlarmScreensAndClearCancelsIt() {
        RadioDetailActivity player = PlayerTest.play(App.start(), 1, R.id.relative_channel1);
        setTimer(player, 1);

        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().visible().get();
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().visible().get();
        for (android.app.Activity screen : new android.app.Activity[]{timer, alarm}) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_root_timer).getVisibility());
            assertTrue(((TextView) screen.findViewById(R.id.textView_remain_time)).getText().toString().startsWith("00:29:"));
        }

        alarm.findViewById(R.id.imageButton_clear_timer).performClick();
        assertEquals(View.GONE, alarm.findViewById(R.id.linear_root_timer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertTrue(player.radioManager.isPlaying());

        timer.findViewById(R.id.imageButton_clear_timer).performClick();
        assertEquals(View.GONE, timer.findViewById(R.id.linear_root_timer).getVisibility());
        TimerActivity cleared = Robolectric.buildActivity(TimerActivity.class).setup().get();
        assertEquals(View.GONE, cleared.findViewById(R.id.linear_root_timer).getVisibility());
    }
}
