package app.codec;

/**
 * The codec a callback came from; listeners compare it with their current codec.
 */
public interface CodecHandle {
}
