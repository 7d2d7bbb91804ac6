package S5;

/**
 * Obfuscated name of orm.DbContext, as the generated obfuscated tables take it.
 */
public interface f_2 extends orm.DbContext {
}
