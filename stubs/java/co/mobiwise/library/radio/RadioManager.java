/*
 * Stand-in for the radio-player library's RadioManager (co.mobiwise, not served by a registry):
 * plays a stream URL through android.media.MediaPlayer and stops it after a sleep timer. Only the
 * members that the app calls.
 */
package co.mobiwise.library.radio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RadioManager {

    private static RadioManager instance;

    private static RadioPlayerService service;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable snoozRunnable = new Runnable() {
        @Override
        public void run() {
            stopRadio();
        }
    };

    public static RadioManager with(Context context) {
        if (instance == null) {
            instance = new RadioManager();
            service = new RadioPlayerService();
        }
        return instance;
    }

    public static RadioPlayerService getService() {
        return service;
    }

    public boolean isPlaying() {
        return service.isPlaying();
    }

    public void startRadio(String url) {
        service.play(url);
    }

    public void stopRadio() {
        service.stop();
    }

    /**
     * Stops playback after the given minutes; a new call replaces the running timer.
     */
    public void snooz(int minutes) {
        handler.removeCallbacks(snoozRunnable);
        handler.postDelayed(snoozRunnable, minutes * 60000L);
    }

    public void cancleSnooz() {
        handler.removeCallbacks(snoozRunnable);
    }
}
