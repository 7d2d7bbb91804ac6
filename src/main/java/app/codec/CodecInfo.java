package app.codec;

/**
 * An input buffer slot the codec has made available.
 */
public final class CodecInfo {
    /**
     * Index of the input buffer, passed back to the codec when queueing input.
     */
    public final int index;

    public CodecInfo(int index) {
        this.index = index;
    }
}
