/*
 * Runs a PlayerStateCallback on the renderer sample and turns anything it throws, errors included,
 * into a reported PlaybackException instead of letting it escape the handler's looper.
 */
package app.audio.renderer;

import app.check.ErrorCode;
import app.check.PlaybackException;

public final class CallbackErrorRunnable implements Runnable {
    public final PlayerStateCallback callback;
    public final PlayerContext context;

    public CallbackErrorRunnable(PlayerContext context, PlayerStateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            this.callback.onEvent(context.renderer);
        } catch (Throwable th) {
            context.player.reportError(new PlaybackException(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_AUDIO_PLAYER_UNCAUGHT_EXCEPTION, null, th, null));
        }
    }
}
