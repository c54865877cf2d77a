/*
 * Follows a favourite from the player to the Favorites tab and back out. Marking Radio Alpha
 * stores it, and the tab then lists it under its category header. Unmarking it from a player
 * opened through that tab empties the tab once the player's result reaches the main screen.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    @Test
    public void playerFavouriteReachesTheFavoritesTabAndItsRemovalReloadsIt() {
        MainActivity main = App.start();
        RadioDetailActivity alpha = PlayerTest.play(main, 1, R.id.relative_channel1);
        // The favourite menu action stores the channel; info id 1 is Radio Alpha's channel id.
        alpha.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_favorite));
        assertEquals(1, alpha.databaseExecutor.getDbInfo().get(0).getInfoId());

        main.pager.setCurrentItem(1);
        // After the pager moves, index 1 of the fragment list is taken as the Favorites page.
        FavoriteFragment favorites = (FavoriteFragment) main.getSupportFragmentManager().getFragments().get(1);
        App.waitFor(() -> favorites.adapter);
        assertEquals("News & Talk", ((ChannelClientModel) favorites.adapter.getItem(0)).getHeader());
        assertEquals("Radio Alpha", ((ChannelClientModel) favorites.adapter.getItem(1)).getChannels().get(0).getName());

        // Child 1 is the channel row below the header at child 0.
        View row = App.waitFor(() -> favorites.lvGoi.getChildAt(1));
        row.findViewById(R.id.relative_channel1).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        RadioDetailActivity again = Robolectric.buildActivity(RadioDetailActivity.class, request).setup().visible().get();
        App.waitFor(() -> again.model.getRadioDetail());
        again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_favorite));
        assertEquals(0, again.databaseExecutor.getDbInfo().size());
        // The player was built apart from the main screen, so its result code and intent are
        // handed to the main screen by hand.
        shadowOf(main).receiveResult(request, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // The reload clears the adapter and shows the empty sign once no favourite remains.
        assertNull(favorites.adapter);
        assertEquals(View.VISIBLE, favorites.getView().findViewById(R.id.textview_like_schannel_sign).getVisibility());
    }
}
