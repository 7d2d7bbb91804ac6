/*
 * Stand-in for DivKit's DivHolderView (obfuscated as Dc.x_2; no registry serves DivKit).
 * Only the members app.div.DivStateBinder / TransitionScheduler call; it does no DivKit work.
 */
package Dc;

import android.content.Context;
import android.widget.FrameLayout;

public class x_2 extends FrameLayout {
    public x_2(Context context) {
        super(context);
    }

    public Object getBindingContext() {
        return null;
    }
}
