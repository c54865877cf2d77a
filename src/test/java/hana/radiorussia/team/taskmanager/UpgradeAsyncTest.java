/*
 * Drives the splash screen's update check directly with a hand-built UpgradeModel rather than one
 * loaded from the network. Action 3 must show a blocking dialog and start nothing. Action 1 must
 * go on to the main screen.
 */
package hana.radiorussia.team.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.platform.models.UpgradeModel;

import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;
import hana.radiorussia.team.R;
import hana.radiorussia.team.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class UpgradeAsyncTest {

    @Test
    public void otherVersionWithActionThreeBlocksAnythingElseOpensTheMainScreen() {
        App.backend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting here consumes the splash screen's own start intent, so later checks only see
        // intents that onPostExecute starts.
        App.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        UpgradeModel upgrade = new UpgradeModel();
        upgrade.setVersionName("2.0");
        upgrade.setAction(3);

        // onPostExecute is called directly on the test thread, so its result is seen without
        // running the looper.
        new UpgradeAsync(splash).onPostExecute(upgrade);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, and no intent is queued, so action 3 leaves the user on
        // the splash screen.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Update needed", ((TextView) dialog.findViewById(R.id.textView_dialog_header)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        upgrade.setAction(1);
        // With the version name unchanged, only the action differs, and action 1 starts
        // MainActivity.
        new UpgradeAsync(splash).onPostExecute(upgrade);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
