package hana.radiorussia.team;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import co.mobiwise.library.radio.RadioManager;

import hana.radiolibrary.team.ChannelFragment;

/**
 * For the tests and the start: the stand-in backend, the app's own start from SplashActivity, and
 * waiting for the app's background tasks.
 */
public final class App {

    /**
     * Kept for the whole JVM, so every test shares one backend process.
     */
    private static String baseUrl;

    private App() {
    }

    /**
     * Starts stubs/backend.py once per run on a free port and points the JNI setting at it.
     */
    public static synchronized String backend() {
        if (baseUrl == null) {
            try {
                // Port 0 lets the script pick a free port. Its stderr goes to the test output.
                Process process = new ProcessBuilder("python3", "stubs/backend.py", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
                String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
                // The backend is killed when the JVM exits.
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                baseUrl = "http://127.0.0.1:" + line.split(" ")[1] + "/";
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
        System.setProperty("radio.backend.url", baseUrl);
        return baseUrl;
    }

    /**
     * Runs SplashActivity, follows its intent to the main screen and lets its first loads finish.
     */
    public static MainActivity start() {
        MainActivity main = launch();
        // The channel list and the drawer both fill from backend loads, so both must be present.
        waitFor(() -> channels(main).adapter != null && main.navigationView.getMenu().size() > 0);
        return main;
    }

    /**
     * Runs SplashActivity and follows its intent to the main screen.
     */
    public static MainActivity launch() {
        backend();
        // A new start is a new process: no radio plays yet.
        RadioManager.with(RuntimeEnvironment.getApplication()).stopRadio();
        // The host is told about streams, as a device's media stack would know them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash screen starts the main screen only after its own work, so this polls for it.
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    public static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static ChannelFragment channels(MainActivity main) {
        // Takes the channel list to be the first fragment added.
        return (ChannelFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Runs the main looper, 20 ms of its clock at a time, until the value is there (not null, not
     * false), for up to 10 s.
     */
    public static <T> T waitFor(Supplier<T> value) {
        // 500 rounds of 20 ms give the 10 s of looper clock. The real sleep gives background
        // threads wall time to answer.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.get();
            // A Boolean false counts as not ready, so a plain condition can be passed.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
