/*
 * Abstract base that exposes an AdapterProvider and leaves release() for subclasses.
 */
package app.adapter;

public abstract class BaseAdapter2 {
    public abstract AdapterProvider getAdapter();
    public abstract void release();
}
