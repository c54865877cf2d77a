/*
 * Runs the app's start as a standalone program rather than as a test. main() hands the nested
 * Robolectric test to JUnitCore and turns its outcome into the exit code. The test starts the app,
 * prints the tab titles, drawer entries and channel rows, and draws the main window to a PNG.
 */
package hana.radiorussia.team;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hana.radiolibrary.team.ChannelTabTest;

/**
 * The start: Robolectric plays the device; the app starts from SplashActivity against the stand-in
 * backend, and what the main screen shows is printed and drawn to target/main-screen.png.
 */
public class StartScreen {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        // Each failure's full stack trace goes to stderr, then the exit code is 0 only if every
        // test passed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws IOException {
            MainActivity main = App.start();
            System.out.println("Tabs: " + main.mainPagerAdapter.getPageTitle(0) + " | " + main.mainPagerAdapter.getPageTitle(1));
            System.out.println("Drawer: " + String.join(" | ", StartTest.drawer(main.navigationView.getMenu())));
            for (String row : ChannelTabTest.rows(App.channels(main).adapter)) {
                // Rows beginning with "[" print flush left as headings, and all other rows are
                // indented four spaces beneath them.
                System.out.println(row.startsWith("[") ? row : "    " + row);
            }
            View screen = main.getWindow().getDecorView();
            // The decor view must already be laid out, because a zero width or height makes
            // createBitmap throw; App.start shows the activity first.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must exist, otherwise the stream fails to open and the test
            // fails.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/main-screen.png");
        }
    }
}
