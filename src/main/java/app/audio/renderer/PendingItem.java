/*
 * One queued decoder output: type 1 carries a codec buffer with a null format, and type 2 carries
 * a format with a null buffer.
 */
package app.audio.renderer;

import app.codec.CodecBuffer;

import android.media.MediaFormat;

public final class PendingItem {
    public final CodecBuffer buffer;
    public final MediaFormat format;
    public final int type;

    public PendingItem(int i, CodecBuffer codecBuffer, MediaFormat mediaFormat) {
        this.type = i;
        this.buffer = codecBuffer;
        this.format = mediaFormat;
    }
}
