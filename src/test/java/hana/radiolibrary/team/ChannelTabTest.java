/*
 * Drives the Channels tab of the main screen: its paged category list, pull-to-refresh, channel
 * icons and the landscape row width. The rows helper flattens an adapter into readable strings and
 * is shared with the category, offline and schedule tests. The row helper scrolls the list and
 * waits for a row's view to exist. Selecting the last item brings in the next page of categories.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.platform.library.textdrawable.TextDrawable;

import hana.radiolibrary.team.adapter.ChannelAdapter;
import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelTabTest {

    /** What a channel list shows: headers in brackets, then rows of channel names. */
    public static List<String> rows(ChannelAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (ChannelClientModel row : adapter.getChannelModels()) {
            // A model with no channel list is a category header; every other model is one row of
            // channels.
            if (row.getChannels() == null) {
                rows.add("[" + row.getHeader() + "]");
                continue;
            }
            List<String> names = new ArrayList<>();
            for (ChannelModel channel : row.getChannels()) {
                names.add(channel.getName());
            }
            // Names are joined with " | ", so a two-channel row reads "Radio Alpha | City FM".
            rows.add(String.join(" | ", names));
        }
        return rows;
    }

    /** The list's view of a row, scrolled to. */
    static View row(ChannelFragment tab, int position) {
        // Child indexes count only visible rows, so the position is offset by the first visible
        // one: position 5 with first visible 3 is child 2.
        tab.lvGoi.setSelection(position);
        return App.waitFor(() -> tab.lvGoi.getChildAt(position - tab.lvGoi.getFirstVisiblePosition()));
    }

    @Test
    public void categoriesPageOnScrollAndRefresh() throws Exception {
        MainActivity main = App.start();
        ChannelFragment tab = App.channels(main);
        // The first page holds three categories with their channels two per row, 8 rows in all.
        assertEquals(List.of("[News & Talk]", "Radio Alpha | City FM", "Talk Radio North",
                "[Music]", "Jazz Wave FM | Rock Radio", "Classic FM | Piano Nights",
                "[Sports]", "Sport Radio Live | Stadium FM"), rows(tab.adapter));

        // Selecting the last row reaches the end of the list and loads the next page; the wait
        // ends once more than 8 rows exist.
        tab.lvGoi.setSelection(tab.adapter.getCount() - 1);
        App.waitFor(() -> tab.adapter.getCount() > 8);
        assertEquals(List.of("[Regional]", "Volga FM | Kids Radio", "Harbor Waves", "[Podcasts]"),
                rows(tab.adapter).subList(8, rows(tab.adapter).size()));

        // SwipeRefreshLayout has no public trigger, so its private mListener field is read by
        // reflection and the listener is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.swipeContainer)).onRefresh();
        // Refresh sets page back to 1 at once.
        assertEquals(1, tab.page);
        // The wait accepts a null adapter while the first page reloads.
        App.waitFor(() -> tab.adapter != null && tab.adapter.getCount() > 0);
        assertEquals("[News & Talk]", rows(tab.adapter).get(0));
    }

    @Test
    public void iconsLoadOrFallBackToTextTiles() {
        MainActivity main = App.start();
        ChannelFragment tab = App.channels(main);
        // Row 1 is the first channel row under the News & Talk header, holding Radio Alpha and
        // City FM.
        View firstRow = row(tab, 1);
        ImageView alpha = firstRow.findViewById(R.id.imageView_channel_icon1_item);
        ImageView city = firstRow.findViewById(R.id.imageView_channel_icon2_item);
        // Radio Alpha's icon arrives as a bitmap, while City FM shows a TextDrawable tile.
        App.waitFor(() -> alpha.getDrawable() instanceof BitmapDrawable);
        assertTrue(city.getDrawable() instanceof TextDrawable);

        // The tile shows its text although CommonEx sets no font size.
        Drawable tile = city.getDrawable();
        // The tile is drawn into a bitmap of its own intrinsic size; at least one white pixel on
        // the middle row shows the text was painted.
        Bitmap bitmap = Bitmap.createBitmap(tile.getIntrinsicWidth(), tile.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        tile.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        tile.draw(new Canvas(bitmap));
        int white = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            white += bitmap.getPixel(x, bitmap.getHeight() / 2) == Color.WHITE ? 1 : 0;
        }
        assertNotEquals(0, white);

        // Kids Radio's icon file is missing: its tile is drawn once loading fails.
        tab.lvGoi.setSelection(tab.adapter.getCount() - 1);
        App.waitFor(() -> tab.adapter.getCount() > 8);
        // The row is found by its rendered string, so the test does not depend on Kids Radio's
        // position.
        ImageView kids = row(tab, rows(tab.adapter).indexOf("Volga FM | Kids Radio")).findViewById(R.id.imageView_channel_icon2_item);
        App.waitFor(() -> kids.getDrawable() instanceof TextDrawable);
    }

    @Test
    public void landscapeRowsHoldThreeChannels() {
        // +land applies before the activity starts, so rows hold three channels: News & Talk's
        // three fit one row, which makes index 3 the first Music row.
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity main = App.start();
        ChannelFragment tab = App.channels(main);
        assertEquals("Jazz Wave FM | Rock Radio | Classic FM", rows(tab.adapter).get(3));
        // The third slot's text matches the adapter's third channel.
        TextView third = row(tab, 3).findViewById(R.id.textView_channel_icon3_item);
        assertEquals("Classic FM", third.getText().toString());
    }
}
