/*
 * Checks the main screen's two tabs, its search action, the developer store link in the drawer
 * header, and the double back press that leaves the app.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsSearchAndStoreLink() {
        MainActivity main = App.start();
        assertEquals("Channels", main.mainPagerAdapter.getPageTitle(0));
        assertEquals("Favorites", main.mainPagerAdapter.getPageTitle(1));

        // Menu selection is simulated with a RoboMenuItem; only the class that the started intent
        // targets is checked.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The community text in the drawer header opens the developer's store listing through a
        // market: URI.
        main.navigationView.getHeaderView(0).findViewById(R.id.textView_hana_community).performClick();
        assertEquals("market://developer?id=Hana", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void secondBackPressWithinSixSecondsLeaves() {
        MainActivity main = App.start();
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Advancing the main looper by 7 seconds puts the next press outside the six-second
        // window, so it counts as a first press again and the activity stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // A press right after that falls inside the window: the activity finishes and sends an
        // intent with the home category.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
