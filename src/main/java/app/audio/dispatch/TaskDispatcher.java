/*
 * Contract for running a task on behalf of a renderer callback.
 */
package app.audio.dispatch;

public interface TaskDispatcher {

    void dispatch(DispatchContext.RendererCallback callback, Runnable runnable);
}
