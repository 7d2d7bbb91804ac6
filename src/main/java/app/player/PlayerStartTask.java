/*
 * Runnable that passes the context's session to the adapter's onEvent and turns anything thrown
 * there into a PlaybackException reported to the context's audio player.
 */
package app.player;

import app.check.ErrorCode;
import app.check.PlaybackException;

public final class PlayerStartTask implements Runnable {
	public PlayerStartTask(PlaybackContext transaction, PlayerCallbackAdapter callback) {
		this.context = transaction;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Catching Throwable rather than only Exception means Errors are also reported to the
		// renderer instead of escaping the handler thread that runs this task.
		try {
			this.callback.onEvent(this.context.session);
		} catch (Throwable throwable) {
			PlaybackContext playbackContext = this.context;
			PlaybackException exception = new PlaybackException(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_VIDEO_PLAYER_UNCAUGHT_EXCEPTION, null, throwable, null);
			playbackContext.renderer.reportError(exception);
		}
	}
	public final PlaybackContext context;
	public final PlayerCallbackAdapter callback;
}
