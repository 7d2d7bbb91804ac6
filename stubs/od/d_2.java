/*
 * Stand-in for DivKit's ExpressionResolver (obfuscated as od.d_2; no registry serves DivKit).
 * Only the members app.div.DivStateBinder / TransitionScheduler call; it does no DivKit work.
 */
package od;

public interface d_2 {
}
