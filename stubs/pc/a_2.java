/*
 * Stand-in for DivKit's DivPathUtils (obfuscated as pc.a_2; no registry serves DivKit).
 * Only the members app.div.DivStateBinder / TransitionScheduler call; it does no DivKit work.
 */
package pc;

import android.view.View;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** compactPathList */
    public static List<e_2> a(List<e_2> paths) {
        return paths;
    }

    /** tryFindStateDivAndLayout: the stand-in finds nothing. */
    public static kotlin.Pair<Dc.x_2, Bd.u_2> j(View root, Bd.m2_2.d_2 state, e_2 path, od.d_2 resolver) {
        return null;
    }
}
