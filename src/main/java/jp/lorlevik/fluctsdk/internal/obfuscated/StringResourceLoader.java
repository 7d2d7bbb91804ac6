/*
 * Reads a raw resource as text on a new, short-lived background thread and delivers the result on
 * a chosen Handler, by default the main looper. Each load starts its own thread, which quits after
 * one read. The callback always receives exactly one result: SuccessResult with the text or
 * ErrorResult with the cause, unless another runtime exception ends the read.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class StringResourceLoader {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Context context;
    private final int rawResId;
    private final Charset charset;
    private final LoadCallback callback;

    public interface LoadCallback {
        void onResult(LoadResult result);
    }

    public static abstract class LoadResult {
        public static class SuccessResult extends LoadResult {
            public final String content;

            public SuccessResult(String content) {
                this.content = content;
            }
        }

        public static class ErrorResult extends LoadResult {
            public final Throwable error;

            public ErrorResult(Throwable error) {
                this.error = error;
            }
        }
        /**
         * The private constructor means the two nested classes are the only kinds of result.
         */
        private LoadResult() {}
    }

    public StringResourceLoader(Context context, int rawResId, LoadCallback callback) {
        this(context, rawResId, callback, UTF8);
    }

    public StringResourceLoader(Context context, int rawResId, LoadCallback callback, Charset charset) {
        this.context = context;
        this.rawResId = rawResId;
        this.callback = callback;
        this.charset = charset;
    }

    public void load() {
        // Results are posted to the main thread when no Handler is given.
        Handler callbackHandler = new Handler(this.context.getMainLooper());
        load(callbackHandler);
    }

    public void load(final Handler callbackHandler) {
        // A fresh thread per call; quitting it in the finally block ends the thread even when
        // reading throws.
        final HandlerThread ioThread = new HandlerThread("jp.lorlevik.fluctsdk.internal.io.StringResourceLoader.ioThread");
        ioThread.start();

        Handler ioHandler = new Handler(ioThread.getLooper());
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    this.readResource();
                } finally {
                    ioThread.quit();
                }
            }

            private void readResource() {
                Resources resources = context.getResources();
                String adTags = null;
                try {
                    InputStream input = resources.openRawResource(rawResId);
                    try {
                        // The buffer is sized from available() and filled with a single read, and
                        // only the bytes actually read are decoded with the configured charset.
                        byte[] buf = new byte[input.available()];
                        int bytesRead = input.read(buf);
                        adTags = new String(buf, 0, bytesRead, charset);
                    } finally {
                        input.close();
                    }
                } catch (IOException | Resources.NotFoundException e) {
                    notifyError(callbackHandler, e);
                    return;
                }

                // success
                notifySuccess(callbackHandler, adTags);
            }
        });
    }

    private void notifyError(Handler handler, final Throwable e) {
        // Posting keeps the callback on the caller's chosen thread rather than the I/O thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new LoadResult.ErrorResult(e));
            }
        });
    }

    private void notifySuccess(Handler handler, final String adTags) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new LoadResult.SuccessResult(adTags));
            }
        });
    }
}
