/*
 * Opens a category screen from the main screen's navigation drawer and checks its title, its
 * channel rows and the ad views it builds. The openCategory helper is shared with PlayerTest.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /** Opens the drawer entry of the category with this id and follows the app's intent. */
    static CatagoryActivity openCategory(MainActivity main, int id) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The menu action makes MainActivity start the category intent, which Robolectric records
        // instead of launching, so the helper builds the activity from it.
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        CatagoryActivity screen = Robolectric.buildActivity(CatagoryActivity.class, intent).setup().visible().get();
        // The adapter is not yet set right after setup; waitFor polls until it is.
        App.waitFor(() -> screen.adapter);
        return screen;
    }

    @Test
    public void drawerEntryShowsThatCategorysChannels() {
        // Id 2 opens the category titled Music, as the title assertion shows.
        CatagoryActivity music = openCategory(App.start(), 2);
        assertEquals("Music", music.getSupportActionBar().getTitle());
        // Channels sit two per row.
        assertEquals(List.of("Jazz Wave FM | Rock Radio", "Classic FM | Piano Nights"), ChannelTabTest.rows(music.adapter));
    }

    @Test
    public void bannerContainerHoldsFacebookViewAndAdViewIsGoogleStandIn() {
        CatagoryActivity music = openCategory(App.start(), 2);
        ViewGroup container = music.findViewById(R.id.adViewContainer);
        // The banner slot's first child is a com.facebook.ads.AdView, while the mAdView field
        // holds a com.google.android.gms.ads.AdView.
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(music.mAdView instanceof com.google.android.gms.ads.AdView);
    }
}
