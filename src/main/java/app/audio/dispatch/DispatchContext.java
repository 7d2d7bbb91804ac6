package app.audio.dispatch;

/**
 * Context of a dispatched renderer task.
 */
public final class DispatchContext {
    /**
     * Private constructor: the class only holds the nested callback type.
     */
    private DispatchContext() {
    }

    /**
     * The renderer a dispatched task belongs to.
     */
    public interface RendererCallback {
    }
}
