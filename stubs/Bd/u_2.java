/*
 * Stand-in for DivKit's Div (obfuscated as Bd.u_2; no registry serves DivKit).
 * Only the members app.div.DivStateBinder / TransitionScheduler call; it does no DivKit work.
 */
package Bd;

public class u_2 {
}
