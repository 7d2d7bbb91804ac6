/*
 * Writes one copied chunk of decoded audio to the wrapper's track on the track thread, so chunks
 * play in the order they were posted.
 */
package app.audio.renderer;

import app.check.ErrorCode;
import app.check.PlaybackException;

public final class WriteBufferTask implements Runnable {
    public final byte[] data;
    public final AudioTrackWrapper wrapper;

    public WriteBufferTask(AudioTrackWrapper audioTrackWrapper, byte[] bArr) {
        this.wrapper = audioTrackWrapper;
        this.data = bArr;
    }

    @Override
    public final void run() {
        // Does nothing unless the wrapper is in state 2 with a live track, so chunks that run
        // after an error or teardown are dropped.
        if (this.wrapper.state == 2) {
            if (this.wrapper.track != null) {
                PlaybackException e;
                int write = this.wrapper.track.write(this.data, 0, this.data.length);
                // Each of the four negative results handled here becomes a PlaybackException
                // through reportError, so only the first failure is reported and later chunks
                // skip; any other result, such as the number of bytes written, passes without
                // action.
                switch (write) {
                    case -6:
                        e = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_WRITE_ERROR_DEAD_OBJECT, null, null, null);
                        AudioTrackWrapper.reportError(this.wrapper, e);
                        break;
                    case -3:
                        e = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_WRITE_ERROR_INVALID_OPERATION, null, null, null);
                        AudioTrackWrapper.reportError(this.wrapper, e);
                        break;
                    case -2:
                        e = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_WRITE_ERROR_BAD_VALUE, null, null, null);
                        AudioTrackWrapper.reportError(this.wrapper, e);
                        break;
                    case -1:
                        e = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_WRITE_ERROR, null, null, null);
                        AudioTrackWrapper.reportError(this.wrapper, e);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
