/*
 * Stand-in for node type d_2.D0_2 of the obfuscated syntax-tree library that app.visitor's
 * NodeVisitor walks (library not identified; no registry serves it). Empty: the visitor only
 * takes it as a parameter type.
 */
package d_2;

public class D0_2 {
}
