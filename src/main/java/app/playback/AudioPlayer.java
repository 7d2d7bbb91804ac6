package app.playback;

import android.os.Handler;
import android.os.Looper;

import app.check.PlaybackException;

/**
 * The player the audio and video renderers report to. Reports arrive from codec and track threads
 * and are handled on the player's own handler.
 */
public final class AudioPlayer {

    public interface Listener {
        void onRendererReady();

        void onError(PlaybackException exception);
    }

    public static final class Session {
        public boolean ready;
    }

    public final Handler handler;
    public final Session session = new Session();
    public final Listener listener;
    /**
     * Null until the first error is reported. It is set only inside the handler task in
     * reportError.
     */
    public PlaybackException error;

    public AudioPlayer(Looper looper, Listener listener) {
        this.handler = new Handler(looper);
        this.listener = listener;
    }

    /**
     * Only the first error reaches the listener.
     */
    public void reportError(PlaybackException exception) {
        // Reports come from several codec and track threads, so the check and the write run as
        // handler tasks in posting order, never side by side.
        handler.post(() -> {
            // Later errors are dropped. Once error is set, PlayerAction also skips its state
            // updates.
            if (error == null) {
                error = exception;
                listener.onError(exception);
            }
        });
    }
}
