/*
 * Checks that starting from the splash screen reaches the main screen, whose navigation drawer
 * lists the categories the backend serves, followed by About.
 */
package hana.radiorussia.team;

import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToTheMainScreenWithTheBackendsCategories() {
        MainActivity main = App.start();
        assertEquals(Arrays.asList("News & Talk", "Music", "Sports", "Regional", "Podcasts", "About"), drawer(main.navigationView.getMenu()));
    }

    /**
     * Flattens the menu depth-first: a submenu's items take its parent's place, and the parent's
     * own title is left out.
     */
    static List<String> drawer(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {
                titles.addAll(drawer(item.getSubMenu()));
            } else {
                titles.add(item.getTitle().toString());
            }
        }
        return titles;
    }
}
