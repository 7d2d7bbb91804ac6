/*
 * Stand-in for DivKit's DivBinder (obfuscated as wc.l_2; no registry serves DivKit).
 * Only the members app.div.DivStateBinder / TransitionScheduler call; it does no DivKit work.
 */
package wc;

import android.view.View;

public class l_2 {
    /** bind */
    public void b(Object bindingContext, View view, Bd.u_2 div, pc.e_2 path) {
    }

    /** attachIndicators */
    public void a() {
    }
}
