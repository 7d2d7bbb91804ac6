package app.codec;

import android.media.MediaFormat;

import app.check.PlaybackException;

/**
 * Callbacks from a {@link CodecWrapper}, delivered on the wrapper's looper.
 */
public interface CodecListener {
    /**
     * Codec runtime errors and configure or start failures both arrive here.
     */
    void onError(PlaybackException exception);

    /** An input buffer is free; returns true when the listener queued input into it. */
    boolean onCodecInfoChanged(CodecWrapper codec, CodecInfo codecInfo);

    void onBuffer(CodecHandle codec, CodecBuffer buffer);

    void onOutputFormatChanged(CodecHandle codec, MediaFormat format);
}
