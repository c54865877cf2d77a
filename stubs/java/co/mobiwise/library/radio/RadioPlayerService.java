/*
 * Stand-in for the radio-player library's playing service (co.mobiwise, not served by a registry):
 * one MediaPlayer for the stream that plays, and its URL.
 */
package co.mobiwise.library.radio;

import android.media.MediaPlayer;
import android.util.Log;

public class RadioPlayerService {

    public String mRadioUrl;

    private MediaPlayer mediaPlayer;

    private boolean isPlaying;

    /**
     * Playing from the start request until a stop, an error or the stream's end.
     */
    boolean isPlaying() {
        return isPlaying;
    }

    void play(String url) {
        stop();
        mRadioUrl = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                stop();
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                stop();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            isPlaying = true;
        } catch (Exception ex) {
            Log.e("RadioManager", "Can't play " + url, ex);
            stop();
        }
    }

    void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
    }
}
