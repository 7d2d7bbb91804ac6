/*
 * Drives one video decoder through numbered states: start creates and configures a codec, and
 * onBuffer drops frames before the start position, renders the first frame at or after it, then
 * posts a PlayerStartTask. Later frames wait in pendingBuffers until drainUntil raises
 * renderTimeUs. Errors move to a failed state and are reported to the audio player, and release
 * frees the codec and empties the queue.
 */
package app.player;

import app.codec.CodecBuffer;
import app.codec.CodecHandle;
import app.codec.CodecInfo;
import app.codec.CodecListener;
import app.codec.CodecWrapper;

import app.playback.AudioPlayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import app.check.ErrorCode;
import app.check.PlaybackException;

import java.util.ArrayDeque;

public final class VideoRenderer implements CodecListener {
	public VideoRenderer(MediaFormat format, Handler handler, PlaybackContext renderer) {
		this.state = 1;
		this.renderTimeUs = 0;
		this.format = format;
		this.handler = handler;
		this.listener = renderer;
		this.pendingBuffers = new ArrayDeque();
	}

	@Override
	public final boolean onCodecInfoChanged(CodecWrapper decoder, CodecInfo codecInfo) {
		int currentState = this.state;
		if (currentState == 1 || currentState == 5 || currentState == 6) {
			return false;
		}
		// For the current decoder one input sample is taken from the session's queue and
		// discarded; in every state the method returns false.
		if (this.decoder == decoder) {
			this.listener.session.sampleQueue.dequeue();
		}
		return false;
	}

	@Override
	public final void onBuffer(CodecHandle handle, CodecBuffer buffer) {
		int currentState = this.state;
		// Frames are ignored while idle, failed or released, when they come from a replaced codec,
		// or when they mark end of stream.
		if (currentState == 1 || currentState == 5 || currentState == 6 || this.decoder != handle || buffer.isEndOfStream()) {
			return;
		}
		if (this.state == 2) {
			// Example: with startPositionUs 2000, a frame at 1500 is released unrendered, and the
			// first frame at 2000 or later is rendered.
			if (buffer.getTimeUs() < this.startPositionUs) {
				this.decoder.releaseOutputBuffer(buffer, false);
				return;
			}
			this.decoder.releaseOutputBuffer(buffer, true);
			this.state = 3;
			PlaybackContext playerAction = this.listener;
			PlayerCallbackAdapter callback = new PlayerCallbackAdapter(playerAction);
			// The start task goes through the context's handler, so the adapter's callback runs on
			// that Looper rather than inside this codec callback.
			playerAction.handler.post(new PlayerStartTask(playerAction, callback));
			return;
		}
		// Once anything is queued, later frames queue too, keeping their order; a frame older than
		// renderTimeUs is rendered at once only when the queue is empty.
		if (!this.pendingBuffers.isEmpty() || buffer.getTimeUs() >= this.renderTimeUs) {
			this.pendingBuffers.addLast(buffer);
		} else {
			this.decoder.releaseOutputBuffer(buffer, true);
		}
	}

	@Override
	public final void onOutputFormatChanged(CodecHandle handle, MediaFormat outputFormat) {
	}

	@Override
	public final void onError(PlaybackException exception) {
		int currentState = this.state;
		// Only the first error is reported, because states 5 and 6 return early.
		if (currentState == 5 || currentState == 6) {
			return;
		}
		this.state = 5;
		PlaybackContext context = this.listener;
		PlaybackException exception2 = new PlaybackException(ErrorCode.VIDEO_SAMPLE_BUFFER_RENDERER_ON_ERROR, null, null, exception);
		AudioPlayer renderer = context.renderer;
		renderer.reportError(exception2);
	}

	public final void release() {
		int currentState = this.state;
		if (currentState == 1 || currentState == 6) {
			return;
		}
		// After a failure the state becomes 6, not 1, so a later start call, which needs state 1,
		// does nothing.
		if (currentState == 5) {
			this.state = 6;
		} else {
			this.state = 1;
		}
		CodecWrapper decoder = this.decoder;
		if (decoder != null) {
			decoder.release();
			this.decoder = null;
		}
		this.pendingBuffers.clear();
	}

	// release all video buffer up to stopUs
	public final void drainUntil(long stopUs) {
		int currentState = this.state;
		if (currentState != 3 && currentState != 4) {
			return;
		}
		// State 4 and the new bound are stored even when nothing is drained, so onBuffer checks
		// later frames against this bound.
		this.state = 4;
		this.renderTimeUs = stopUs;
		if (this.pendingBuffers.isEmpty() || ((CodecBuffer) this.pendingBuffers.peekFirst()).getTimeUs() >= stopUs) {
			return;
		}
		CodecBuffer buffer = (CodecBuffer) this.pendingBuffers.pollFirst();
		// Example: with frames 10, 20, 30 queued and stopUs 25, frame 10 is dropped, frame 20 is
		// rendered and frame 30 stays queued.
		while (!this.pendingBuffers.isEmpty() && ((CodecBuffer) this.pendingBuffers.peekFirst()).getTimeUs() < stopUs) {
			this.decoder.releaseOutputBuffer(buffer, false);
			buffer = (CodecBuffer) this.pendingBuffers.pollFirst();
		}
		this.decoder.releaseOutputBuffer(buffer, true);
	}

	// start the video decoding
	public final void start(Surface surface, long startPositionUs) {
		if (this.state != 1) {
			return;
		}
		// The state is set before creation, so a failed creation leaves it at 2 and a second start
		// call returns early.
		this.state = 2;
		MediaCodec codec = null;
		try {
			codec = MediaCodec.createDecoderByType(this.format.getString("mime"));
		} catch (Exception e) {
			PlaybackContext playbackContext = this.listener;
			PlaybackException videoPlayerError = new PlaybackException(ErrorCode.VIDEO_PLAYER_ERROR_MEDIA_CODEC_CREATE_FAILED, null, e, null);
			playbackContext.renderer.reportError(videoPlayerError);
			return;
		}
		CodecWrapper videoCodec = new CodecWrapper(codec, this, this.handler.getLooper());
		this.decoder = videoCodec;
		// Set before configure because onBuffer compares the first frames against it.
		this.startPositionUs = startPositionUs;
		videoCodec.configure(this.format, surface);
	}
	// 1 idle, 2 waiting for the first frame, 3 first frame shown, 4 rendering, 5 failed, 6 released after failure
	public int state;
	public long startPositionUs;
	public long renderTimeUs;
	public final MediaFormat format;
	public final Handler handler;
	public final PlaybackContext listener;
	public CodecWrapper decoder;
	public final ArrayDeque pendingBuffers;
}
