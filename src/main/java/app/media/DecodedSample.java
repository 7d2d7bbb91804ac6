package app.media;

/**
 * A demuxed sample waiting for the decoder: its presentation time and whether it ends the stream.
 */
public final class DecodedSample {
    public final long timeUs;
    public final boolean endOfStream;

    /**
     * Immutable: both fields are final and set only here.
     */
    public DecodedSample(long timeUs, boolean endOfStream) {
        this.timeUs = timeUs;
        this.endOfStream = endOfStream;
    }
}
