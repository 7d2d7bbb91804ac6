/*
 * Stand-in for DivKit's DivStatePath (obfuscated as pc.e_2; no registry serves DivKit).
 * Only the members app.div.DivStateBinder / TransitionScheduler call; it does no DivKit work.
 */
package pc;

public class e_2 {
    public final long stateId;
    public final e_2 parent;

    public e_2(long stateId, e_2 parent) {
        this.stateId = stateId;
        this.parent = parent;
    }

    /** fromState */
    public static e_2 d(long stateId) {
        return new e_2(stateId, null);
    }

    /** isRootPath */
    public boolean k() {
        return parent == null;
    }

    /** parentState */
    public e_2 l() {
        return parent != null ? parent : this;
    }
}
