package app.codec;

import android.media.MediaCodec;

/**
 * A decoded output buffer handed out by {@link CodecWrapper}: its codec index and buffer info.
 */
public final class CodecBuffer {
    public final int index;
    public final MediaCodec.BufferInfo info;

    public CodecBuffer(int index, MediaCodec.BufferInfo info) {
        this.index = index;
        this.info = info;
    }

    /**
     * True when the codec flagged this buffer as the stream's last.
     */
    public boolean isEndOfStream() {
        return (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
    }

    /**
     * Presentation time in microseconds, as the codec reported it.
     */
    public long getTimeUs() {
        return info.presentationTimeUs;
    }
}
