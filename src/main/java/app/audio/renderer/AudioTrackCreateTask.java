/*
 * Runs on the track thread to replace the wrapper's AudioTrack with one matching a MediaFormat. It
 * stops and releases any old track, derives encoding, channel mask and sample rate from the
 * format, then creates and starts a new track. Stop failures go straight to the decoder. Later
 * failures go through AudioTrackWrapper.reportError, which takes the wrapper out of state 2 so
 * queued writes and creates do nothing.
 */
package app.audio.renderer;

import android.media.AudioTrack;
import android.media.MediaFormat;

import app.check.ErrorCode;
import app.check.PlaybackException;

public final class AudioTrackCreateTask implements Runnable {
    public final MediaFormat format;
    public final AudioTrackWrapper wrapper;

    public AudioTrackCreateTask(AudioTrackWrapper audioTrackWrapper, MediaFormat mediaFormat) {
        this.wrapper = audioTrackWrapper;
        this.format = mediaFormat;
    }

    @Override
    public final void run() {
        AudioTrackWrapper audioTrackWrapper;
        AudioDecoder audioDecoder;
        // Skips the work unless the wrapper is in state 2; reportError moves it to 3, so a failed
        // wrapper builds no more tracks.
        if (this.wrapper.state != 2) {
            return;
        }
        if (this.wrapper.track != null) {
            try {
                this.wrapper.track.stop();
            } catch (Exception e) {
                audioDecoder = this.wrapper.decoder;
                PlaybackException stopError = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_STOP_FAILED, null, e, null);
                // A failed stop goes to the decoder without putting the wrapper into its error state
                if (audioDecoder.state != 5 && audioDecoder.state != 6) {
                    audioDecoder.state = 5;
                    audioDecoder.context.player.reportError(stopError);
                }
            }
            // The old track is released and dropped even when stop threw.
            this.wrapper.track.release();
            this.wrapper.track = null;
        }
        int i;
        // Encoding comes from the pcm-encoding key when it is present and otherwise falls back to
        // value 2.
        if (this.format.containsKey("pcm-encoding")) {
            i = this.format.getInteger("pcm-encoding");
        } else {
            i = 2;
        }
        int i2 = this.format.getInteger("channel-count");
        int channelConfig;
        // Two channels get their own mask; one channel and every other count share the other mask.
        switch (i2) {
            case 1:
                channelConfig = 4;
                break;
            case 2:
                channelConfig = 12;
                break;
            default:
                channelConfig = 4;
                break;
        }
        int i3 = this.format.getInteger("sample-rate");
        // The minimum size from AudioTrack is also used as the track's buffer size; the two
        // negative results are the library's error codes and end the task.
        int minBufferSize = AudioTrack.getMinBufferSize(i3, channelConfig, i);
        switch (minBufferSize) {
            case -2:
                audioTrackWrapper = this.wrapper;
                PlaybackException e2 = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_GET_MIN_BUFFER_SIZE_ERROR_BAD_VALUE, null, null, null);
                AudioTrackWrapper.reportError(audioTrackWrapper, e2);
                break;
            case -1:
                audioTrackWrapper = this.wrapper;
                PlaybackException e3 = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_GET_MIN_BUFFER_SIZE_ERROR, null, null, null);
                AudioTrackWrapper.reportError(audioTrackWrapper, e3);
                break;
            default:
                PlaybackException e4;
                try {
                    this.wrapper.track = new AudioTrack(3, i3, channelConfig, i, minBufferSize, 1);
                } catch (Exception e6) {
                    e4 = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_CREATE_FAILED, null, e6, null);
                    AudioTrackWrapper.reportError(this.wrapper, e4);
                    return;
                }
                // Periodic notifications are requested every sample-rate frames, which is once per
                // second of audio; e.g. 44,100 Hz gives a period of 44,100 frames.
                if (this.wrapper.track.setPositionNotificationPeriod(i3) == -3) {
                    e4 = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_SET_POSITION_NOTIFICATION_PERIOD_ERROR_INVALID_OPERATION, null, null, null);
                    AudioTrackWrapper.reportError(this.wrapper, e4);
                    return;
                }
                // The listener ignores both callbacks, so the notifications have no effect on
                // playback.
                this.wrapper.track.setPlaybackPositionUpdateListener(AudioTrackWrapper.NOOP_LISTENER);
                try {
                    // A failed play is reported, but the created track stays in the wrapper for
                    // the next create or release to dispose of.
                    this.wrapper.track.play();
                } catch (Exception e5) {
                    e4 = new PlaybackException(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_PLAY_FAILED, null, e5, null);
                    AudioTrackWrapper.reportError(this.wrapper, e4);
                }
                return;
        }
    }
}
