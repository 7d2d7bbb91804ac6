/*
 * Wraps a MediaCodec in asynchronous mode. configure registers a callback that turns each codec
 * event into a CodecInfo, a CodecBuffer, a PlaybackException or a format change for the listener,
 * delivered through a Handler on the given looper. Output buffers are then read and released by
 * index through this wrapper, and release frees the codec.
 */
package app.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.check.ErrorCode;
import app.check.PlaybackException;

import java.nio.ByteBuffer;

/**
 * Runs a MediaCodec in asynchronous mode and forwards its callbacks to a listener on the given
 * looper.
 */
public final class CodecWrapper implements CodecHandle {
    public final MediaCodec codec;
    public final CodecListener listener;
    private final Handler handler;

    public CodecWrapper(MediaCodec codec, CodecListener listener, Looper looper) {
        this.codec = codec;
        this.listener = listener;
        this.handler = new Handler(looper);
    }

    public void configure(MediaFormat format, Surface surface) {
        try {
            // The callback has to be set before configure for the codec to run asynchronously, and
            // passing the handler makes every callback run on the looper given to the constructor.
            codec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
                    listener.onCodecInfoChanged(CodecWrapper.this, new CodecInfo(index));
                }

                @Override
                public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo info) {
                    listener.onBuffer(CodecWrapper.this, new CodecBuffer(index, info));
                }

                @Override
                public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                    // Codec errors carry no detail message; the CodecException becomes the cause.
                    listener.onError(new PlaybackException(ErrorCode.MEDIA_CODEC_ON_ERROR, null, e, null));
                }

                @Override
                public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat format) {
                    listener.onOutputFormatChanged(CodecWrapper.this, format);
                }
            }, handler);
            codec.configure(format, surface, null, 0);
            codec.start();
        } catch (Exception e) {
            // A failure to set up, configure or start the codec is reported to the listener with
            // the same error code as a runtime codec error, instead of being thrown.
            listener.onError(new PlaybackException(ErrorCode.MEDIA_CODEC_ON_ERROR, null, e, null));
        }
    }

    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    public void releaseOutputBuffer(CodecBuffer buffer, boolean render) {
        codec.releaseOutputBuffer(buffer.index, render);
    }

    public void release() {
        codec.release();
    }
}
