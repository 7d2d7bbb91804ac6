package app.check;

/**
 * A playback failure with its error code, an optional detail message, the cause and the renderer
 * error it wraps, if any.
 */
public final class PlaybackException extends Exception {
    public final ErrorCode errorCode;
    public final PlaybackException inner;

    public PlaybackException(ErrorCode errorCode, String message, Throwable cause, PlaybackException inner) {
        // The message is "CODE: message", or the code alone; without a cause, the wrapped error
        // becomes the cause.
        super(message != null ? errorCode + ": " + message : errorCode.toString(), cause != null ? cause : inner);
        this.errorCode = errorCode;
        this.inner = inner;
    }
}
