package compat;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * View helpers across API levels.
 */
public class ViewCompatHelper {
    /** The display the view is on; before it is attached, the default display of its context. */
    public static Display getDisplay(View view) {
        // Null until the view is attached to a window.
        Display display = view.getDisplay();
        if (display != null) {
            return display;
        }
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Can still return null when the context has no window service.
        return wm != null ? wm.getDefaultDisplay() : null;
    }
}
