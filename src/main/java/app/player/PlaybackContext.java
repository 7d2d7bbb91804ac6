/*
 * Bundles a Handler bound to the given Looper with a media sample and an audio player, so tasks
 * can post work and report errors through one object.
 */
package app.player;

import app.playback.AudioPlayer;

import app.media.MediaSample;

import android.os.Handler;
import android.os.Looper;

public final class PlaybackContext {

	public PlaybackContext(Looper looper, MediaSample session, AudioPlayer audioPlayer) {
		System.identityHashCode(this);
		this.handler = new Handler(looper);

		this.session = session;
		this.renderer = audioPlayer;
	}

	/**
	 * Releases the renderer held in the sample's loadingStrategy field, and does nothing when that
	 * field is null.
	 */
	public static void releaseCodec(MediaSample transaction) {
		VideoRenderer resources = transaction.loadingStrategy;
		if (resources != null) {
			resources.release();
		}
	}

	public final Handler handler;
	public final MediaSample session;
	public final AudioPlayer renderer;
}
