package S5;

/**
 * Obfuscated face of orm.ConditionQuery as returned by a selector's copy: t() = copy().
 */
public interface j_2 {
    /**
     * Returns a j_2 again, so copies can be taken of copies.
     */
    j_2 t();
}
