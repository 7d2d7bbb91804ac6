/*
 * Holds one AudioTrack together with the HandlerThread and Handler that the track tasks are posted
 * to, plus a state shared with those tasks and the owning decoder.
 */
package app.audio.renderer;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import app.check.PlaybackException;

public final class AudioTrackWrapper {
    public static final PlaybackPositionListener NOOP_LISTENER = new PlaybackPositionListener();
    public Handler handler;
    public final AudioDecoder decoder;
    public final String tag;
    public HandlerThread thread;
    public int state;
    public AudioTrack track;

    public AudioTrackWrapper(AudioDecoder audioDecoder) {
        this.tag = AudioTrackWrapper.class.getName() + System.identityHashCode(this);
        this.decoder = audioDecoder;
        this.state = 1;
    }

    /**
     * Reports only the first track failure: in states 3 and 4 it is ignored. Otherwise the wrapper
     * goes to 3 and the decoder to 5, unless the decoder is already 5 or 6, which also silences
     * the decoder's own later errors.
     */
    public static void reportError(AudioTrackWrapper audioTrackWrapper, PlaybackException playbackException) {
        switch (audioTrackWrapper.state) {
            case 3:
            case 4:
                return;
            default:
                audioTrackWrapper.state = 3;
                switch (audioTrackWrapper.decoder.state) {
                    case 5:
                    case 6:
                        return;
                    default:
                        audioTrackWrapper.decoder.state = 5;
                        audioTrackWrapper.decoder.context.player.reportError(playbackException);
                        return;
                }
        }
    }
}
