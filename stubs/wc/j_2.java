/*
 * Stand-in for DivKit's Div2View (obfuscated as wc.j_2; no registry serves DivKit).
 * Only the members app.div.DivStateBinder / TransitionScheduler call; it does no DivKit work.
 */
package wc;

import android.content.Context;
import android.widget.FrameLayout;

public class j_2 extends FrameLayout {
    public j_2(Context context) {
        super(context);
    }

    public Object getBindingContext() {
        return null;
    }
}
