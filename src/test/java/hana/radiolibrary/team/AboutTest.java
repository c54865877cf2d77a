/*
 * Follows the drawer's About entry into AboutUsActivity and checks that the app name there is
 * underlined and, when tapped, opens the app's store page.
 */
package hana.radiolibrary.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hana.radiorussia.team.App;
import hana.radiorussia.team.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void underlinedAppNameOpensTheStorePage() {
        MainActivity main = App.start();
        // The item with id -10 is invoked directly; the intent MainActivity starts is then built
        // into AboutUsActivity.
        main.navigationView.getMenu().performIdentifierAction(-10, 0);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView link = about.findViewById(R.id.textView_rating);
        assertEquals("Russian Radio Stations", link.getText().toString());
        // Exactly one UnderlineSpan must cover the name.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), UnderlineSpan.class).length);
        link.performClick();
        assertEquals("market://details?id=hana.radiorussia.team", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
