/*
 * Links the renderer sample and AudioPlayer with a handler on the given looper, where the decoder
 * posts its readiness callback; state starts at 1.
 */
package app.audio.renderer;

import app.audio.media.MediaSample;
import app.playback.AudioPlayer;
import app.util.StateMapper;

import android.os.Handler;
import android.os.Looper;

public final class PlayerContext {
    public final AudioPlayer player;
    public final MediaSample renderer;
    public final Handler handler;
    public int state;

    public PlayerContext(Looper looper, MediaSample mediaSample, AudioPlayer audioPlayer) {
        this.state = 1;
        this.handler = new Handler(looper);
        this.renderer = mediaSample;
        this.player = audioPlayer;
    }

    /**
     * Acts on the mapped state: 1 and 7 store that value, 3 to 5 release the sample's decoder and
     * store 3, and any other value changes nothing.
     */
    public final void stopRendering(MediaSample mediaSample) {
        switch (StateMapper.map(this.state)) {
            case 0x1:
                this.state = 1;
                break;
            case 0x7:
                this.state = 7;
                break;
            case 0x3:
            case 0x4:
            case 0x5:
                mediaSample.decoder.release();
                this.state = 3;
                break;
            default:
                break;
        }
    }
}
