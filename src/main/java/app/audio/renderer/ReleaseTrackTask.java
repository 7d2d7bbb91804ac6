/*
 * Tears down a wrapper on its own thread: it stops and releases the track, then quits the
 * HandlerThread and drops the handler.
 */
package app.audio.renderer;

import app.util.StateMapper;

import app.check.ErrorCode;
import app.check.PlaybackException;

public final class ReleaseTrackTask implements Runnable {
    public final AudioTrackWrapper wrapper;

    public ReleaseTrackTask(AudioTrackWrapper audioTrackWrapper) {
        this.wrapper = audioTrackWrapper;
    }

    @Override
    public final void run() {
        // Mapped 0 and 3 end the task with nothing touched. Mapped 1 stores 1, and mapped 2 stores
        // 4, which stops later reportError calls and queued tasks from acting. Other values go
        // straight to teardown.
        switch (StateMapper.map(this.wrapper.state)) {
            case 0:
                return;
            case 1:
                this.wrapper.state = 1;
                break;
            case 2:
                this.wrapper.state = 4;
                break;
            case 3:
                return;
            default:
                break;
        }
        if (this.wrapper.track != null) {
            try {
                this.wrapper.track.stop();
            } catch (Exception e) {
                AudioDecoder audioDecoder = this.wrapper.decoder;
                PlaybackException stopError = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_STOP_FAILED, null, e, null);
                // A failed stop goes to the decoder without putting the wrapper into its error state
                if (audioDecoder.state != 5 && audioDecoder.state != 6) {
                    audioDecoder.state = 5;
                    audioDecoder.context.player.reportError(stopError);
                }
            }
            this.wrapper.track.release();
            this.wrapper.track = null;
        }
        if (this.wrapper.thread != null) {
            // Quitting the looper discards the messages still queued behind this task, so no write
            // runs after the track is gone.
            this.wrapper.thread.quit();
            this.wrapper.thread = null;
            this.wrapper.handler = null;
        }
    }
}
