/*
 * Drives SearchActivity through its action-bar SearchView. A keyword lists matching channels under
 * category headers, loads more on scroll and opens the player from a row, while a blank keyword
 * starts nothing and an unmatched one shows the empty text. searchView walks the view tree and
 * waits for the field to appear; rows turns results into bracketed headers and channel names.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import hana.radiolibrary.team.adapter.ScheduleSearchAdapter;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.model.ScheduleSearchModel;
import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    static SearchActivity openSearch(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
    }

    /** The search field of the action bar, once the screen has built its menu. */
    static SearchView searchView(SearchActivity search) {
        // waitFor retries until find returns non-null, that is, until the SearchView is in the
        // window.
        return App.waitFor(() -> find(search.getWindow().getDecorView()));
    }

    /**
     * Depth-first: returns the view itself if it is a SearchView, else the first match among its
     * children in order, or null.
     */
    static SearchView find(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // The instanceof check in the loop condition lets leaf views end the loop with no cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Header rows in brackets, then channel rows. */
    static List<String> rows(SearchActivity search) {
        List<String> rows = new ArrayList<>();
        for (ScheduleSearchModel model : search.adapter.getResults()) {
            // Separator rows carry the category name, other rows the channel name.
            rows.add(model.getTypeId() == ScheduleSearchAdapter.TYPE_SEPARATOR ? "[" + model.getName() + "]" : model.getName());
        }
        return rows;
    }

    @Test
    public void keywordFindsChannelsPageByPageAndARowOpensThePlayer() {
        SearchActivity search = openSearch(App.start());
        // Passing true submits the query; "fm" also matches names in capitals, such as City FM.
        searchView(search).setQuery("fm", true);
        App.waitFor(() -> search.adapter);
        // Scrolling to the last row loads the next page; more than 7 rows means the Regional page
        // arrived, giving 9.
        search.lvGoi.setSelection(search.adapter.getCount() - 1);
        App.waitFor(() -> search.adapter.getCount() > 7);
        assertEquals(List.of("[News & Talk]", "City FM", "[Music]", "Jazz Wave FM", "Classic FM", "[Sports]", "Stadium FM",
                "[Regional]", "Volga FM"), rows(search));

        // Position 9 is the load-more footer just past the 9 result rows, and clicking it starts
        // nothing.
        search.lvGoi.performItemClick(search.loadMoreFooter, 9, 9);
        assertNull(shadowOf(search).getNextStartedActivity());
        // Position 3 is Jazz Wave FM, whose ChannelModel travels as a serializable extra under
        // CHANNEL_ID_INTENT.
        search.lvGoi.performItemClick(null, 3, 3);
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(RadioDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Jazz Wave FM", ((ChannelModel) player.getSerializableExtra("CHANNEL_ID_INTENT")).getName());
    }

    @Test
    public void blankKeywordStartsNothingAndNoResultShowsTheEmptyText() {
        SearchActivity search = openSearch(App.start());
        // A whitespace-only query leaves the adapter null and the empty text hidden, and a click
        // on row 0 opens nothing.
        searchView(search).setQuery("   ", true);
        App.waitFor(() -> true);
        assertNull(search.adapter);
        assertEquals(View.GONE, search.tvNoSchedule.getVisibility());
        search.lvGoi.performItemClick(null, 0, 0);
        assertNull(shadowOf(search).getNextStartedActivity());

        // "zzz" matches no channel, so the empty text replaces the list.
        searchView(search).setQuery("zzz", true);
        App.waitFor(() -> search.adapter);
        assertEquals(View.VISIBLE, search.tvNoSchedule.getVisibility());
        assertEquals(View.GONE, search.lvGoi.getVisibility());
    }
}
