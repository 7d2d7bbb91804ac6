/*
 * Stand-in for Ag.LoadingStrategy, the callback interface of the obfuscated syntax-tree library
 * that app.visitor.NodeVisitor extends (library not identified; no registry serves it). Only the
 * callbacks VisitorAdapter overrides beyond NodeVisitor's own.
 */
package Ag;

public interface LoadingStrategy {
    void a(h_2 value);

    void b(b_2 value);

    void i(wg.t_2 value);

    void H1(wg.t_2 value);
}
