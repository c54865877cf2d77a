/*
 * Robolectric tests for the player's sleep timer, run by advancing the main looper's clock instead
 * of waiting. setTimer opens the timer screen from a playing player, picks a list entry and hands
 * the result back to the player, as the framework would on return. The tests then check three
 * things: that playback stops exactly when the chosen time runs out; that the countdown shows on
 * both timer and alarm screens and that clearing it hides it; and that a destroyed timer screen
 * stops updating.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import hana.radiorussia.team.App;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /** Opens the timer from the player, picks the list entry and hands its result back. */
    static void setTimer(RadioDetailActivity player, int entry) {
        // The button only queues the intent, so the timer screen has to be built from that same
        // intent for the result to match the request later.
        player.findViewById(R.id.button_timer).performClick();
        Intent request = shadowOf(player).getNextStartedActivity();
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, request).setup().visible().get();
        // A hidden timer panel means no countdown is running yet when the list is shown.
        assertEquals(View.GONE, timer.findViewById(R.id.linear_root_timer).getVisibility());
        // Position and id are both the entry index, so entry 0 is the list's first row.
        timer.lvGoi.performItemClick(null, entry, entry);
        assertTrue(timer.isFinishing());
        // Robolectric does not route results between activities on its own, so the finished
        // screen's code and intent are fed back to the player here.
        shadowOf(player).receiveResult(request, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
    }

    @Test
    public void chosenDurationStopsPlaybackWhenItRunsOut() {
        RadioDetailActivity player = PlayerTest.play(App.start(), 1, R.id.relative_channel1);
        // Entry 0 is 15 minutes per the toast, so 14 minutes leave playback on and the 15th stops
        // it.
        setTimer(player, 0);
        assertEquals("The radio stops in 15 minutes", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(player.radioManager.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(player.radioManager.isPlaying());
    }

    /**
     * Reads the countdown text that both the timer and alarm layouts carry under the same id.
     */
    static String remaining(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.textView_remain_time)).getText().toString();
    }

    @Test
    public void runningTimerCountsDownToZeroOnTimerAndAlarmScreensAndClearCancelsIt() {
        RadioDetailActivity player = PlayerTest.play(App.start(), 1, R.id.relative_channel1);
        // Entry 1 shows 00:29:.. right after it is chosen, so it runs just under 30 minutes when
        // first displayed, which 31 minutes of looper time outlast.
        setTimer(player, 1);

        // Both screens are opened with no intent, so they must read the running timer from state
        // kept outside the activity.
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().visible().get();
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().visible().get();
        for (android.app.Activity screen : new android.app.Activity[]{timer, alarm}) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_root_timer).getVisibility());
            assertTrue(remaining(screen).startsWith("00:29:"));
        }

        alarm.findViewById(R.id.imageButton_clear_timer).performClick();
        assertEquals(View.GONE, alarm.findViewById(R.id.linear_root_timer).getVisibility());
        // The cleared alarm screen's text is saved so the test can later show it stopped ticking.
        String cleared = remaining(alarm);
        // Opened after the clear on the alarm screen, yet this screen still counts down to
        // 00:00:00, so that clear does not remove the stored timer.
        AlarmActivity stillStored = Robolectric.buildActivity(AlarmActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // Still playing after 31 minutes, although the timer screens reached zero.
        assertTrue(player.radioManager.isPlaying());
        assertEquals(cleared, remaining(alarm));
        assertEquals("00:00:00", remaining(timer));
        assertEquals("00:00:00", remaining(stillStored));

        timer.findViewById(R.id.imageButton_clear_timer).performClick();
        assertEquals(View.GONE, timer.findViewById(R.id.linear_root_timer).getVisibility());
        // A timer screen built after this clear shows no panel, so clearing here does remove the
        // stored timer.
        TimerActivity reopened = Robolectric.buildActivity(TimerActivity.class).setup().get();
        assertEquals(View.GONE, reopened.findViewById(R.id.linear_root_timer).getVisibility());
    }

    @Test
    public void leftTimerScreenStopsItsCountdownAndBannerRotation() {
        RadioDetailActivity player = PlayerTest.play(App.start(), 1, R.id.relative_channel1);
        setTimer(player, 1);
        // Installing a package under this fixed name is what this test sets up before the banner
        // is checked.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);

        ActivityController<TimerActivity> controller = Robolectric.buildActivity(TimerActivity.class).setup().visible();
        View banner = controller.get().findViewById(R.id.adViewContainer);
        assertEquals(View.GONE, banner.getVisibility());
        // The banner stays hidden at first and shows once 30 seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, banner.getVisibility());

        String left = remaining(controller.get());
        // After destroy, another 30 seconds leave the countdown text unchanged and the banner in
        // place, so neither repeating task still runs.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(left, remaining(controller.get()));
    }
}
