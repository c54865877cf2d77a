/*
 * Exercises the player screen from the Channels tab: playing a channel, its notification and stop
 * control, the recently played list and the last-played button. The play helper taps one slot of a
 * channel row, builds RadioDetailActivity from the recorded intent and waits for the detail;
 * FavouriteTest reuses it. Row 1 holds Radio Alpha and City FM, channel ids 1 and 2.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.mobiwise.library.radio.RadioManager;

import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** Taps a channel of the Channels tab and follows the app's intent to the player. */
    static RadioDetailActivity play(MainActivity main, int row, int slotId) {
        // row is the list position and slotId picks the channel slot within that row.
        ChannelTabTest.row(App.channels(main), row).findViewById(slotId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        RadioDetailActivity player = Robolectric.buildActivity(RadioDetailActivity.class, intent).setup().visible().get();
        // waitFor polls until getRadioDetail returns the loaded detail.
        App.waitFor(() -> player.model.getRadioDetail());
        return player;
    }

    @Test
    public void channelRowPlaysItsStreamKeepsItAndTheNextPlayerOffersIt() {
        MainActivity main = App.start();
        RadioDetailActivity alpha = play(main, 1, R.id.relative_channel1);
        assertEquals("Radio Alpha - news around the clock", alpha.tvRadioName.getText().toString());
        assertEquals("Radio Alpha brings news every hour.", alpha.tvSummary.getText().toString());
        App.waitFor(() -> alpha.ivLogo.getDrawable() instanceof BitmapDrawable);
        assertTrue(alpha.radioManager.isPlaying());
        // RadioManager's service keeps the stream address it plays; channel 1 maps to stream/1.mp3
        // on the test backend.
        assertEquals(App.backend() + "stream/1.mp3", RadioManager.getService().mRadioUrl);
        NotificationManager notifications = (NotificationManager) alpha.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's title extra carries the channel name.
        assertEquals("Radio Alpha", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        // Playing records the channel as the last played one, read back through databaseExecutor.
        assertEquals(1, alpha.databaseExecutor.getLastedRadio().getId());

        Button control = alpha.findViewById(R.id.button_start_stop);
        assertEquals("Stop", control.getText().toString());
        // Stopping turns the label back to Play and clears the notification.
        control.performClick();
        assertFalse(alpha.radioManager.isPlaying());
        assertEquals("Play", control.getText().toString());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Opening City FM switches the service to stream 2, and the related list's first entry is
        // Radio Alpha, played before.
        RadioDetailActivity city = play(main, 1, R.id.relative_channel2);
        assertEquals(App.backend() + "stream/2.mp3", RadioManager.getService().mRadioUrl);
        View recent = App.waitFor(() -> city.rv.getChildAt(0));
        assertEquals("Radio Alpha", ((TextView) recent.findViewById(R.id.textView_radio_relative_name)).getText().toString());
        // Tapping it reloads this same screen with channel 1, which is why the wait checks the
        // screen's model.
        recent.performClick();
        App.waitFor(() -> city.model.getId() == 1 && city.model.getRadioDetail() != null);
        assertEquals(App.backend() + "stream/1.mp3", RadioManager.getService().mRadioUrl);
        assertEquals("Radio Alpha - news around the clock", city.tvRadioName.getText().toString());
    }

    @Test
    public void lastPlayedButtonOpensTheNewestRadioAndNothingBeforeAnyPlay() {
        MainActivity main = App.start();
        // Before any play there is no last radio, and a player built from the intent started here
        // finishes during create.
        main.findViewById(R.id.circle_image_view_lasted_radio).performClick();
        Intent nothing = shadowOf(main).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(RadioDetailActivity.class, nothing).create().get().isFinishing());

        // Once City FM has played, the button on a category screen opens it as the last played
        // radio.
        play(main, 1, R.id.relative_channel2);
        CatagoryActivity music = CategoryScreenTest.openCategory(main, 2);
        music.findViewById(R.id.circle_image_view_lasted_radio).performClick();
        RadioDetailActivity last = Robolectric.buildActivity(RadioDetailActivity.class, shadowOf(music).getNextStartedActivity()).setup().get();
        assertEquals("City FM", last.model.getName());
    }
}
