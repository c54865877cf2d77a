/*
 * Runs the app with no active network. Its network tasks then show dialogs offering retry and
 * wireless settings, and the Channels tab falls back to the categories stored from the last online
 * load.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void networkTasksOfferRetryAndWirelessSettings() {
        ConnectivityManager connectivity = App.connectivity();
        // The original network info is kept so it can be restored before retry is pressed.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = App.launch();
        // Two dialogs are expected at launch; the wait returns the list only once both are shown.
        List<Dialog> dialogs = App.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2 ? ShadowDialog.getShownDialogs() : null);

        dialogs.get(0).findViewById(R.id.button_dialog_settings).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, each retry closes its dialog, and the wait below needs both
        // the channels adapter and the drawer menu to be filled.
        for (Dialog dialog : dialogs) {
            dialog.findViewById(R.id.button_dialog_retry).performClick();
            assertFalse(dialog.isShowing());
        }
        App.waitFor(() -> App.channels(main).adapter != null && main.navigationView.getMenu().size() > 0);
    }

    @Test
    public void channelsTabShowsTheCategoriesLastLoaded() {
        // The online run loads the categories first; the second launch without a network must show
        // the same rows.
        List<String> online = ChannelTabTest.rows(App.channels(App.start()).adapter);
        shadowOf(App.connectivity()).setActiveNetworkInfo(null);
        MainActivity offline = App.launch();
        assertEquals(online, ChannelTabTest.rows(App.waitFor(() -> App.channels(offline).adapter)));
    }
}
