/*
 * Stand-in for node type Ag.h_2 of the obfuscated syntax-tree library that app.visitor's
 * NodeVisitor walks (library not identified; no registry serves it). Empty: the visitor only
 * takes it as a parameter type.
 */
package Ag;

public class h_2 {
}
