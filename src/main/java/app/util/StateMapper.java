package app.util;

/**
 * Maps a 1-based state value to its 0-based position, as the renderers' state switches expect.
 */
public final class StateMapper {
    private StateMapper() {
    }

    public static int map(int state) {
        // 1 maps to 0. An input of 0 or below gives a negative index.
        return state - 1;
    }
}
