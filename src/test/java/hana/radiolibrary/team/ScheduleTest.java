/*
 * Covers a channel's schedule screen: the three day buttons around today, the day's programs,
 * marking the channel as a favourite, moving to later days and reading the loaded day back with no
 * network. The open helper sets the channel in the CommonEx singleton before building the screen,
 * so that call must come first. ProgramDetailTest reuses it.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.model.ScheduleModel;
import hana.radiorussia.team.App;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** The schedule screen for the channel that the caller puts in CommonEx, once its day has loaded. */
    static ChannelDetailActivity open(int channelId, String name) {
        CommonEx.getINSTANCE().setChannelModel(new ChannelModel(channelId, name, "", ""));
        ChannelDetailActivity schedule = Robolectric.buildActivity(ChannelDetailActivity.class).setup().visible().get();
        App.waitFor(() -> schedule.adapter);
        return schedule;
    }

    static List<String> programs(ChannelDetailActivity schedule) {
        List<String> programs = new ArrayList<>();
        for (ScheduleModel model : schedule.adapter.getSchedules()) {
            // Each program becomes its start time and title, as in "06:00 Morning News".
            programs.add(model.getStartTime() + " " + model.getProgram());
        }
        return programs;
    }

    @Test
    public void threeDaysAroundTodayPagedFavouredAndReadBackOffline() {
        App.start();
        ChannelDetailActivity schedule = open(1, "Radio Alpha");
        assertEquals(List.of("Yesterday", "Today", "Tomorrow"), List.of(schedule.btnDay1.getText().toString(),
                schedule.btnDay2.getText().toString(), schedule.btnDay3.getText().toString()));
        Calendar day = Calendar.getInstance();
        // The first program differs on Saturday and Sunday, so the expected row depends on the
        // current day.
        boolean weekend = day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        List<String> today = programs(schedule);
        assertEquals(weekend ? "08:00 Weekend News" : "06:00 Morning News", today.get(0));

        // The favourite action stores the channel by its id, here 1.
        schedule.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_favorite));
        assertEquals(1, schedule.databaseExecutor.getDbInfo().get(0).getInfoId());

        // One press of next makes the first button show the date two days ahead as dd/MM: with
        // today 10/03 it reads 12/03.
        schedule.ivNext.performClick();
        day.add(Calendar.DATE, 2);
        assertEquals(new SimpleDateFormat("dd/MM").format(day.getTime()), schedule.btnDay1.getText().toString());

        // Reopening without a network must list the same programs as the online load.
        shadowOf(App.connectivity()).setActiveNetworkInfo(null);
        assertEquals(today, programs(open(1, "Radio Alpha")));
    }
}
