package app.media;

import app.player.SampleQueue;
import app.player.VideoRenderer;

/**
 * The video track of a playback: its queued samples and the renderer decoding them.
 */
public final class MediaSample {
    public final SampleQueue sampleQueue = new SampleQueue();
    /**
     * Not final and not set here: null until something assigns it.
     */
    public VideoRenderer loadingStrategy;
}
