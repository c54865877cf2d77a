/*
 * Registers a program parser on CommonEx, opens a schedule row and checks that
 * DetailProgramActivity shows the parser's description and loads both images it lists.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.model.ProgramExModel;
import hana.radiorussia.team.App;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailTest {

    @Test
    public void scheduleRowShowsWhatTheRegisteredParserReturns() {
        App.start();
        String base = App.backend();
        // The callback gets the program URL and returns two image addresses, the second made
        // scheme-relative by cutting "http:", plus HTML text whose <b> markup is rendered, so the
        // shown text reads "Program of" and the URL.
        CommonEx.getINSTANCE().setOnBaseParserCallback(url -> new ProgramExModel(
                List.of(base + "img/ch1.png", base.substring("http:".length()) + "img/ch3.png"), null, "<b>Program</b> of " + url));
        ChannelDetailActivity schedule = ScheduleTest.open(1, "Radio Alpha");
        // A caller whose broadcast opens the program detail from a schedule row.
        CommonEx.getINSTANCE().setBroadCastCode("BCGE");
        // Clicking the first row starts the detail intent, which carries the URL in
        // DETAIL_PROGRAM_URL.
        schedule.lvGoi.performItemClick(App.waitFor(() -> schedule.lvGoi.getChildAt(0)), 0, 0);
        Intent intent = shadowOf(schedule).getNextStartedActivity();

        DetailProgramActivity detail = Robolectric.buildActivity(DetailProgramActivity.class, intent).setup().visible().get();
        App.waitFor(() -> detail.tvDescription.getText().length() > 0);
        assertEquals("Program of " + intent.getStringExtra("DETAIL_PROGRAM_URL"), detail.tvDescription.getText().toString());
        // Both images, the scheme-relative one included, must load as bitmaps.
        App.waitFor(() -> detail.iv1.getDrawable() instanceof BitmapDrawable && detail.iv2.getDrawable() instanceof BitmapDrawable);
    }
}
