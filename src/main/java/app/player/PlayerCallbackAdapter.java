/*
 * Turns an event into a player state update: the data is cast to MediaSample, and a StateUpdater
 * wrapped in a PlayerAction is queued on the audio player's own handler.
 */
package app.player;

import app.playback.AudioPlayer;
import app.playback.PlayerAction;
import app.playback.StateUpdater;

import app.media.MediaSample;
import app.media.EventCallback;

public final class PlayerCallbackAdapter implements EventCallback {
	@Override
	public final void onEvent(Object data) {
		// A payload that is not a MediaSample makes this cast throw ClassCastException.
		MediaSample sample = (MediaSample) data;
		// post a state update to the player on its handler
		AudioPlayer player = context.renderer;
		StateUpdater action = new StateUpdater(player);

		// Posting queues the update on the Looper behind player.handler instead of running it on
		// the caller's thread.
		player.handler.post(new PlayerAction(player, action));
	}
	public final PlaybackContext context;

	public PlayerCallbackAdapter(PlaybackContext context) {
		this.context = context;
	}
}
