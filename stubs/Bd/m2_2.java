/*
 * Stand-in for DivKit's DivData (State: div, stateId) (obfuscated as Bd.m2_2; no registry serves DivKit).
 * Only the members app.div.DivStateBinder / TransitionScheduler call; it does no DivKit work.
 */
package Bd;

public class m2_2 {
    public static class d_2 {
        public u_2 a_6;
        public long b;
    }
}
