/*
 * Decodes an audio stream with a MediaCodec and hands the output to an AudioTrack that lives on
 * its own handler thread. Codec callbacks arrive here. An output buffer is copied and posted to
 * the track thread at once when it fits the current time window and nothing waits ahead of it.
 * Otherwise it joins pendingItems, as does any output-format change, and renderPending later
 * resets the window and drains that queue in order. The int state gates every entry point:
 * initialize acts only from 1, renderPending only in 3 or 4, and 5 and 6 silence errors and codec
 * callbacks.
 */
package app.audio.renderer;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.codec.CodecBuffer;
import app.codec.CodecHandle;
import app.codec.CodecInfo;
import app.codec.CodecListener;
import app.codec.CodecWrapper;
import app.check.ErrorCode;
import app.check.PlaybackException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class AudioDecoder implements CodecListener {
    public final PlayerContext context;
    public CodecWrapper codec;
    public final MediaFormat format;
    public final Looper looper;
    /**
     * Holds output buffers (type 1) and output-format changes (type 2) that could not go to the
     * track yet, in arrival order; anything added while it is non-empty queues behind it, so the
     * track sees everything in order.
     */
    public final ArrayDeque<PendingItem> pendingItems;
    /**
     * End of the current write window in microseconds; it is zero after initialize, so until
     * renderPending runs only buffers with negative timestamps bypass the queue.
     */
    public long renderUntilUs;
    public int state;
    public AudioTrackWrapper trackWrapper;

    public AudioDecoder(MediaFormat mediaFormat, Looper looper, PlayerContext playerContext) {
        this.format = mediaFormat;
        this.state = 1;
        this.looper = looper;
        this.context = playerContext;
        this.pendingItems = new ArrayDeque();
    }

    @Override
    public final void onError(PlaybackException playbackException) {
        switch (this.state) {
            case 5:
            case 6:
                return;
            default:
                this.state = 5;
                this.context.player.reportError(new PlaybackException(ErrorCode.AUDIO_SAMPLE_BUFFER_RENDERER_ON_ERROR, null, null, playbackException));
        }
    }

    @Override
    public final boolean onCodecInfoChanged(CodecWrapper codecWrapper, CodecInfo codecInfo) {
        switch (this.state) {
            case 1:
            case 5:
            case 6:
                return false;
            default:
                if (this.codec != codecWrapper) {
                    return false;
                }
                this.context.renderer.sampleQueue.poll();
                return false;
        }
    }

    @Override
    public final void onBuffer(CodecHandle codecHandle, CodecBuffer codecBuffer) {
        boolean playerReady = false;
        switch (this.state) {
            case 1:
            case 5:
            case 6:
                break;
            default:
                if (this.codec != codecHandle) {
                    break;
                } else if (codecBuffer.isEndOfStream()) {
                    break;
                } else {
                    if (this.state == 2) {
                        playerReady = true;
                        this.state = 3;
                    }
                    // Writes directly only when nothing is waiting and the buffer falls inside the
                    // window; e.g. with renderUntilUs 6,000,000 a buffer at 5,900,000 goes
                    // straight out, while one at 6,000,000 is queued.
                    if (!(this.pendingItems.isEmpty() && codecBuffer.getTimeUs() < this.renderUntilUs)) {
                        this.pendingItems.addLast(new PendingItem(1, codecBuffer, null));
                    } else {
                        AudioTrackWrapper audioTrackWrapper = this.trackWrapper;
                        int i = codecBuffer.index;
                        ByteBuffer outputBuffer = this.codec.getOutputBuffer(i);
                        BufferInfo surplusBufferInfo = codecBuffer.info;
                        // The bytes are copied out before the codec buffer is released, because
                        // the write happens later on the track thread and the codec may reuse its
                        // buffer once it is released.
                        byte[] bArr = new byte[surplusBufferInfo.size];
                        outputBuffer.position(surplusBufferInfo.offset);
                        outputBuffer.get(bArr, 0, bArr.length);
                        this.codec.releaseOutputBuffer(codecBuffer, false);
                        audioTrackWrapper.handler.post(new WriteBufferTask(audioTrackWrapper, bArr));
                    }
                    if (playerReady) {
                        PlayerContext playerContext = this.context;
                        playerContext.getClass();
                        CallbackErrorRunnable callbackErrorRunnable = new CallbackErrorRunnable(playerContext, new PlayerStateCallback(playerContext));
                        playerContext.handler.post(callbackErrorRunnable);
                    }
                    return;
                }
        }
    }

    @Override
    public final void onOutputFormatChanged(CodecHandle codecHandle, MediaFormat mediaFormat) {
        switch (this.state) {
            case 1:
            case 5:
            case 6:
                return;
            default:
                if (this.codec != codecHandle) {
                    return;
                }
                // A format change goes straight to the track only when no buffer is waiting;
                // otherwise it queues, so buffers decoded under the old format are written first.
                if (this.pendingItems.isEmpty()) {
                    AudioTrackWrapper audioTrackWrapper = this.trackWrapper;
                    audioTrackWrapper.handler.post(new AudioTrackCreateTask(audioTrackWrapper, mediaFormat));
                    return;
                }
                this.pendingItems.addLast(new PendingItem(2, null, mediaFormat));
                return;
        }
    }

    /**
     * Runs only from state 1, so a second call before release is ignored; it resets the window and
     * queue, creates a decoder for the format's mime type and starts the track thread.
     */
    public final void initialize() {
        switch (this.state) {
            case 1:
                this.state = 2;
                this.renderUntilUs = 0;
                this.pendingItems.clear();
                MediaCodec mediaCodec;
                try {
                    mediaCodec = MediaCodec.createDecoderByType(this.format.getString("mime"));
                } catch (IOException e) {
                    this.context.player.reportError(new PlaybackException(ErrorCode.AUDIO_SAMPLE_BUFFER_RENDERER_ERROR_MEDIA_CODEC_CREATE_FAILED, null, e, null));
                    return;
                }
                this.codec = new CodecWrapper(mediaCodec, this, this.looper);
                this.codec.configure(this.format, null);
                AudioTrackWrapper audioTrackWrapper = new AudioTrackWrapper(this);
                this.trackWrapper = audioTrackWrapper;
                // The track is driven from its own thread, named by the wrapper's tag
                if (audioTrackWrapper.state == 1) {
                    audioTrackWrapper.thread = new HandlerThread(audioTrackWrapper.tag);
                    audioTrackWrapper.thread.start();
                    Handler handler = audioTrackWrapper.handler = new Handler(audioTrackWrapper.thread.getLooper());
                    audioTrackWrapper.state = 2;
                    // The first track is built from the input format; later output-format changes
                    // replace it through the same task.
                    handler.post(new AudioTrackCreateTask(audioTrackWrapper, this.format));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sets a window ending one second past j and drains queued items that fall before it, in
     * order, stopping at the first buffer at or beyond the window; it acts only in state 3 or 4
     * and leaves the state at 4.
     */
    public final void renderPending(long j) {
        switch (this.state) {
            case 3:
            case 4:
                this.state = 4;
                // Example: j = 5,000,000 gives a limit of 6,000,000, so queued buffers at
                // 5,500,000 and 5,980,000 are written and one at 6,000,000 stays queued.
                this.renderUntilUs = j + 1000000;
                while (!this.pendingItems.isEmpty()) {
                    PendingItem head = (PendingItem) this.pendingItems.peekFirst();
                    // Format changes count as timestamp -1 so they are not held back
                    long headTimeUs = head.type == 2 ? -1L : head.buffer.getTimeUs();
                    if (headTimeUs >= this.renderUntilUs) {
                        return;
                    }
                    PendingItem pendingItem = (PendingItem) this.pendingItems.pollFirst();
                    if (pendingItem.type == 2) {
                        AudioTrackWrapper audioTrackWrapper = this.trackWrapper;
                        MediaFormat mediaFormat = pendingItem.format;
                        audioTrackWrapper.handler.post(new AudioTrackCreateTask(audioTrackWrapper, mediaFormat));
                    } else {
                        AudioTrackWrapper audioTrackWrapper2 = this.trackWrapper;
                        CodecBuffer codecBuffer = pendingItem.buffer;
                        int i = codecBuffer.index;
                        ByteBuffer outputBuffer = this.codec.getOutputBuffer(i);
                        BufferInfo surplusBufferInfo = codecBuffer.info;
                        byte[] bArr = new byte[surplusBufferInfo.size];
                        outputBuffer.position(surplusBufferInfo.offset);
                        outputBuffer.get(bArr, 0, bArr.length);
                        this.codec.releaseOutputBuffer(codecBuffer, false);
                        audioTrackWrapper2.handler.post(new WriteBufferTask(audioTrackWrapper2, bArr));
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * State 5 becomes 6, and every other state except 1 and 6 returns to 1, so initialize can run
     * again after a normal release; in 1 and 6 the call does nothing.
     */
    public final void release() {
        switch (this.state) {
            case 1:
            case 6:
                return;
            case 5:
                this.state = 6;
                break;
            default:
                this.state = 1;
                break;
        }
        if (this.codec != null) {
            this.codec.release();
            this.codec = null;
        }
        if (this.trackWrapper != null) {
            if (this.trackWrapper.handler != null) {
                // Posted at the front so the release runs ahead of writes and creates still
                // waiting in that queue.
                this.trackWrapper.handler.postAtFrontOfQueue(new ReleaseTrackTask(this.trackWrapper));
            }
            this.trackWrapper = null;
        }
        this.pendingItems.clear();
    }
}
