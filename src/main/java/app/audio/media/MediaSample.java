package app.audio.media;

import app.audio.renderer.AudioDecoder;
import app.audio.renderer.SampleQueue;

/**
 * The audio track of a playback: its queued samples and the decoder playing them.
 */
public final class MediaSample {
    public final SampleQueue sampleQueue = new SampleQueue();
    /**
     * Null until a decoder is assigned; the queue exists from construction.
     */
    public AudioDecoder decoder;
}
